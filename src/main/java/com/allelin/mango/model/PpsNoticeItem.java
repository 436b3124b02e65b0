/*
 * Holder for one notice record filled through setters (sequence, text and title, all strings);
 * only the notice text has a getter.
 */
package com.allelin.mango.model;

public class PpsNoticeItem {
    private String ppsNoticeSeq;
    private String notice;
    private String title;

    public void setPpsNoticeSeq(String ppsNoticeSeq) {
        this.ppsNoticeSeq = ppsNoticeSeq;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
