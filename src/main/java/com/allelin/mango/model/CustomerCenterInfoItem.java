/*
 * Holds one customer-center entry as plain String fields, each with a getter and setter, with no
 * constructor logic, parsing or validation. Every field starts null and stays null until its
 * setter runs, so callers must allow for null from any getter. Values such as popupYn and sortOrd
 * are kept as text and are not compared or converted here.
 */
package com.allelin.mango.model;

public class CustomerCenterInfoItem {
  /**
   * No defaults are assigned, so a value that was never set reads back as null rather than empty
   * text.
   */
  private String popupYn;
  private String popupNotice;
  private String popupYtext;
  private String popupNtext;
  private String sortOrd;
  private String contType;
  private String telNo;
  private String nationFilePath;
  private String languageNationName;

  public String getLanguageNationName() {
    return languageNationName;
  }

  public void setLanguageNationName(String languageNationName) {
    this.languageNationName = languageNationName;
  }

  public String getNationFilePath() {
    return nationFilePath;
  }

  public void setNationFilePath(String nationFilePath) {
    this.nationFilePath = nationFilePath;
  }

  public String getTelNo() {
    return telNo;
  }

  public void setTelNo(String telNo) {
    this.telNo = telNo;
  }

  public String getContType() {
    return contType;
  }

  public void setContType(String contType) {
    this.contType = contType;
  }

  public String getPopupYn() {
    return popupYn;
  }

  public void setPopupYn(String popupYn) {
    this.popupYn = popupYn;
  }

  public String getPopupNotice() {
    return popupNotice;
  }

  public void setPopupNotice(String popupNotice) {
    this.popupNotice = popupNotice;
  }

  public String getPopupYtext() {
    return popupYtext;
  }

  public void setPopupYtext(String popupYtext) {
    this.popupYtext = popupYtext;
  }

  public String getPopupNtext() {
    return popupNtext;
  }

  public void setPopupNtext(String popupNtext) {
    this.popupNtext = popupNtext;
  }

  public String getSortOrd() {
    return sortOrd;
  }

  public void setSortOrd(String sortOrd) {
    this.sortOrd = sortOrd;
  }
}
