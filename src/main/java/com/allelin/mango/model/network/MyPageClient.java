/*
 * Builds GET requests for account information, card number registration and cancellation, and
 * language change, and turns the JSON replies into values for the shared mCallback. Each public
 * builder fills RequestParams with the device number, pin and pay numbers passed through
 * encryptAES, the plain device number as phone, and a key from CryptoUtil.makeAESKey(). It then
 * hands the URL to one of three senders. The senders differ only in what they deliver:
 * reqLanguageURL passes the result code as a String, reqCardProcessURL a map of rc and rm, and
 * reqURL that map plus account fields. Every transport or parse failure ends in
 * mCallback.onFailure() with no argument.
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.crypto.CryptoUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPageClient extends MangoClient {

    //마이망고 정보 수신
    public void getMyPageInfo(String payNo, String pinNo, String version_code) {
        // version_code is sent as given, and the reply goes through reqURL. The caller therefore
        // always gets rc and rm, and gets the account fields only when the result is 1000.
        String requestURL = getBaseURL() + "/mango/app/v2/reqInfo";
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(pinNo));
        params.put("pay_no", encryptAES(payNo));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        params.put("version_code", version_code);
        reqURL(requestURL, params);
    }

    //카드번호 등록
    public void regCard(String payNo, String pinNo) {
        // regCard and cancelCard send the same parameters to different paths. Neither sends
        // device_type, and both replies go through reqCardProcessURL.
        String requestURL = getBaseURL() + "/mango/app/regCardNo";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(pinNo));
        params.put("pay_no", encryptAES(payNo));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqCardProcessURL(requestURL, params);
    }

    //카드번호 해지
    public void cancelCard(String payNo, String pinNo) {
        String requestURL = getBaseURL() + "/mango/app/clearCardNo";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(pinNo));
        params.put("pay_no", encryptAES(payNo));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqCardProcessURL(requestURL, params);
    }

    //언어설정 변경
    public void setLanguage(String payNo, String pinNo, String language) {
        // Unlike the other builders, language here is the caller's argument rather than
        // getLanguageCode(), so the server receives the new setting. The reply is reduced to the
        // result code by reqLanguageURL.
        String requestURL = getBaseURL() + "/mango/app/updateCustomer";
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", language);
        params.put("pin_no", encryptAES(pinNo));
        params.put("pay_no", encryptAES(payNo));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqLanguageURL(requestURL, params);
    }

    public void reqLanguageURL(String requestURL, RequestParams params) {
        // mCallback is read when the reply arrives, not when the request is sent, so a callback
        // set or cleared in between decides who is told. With none set, the reply is dropped.
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only result is read; desc and any other fields are ignored. A reply without
                    // an integer result leads to onFailure instead of onSuccess. Example:
                    // {"result":1000} yields onSuccess("1000").
                    int result = response.getInt("result");
                    if (mCallback != null) mCallback.onSuccess(String.valueOf(result));

                } catch (JSONException e) {
                    if (mCallback != null) mCallback.onFailure();

                    e.printStackTrace();
                }
            }

            // The three onFailure overloads cover error bodies parsed as a JSON object, left as
            // raw text, or parsed as a JSON array. All report the same argument-less failure, so
            // the caller cannot tell status codes apart.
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

    public void reqCardProcessURL(String requestURL, RequestParams params) {
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("===cancelCard===", "onSuccess:" + response.toString());
                    HashMap<String, String> mAccountInfoHashmap = new HashMap<String, String>();
                    // Both result and desc must be present; if either is missing, the
                    // JSONException path reports onFailure and no map is delivered. The code is
                    // stored as text, e.g. result 1000 and desc "OK" become {rc="1000", rm="OK"}.
                    int result = response.getInt("result");
                    String desc = response.getString("desc");
                    mAccountInfoHashmap.put("rc", String.valueOf(result));
                    mAccountInfoHashmap.put("rm", String.valueOf(desc));
                    if (mCallback != null) mCallback.onSuccess(mAccountInfoHashmap);

                } catch (JSONException e) {
                    if (mCallback != null) mCallback.onFailure();

                    e.printStackTrace();
                }
            }

            // Same three failure overloads as reqLanguageURL: every error body form ends in the
            // same argument-less onFailure.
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

    public void reqURL(String requestURL, RequestParams params) {
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    HashMap<String, String> mAccountInfoHashmap = new HashMap<String, String>();
                    int result = response.getInt("result");
                    String desc = response.getString("desc");
                    mAccountInfoHashmap.put("rc", String.valueOf(result));
                    mAccountInfoHashmap.put("rm", String.valueOf(desc));

                    // Account fields are read only for result 1000. Any other code, e.g. 2001,
                    // delivers a map holding just rc and rm.
                    if (result == 1000) {
                        // Every field below is required once result is 1000. One missing key
                        // throws JSONException, so onFailure is sent and the partly filled map is
                        // discarded.
                        JSONObject resultData = response.getJSONObject("data");
                        String payNo = resultData.getString("payno");
                        String pinNo = resultData.getString("pinno");
                        mAccountInfoHashmap.put("payno", payNo);
                        mAccountInfoHashmap.put("pinno", pinNo);
                        mAccountInfoHashmap.put("control_no", resultData.getString("control_no"));
                        // money is read from the top level of the response, while the other
                        // account fields come from the data object.
                        mAccountInfoHashmap.put("money", response.getString("money"));
                        mAccountInfoHashmap.put("remain_money", resultData.getString("remain_money"));
                        mAccountInfoHashmap.put("saved_coupon", resultData.getString("saved_coupon"));
                        mAccountInfoHashmap.put("last_access_date", resultData.getString("last_access_date"));
                    }
                    // The same map type carries both outcomes, so callers must check rc before
                    // reading payno or the other account keys.
                    if (mCallback != null) mCallback.onSuccess(mAccountInfoHashmap);

                } catch (JSONException e) {
                    if (mCallback != null) mCallback.onFailure();

                    e.printStackTrace();
                }
            }

            // Same failure handling as the other senders: no status or body reaches the callback.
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
