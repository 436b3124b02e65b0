/*
 * Fetches three PPS lists from the server: notices for a goods code, the operators in mvno_list,
 * and the price list for one mvno code and middle category. Each public method builds
 * RequestParams and calls a sender that parses the reply into model objects and hands a List to
 * mCallback.onSuccess. Transport errors and unreadable replies call mCallback.onFailure(). The
 * senders treat the result code differently: the notice sender ignores it, the operator sender
 * returns an empty list for a non-1000 result, and the price sender returns null.
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.model.PpsMonthPayment;
import com.allelin.mango.model.PpsMonthTelecom;
import com.allelin.mango.model.PpsNoticeItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PpsClient extends MangoClient {

    //PPS 공지사항 수신
    public void reqPpsNotice(String ppsGoodsCode){
        String requestURL = getBaseURL() + "/mango/app/reqPpsNotice";

        // Only device type, language and the goods code are sent. No device number or encrypted
        // fields go with this request.
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("language", getLanguageCode());
        params.put("pps_goods_code", ppsGoodsCode);
        reqPpsNoticeURL(requestURL, params);
    }

    private void reqPpsNoticeURL(String requestURL, RequestParams params) {

        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("-reqPpsNotice-", response.toString());
                try {

                    HashMap<String, String> mAccountInfoHashmap =
                            new HashMap<String, String>();
                    
                    // The reply must hold a noticeList array, and the result field is never
                    // checked. A reply without noticeList ends in onFailure, and an empty array
                    // yields an empty list.
                    JSONArray jArr = response.getJSONArray("noticeList");

                    List<PpsNoticeItem> ppsNoticeList = new ArrayList<>();

                    int len = jArr.length();
                    for(int i = 0; i < len; i++){
                        // Each element needs pps_notice_seq, notice and title. One missing key
                        // aborts the whole list through the JSONException path.
                        JSONObject row = (JSONObject)jArr.get(i);
                        PpsNoticeItem item = new PpsNoticeItem();
                        item.setPpsNoticeSeq(row.getString("pps_notice_seq"));
                        item.setNotice(row.getString("notice"));
                        item.setTitle(row.getString("title"));
                        ppsNoticeList.add(item);
                    }
                    // The list keeps the server's array order.
                    if (mCallback != null) mCallback.onSuccess(ppsNoticeList);
                } catch (JSONException e) {
                    if (mCallback != null) mCallback.onFailure();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCallback != null) mCallback.onFailure();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }
        });
    }

    public void reqPpsMonthTelecomGoodsList() {
        String requestURL = getBaseURL() + "/mango/app/reqPpsMvnoInfo";
        // The operator list takes no parameters, so an empty RequestParams is sent.
        RequestParams params = new RequestParams();

        reqPpsMonthTelecomGoodsListURL(requestURL, params);
    }

    private void reqPpsMonthTelecomGoodsListURL(String requestURL, RequestParams params) {
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    Log.d("-reqMonthTelecomList-", response.toString());
                    // result is read as a string and compared to "1000". getString turns a numeric
                    // 1000 into "1000", so both forms match.
                    String result = response.getString("result");

                    JSONArray jArr = new JSONArray();
                    List<PpsMonthTelecom> ppsMonthTelecomList = new ArrayList<>();

                    // For any other result the callback still gets onSuccess, but with an empty
                    // list. Callers therefore see no operators rather than an error.
                    if ("1000".equals(result)) {
                        jArr = response.getJSONArray("mvno_list");

                        int len = jArr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject row = (JSONObject) jArr.get(i);
                            PpsMonthTelecom pmtm = new PpsMonthTelecom();
                            // order_idx is stored as the sequence and link_type as the state, and
                            // all four keys are required. This handler catches every Exception, so
                            // a missing key or a non-object element both lead to onFailure.
                            pmtm.setPmtm_seq(row.getString("order_idx"));
                            pmtm.setPmtm_mvno_code(row.getString("mvno_code"));
                            pmtm.setPmtm_mvno_name(row.getString("mvno_name"));
                            pmtm.setPmtm_state(row.getString("link_type"));
                            ppsMonthTelecomList.add(pmtm);
                        }
                    }
                    if (mCallback != null) mCallback.onSuccess(ppsMonthTelecomList);
                } catch (Exception e) {
                    if (mCallback != null) mCallback.onFailure();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCallback != null) mCallback.onFailure();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }
        });
    }

    public void reqPpsMonthGoodsList(String pps_mvno_code, String category_code_middle){
        String requestURL = getBaseURL() + "/mango/app/reqPpsGoodsPriceInfo";
        RequestParams params = new RequestParams();
        // Both values are sent as given, without device, language or encrypted fields.
        params.put("mvno_code",pps_mvno_code);
        params.put("goods_code_middle",category_code_middle);
        reqPpsMonthGoodsListURL(requestURL, params);
    }

    public void reqPpsMonthGoodsListURL(String requestURL, RequestParams params){
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("-reqPpsMonthGoodsList-", response.toString());
                    String result = response.getString("result");
                    String desc = response.getString("desc");
                    // goodsPriceList is read before result is checked, so it must exist even in a
                    // non-1000 reply. Without it, the outer catch reports onFailure.
                    JSONArray goodsPriceList = response.getJSONArray("goodsPriceList");
                    List<PpsMonthPayment> ppsMonthPaymentList = new ArrayList<>();

                    // On a 1000 result every array element becomes one PpsMonthPayment. Otherwise
                    // the list is set to null and still passed to onSuccess, so callers must
                    // handle a null list.
                    if ("1000".equals(result)) {
                        for(int i=0; i < goodsPriceList.length(); i++){
                            JSONObject order = goodsPriceList.getJSONObject(i);
                            PpsMonthPayment pmp = new PpsMonthPayment();
                            // These four keys sit outside the inner try. A missing one aborts the
                            // whole reply through the outer catch instead of blanking one item.
                            pmp.setLastGoodsPrice(order.getString("org_goods_price"));
                            pmp.setGoodsNm(order.getString("org_goods_nm"));
                            pmp.setChargeAmountCode(order.getString("charge_amount_code"));
                            pmp.setTelecomCode(order.getString("telecom_code"));
                            // The inner try keeps one item's bad plan data from discarding the
                            // list. Any exception here blanks data, voice and sms, and the item is
                            // still added.
                            try {
                                if (order.has("plan_info")) {
                                    // plan_info is read as text and parsed as its own JSON object,
                                    // and its values are kept as text. For example,
                                    // {"data":5,"voice":100,"sms":50} gives "5", "100" and "50".
                                    String json = order.getString("plan_info");
                                    JSONObject dataObject = new JSONObject(json);
                                    String data = dataObject.get("data").toString();
                                    String voice = dataObject.get("voice").toString();
                                    String sms = dataObject.get("sms").toString();
                                    pmp.setMonthData(data);
                                    pmp.setMonthVoice(voice);
                                    pmp.setMonthSms(sms);
                                } else {
                                    // Items without plan_info get empty strings, matching what the
                                    // catch below sets.
                                    pmp.setMonthData("");
                                    pmp.setMonthVoice("");
                                    pmp.setMonthSms("");
                                }
                                // setRealCardCode is called only for goods_type CHG1000003. This
                                // check shares the try with the plan parsing, so a missing
                                // goods_type or real_card_code also clears plan values that were
                                // just set.
                                if (order.getString("goods_type").equals("CHG1000003")) {
                                    String realCardCode = order.getString("real_card_code");
                                    pmp.setRealCardCode(realCardCode);
                                }
                            } catch (Exception e) {
                                Log.d("reqPpsMonthGoodsList", "null");
                                pmp.setMonthData("");
                                pmp.setMonthVoice("");
                                pmp.setMonthSms("");
                            }
                            ppsMonthPaymentList.add(pmp);
                        }
                    }
                    else{
                        ppsMonthPaymentList = null;
                    }
                    if (mCallback != null) mCallback.onSuccess(ppsMonthPaymentList);
                } catch (Exception e) {
                    if (mCallback != null) mCallback.onFailure();
                    e.printStackTrace();
                }
            }

            // Every error body form ends in the same argument-less onFailure.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCallback != null) mCallback.onFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mCallback != null) mCallback.onFailure();
            }
        });
    }

}
