/*
 * Persists one contact through Sugar ORM and normalises its phone numbers. The set methods for
 * numbers strip "-" and "+" and cut the first matching call-service prefix from ResourceLoader.
 * When parsing is true, they also split off a nation phone code found in ResourceLoader's nation
 * list. For the first number this step also sets phoneCode and internationalPhoneNum ("1"
 * international, "0" domestic), storing "82" for codes DailUtil.isKoreaCode accepts and for
 * numbers starting with "0". The update methods store numbers raw, and getJSONObject exports the
 * name, the first number and the code.
 */
package com.allelin.mango.model;

import android.util.Log;

import com.allelin.mango.util.DailUtil;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactItem extends SugarRecord implements Item {
    @Ignore
    private boolean parsing;

    private String name;
    private String phoneNo1;
    private String phoneNo2;
    private String phoneNo3;
    private String memo;
    private String phoneCode;
    private String phoneCallDate;

    // "1": international number, "0": domestic
    private String internationalPhoneNum;
    private String shared;

    public ContactItem() {}

    public ContactItem(String name, String phoneNo1, String phoneNo2, String phoneNo3, String memo
                     , String phoneCode , String phoneCallDate, String internationalPhoneNum
                     , String shared) {
        this.name = name;
        this.phoneNo1 = phoneNo1;
        this.phoneNo2 = phoneNo2;
        this.phoneNo3 = phoneNo3;
        this.memo  = memo;
        this.phoneCode = phoneCode;
        this.phoneCallDate = phoneCallDate;
        this.internationalPhoneNum = internationalPhoneNum;
        this.shared = shared;
    }

    /**
     * Copies the values through the getters; parsing is not copied, so the copy keeps false.
     */
    public ContactItem(ContactItem item) {
        this.name = item.getName();
        this.phoneNo1 = item.getPhoneNumber1();
        this.phoneNo2 = item.getPhoneNumber2();
        this.phoneNo3 = item.getPhoneNumber3();
        this.memo = item.getMemo();
        this.phoneCode = item.getPhoneCode();
        this.phoneCallDate = item.getPhoneCallDate();

        this.internationalPhoneNum = item.getInternationalNumberString();
        this.shared = item.getShareString();
    }

    public ContactItem(String name, String phoneNo1, boolean parsing) {
        this.name = name;
        this.memo           = "";
        this.phoneCode      = "";
        this.phoneCallDate  = "";
        // parsing is assigned only after this call, so here the field still holds false and the
        // number is only stripped and prefix-cut. As a result, phoneCode stays "" and
        // internationalPhoneNum stays null.
        this.phoneNo1       = processMainPhoneNumber(phoneNo1);
        this.phoneNo2       ="";
        this.phoneNo3       ="";
        this.shared         = "";

        this.parsing = parsing;
    }

    /**
     * Takes the memo, call date and shared flag from item, but its phone code only when this one
     * is empty; phoneCode must be non-null here or equals throws.
     */
    public void syncContact(ContactItem item) {
        this.memo = item.memo;
        this.phoneCallDate = item.getPhoneCallDate();
        this.shared = item.getShareString();

        if(this.phoneCode.equals(""))
            this.phoneCode = item.getPhoneCode();
    }

    public String getName() {

        return this.name;
    }

    /**
     * The update methods store the number as given and skip the normalisation that the set methods
     * apply.
     */
    public void updatePhoneNumber1(String no) {
        this.phoneNo1=no;
    }

    public void updatePhoneNumber2(String no) {
        this.phoneNo2=no;
    }

    public void updatePhoneNumber3(String no) {
        this.phoneNo3=no;
    }

    public void setPhoneNumber1(String no) {
        this.phoneNo1 = processMainPhoneNumber(no);
    }

    public String getPhoneNumber1() {
        return phoneNo1;
    }

    /**
     * Example: phoneCode "44" and number "12345" give "44-12345"; with an empty code the result is
     * just "12345".
     */
    public String getFullPhoneNumber() {
        if(phoneCode.equals("")){
            return getPhoneNumber1();
        }else {
            return phoneCode+"-"+ getPhoneNumber1();
        }
    }

    public void setPhoneNumber2(String no) {
        this.phoneNo2 = processOtherPhoneNumber(no);
    }

    public String getPhoneNumber2() {
        return phoneNo2;
    }

    public void setPhoneNumber3(String no) {
        this.phoneNo3 = processOtherPhoneNumber(no);
    }

    public String getPhoneNumber3() {
        return phoneNo3;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setPhoneCode(String code){
        // Sets the flag before storing the code. A code isKoreaCode accepts gives "0"; otherwise
        // the flag is "1" only when the nation lookup returns an item with a non-empty phone code.
        if(DailUtil.isKoreaCode(code))
            internationalPhoneNum = "0";
        else {
            NationItem item = ResourceLoader.getNationItemByPhoneCode(ResourceLoader.mContext, code);
            if(!item.getPhoneCode().equals(""))
                internationalPhoneNum="1";
            else
                internationalPhoneNum="0";
        }

        this.phoneCode = code;

    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Prefixes "+" only to a non-empty code, so "44" becomes "+44".
     */
    public String getDispPhoneCode() {
        if(phoneCode.equals(""))
            return phoneCode;
        else
            return "+"+phoneCode;
    }

    public void setPhoneCallDate(String date) {
        // An empty date means now, written as a 17-digit yyyyMMddHHmmssSSS string in the default
        // time zone; a null date throws.
        if(date.equals("")) {
            Date now = new Date();
            date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now);
        }

        this.phoneCallDate = date;
    }

    public String getPhoneCallDate() {
        return phoneCallDate;
    }

    public void setShare(){
        this.shared = "1";
    }

    public Boolean isShared() {
        // Only "1" counts as shared: "" gives false, and a null field throws NullPointerException.
        if(this.shared.equals("1"))
            return true;
        else
            return false;
    }

    public String getShareString() {
        return this.shared;
    }

    public Boolean isInternationalNumber() {

        if(this.internationalPhoneNum.equals("1"))
            return true;
        else
            return false;
    }

    public String getInternationalNumberString() {
        return this.internationalPhoneNum;
    }

    private String processMainPhoneNumber(String no) {
		no = no.replace("-","").replace("+","");
		if(no.equals(""))
			return no;

        no = cutCallServiceCode(no);

        if(!parsing)
        	return no;

		HashMap<String, String> param = parserNationCode(no);

		// When a nation code matches, it is stored and cut from the number. Without a match, a
		// number not starting with "0" is marked international and keeps the current code, while
		// one starting with "0" is domestic with code "82".
		if(param.get("rc").equals("1")) {
            setPhoneCode(param.get("cd"));
            no = param.get("pno");

            Log.d("====ContactItem==", "Cd:"+param.get("cd"));

            if(!DailUtil.isKoreaCode(param.get("cd"))) {
                internationalPhoneNum = "1";
            }else {
                internationalPhoneNum="0";
                // setPhoneCode sets internationalPhoneNum itself, so the flag left after this call
                // comes from its check of "82".
                setPhoneCode("82");
            }
        }else {
            if(!no.startsWith("0")) {
                internationalPhoneNum = "1";
            }else {
                internationalPhoneNum="0";
                setPhoneCode("82");
            }
        }

        Log.d("===ContactItem===", "internationalPhoneNum:"+internationalPhoneNum);

        return no;
    }

    private String processOtherPhoneNumber(String no) {
        no = no.replace("-","").replace("+","");
        if(no.equals(""))
            return no;

        no = cutCallServiceCode(no);

        if(!parsing)
            return no;

        HashMap<String, String> param = parserNationCode(no);

        // Only the local part is kept; the matched code is dropped, and phoneCode and the flag
        // stay unchanged for numbers 2 and 3.
        if(param.get("rc").equals("1")) {
            no = param.get("pno");
        }

        return no;
    }

    private String cutCallServiceCode(String pno) {
        ArrayList<String> codes = ResourceLoader.getInternationalCodes();

        String code;
        // Prefixes are tried in list order, and the first match is cut once; for example, with a
        // code "9", "9123" becomes "123".
        for(int i=0; i<codes.size();i++){
            code = codes.get(i);

            if(pno.startsWith(code)) {
                return pno.substring(code.length(), pno.length());
            }
        }

        return pno;
    }

    private HashMap<String, String> parserNationCode(String pno) {
        HashMap<String, String> param = new HashMap<String, String>();

        // rc "0" means no match, and then the map has no cd or pno entry.
        param.put("rc", "0");
        if(pno==null)
            return param;

        NationItem item;
        ArrayList<NationItem> nations = ResourceLoader.getNationItems(ResourceLoader.mContext);

        // Every matching nation overwrites the previous result, so the last match in list order
        // decides cd and pno; nations with a null or empty code are skipped.
        for(int i=0; i<nations.size();i++){
            item = nations.get(i);

            if(item.getPhoneCode()==null)
                continue;
            if(item.getPhoneCode().equals(""))
                continue;

            if(pno.startsWith(item.getPhoneCode())) {
                String localNo = pno.substring(item.getPhoneCode().length(), pno.length());
                param.put("rc", "1");
                param.put("cd", item.getPhoneCode());
                param.put("pno", localNo);
            }
        }

        return param;
    }
	
	@Override
	public boolean isSection() {
		return false;
	}

    public JSONObject getJSONObject() {
        JSONObject param = new JSONObject();

        // In org.json, put with a null value leaves that key out. A JSONException is ignored, so
        // the object is returned with whatever keys were already added.
        try {
            param.put("name", getName());
            param.put("pno", getPhoneNumber1());
            param.put("cd", getPhoneCode());
        }catch (JSONException e){

        }

        return param;
    }
}
