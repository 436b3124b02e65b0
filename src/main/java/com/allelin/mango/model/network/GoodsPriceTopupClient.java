/*
 * Requests the top-up item list from the server and converts the reply into TopupGoodsPriceItem
 * objects for the MangoClientResultHandler set on this instance. Both public methods send the same
 * parameter set, with device_type fixed to "a", to the same endpoint through MangoRestClient.
 * Their handlers parse replies identically apart from the log tag. A reply whose result is "9999"
 * is delivered through onSuccess(HashMap) with result and desc, and any other result is parsed as
 * an item list and delivered through onSuccess(List), so receivers must handle both overloads.
 * Missing fields, transport errors and unexpected exceptions all become onFailure().
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.model.TopupGoodsPriceItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPriceTopupClient extends MangoClient {
    /**
     * All five arguments are sent exactly as given. Unlike GoodsPriceClient, no language code is
     * added and ctn_no has no fallback to the stored phone number.
     */
    public void reqTopupGoodsPrice(String nation_code, String item_cate, String telecom_code, String ctn_no, String version_code) {
        String url = getBaseURL();

        RequestParams params = new RequestParams();
        params.put("nation_code", nation_code);
        params.put("item_cate", item_cate);
        params.put("ctn_no", ctn_no);
        params.put("version_code", version_code);
        params.put("telecom_code", telecom_code);

        params.put("device_type", "a");

        reqTopupGoodsPriceURL(url + "/mango/app/execTopupItemList", params);
    }

    /**
     * Handles the reply in two stages: a check of the result code, then parsing of itemList. The
     * outer try catches anything the inner ones miss, such as a ClassCastException from an array
     * element that is not a JSON object, and reports it as onFailure().
     */
    private void reqTopupGoodsPriceURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("---reqTopupGoodsPrice-", response.toString());
                    try {
                        // result is read with getString, which also turns a numeric 9999 into
                        // "9999", so the check matches either JSON form. A reply with no result
                        // throws here and ends in onFailure() before itemList is ever read.
                        String result = response.getString("result");
                        if ("9999".equals(result)) {
                            String desc = response.getString("desc");
                            HashMap<String, String> resultMap = new HashMap<>();
                            // The map echoes the fixed code and the server's desc, so
                            // {result:"9999", desc:"x"} becomes {result="9999", desc="x"}. No
                            // itemList is read in this case.
                            resultMap.put("result", "9999");
                            resultMap.put("desc", desc);
                            if (mCallback != null) {
                                mCallback.onSuccess(resultMap);
                            }
                            // Returning here stops the list stage from running and from firing a
                            // second callback.
                            return;
                        }
                    } catch (Exception e) {
                        if (mCallback != null) {
                            mCallback.onFailure();
                        }
                        return;
                    }

                    // Reached for every result other than 9999, including unknown ones. The result
                    // value itself is not passed on to the receiver.
                    try {
                        HashMap<String, String> resultMap = new HashMap<>();
                        // A missing itemList, or any item lacking one of the eleven keys read
                        // below, raises JSONException and fails the whole reply. An empty array
                        // gives an empty list.
                        JSONArray goodsPriceListJSONArray = response.getJSONArray("itemList");
                        int goodsPriceListLen = goodsPriceListJSONArray.length();
                        List<TopupGoodsPriceItem> goodsPriceLists = new ArrayList<TopupGoodsPriceItem>();

                        for (int i = 0; i < goodsPriceListLen; i++) {
                            JSONObject goodsPriceListObject = (JSONObject) goodsPriceListJSONArray.get(i);

                            TopupGoodsPriceItem goodsPrieItem = new TopupGoodsPriceItem();
                            goodsPrieItem.setItemNation(goodsPriceListObject.getString("item_nation"));
                            goodsPrieItem.setItemCode(goodsPriceListObject.getString("item_code"));
                            goodsPrieItem.setItemCate(goodsPriceListObject.getString("item_cate"));
                            goodsPrieItem.setItemDesc(goodsPriceListObject.getString("item_desc"));
                            goodsPrieItem.setItemWonAmount(goodsPriceListObject.getString("item_won_amount"));
                            goodsPrieItem.setItemPayment(goodsPriceListObject.getString("item_payment"));
                            goodsPrieItem.setIsEvent(goodsPriceListObject.getString("is_event"));
                            goodsPrieItem.setEtcDesc(goodsPriceListObject.getString("etc_desc"));
                            goodsPrieItem.setEventItem(goodsPriceListObject.getString("event_item"));
                            goodsPrieItem.setIsCoupon(goodsPriceListObject.getString("is_coupon"));
                            goodsPrieItem.setExp_date(goodsPriceListObject.getString("exp_date"));

                            goodsPriceLists.add(goodsPrieItem);
                        }

                        if (mCallback != null) {
                            mCallback.onSuccess(goodsPriceLists);
                        }
                    } catch (JSONException e) {
                        if (mCallback != null) {
                            mCallback.onFailure();
                        }
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                }
            }

            // Every failure overload reports the same bare onFailure(), whatever form the error
            // body took.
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
     * Sends the same keys and values as reqTopupGoodsPrice to the same endpoint. Any difference in
     * the returned items therefore comes from the arguments, such as item_cate.
     */
    public void reqGoodsCouponPrice(String nation_code, String item_cate, String telecom_code, String ctn_no, String version_code) {
        String url = getBaseURL();

        RequestParams params = new RequestParams();
        params.put("nation_code", nation_code);
        params.put("telecom_code", telecom_code);
        params.put("item_cate", item_cate);
        params.put("ctn_no", ctn_no);
        params.put("version_code", version_code);

        params.put("device_type", "a");


        reqGoodsCouponPriceURL(url + "/mango/app/execTopupItemList", params);
    }

    /**
     * Uses the same two-stage handling as reqTopupGoodsPriceURL: a 9999 result yields the
     * result/desc map, and anything else yields the parsed TopupGoodsPriceItem list.
     */
    private void reqGoodsCouponPriceURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("-reqGoodsCouponPrice-", response.toString());
                    try {
                        String result = response.getString("result");
                        if ("9999".equals(result)) {
                            String desc = response.getString("desc");
                            HashMap<String, String> resultMap = new HashMap<>();
                            resultMap.put("result", "9999");
                            resultMap.put("desc", desc);
                            if (mCallback != null) {
                                mCallback.onSuccess(resultMap);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        if (mCallback != null) {
                            mCallback.onFailure();
                        }
                        return;
                    }

                    try {
                        HashMap<String, String> resultMap = new HashMap<>();

                        // Items keep server order. Every field goes through getString, so numeric
                        // values such as item_won_amount arrive as text.
                        JSONArray goodsPriceListJSONArray = response.getJSONArray("itemList");
                        int goodsPriceListLen = goodsPriceListJSONArray.length();

                        List<TopupGoodsPriceItem> goodsPriceLists = new ArrayList<TopupGoodsPriceItem>();

                        for (int i = 0; i < goodsPriceListLen; i++) {
                            JSONObject goodsPriceListObject = (JSONObject) goodsPriceListJSONArray.get(i);

                            TopupGoodsPriceItem goodsPrieItem = new TopupGoodsPriceItem();
                            goodsPrieItem.setItemNation(goodsPriceListObject.getString("item_nation"));
                            goodsPrieItem.setItemCode(goodsPriceListObject.getString("item_code"));
                            goodsPrieItem.setItemCate(goodsPriceListObject.getString("item_cate"));
                            goodsPrieItem.setItemDesc(goodsPriceListObject.getString("item_desc"));
                            goodsPrieItem.setItemWonAmount(goodsPriceListObject.getString("item_won_amount"));
                            goodsPrieItem.setItemPayment(goodsPriceListObject.getString("item_payment"));
                            goodsPrieItem.setIsEvent(goodsPriceListObject.getString("is_event"));
                            goodsPrieItem.setEtcDesc(goodsPriceListObject.getString("etc_desc"));
                            goodsPrieItem.setEventItem(goodsPriceListObject.getString("event_item"));
                            goodsPrieItem.setIsCoupon(goodsPriceListObject.getString("is_coupon"));
                            goodsPrieItem.setExp_date(goodsPriceListObject.getString("exp_date"));

                            goodsPriceLists.add(goodsPrieItem);
                        }

                        if (mCallback != null) {
                            mCallback.onSuccess(goodsPriceLists);
                        }

                    } catch (JSONException e) {
                        if (mCallback != null) {
                            mCallback.onFailure();
                        }

                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    // Catches failures outside the inner handlers, so the caller still gets
                    // onFailure() instead of the exception escaping into the HTTP library.
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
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
