/*
 * Plain data holder for one language entry, with a getter and a setter for each of its twelve
 * String fields and a toString that prints them all.
 */
package com.allelin.mango.model;

public class ArsLanguage {
    /**
     * Every field, dates and sort order included, is a String kept exactly as set, with no parsing
     * or validation; fields that are never set stay null.
     */
    private String code_id;
    private String code_nm;
    private String code_dtl_id;
    private String language_name;
    private String ars_language_code;
    private String use_yn;
    private String note;
    private String reg_date;
    private String reg_sm_id;
    private String last_date;
    private String last_sm_id;
    /**
     * The sort order is held as text, so comparing it as a String orders by characters and puts
     * "10" before "9" unless the value is parsed first.
     */
    private String sort_ord;

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCode_nm() {
        return code_nm;
    }

    public void setCode_nm(String code_nm) {
        this.code_nm = code_nm;
    }

    public String getCode_dtl_id() {
        return code_dtl_id;
    }

    public void setCode_dtl_id(String code_dtl_id) {
        this.code_dtl_id = code_dtl_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public String getArs_language_code() {
        return ars_language_code;
    }

    public void setArs_language_code(String ars_language_code) {
        this.ars_language_code = ars_language_code;
    }

    public String getUse_yn() {
        return use_yn;
    }

    public void setUse_yn(String use_yn) {
        this.use_yn = use_yn;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getReg_sm_id() {
        return reg_sm_id;
    }

    public void setReg_sm_id(String reg_sm_id) {
        this.reg_sm_id = reg_sm_id;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getLast_sm_id() {
        return last_sm_id;
    }

    public void setLast_sm_id(String last_sm_id) {
        this.last_sm_id = last_sm_id;
    }

    public String getSort_ord() {
        return sort_ord;
    }

    public void setSort_ord(String sort_ord) {
        this.sort_ord = sort_ord;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as code_id='null'; the
        // fields appear in declaration order.
        return "ArsLanguage{" +
                "code_id='" + code_id + '\'' +
                ", code_nm='" + code_nm + '\'' +
                ", code_dtl_id='" + code_dtl_id + '\'' +
                ", language_name='" + language_name + '\'' +
                ", ars_language_code='" + ars_language_code + '\'' +
                ", use_yn='" + use_yn + '\'' +
                ", note='" + note + '\'' +
                ", reg_date='" + reg_date + '\'' +
                ", reg_sm_id='" + reg_sm_id + '\'' +
                ", last_date='" + last_date + '\'' +
                ", last_sm_id='" + last_sm_id + '\'' +
                ", sort_ord='" + sort_ord + '\'' +
                '}';
    }
}
