/*
 * Bank entry with no setters, so its values come only from a constructor. getName turns a null
 * name into "", while getBankCd and getImageResouce return null as stored.
 */
package com.allelin.mango.model;

public class BankItem {
    private String name;
    private String bankCode;
    private String imageResouce;

    public BankItem() {

    }

    public BankItem(String name, String bankCode, String imageResouce) {
        this.name = name;
        this.bankCode = bankCode;
        this.imageResouce = imageResouce;
    }

    public String getName() {
        if(name==null)
            return "";
        else
            return name;
    }
    public String getBankCd() {return bankCode;}
    public String getImageResouce() {return imageResouce;}

    /**
     * Returns a fresh placeholder item on each call, with name "banknm" and an empty code and
     * image.
     */
    public static BankItem defaultItem(){
        return new BankItem("banknm", "", "");
    }
}
