/*
 * A mutable holder for one topup telecom entry: management sequence, telecom code and name, region
 * code and name, a list of TopupInfoDetailItem region details, and a userYn flag. The detail list
 * is stored and returned as the same reference, so it is shared with whoever supplied it. toString
 * prints every field, including the nested list.
 */
package com.allelin.mango.model;

import java.util.List;

public class TopupInfoItem {
	
	private String topupTelecomMngSeq;
	private String topupTelecomCode;
	private String topupTelecomCodeNm;
	private String topupRegionCode;
	private String topupRegionCodeNm;

	/**
	 * The setter keeps the caller's list itself rather than a copy, and the getter hands that same
	 * list back, so a change made through either is visible to both.
	 */
	private List<TopupInfoDetailItem> topupRegionDetail;
	/**
	 * Kept as a String; nothing in this class interprets or checks its value.
	 */
	private String userYn;

	
	public String getTopupTelecomMngSeq() {
		return topupTelecomMngSeq;
	}
	public void setTopupTelecomMngSeq(String topupTelecomMngSeq) {
		this.topupTelecomMngSeq = topupTelecomMngSeq;
	}
	public String getTopupTelecomCode() {
		return topupTelecomCode;
	}
	public void setTopupTelecomCode(String topupTelecomCode) {
		this.topupTelecomCode = topupTelecomCode;
	}
	
	
	public String getTopupTelecomCodeNm() {
		return topupTelecomCodeNm;
	}
	public void setTopupTelecomCodeNm(String topupTelecomCodeNm) {
		this.topupTelecomCodeNm = topupTelecomCodeNm;
	}
	public String getTopupRegionCode() {
		return topupRegionCode;
	}
	public void setTopupRegionCode(String topupRegionCode) {
		this.topupRegionCode = topupRegionCode;
	}
	public String getTopupRegionCodeNm() {
		return topupRegionCodeNm;
	}
	public void setTopupRegionCodeNm(String topupRegionCodeNm) {
		this.topupRegionCodeNm = topupRegionCodeNm;
	}
	public List<TopupInfoDetailItem> getTopupRegionDetail() {
		return topupRegionDetail;
	}
	public void setTopupRegionDetail(List<TopupInfoDetailItem> topupRegionDetail) {
		this.topupRegionDetail = topupRegionDetail;
	}
	
	public String getUserYn() {
		return userYn;
	}
	public void setUserYn(String userYn) {
		this.userYn = userYn;
	}
	/**
	 * The detail list is printed with List.toString, which calls toString on each element.
	 * TopupInfoDetailItem does not override toString, so each element prints as its class name and
	 * hash code.
	 */
	@Override
	public String toString() {
		return "TopupInfoItem{" +
				"topupTelecomMngSeq='" + topupTelecomMngSeq + '\'' +
				", topupTelecomCode='" + topupTelecomCode + '\'' +
				", topupTelecomCodeNm='" + topupTelecomCodeNm + '\'' +
				", topupRegionCode='" + topupRegionCode + '\'' +
				", topupRegionCodeNm='" + topupRegionCodeNm + '\'' +
				", topupRegionDetail=" + topupRegionDetail +
				", userYn='" + userYn + '\'' +
				'}';
	}
}
