/*
 * Sends coupon requests to the Mango server and reports each outcome through the inherited
 * mCallback. Each public request method appends an endpoint path to getBaseURL() and fills
 * RequestParams, mostly through encryptAES, with the caller's number, language, pin and pay
 * numbers and a CryptoUtil.makeAESKey() value. It then hands off to a matching req...URL method,
 * which sends a GET through MangoRestClient. The reply is parsed into a String, a HashMap or a
 * List of TopupCouponItem for mCallback.onSuccess, and any HTTP or parse error becomes
 * mCallback.onFailure(). mCallback is read when the reply arrives, not when the request is made.
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.crypto.CryptoUtil;
import com.allelin.mango.model.TopupCouponItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. The base URL, identity getters, encryptAES and mCallback all come
 * from MangoClient, so a caller has to set the callback before a reply returns if it wants to hear
 * about it.
 */
public class CouponClient extends MangoClient {

    /**
     * 쿠폰 사용(방별)
     *
     * @param roomNo      발급받은 방번호
     * @param couponKey   쿠폰키
     * @param useCouponCnt 사용할 쿠폰수
     */
    public void use(String roomNo, String couponKey, String useCouponCnt) {
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/useCoupon");

        RequestParams params = new RequestParams();

        // Unlike the later request methods, the coupon key and room number come from the arguments
        // rather than getPinNo() and getPayNo(). cp_cnt and phone are added without encryptAES.
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(couponKey));
        params.put("pay_no", encryptAES(roomNo));
        params.put("cp_cnt", useCouponCnt);
        params.put("phone", getCtnNo());
        // makeAESKey() is called once per request, and its value travels as ctn_key beside the
        // encrypted fields.
        params.put("ctn_key", CryptoUtil.makeAESKey());

