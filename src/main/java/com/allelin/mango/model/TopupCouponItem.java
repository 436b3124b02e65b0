/*
 * A mutable holder pairing a topup nation string with an int coupon count, which defaults to 0
 * when unset.
 */
package com.allelin.mango.model;

public class TopupCouponItem {
	
	String topupNation;
	int couponCnt;
	
	
	public String getTopupNation() {
		return topupNation;
	}
	public void setTopupNation(String topupNation) {
		this.topupNation = topupNation;
	}
	public int getCouponCnt() {
		return couponCnt;
	}
	public void setCouponCnt(int couponCnt) {
		this.couponCnt = couponCnt;
	}
	
	

}
