/*
 * Sends SMS verification requests: asking the server to issue a code, checking a code the user
 * typed, and registering a recommender. These work either for the device's own number from
 * getCtnNo() or for a new number supplied by the caller. All builders share one private sender
 * that reduces the reply to its result code and passes it to mCallback.onSuccess as a String. Any
 * failure calls mCallback.onFailure().
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.crypto.CryptoUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSClient extends MangoClient {

    //SMS 인증번호 요청
    public void smsAuth() {
        String requestURL = getBaseURL() + "/mango/app/insertVerify";
        // The number goes twice, encrypted as ctn_no and plain as phone, with a key from
        // CryptoUtil.makeAESKey().
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqURL(requestURL, params);
    }

    //SMS 인증코드 검증
    public void smsVerify(String verifyNo) {
        String requestURL = getBaseURL() + "/mango/app/getVerify";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(getCtnNo()));
        // The typed code goes as verify_no without encryption. Whether it matched is known only
        // from the result code the callback receives.
        params.put("verify_no", verifyNo);
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqURL(requestURL, params);
    }

    //SMS추천인 등록
    public void smsRecommand(String recomNo, String pinNo, String payNo, String msgFlag) {
        String requestURL = getBaseURL() + "/mango/app/recom";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(getCtnNo()));
        // recom_no and msg are sent as given, while the pin and pay numbers are encrypted like the
        // device number.
        params.put("recom_no", recomNo);
        params.put("msg", msgFlag);
        params.put("language", getLanguageCode());
        params.put("device_type", getDeviceType());
        params.put("pin_no", encryptAES(pinNo));
        params.put("pay_no", encryptAES(payNo));
        params.put("phone", getCtnNo());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqURL(requestURL, params);
    }


    //신규 번호로 SMS 인증번호 요청
    public void newSmsAuth(String new_ctn) {
        // Same path and parameters as smsAuth, but new_ctn takes the place of the device number in
        // both ctn_no and phone.
        String requestURL = getBaseURL() + "/mango/app/insertVerify";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(new_ctn));
        params.put("phone", new_ctn);
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqURL(requestURL, params);
    }

    //SMS 인증코드 검증
    public void newSmsVerify(String new_ctn, String verifyNo) {
        // Same path as smsVerify, with new_ctn in place of the device number in ctn_no and phone.
        String requestURL = getBaseURL() + "/mango/app/getVerify";
        RequestParams params = new RequestParams();
        params.put("ctn_no", encryptAES(new_ctn));
        params.put("verify_no", verifyNo);
        params.put("phone", new_ctn);
        params.put("ctn_key", CryptoUtil.makeAESKey());
        reqURL(requestURL, params);
    }


    private void reqURL(String requestURL, RequestParams params) {
        MangoRestClient.get(requestURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("---newSmsVerify-", response.toString());
                try {
                    // The reply is reduced to its integer result as text, e.g. {"result":1000}
                    // gives onSuccess("1000"). A reply without an integer result calls onFailure.
                    int result = response.getInt("result");
                    if (mCallback != null) mCallback.onSuccess(String.valueOf(result));

                } catch (JSONException e) {
                    if (mCallback != null) mCallback.onFailure();
                    e.printStackTrace();
                }
            }

            // All three error body forms report the same argument-less onFailure.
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
