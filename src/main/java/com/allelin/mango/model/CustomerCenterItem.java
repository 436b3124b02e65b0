/*
 * Holds a customer center's display name, two image names and a phone number as Strings, set
 * together by the constructor and changeable through setters.
 */
package com.allelin.mango.model;

public class CustomerCenterItem {
    private String customerCenterName;
    private String imageName;
    private String customerCenterPhoneNum;
    private String customerCallImagename;

    /**
     * Arguments are stored in the order given, with no null or format checks.
     */
    public CustomerCenterItem(String customerCenterName, String imageName, String customerCenterPhoneNum, String customerCallImagename) {
        super();
        this.customerCenterName = customerCenterName;
        this.imageName = imageName;
        this.customerCenterPhoneNum = customerCenterPhoneNum;
        this.customerCallImagename = customerCallImagename;
    }

    public String getCustomerCenterName() {
        return this.customerCenterName;
    }

    public void setCustomerCenterName(String customerCenterName) {
        this.customerCenterName = customerCenterName;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCustomerCenterPhoneNum() {
        return this.customerCenterPhoneNum;
    }

    public void setCustomerCenterPhoneNum(String customerCenterPhoneNum) {
        this.customerCenterPhoneNum = customerCenterPhoneNum;
    }

    /**
     * Returns a new instance on each call, built from fixed literals, so a caller changing it
     * through a setter does not alter the defaults other callers receive.
     */
    public static CustomerCenterItem defaultItem() {
        return new CustomerCenterItem("Korean", "country_square_kr", "0310000000", "call_btn_selector");
    }

    public String getCustomerCallImagename() {
        return this.customerCallImagename;
    }

    public void setCustomerCallImagename(String customerCallImagename) {
        this.customerCallImagename = customerCallImagename;
    }
}
