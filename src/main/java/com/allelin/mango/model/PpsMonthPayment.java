/*
 * A plain mutable holder for one monthly prepaid payment record: the price, card and charge codes,
 * product name, monthly data, voice and SMS allowances, two expiry values, and the carrier name
 * and codes. Each value is a String with a matching getter and setter. None of them is validated,
 * parsed or defaulted, so unset fields read as null. The fields have package-private access, so
 * other classes in this package can also read or write them directly without the setters.
 */
package com.allelin.mango.model;

public class PpsMonthPayment {

	/**
	 * Kept as text, not a number, so any arithmetic on the price needs the caller to parse it
	 * first.
	 */
	String lastGoodsPrice;
	String realCardCode;
	String chargeAmountCode;
	String goodsNm;
	String monthData;
	String monthVoice;
	String monthSms;
	/**
	 * Two separate expiry strings are stored side by side, and nothing here relates or compares
	 * them.
	 */
	String expDate;
	String planExpDate;
	
	/**
	 * These three carrier fields are set only through their setters; no constructor fills them.
	 */
	String mvnoName;
	String mvnoCode;
	String telecomCode;
	
	
	public String getMvnoName() {
		return mvnoName;
	}
	public void setMvnoName(String mvnoName) {
		this.mvnoName = mvnoName;
	}
	public String getMvnoCode() {
		return mvnoCode;
	}
	public void setMvnoCode(String mvnoCode) {
		this.mvnoCode = mvnoCode;
	}
	public String getTelecomCode() {
		return telecomCode;
	}
	public void setTelecomCode(String telecomCode) {
		this.telecomCode = telecomCode;
	}
	public String getLastGoodsPrice() {
		return lastGoodsPrice;
	}
	public void setLastGoodsPrice(String lastGoodsPrice) {
		this.lastGoodsPrice = lastGoodsPrice;
	}
	public String getChargeAmountCode() {
		return chargeAmountCode;
	}
	public void setChargeAmountCode(String chargeAmountCode) {
		this.chargeAmountCode = chargeAmountCode;
	}
	public String getGoodsNm() {
		return goodsNm;
	}
	public void setGoodsNm(String goodsNm) {
		this.goodsNm = goodsNm;
	}
	public String getMonthData() {
		return monthData;
	}
	public void setMonthData(String monthData) {
		this.monthData = monthData;
	}
	public String getMonthVoice() {
		return monthVoice;
	}
	public void setMonthVoice(String monthVoice) {
		this.monthVoice = monthVoice;
	}
	public String getMonthSms() {
		return monthSms;
	}
	public void setMonthSms(String monthSms) {
		this.monthSms = monthSms;
	}
	public String getExpDate() {
		return expDate;
	}
	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}
	public String getPlanExpDate() {
		return planExpDate;
	}
	public void setPlanExpDate(String planExpDate) {
		this.planExpDate = planExpDate;
	}
	public String getRealCardCode() {
		return realCardCode;
	}
	public void setRealCardCode(String realCardCode) {
		this.realCardCode = realCardCode;
	}	
	
	
	
	
	
	
	
}
