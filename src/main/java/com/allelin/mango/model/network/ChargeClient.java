/*
 * Builds query parameters for card charges, virtual bank account requests and a billing-method
 * lookup, sends each with MangoRestClient.get, and turns the JSON reply into a flat HashMap of
 * strings. Each public req* builder fills a RequestParams and hands it, with an endpoint path
 * appended to getBaseURL(), to its matching *URL sender, which attaches a JsonHttpResponseHandler.
 * Every outcome goes to the inherited mCallback: onSuccess with the map, or onFailure on HTTP
 * errors and on any missing reply key. mCallback is read only when a reply arrives, so all
 * requests from one instance report to whatever callback is set at that moment.
 */
package com.allelin.mango.model.network;

import android.content.Context;

import com.allelin.mango.crypto.CryptoUtil;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.MyUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on MangoClient for getBaseURL, getCtnNo, getDeviceType, getLanguageCode, encryptAES and
 * the mCallback field that every handler below reports to; keeps no per-request state of its own,
 * so concurrent calls share only mCallback.
 */
public class ChargeClient extends MangoClient {
    private final String TAG = ChargeClient.class.getSimpleName();

    /**
     * Sends a card charge for a PPS or TopUp product to execCardChargePay and returns at once; the
     * result arrives later through mCallback. Product, card and amount values go through
     * encryptAES, while billing_method_no, authentification_type, pg_id, device_uuid, usim_yn,
     * real_card_code and ars_language_code are sent exactly as given.
     */
    public void reqCardCharge(Context context,
            String chargeGoodsCode,     //충전상품코드
            String cardNo,              //카드번호
            String cardExpMonth,        //카드유효기간(월)
            String cardExpYear,         //카드유효기간(년)
            String cardAuthNum,         //카드인증번호(주민번호)
            String cardPwd,             //카드비밀번호(앞2자리)
            String cardPrice,           //카드잔액
            String ppsGoodsCode,        //PPS상품코드
            String ppsDataGoodsCode,    //PPS상품 데이터 요금제 상품코드
            String ppsCtnNo,            //PPS번호
            String orgChargeAmount,     //원금액
            String chargeAmountCode,    //충전금액코드
            String topupTelecomCode,    //TopUp통신사코드
            String topupTelecomSubCode, //TopUp상품코드
            String topupLocationCode,   //TopUp국가코드
            String topupInternetId,     //게임인경우 ID
            String billingMethodNo,     //정산방식번호
            String authentificationType, //인증타입
            String pgId,
            String deviceUuid,
            String usimYn,
            String realCardCode,
            String arsLanguageCode
            ) {

        // The base URL is read at call time and the endpoint path is appended only in the last
        // step, so a changed getBaseURL() applies to the next request.
        final String url = getBaseURL();
        RequestParams params = new RequestParams();
        // Header repeated in all four charge builders: phone carries getCtnNo() as is, ctn_no
        // carries the same number through encryptAES, and pin_no and pay_no come from the
        // MyProperty singleton, so whatever is stored there when this runs is what gets sent.
        params.put("device_type", getDeviceType());
        params.put("phone", getCtnNo());
        params.put("pin_no", encryptAES(MyProperty.getInstance().getPinNumber()));
        params.put("pay_no", encryptAES(MyProperty.getInstance().getPayNumber()));
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        // ctn_key takes a fresh value from CryptoUtil.makeAESKey() on every request; nothing in
        // this class keeps it.
        params.put("ctn_key", CryptoUtil.makeAESKey());

        // Each value passes through encryptAES on its own, so a null argument reaches encryptAES
        // rather than being skipped here.
        params.put("charge_goods_code", encryptAES(chargeGoodsCode));
        params.put("card_no", encryptAES(cardNo));
        params.put("card_exp_month", encryptAES(cardExpMonth));
        params.put("card_exp_year", encryptAES(cardExpYear));
        params.put("card_authnum", encryptAES(cardAuthNum));
        params.put("card_pwd", encryptAES(cardPwd));
        params.put("card_price", encryptAES(cardPrice));

        params.put("pps_goods_code", encryptAES(ppsGoodsCode));
        params.put("pps_data_goods_code", encryptAES(ppsDataGoodsCode));
        params.put("pps_ctn_no", encryptAES(ppsCtnNo));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));

        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_telecom_sub_code", encryptAES(topupTelecomSubCode));
        params.put("topup_location_code", encryptAES(topupLocationCode));
        params.put("topup_internet_id", encryptAES(topupInternetId));
        params.put("billing_method_no", billingMethodNo);
        params.put("authentification_type", authentificationType);
        // platform_code is the fixed literal "1" in every request that sends it.
        params.put("platform_code", "1");

        // The Context is used only here: String.valueOf turns the value from
        // MyUtil.getAppVersionCode into query text, so a version code of 42 is sent as "42".
        String verName = String.valueOf(MyUtil.getAppVersionCode(context));
        params.put("version_code", verName);

        params.put("pg_id", pgId);
        params.put("device_uuid", deviceUuid);

        params.put("usim_yn", usimYn);
        params.put("real_card_code", realCardCode);

        params.put("ars_language_code", arsLanguageCode);

        // Same endpoint as reqCardChargeTopup; the two differ only in which fields they put into
        // params.
        reqCardChargeURL(url + "/mango/app/execCardChargePay", params);
    }

    /**
     * Card charge variant for TopUp items: compared with reqCardCharge it adds the location name
     * and detail fields plus item name, category and nation, and leaves out pps_data_goods_code,
     * topup_telecom_sub_code and ars_language_code. Its reply goes through the same
     * reqCardChargeURL parser, so callers receive the same map keys.
     */
    public void reqCardChargeTopup(Context context,
            String chargeGoodsCode,
            String cardNo,
            String cardExpMonth,
            String cardExpYear,
            String cardAuthnum,
            String cardPwd,
            String cardPrice,
            String ppsGoodsCode,
            String ppsCtnNo,
            String orgChargeAmount,
            String chargeAmountCode,
            String topupTelecomCode,
            String topupLocationCode,
            String topupLocationCodeNm,
            String topupLocationCodeDetail,
            String topupLocationCodeDetailNm,
            String topupInternetId,
            String topupItemName,
            String topupItemCate,
            String topupItemNation,
            String billingMethodNo,
            String authentificationType,
            String pgId,
            String deviceUuid,
            String usimYn,
            String realCardCode
            ) {

        final String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("phone", getCtnNo());
        params.put("pin_no", encryptAES(MyProperty.getInstance().getPinNumber()));
        params.put("pay_no", encryptAES(MyProperty.getInstance().getPayNumber()));
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("charge_goods_code", encryptAES(chargeGoodsCode));
        params.put("card_no", encryptAES(cardNo));
        params.put("card_exp_month", encryptAES(cardExpMonth));
        params.put("card_exp_year", encryptAES(cardExpYear));
        params.put("card_authnum", encryptAES(cardAuthnum));
        params.put("card_pwd", encryptAES(cardPwd));
        params.put("card_price", encryptAES(cardPrice));

        params.put("pps_goods_code", encryptAES(ppsGoodsCode));
        params.put("pps_ctn_no", encryptAES(ppsCtnNo));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));

        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_location_code", encryptAES(topupLocationCode));
        params.put("topup_location_code_nm", encryptAES(topupLocationCodeNm));
        params.put("topup_location_code_detail", encryptAES(topupLocationCodeDetail));
        params.put("topup_location_code_detail_nm", encryptAES(topupLocationCodeDetailNm));
        params.put("topup_internet_id", encryptAES(topupInternetId));
        // Item name, category and nation are sent as given, not through encryptAES.
        params.put("topup_item_name", topupItemName);
        params.put("topup_item_cate", topupItemCate);
        params.put("topup_item_nation", topupItemNation);
        params.put("billing_method_no", billingMethodNo);
        params.put("authentification_type", authentificationType);
        params.put("platform_code", "1");

        String verName = String.valueOf(MyUtil.getAppVersionCode(context));
        params.put("version_code", verName);

        params.put("pg_id", pgId);
        params.put("device_uuid", deviceUuid);

        params.put("usim_yn", usimYn);
        params.put("real_card_code", realCardCode);

        reqCardChargeURL(url + "/mango/app/execCardChargePay", params);
    }

    /**
     * Public sender shared by both card builders, so any params built elsewhere reach the same
     * parser. TIMEOUT is 40 * 1000 = 40000 and is passed as the last argument to
     * MangoRestClient.get, against 30000 for bank requests and none at all for the billing-method
     * lookup.
     */
    public void reqCardChargeURL(String url, RequestParams params) {
        final int TIMEOUT = 40*1000;
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    HashMap<String, String> item = new HashMap<String, String>();
                    // org.json's getString throws JSONException when a key is absent, so all seven
                    // keys read here are required: a reply that has result and desc but lacks
                    // recharge_auth_type never reaches mCallback.onSuccess and goes to onFailure
                    // instead.
                    String result = response.getString("result");
                    String desc = response.getString("desc");
                    String alarmYn = response.getString("alarm_yn");
                    String alarmMsg = response.getString("alarm_msg");
                    String rechargeResultCode = response.getString("recharge_result_code");
                    String rechargeBillingMethodNo = response.getString("recharge_billing_method_no");
                    String rechargeAuthType = response.getString("recharge_auth_type");

                    // Reply keys are renamed for callers: result becomes rc and desc becomes rm,
                    // while the other five keep their JSON names.
                    item.put("rc", String.valueOf(result));
                    item.put("rm", desc);
                    item.put("alarm_yn", alarmYn);
                    item.put("alarm_msg", alarmMsg);
                    item.put("recharge_result_code", rechargeResultCode);
                    item.put("recharge_billing_method_no", rechargeBillingMethodNo);
                    item.put("recharge_auth_type", rechargeAuthType);
                    // center_number is read only when alarm_yn is exactly "Y"; "y" or "N" leave
                    // the centerNumber key out, so item.get("centerNumber") returns null. When
                    // alarm_yn is "Y" but center_number is missing, the whole reply goes to
                    // onFailure.
                    if ("Y".equals(alarmYn)) {
                        String centerNumber = response.getString("center_number");
                        item.put("centerNumber", centerNumber);
                    }
                    // With mCallback null the parsed map is dropped; nothing queues or retries it.
                    if (mCallback != null) {
                        mCallback.onSuccess(item);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // The three onFailure overloads cover error bodies that parse as a JSON object, stay a
            // raw string, or parse as a JSON array; each keeps the base handler's behaviour, then
            // collapses into mCallback.onFailure() with status code and body discarded.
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
        }, TIMEOUT);
    }

    /**
     * Requests a virtual bank account for a TopUp item from execGetVirtualBankNumber. Unlike the
     * card paths it takes no Context and sends no version_code, platform_code, pg_id or device
     * fields, and it passes billing_method_no through encryptAES.
     */
    public void reqBankChargeTopup(String chargeGoodsCode,
            String bankTypeCode,
            String bankPrice, // (필수)가상계좌로 입금할 금액
            String ppsGoodsCode,
            String ppsCtnNo,
            String orgChargeAmount,
            String chargeAmountCode,
            String topupTelecomCode,
            String topupLocationCode,
            String topupLocationCodeNm,
            String topupLocationCodeDetail,
            String topupLocationCodeDetailNm,
            String topupInternetId,
            String topupItemName,
            String topupItemCate,
            String topupItemNation,
            String billingMethodNo
    ) {
        String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("phone", getCtnNo());
        params.put("pin_no", encryptAES(MyProperty.getInstance().getPinNumber()));
        params.put("pay_no", encryptAES(MyProperty.getInstance().getPayNumber()));
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("ctn_key", CryptoUtil.makeAESKey());

        params.put("charge_goods_code", encryptAES(chargeGoodsCode));
        params.put("bank_type_code", encryptAES(bankTypeCode));
        params.put("bank_price", encryptAES(bankPrice));

        params.put("pps_ctn_no", encryptAES(ppsCtnNo));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));
        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_location_code",encryptAES(topupLocationCode));
        params.put("topup_location_code_nm", encryptAES(topupLocationCodeNm));
        params.put("topup_location_code_detail", encryptAES(topupLocationCodeDetail));
        params.put("topup_location_code_detail_nm",encryptAES(topupLocationCodeDetailNm));
        params.put("topup_internet_id", encryptAES(topupInternetId));
        // As in reqCardChargeTopup, item name, category and nation go out unencrypted.
        params.put("topup_item_name", topupItemName);
        params.put("topup_item_cate", topupItemCate);
        params.put("topup_item_nation", topupItemNation);
        // Both bank builders encrypt billing_method_no while both card builders send it as given;
        // keep each path's form when editing either side.
        params.put("billing_method_no", encryptAES(billingMethodNo));

        reqBankChargeURL(url + "/mango/app/execGetVirtualBankNumber", params);
    }

    /**
     * Non-TopUp virtual account request to the same endpoint: it sends pps_goods_code,
     * pps_data_goods_code, topup_telecom_sub_code and ars_language_code instead of the location
     * and item fields. Its reply goes through reqBankChargeURL, so both bank builders yield the
     * same map keys.
     */
    public void reqBankCharge(String chargeGoodsCode,
            String bankTypeCode,
            String bankPrice,
            String ppsGoodsCode,
            String ppsDataGoodsCode,
            String ppsCtnNo,
            String orgChargeAmount,
            String chargeAmountCode,
            String topupTelecomCode,
            String topupTelecomSubCode,
            String topupLocationCode,
            String topupInternetId,
            String billingMethodNo,
            String arsLanguageCode) {
        String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("phone", getCtnNo());
        params.put("pin_no", encryptAES(MyProperty.getInstance().getPinNumber()));
        params.put("pay_no", encryptAES(MyProperty.getInstance().getPayNumber()));
        params.put("ctn_no", encryptAES(getCtnNo()));
        params.put("language", getLanguageCode());
        params.put("ctn_key", CryptoUtil.makeAESKey());
        params.put("charge_goods_code", encryptAES(chargeGoodsCode));
        params.put("bank_type_code", encryptAES(bankTypeCode));
        params.put("bank_price", encryptAES(bankPrice));

        params.put("pps_goods_code", encryptAES(ppsGoodsCode));
        params.put("pps_data_goods_code", encryptAES(ppsDataGoodsCode));
        params.put("pps_ctn_no", encryptAES(ppsCtnNo));
        params.put("org_charge_amount", encryptAES(orgChargeAmount));
        params.put("charge_amount_code", encryptAES(chargeAmountCode));
        params.put("topup_telecom_code", encryptAES(topupTelecomCode));
        params.put("topup_telecom_sub_code", encryptAES(topupTelecomSubCode));
        params.put("topup_location_code", encryptAES(topupLocationCode));
        params.put("topup_internet_id", encryptAES(topupInternetId));
        params.put("billing_method_no", encryptAES(billingMethodNo));

        // Apart from the header's device_type, phone, language and ctn_key, ars_language_code is
        // the only field here sent without encryptAES.
        params.put("ars_language_code", arsLanguageCode);

        reqBankChargeURL(url + "/mango/app/execGetVirtualBankNumber", params);
    }

    /**
     * Same send-and-report pattern as reqCardChargeURL with TIMEOUT at 30 * 1000 = 30000, but the
     * extra reply fields depend on the result value.
     */
    public void reqBankChargeURL(String url, RequestParams params) {
        final int TIMEOUT = 30*1000;
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    HashMap<String, String> item = new HashMap<String, String>();
                    String result = response.getString("result");
                    String desc = response.getString("desc");
                    item.put("rc", String.valueOf(result));
                    item.put("rm", desc);

                    // Only a result of exactly "00" pulls the seven account fields; any other
                    // result still reaches mCallback.onSuccess with just rc and rm, so callers
                    // must check rc before reading bank_number. For example, result "99" yields a
                    // map of two entries.
                    if ("00".equals(result)) {

                        // Inside the "00" branch every field is required: one missing key, such as
                        // bank_acct_nm, turns the whole reply into onFailure even though the
                        // fields before it were already read.
                        String bankTypeCode = response.getString("bank_type_code");
                        item.put("bank_type_code", bankTypeCode);
                        String bankTypeCodeNm = response.getString("bank_type_code_nm");
                        item.put("bank_type_code_nm", bankTypeCodeNm);
                        String bankNumber = response.getString("bank_number");
                        item.put("bank_number", bankNumber);
                        String bankExpireDt = response.getString("bank_expire_dt");
                        item.put("bank_expire_dt", bankExpireDt);
                        String bankExpireTm = response.getString("bank_expire_tm");
                        item.put("bank_expire_tm", bankExpireTm);
                        String bankPrice = response.getString("bank_price");
                        item.put("bank_price", bankPrice);
                        String bankAcctNm = response.getString("bank_acct_nm");
                        item.put("bank_acct_nm", bankAcctNm);
                    }
                    if (mCallback != null) {
                        mCallback.onSuccess(item);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // As in reqCardChargeURL, every error body shape ends in mCallback.onFailure() with
            // status and body discarded.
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
        }, TIMEOUT);
    }

    /**
     * Queries getBillingMethod, whose reply carries authentification_type, billing_method_no,
     * billing_kind_name, pg_id and pg_name. Only cust_id, the getCtnNo() number, goes through
     * encryptAES; amounts and codes are sent as given, and none of the charge header fields such
     * as device_type or pin_no are included.
     */
    public void reqGetBillingMethod(Context context,
            String billingKindNo, //빌링종류
            String useAmount,//고객가
            String rechargeAmount, //충전금액
            String chargeGoodsCode, //상품코드
            String goodsTypeCode,// 상품종류코드
            String goodsCode  // 상품코드
    ) {
        String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("cust_id", encryptAES(getCtnNo()));
        params.put("billing_kind_no", billingKindNo);
        params.put("use_amount", useAmount);
        params.put("recharge_amount", rechargeAmount);
        params.put("charge_goods_code", chargeGoodsCode);
        params.put("goods_type_code", goodsTypeCode);
        params.put("platform_code", "1");

        String verName = String.valueOf(MyUtil.getAppVersionCode(context));
        params.put("version_code", verName);

        params.put("goods_code", goodsCode);

        reqGetBillingMethodURL(url + "/mango/app/getBillingMethod", params);
    }

    /**
     * Sends with no TIMEOUT argument, unlike the two charge senders, and rewrites the reply into
     * camelCase keys.
     */
    public void reqGetBillingMethodURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    HashMap<String, String> item = new HashMap<String, String>();
                    String result = response.getString("result");
                    // Only result "1" counts as success and is reported as "1000" under the map's
                    // result key; anything else, such as "0", becomes "err" with msgInfo. Both
                    // branches end in mCallback.onSuccess, so callers branch on
                    // item.get("result"), and a missing msg_info in the error branch sends the
                    // reply to onFailure instead.
                    if ("1".equals(result)) {
                        String authType = response.getString("authentification_type");
                        String billingMethodNo = response.getString("billing_method_no");
                        String billingKindName = response.getString("billing_kind_name");
                        String pgId = response.getString("pg_id");
                        String pgName = response.getString("pg_name");

                        item.put("result", "1000");
                        item.put("authType", authType);
                        item.put("billingMethodNo", billingMethodNo);
                        item.put("billingKindName", billingKindName);
                        item.put("pgId", pgId);
                        item.put("pgName", pgName);

                    } else {
                        // 에러메세지는 msg_info 참조
                        String msgInfo = response.getString("msg_info");
                        item.put("result", "err");
                        item.put("msgInfo", msgInfo);
                    }

                    // Reached only after every key for the chosen branch was read, so the map
                    // holds either result with all five success fields or result with msgInfo,
                    // never a partial mix.
                    if (mCallback != null) {
                        mCallback.onSuccess(item);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // These failure overloads mirror the card sender: all three error body shapes end in
            // the no-argument onFailure.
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
