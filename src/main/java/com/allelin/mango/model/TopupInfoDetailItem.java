/*
 * A bean for one region detail entry under a topup telecom: a detail code, a detail name and a
 * prefix string. TopupInfoItem holds a list of these. All three values are Strings and are null
 * until set.
 */
package com.allelin.mango.model;

public class TopupInfoDetailItem {
	
	String topupRegionDetailCode;
	String topupRegionDetailName;
	String topupRegionPrefix;
	

	public String getTopupRegionDetailCode() {
		return topupRegionDetailCode;
	}
	public void setTopupRegionDetailCode(String topupRegionDetailCode) {
		this.topupRegionDetailCode = topupRegionDetailCode;
	}
	public String getTopupRegionDetailName() {
		return topupRegionDetailName;
	}
	public void setTopupRegionDetailName(String topupRegionDetailName) {
		this.topupRegionDetailName = topupRegionDetailName;
	}
	public String getTopupRegionPrefix() {
		return topupRegionPrefix;
	}
	public void setTopupRegionPrefix(String topupRegionPrefix) {
		this.topupRegionPrefix = topupRegionPrefix;
	}
	
	
	
	
}