        reqURL(url.toString(), params);
    }

    /**
     * Sends the use-coupon GET and passes the reply's "result" to onSuccess as a String rather
     * than a map. For example, {"result":1000} yields "1000". A reply with no "result", or a
     * non-numeric one, raises JSONException and is reported as onFailure instead.
     */
    public void reqURL(String url, RequestParams params) {

        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {

            // Only the JSON-object success variant is overridden. A 2xx reply whose body is a JSON
            // array goes to an onSuccess variant not overridden here, so mCallback hears nothing
            // for it.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.d("===Coupon Client_use===", "onSuccess:" + response.toString());
                    int resultCode = response.getInt("result");
                    // Without a callback set, the request still runs and the reply is logged, but
                    // its result is discarded.
                    if (mCallback != null) {
                        mCallback.onSuccess(String.valueOf(resultCode));
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // JsonHttpResponseHandler picks one of these three overloads by the shape of the error
            // body: JSON object, raw string or JSON array. Each collapses to the same
            // argument-less mCallback.onFailure(), so the status code and body never reach the
            // caller.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        });
    }

    /**
     * 쿠폰 개수
     */
    public void getCouponCnt() {
        // Asks for the caller's coupon counts and amounts. Pin and pay numbers come from the
        // inherited getters, not from arguments.
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/getCouponCnt");

        RequestParams params = new RequestParams();

        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(getPinNo()));
        params.put("pay_no", encryptAES(getPayNo()));
        params.put("ctn_key", CryptoUtil.makeAESKey());

        reqCouponCntURL(url.toString(), params);

    }

    /**
     * Every parsed reply yields a HashMap with "rc" (the reply's result) and "rm" (its desc). The
     * six count and amount fields are copied in only when rc is "1000". For example,
     * {"result":"1000","desc":"ok","coupon_total_cnt":"3",...} gives rc=1000, rm=ok,
     * coupon_total_cnt=3 and the rest. Any other result gives just rc and rm, so callers must
     * check rc before reading the counts.
     */
    public void reqCouponCntURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    HashMap<String, String> result = new HashMap<>();

                    // getString turns a numeric result such as 1000 into "1000", so the string
                    // comparison below also matches a JSON number. A missing result or desc throws
                    // and ends in onFailure.
                    String rs = response.getString("result");
                    String rm = response.getString("desc");

                    result.put("rc", String.valueOf(rs));
                    result.put("rm", rm);

                    // With rc 1000 all six fields are required. If any is absent, getString throws
                    // and the whole reply is reported as onFailure even though the result code
                    // matched.
                    if("1000".equals(rs)) { // 레코드 찾음
                        result.put("coupon_mango_cnt", response.getString("coupon_mango_cnt"));
                        result.put("coupon_pps_cnt", response.getString("coupon_pps_cnt"));
                        result.put("coupon_total_cnt", response.getString("coupon_total_cnt"));

                        result.put("coupon_mango_amt", response.getString("coupon_mango_amt"));
                        result.put("coupon_pps_amt", response.getString("coupon_pps_amt"));
                        result.put("coupon_total_amt", response.getString("coupon_total_amt"));
                    }

                    Log.d("===getCouponCnt===", "onSuccess:" + response.toString());

                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // Same three failure overloads as reqURL, each ending in the argument-less
            // onFailure().
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        });

    }

    /**
     * 쿠폰사용 - 일반상품
     */
    public void useCoupon(String mangoGoodsProdCode, String useCouponCnt, String goodsProdCode, String chargeGoodsProdCode,  String chargePhoneNumber,  String orgChargeAmount,  String chargeAmountCode, String topupTelecomCode, String topupTelecomSubCode, String topupLocationCode, String topupInternetId, String arsLanguageCode) {
        // Sends exeUseCoupon with the common identity fields plus eleven product and top-up
        // values, each through encryptAES. Only ars_language_code is sent as given. The reply is
        // parsed by reqUseCouponURL.
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/exeUseCoupon");

        RequestParams params = new RequestParams();

        // Has to run before pps_ctn_no is filled, because that line encrypts this local. After it,
        // the value is never null or empty.
        if (chargePhoneNumber == null || "".equals(chargePhoneNumber)) {
            chargePhoneNumber = getCtnNo(); // 입력하지 않은 충전번호에 본인 번호 넣어준다.
        }
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(getPinNo()));
        params.put("pay_no", encryptAES(getPayNo()));
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("charge_goods_code", encryptAES(mangoGoodsProdCode));
        params.put("coupon_amount", encryptAES(useCouponCnt));
        params.put("pps_goods_code", encryptAES(goodsProdCode));
        params.put("pps_data_goods_code", encryptAES(chargeGoodsProdCode));
        params.put("pps_ctn_no", encryptAES(chargePhoneNumber));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));
        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_telecom_sub_code", encryptAES(topupTelecomSubCode));
        params.put("topup_location_code", encryptAES(topupLocationCode));
        params.put("topup_internet_id", encryptAES(topupInternetId));

        params.put("ars_language_code", arsLanguageCode);

        Log.d("CouponClient", "couponAmount=" + useCouponCnt);
        Log.d("CouponClient", "orgChargeAmount=" + orgChargeAmount);
        Log.d("CouponClient", "chargeAmountCode=" + chargeAmountCode);
        Log.d("CouponClient", "topupTelecom=" + topupTelecomCode);
        Log.d("CouponClient", "topupTelecomSub=" + topupTelecomSubCode);
        Log.d("CouponClient", "topupLocation=" + topupLocationCode);
        Log.d("CouponClient", "topupInternetId=" + topupInternetId);

        reqUseCouponURL(url.toString(), params);

    }

    /**
     * 쿠폰사용 - 선불폰 충전
     */
    public void useCouponToppup(String mangoGoodsProdCode, String useCouponCnt, String goodsProdCode, String chargePhoneNumber,  String orgChargeAmount,  String chargeAmountCode, String topupTelecomCode, String topupLocationCode, String topupLocationName, String topupLocationSubCode, String topupLocationSubName,  String topupInternetId,
                        String topupItemName, String topupItemCate, String topupItemNation, String appChargeTypeCode) {
        // Uses the same exeUseCoupon endpoint as useCoupon, but sends location names and detail
        // codes and item fields in place of pps_data_goods_code and the telecom sub code.
        // chargePhoneNumber gets no own-number fallback here, so a null or empty value goes to
        // encryptAES as given.
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/exeUseCoupon");

        RequestParams params = new RequestParams();

        Log.d("CouponClient", "chargePhoneNumber=" + chargePhoneNumber);
        Log.d("CouponClient", "couponAmount=" + useCouponCnt);
        Log.d("CouponClient", "orgChargeAmount=" + orgChargeAmount);

        Log.d("CouponClient", "chargeAmountCode=" + chargeAmountCode);
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(getPinNo()));
        params.put("pay_no", encryptAES(getPayNo()));
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("charge_goods_code", encryptAES(mangoGoodsProdCode));
        params.put("coupon_amount", encryptAES(useCouponCnt));
        params.put("pps_goods_code", encryptAES(goodsProdCode));
        params.put("pps_ctn_no", encryptAES(chargePhoneNumber));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));

        Log.d("CouponClient", "topupTelecom=" + topupTelecomCode);
        Log.d("CouponClient", "topupLocation=" + topupLocationCode);
        Log.d("CouponClient", "topupInternetId=" + topupInternetId);
        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_location_code", encryptAES(topupLocationCode));
        params.put("topup_location_code_nm", encryptAES(topupLocationName));
        params.put("topup_location_code_detail", encryptAES(topupLocationSubCode));
        params.put("topup_location_code_detail_nm", encryptAES(topupLocationSubName));
        params.put("topup_internet_id", encryptAES(topupInternetId));

        Log.d("CouponClient", "itemName=" + topupItemName);
        Log.d("CouponClient", "itemCate=" + topupItemCate);
        Log.d("CouponClient", "itemNation=" + topupItemNation);
        // Item name, category, nation and, below, charge_type_code are added without encryptAES,
        // unlike the fields above.
        params.put("topup_item_name", topupItemName);
        params.put("topup_item_cate", topupItemCate);
        params.put("topup_item_nation", topupItemNation);

        Log.d("CouponClient", "chargeTypeCode=" + appChargeTypeCode);
        params.put("charge_type_code", appChargeTypeCode);

        reqUseCouponURL(url.toString(), params);
    }

    /**
     * T FreeData처리용
     */
    public void useCouponSK(String mangoGoodsProdCode, String goodsProdCode, String chargeGoodsProdCode,  String chargePhoneNumber,  String orgChargeAmount,  String chargeAmountCode) {
        // Targets execFreeDataCharge instead of exeUseCoupon, adds device_type and sends no coupon
        // count. The reply still goes through reqUseCouponURL, so a 1000 result has to carry
        // used_coupon_cnt to count as success.
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/execFreeDataCharge");

        RequestParams params = new RequestParams();

        // Same empty-number fallback as useCoupon; it precedes pps_ctn_no for the same reason.
        if (chargePhoneNumber == null || "".equals(chargePhoneNumber)) {
            chargePhoneNumber = getCtnNo(); // 입력하지 않은 충전번호에 본인 번호 넣어준다.
        }

        Log.d("CouponClient", "ppsDataGoodsCode=" + chargeGoodsProdCode);
        Log.d("CouponClient", "orgChargeAmount=" + orgChargeAmount);
        Log.d("CouponClient", "chargeAmountCode=" + chargeAmountCode);

        params.put("device_type", getDeviceType());
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(getPinNo()));
        params.put("pay_no", encryptAES(getPayNo()));
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("charge_goods_code", encryptAES(mangoGoodsProdCode));
        params.put("pps_goods_code", encryptAES(goodsProdCode));
        params.put("pps_data_goods_code", encryptAES(chargeGoodsProdCode));
        params.put("pps_ctn_no", encryptAES(chargePhoneNumber));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));

        reqUseCouponURL(url.toString(), params);


    }

    /**
     * Shared reply parser for useCoupon, useCouponToppup and useCouponSK. The map always holds rc
     * and rm, plus used_coupon_cnt when rc is "1000". For example,
     * {"result":"1000","desc":"ok","used_coupon_cnt":"2"} gives {rc=1000, rm=ok,
     * used_coupon_cnt=2}. A 1000 reply lacking used_coupon_cnt throws in getString and becomes
     * onFailure.
     */
    public void reqUseCouponURL(String url, RequestParams params) {
        // Unlike reqURL and reqCouponCntURL, this call passes 30000 as an extra fourth argument to
        // MangoRestClient.get.
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    HashMap<String, String> result = new HashMap<>();

                    String rs = response.getString("result");
                    String rm = response.getString("desc");

                    result.put("rc", String.valueOf(rs));
                    result.put("rm", rm);

                    if("1000".equals(rs)) { // 레코드 찾음
                        result.put("used_coupon_cnt", response.getString("used_coupon_cnt"));
                    }

                    Log.d("=Coupon_useCoupon=", "onSuccess:" + response.toString());

                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // Error replies of any body shape collapse to the same onFailure(), as in reqURL.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        }, 30000);

    }

    /**
     * 쿠폰 환급 처리
     *
     * @param refundBankCd      은행코드
     * @param refundBankNumber  계좌번호
     * @param refundBankHolder  예금주명
     * @param refundCouponCnt   쿠폰수
     */
    public void refundCoupon(String refundBankCd, String refundBankNumber, String refundBankHolder, String refundCouponCnt, String refundCouponAmt) {
        // Sends a refund request to a bank account. Bank code, account number, coupon count and
        // amount go through encryptAES, while refund_bank_holder is added as given.
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/exeRefundCoupon");

        RequestParams params = new RequestParams();

        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("pin_no", encryptAES(getPinNo()));
        params.put("pay_no", encryptAES(getPayNo()));
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("refund_bank_cd", encryptAES(refundBankCd));
        params.put("refund_bank_number", encryptAES(refundBankNumber));
        params.put("refund_bank_holder", refundBankHolder);

        params.put("refund_coupon_cnt", encryptAES(refundCouponCnt));
        params.put("refund_coupon_amt", encryptAES(refundCouponAmt));

        reqRefundCouponURL(url.toString(), params);

    }

    /**
     * Builds the same rc/rm map as reqUseCouponURL, with use_refund_coupon_cnt added only when rc
     * is "1000". The GET carries the same extra 30000 argument.
     */
    public void reqRefundCouponURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    HashMap<String, String> result = new HashMap<>();

                    String rs = response.getString("result");
                    String rm = response.getString("desc");

                    result.put("rc", String.valueOf(rs));
                    result.put("rm", rm);

                    if ("1000".equals(rs)) { // 레코드 찾음
                        result.put("use_refund_coupon_cnt", response.getString("use_refund_coupon_cnt"));
                    }

                    Log.d("=Coupon_refundCoupon=", "onSuccess:" + response.toString());

                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        }, 30000);

    }

    /**
     * Sends only the number handed in by the caller, unencrypted and under the camel-case key
     * ctnNo. None of the language, key or identity fields the other requests add from MangoClient
     * are included.
     */
    public void reqTopupCouponCnt(String ctnNo) {
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/getTopupCouponInfo");

        RequestParams params = new RequestParams();

        params.put("ctnNo", ctnNo);

        reqTopupCouponCntURL(url.toString(), params);
    }

    /**
     * Here alone a non-1000 result counts as failure. rc "1000" yields a List of TopupCouponItem
     * for onSuccess, and anything else calls onFailure. For example, couponInfo
     * [{"topupNation":"A","couponCnt":3}] gives one item with nation A and count 3. An empty array
     * gives an empty list, still reported as success.
     */
    public void reqTopupCouponCntURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Map<String, String> result = new HashMap<>();
                    String rs = response.getString("result");

                    result.put("result", String.valueOf(rs));

                    if ("1000".equals(rs)) {
                        JSONArray jsonArray = response.getJSONArray("couponInfo");

                        int length = jsonArray.length();
                        List<TopupCouponItem> couponItems = new ArrayList<>();

                        for (int i = 0; i < length; i++) {

                            // Each element needs a topupNation read as a string and a couponCnt
                            // read as an integer. A missing key throws JSONException, and the
                            // catch below turns it into onFailure.
                            JSONObject jobject = (JSONObject) jsonArray.get(i);
                            TopupCouponItem item = new TopupCouponItem();

                            item.setTopupNation(jobject.getString("topupNation"));
                            item.setCouponCnt(jobject.getInt("couponCnt"));

                            couponItems.add(item);
                        }

                        if (mCallback != null) {
                            mCallback.onSuccess(couponItems);
                        }
                    } else if (mCallback != null) {
                        mCallback.onFailure();
                    }
                } catch (Exception e) {
                    // The catch takes any Exception, so the ClassCastException from the cast above
                    // is covered too, and reports a failure to the callback.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                }
            }

            // Error replies of any body shape end in the same onFailure(), as in the other
            // handlers.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        });
    }
}
