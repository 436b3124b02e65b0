/*
 * A mutable holder for one topup product's price row: nation, code, category, description, sale
 * and payment amounts, event and coupon flags, extra text and an expiry. All values are Strings.
 * The flag values are never converted to booleans, and no amount is parsed. The full constructor
 * fills nine of the eleven fields; the coupon flag and the expiry are left for their setters.
 */
package com.allelin.mango.model;

public class TopupGoodsPriceItem {

	private String itemNation;
	private String itemCode;
	private String itemCate;

	private String itemDesc;
	private String itemWonAmount;
	private String itemPayment;
	private String isEvent;
	private String eventItem;
	private String etcDesc;
	private String isCoupon;
	/**
	 * Unlike the other fields, this one and its accessors use the underscore name exp_date.
	 */
	private String exp_date;

	/*
	 * item_nation : 국가정보 
	 * item_code : 상품코드 
	 * item_cate : 상품타입 정보
	 * item_desc : 상품 설명 
	 * item_won_amount : 판매금액 
	 * item_payment : 결제금액 
	 * is_event: 이벤트상품여부 
	 * event_item: 이벤트상품 정보
	 * etc_desc : 기타설명   
	 * is_coupon: 쿠폰여부 
	 * */
	
	
	public TopupGoodsPriceItem() {

	}
	
	/**
	 * The parameter order puts etcDesc before eventItem, so positional callers must follow that
	 * order; isCoupon and exp_date are not set here and stay null until their setters run.
	 */
	public TopupGoodsPriceItem(String itemNation, String itemCode, String itemCate, String itemDesc, String itemWonAmount, String itemPayment, String isEvent, String etcDesc, String eventItem ) {
		this.itemNation = itemNation;		
		this.itemCode = itemCode;
		this.itemCate = itemCate;
		this.itemDesc = itemDesc;
		this.itemWonAmount = itemWonAmount;
		this.itemPayment = itemPayment;
		this.isEvent = isEvent;
		this.etcDesc = etcDesc;
		this.eventItem = eventItem;
	}

	
	public String getItemNation() {
		return itemNation;
	}

	public void setItemNation(String itemNation) {
		this.itemNation = itemNation;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCate() {
		return itemCate;
	}

	public void setItemCate(String itemCate) {
		this.itemCate = itemCate;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getItemWonAmount() {
		return itemWonAmount;
	}

	public void setItemWonAmount(String itemWonAmount) {
		this.itemWonAmount = itemWonAmount;
	}

	public String getItemPayment() {
		return itemPayment;
	}

	public void setItemPayment(String itemPayment) {
		this.itemPayment = itemPayment;
	}

	public String getIsEvent() {
		return isEvent;
	}

	public void setIsEvent(String isEvent) {
		this.isEvent = isEvent;
	}

	public String getEtcDesc() {
		return etcDesc;
	}

	public void setEtcDesc(String etcDesc) {
		this.etcDesc = etcDesc;
	}
	
	public String getEventItem() {
		return eventItem;
	}

	public void setEventItem(String eventItem) {
		this.eventItem = eventItem;
	}
	
	public String getIsCoupon(){
		return isCoupon;
	}
	
	public void setIsCoupon(String isCoupon){
		this.isCoupon = isCoupon;		
	}

	public String getExp_date(){
		return exp_date;
	}
	
	public void setExp_date(String exp_date){
		this.exp_date = exp_date;		
	}

	/**
	 * Prints all eleven fields, with each value in single quotes; a null field prints as 'null'.
	 */
	@Override
	public String toString() {
		return "TopupGoodsPriceItem{" +
				"itemNation='" + itemNation + '\'' +
				", itemCode='" + itemCode + '\'' +
				", itemCate='" + itemCate + '\'' +
				", itemDesc='" + itemDesc + '\'' +
				", itemWonAmount='" + itemWonAmount + '\'' +
				", itemPayment='" + itemPayment + '\'' +
				", isEvent='" + isEvent + '\'' +
				", eventItem='" + eventItem + '\'' +
				", etcDesc='" + etcDesc + '\'' +
				", isCoupon='" + isCoupon + '\'' +
				", exp_date='" + exp_date + '\'' +
				'}';
	}
}
