/*
 * Fetches goods price lists and two kinds of per-number customer info from the server, and turns
 * each JSON reply into values for the MangoClientResultHandler set on this instance. Each public
 * method builds RequestParams and hands them to a private sender. The sender posts through the
 * shared MangoRestClient with an anonymous JsonHttpResponseHandler. Prices are delivered through
 * onSuccess(List) and customer info through onSuccess(HashMap), while any transport error or
 * missing JSON field ends in a bare onFailure(). The handler must be set before the reply arrives,
 * because every callback reads mCallback at that moment and does nothing when it is null.
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.model.GoodsPriceItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPriceClient extends MangoClient {
    /**
     * Sends the two goods codes, the version code and the phone number as given, plus a language
     * code derived from the stored language setting. The reply arrives asynchronously, so this
     * method returns before any callback runs.
     */
    public void reqGoodsPrice(String goodsCodeBig, String goodsCodeMiddle, String version_code, String ctn_no) {
        String url = getBaseURL();

        RequestParams params = new RequestParams();
        params.put("ctn_no", ctn_no);
        params.put("language", getLanguageCode());
        params.put("version_code", version_code);
        params.put("goods_code_big", goodsCodeBig);
        params.put("goods_code_middle", goodsCodeMiddle);

        // This is the versioned v2 path, unlike the unversioned paths used by the customer-info
        // requests below.
        reqGoodsPriceURL(url + "/mango/app/v2/reqGoodsPriceInfo", params);
    }

    /**
     * Parses the goodsPriceList array into GoodsPriceItem objects in server order and passes the
     * whole list to onSuccess(List). An empty array yields an empty list, not a failure.
     */
    private void reqGoodsPriceURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    HashMap<String, String> resultMap = new HashMap<>();
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array, which jumps straight to onFailure() with no partial list delivered.
                    JSONArray goodsPriceListJSONArray = response.getJSONArray("goodsPriceList");
                    int goodsPriceListLen = goodsPriceListJSONArray.length();
                    List<GoodsPriceItem> goodsPriceLists = new ArrayList<GoodsPriceItem>();

                    for(int i = 0; i < goodsPriceListLen; i++) {
                        JSONObject goodsPriceListObject = (JSONObject) goodsPriceListJSONArray.get(i);

                        GoodsPriceItem goodsPrieItem = new GoodsPriceItem();
                        // Each getString throws JSONException if its key is absent, so one
                        // incomplete item fails the whole reply. Non-string JSON values such as
                        // numbers are converted to their text form.
                        goodsPrieItem.setChargeAmountCode(goodsPriceListObject.getString("charge_amount_code"));
                        goodsPrieItem.setGoodsNm(goodsPriceListObject.getString("goods_nm"));
                        goodsPrieItem.setOrgGoodsNm(goodsPriceListObject.getString("org_goods_nm"));
                        goodsPrieItem.setDiscountRate(goodsPriceListObject.getString("discount_rate"));
                        goodsPrieItem.setOrgGoodsPrice(goodsPriceListObject.getString("org_goods_price"));
                        goodsPrieItem.setDiscountGoodsPrice(goodsPriceListObject.getString("discount_goods_price"));
                        goodsPrieItem.setLastGoodsPrice(goodsPriceListObject.getString("last_goods_price"));
                        goodsPrieItem.setGoodsSomPrice(goodsPriceListObject.getString("goods_som_price"));
                        goodsPrieItem.setGoodsSomPriceNm(goodsPriceListObject.getString("goods_som_price_nm"));
                        goodsPrieItem.setGoodsType(goodsPriceListObject.getString("goods_type"));
                        goodsPrieItem.setIsEventGoods(goodsPriceListObject.getString("is_event_goods"));

                        // The real card code depends only on goods_type: the first two listed
                        // codes map to one label and the third to another. For example, goods_type
                        // "CHG1000100" sets the second label, and any other type leaves the real
                        // card code as GoodsPriceItem initialises it.
                        if(goodsPriceListObject.getString("goods_type").equals("CHG1000001")||goodsPriceListObject.getString("goods_type").equals("CHG1000002")) {
                            goodsPrieItem.setRealCardCode("PPS");
                        } else if(goodsPriceListObject.getString("goods_type").equals("CHG1000100")) {
                            goodsPrieItem.setRealCardCode("Mango");
                        }

                        goodsPriceLists.add(goodsPrieItem);
                    }

                    // The list is sent only after every item has parsed, so the receiver never
                    // sees a partial list.
                    if (mCallback != null) {
                        mCallback.onSuccess(goodsPriceLists);
                    }

                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }

                    e.printStackTrace();
                }
            }

            // JsonHttpResponseHandler picks one of these three onFailure overloads according to
            // how the error body parsed: JSON object, plain string or JSON array. All three report
            // the same onFailure(), so the receiver cannot tell the cases apart.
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
     * A null or empty number falls back to the phone number stored in MyProperty, so callers can
     * omit it to query their own line.
     */
    public void reqPpsMonthCustInfo(String pps_charge_phone_number) {
        String url = getBaseURL() + "/mango/app/reqPpsMonthCustInfo";

        RequestParams params = new RequestParams();
        if (pps_charge_phone_number == null || "".equals(pps_charge_phone_number)) {
            params.put("pps_charge_phone_number", getCtnNo());
        } else {
            params.put("pps_charge_phone_number", pps_charge_phone_number);
        }

        reqPpsMonthCustInfoUrl(url.toString(), params);
    }

    /**
     * Reports the reply as a map rather than a list: "rc" holds the integer result as text and
     * "rm" holds the desc string.
     */
    private void reqPpsMonthCustInfoUrl(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("---reqPpsMonthCustInfo-", response.toString());
                try {
                    HashMap<String, String> resultMap = new HashMap<>();

                    // getInt throws JSONException unless result is a number or a numeric string.
                    // Both result and desc must be present, or the reply counts as a failure.
                    int result = response.getInt("result");
                    String desc = response.getString("desc");

                    resultMap.put("rc", String.valueOf(result));
                    resultMap.put("rm", desc);

                    // chargeAmountCode is read only when result is exactly 1000. For example,
                    // {result:1000, desc:"ok", chargeAmountCode:"A1"} gives rc="1000", rm="ok",
                    // chargeAmountCode="A1", while result 2000 gives only rc and rm. If result is
                    // 1000 and chargeAmountCode is missing, getString throws and onFailure() runs
                    // instead.
                    if (result == 1000) {
                        resultMap.put("chargeAmountCode", response.getString("chargeAmountCode"));
                    }

                    if (mCallback != null) {
                        mCallback.onSuccess(resultMap);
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
        });
    }


    /**
     * Uses the same fallback to the stored phone number as reqPpsMonthCustInfo, but posts to a
     * different endpoint.
     */
    public void reqPpsDataCustInfo(String pps_charge_phone_number) {
        String url = getBaseURL() + "/mango/app/reqSkDataCustInfo";

        RequestParams params = new RequestParams();
        if (pps_charge_phone_number == null || "".equals(pps_charge_phone_number)) {
            params.put("pps_charge_phone_number", getCtnNo());
        } else {
            params.put("pps_charge_phone_number", pps_charge_phone_number);
        }

        reqPpsDataCustInfoUrl(url.toString(), params);
    }

    /**
     * Unlike the monthly variant, the map always holds just rc and rm, whatever the result code
     * is.
     */
    private void reqPpsDataCustInfoUrl(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("---reqPpsDataCustInfo-", response.toString());
                try {
                    HashMap<String, String> resultMap = new HashMap<>();

                    int result = response.getInt("result");
                    String desc = response.getString("desc");

                    resultMap.put("rc", String.valueOf(result));
                    resultMap.put("rm", desc);

                    if (mCallback != null) {
                        mCallback.onSuccess(resultMap);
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
        });
    }
}
