/*
 * Carries one product price entry as String fields, each with a getter and setter, and no other
 * behaviour. Rates and prices are kept as text, so any arithmetic, comparison or formatting needs
 * the caller to parse them first. There is no constructor, so every field is null until set.
 */
package com.allelin.mango.model;

public class GoodsPriceItem {
    private String chargeAmountCode; //충전금액코드
    private String goodsNm; //상품명
    private String orgGoodsNm; //원상품명
    private String discountRate; //할인율
    private String discountGoodsPrice; //할인상품가격
    private String orgGoodsPrice; //원상품가격
    /**
     * No relation between orgGoodsPrice, discountRate, discountGoodsPrice and lastGoodsPrice is
     * computed or checked here; each holds only what was last set.
     */
    private String lastGoodsPrice; //최종상품가격
    private String goodsSomPrice;
    private String goodsSomPriceNm;
    /**
     * isEventGoods is a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    private String isEventGoods;
    private String goodsType;
    private String realCardCode;

    public String getChargeAmountCode() {
        return this.chargeAmountCode;
    }

    /**
     * Like every setter here, this stores null or empty values unchanged.
     */
    public void setChargeAmountCode(String chargeAmountCode) {
        this.chargeAmountCode = chargeAmountCode;
    }

    public String getGoodsNm() {
        return this.goodsNm;
    }

    public void setGoodsNm(String goodsNm) {
        this.goodsNm = goodsNm;
    }

    public String getOrgGoodsNm() {
        return this.orgGoodsNm;
    }

    public void setOrgGoodsNm(String orgGoodsNm) {
        this.orgGoodsNm = orgGoodsNm;
    }

    public String getDiscountRate() {
        return this.discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getOrgGoodsPrice() {
        return this.orgGoodsPrice;
    }

    public void setOrgGoodsPrice(String orgGoodsPrice) {
        this.orgGoodsPrice = orgGoodsPrice;
    }

    public String getDiscountGoodsPrice() {
        return this.discountGoodsPrice;
    }

    public void setDiscountGoodsPrice(String discountGoodsPrice) {
        this.discountGoodsPrice = discountGoodsPrice;
    }

    public String getLastGoodsPrice() {
        return this.lastGoodsPrice;
    }

    public void setLastGoodsPrice(String lastGoodsPrice) {
        this.lastGoodsPrice = lastGoodsPrice;
    }

    public String getGoodsSomPrice() {
        return this.goodsSomPrice;
    }

    public void setGoodsSomPrice(String goodsSomPrice) {
        this.goodsSomPrice = goodsSomPrice;
    }

    public String getGoodsSomPriceNm() {
        return this.goodsSomPriceNm;
    }

    public void setGoodsSomPriceNm(String goodsSomPriceNm) {
        this.goodsSomPriceNm = goodsSomPriceNm;
    }

    /**
     * Returns the raw text, or null when it was never set.
     */
    public String getIsEventGoods() {
        return this.isEventGoods;
    }

    public void setIsEventGoods(String isEventGoods) {
        this.isEventGoods = isEventGoods;
    }

    public String getGoodsType() {
        return this.goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Returns realCardCode as stored; nothing here ties it to chargeAmountCode.
     */
    public String getRealCardCode() {
        return this.realCardCode;
    }

    public void setRealCardCode(String realCardCode) {
        this.realCardCode = realCardCode;
    }
}
