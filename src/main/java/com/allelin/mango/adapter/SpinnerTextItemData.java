/*
 * Holds one spinner entry as five strings, stored exactly as passed with no parsing or null
 * checks; SpinnerTextItemAdapter displays only the description.
 */
package com.allelin.mango.adapter;

public class SpinnerTextItemData {
    // 이하 변수는 반드시 String 일 필요는 없다 String이 아닌 변수타입도
    // 얼마든지 존재해도 된다.
    String itemCode;
    String itemDesc;
    String payMoney;
    String isEvent;
    String eventDesc;

    /**
     * Arguments map one to one onto fields in order; values such as IsEvent and PayMoney stay
     * text, so callers compare them as strings.
     */
    public SpinnerTextItemData(String ItemCode, String ItemDesc, String PayMoney, String IsEvent, String EventDesc){
        itemCode=ItemCode;
        itemDesc=ItemDesc;
        payMoney=PayMoney;
        isEvent=IsEvent;
        eventDesc=EventDesc;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getPayMoney() { return payMoney; }

    public String getIsEvent() {
        return isEvent;
    }

    public String getEventDesc() {
        return eventDesc;
    }
}
