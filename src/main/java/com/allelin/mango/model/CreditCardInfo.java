/*
 * Plain holder with a getter and a setter per field and no checks. The card number, expiry and
 * birth date keep whatever format the caller stored.
 */
package com.allelin.mango.model;

/**
 * Saved card data; a field that was never set stays null.
 */
public class CreditCardInfo {
    private String cardNo;
    private String expDate;
    private String birthDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
