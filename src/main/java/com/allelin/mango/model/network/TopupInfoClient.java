/*
 * Fetches the top-up telecom list and the region list from the server and hands the parsed
 * TopupInfoItem lists to the inherited mCallback. Each public method builds GET parameters from
 * its two arguments plus getCtnNo(), appends an endpoint path to getBaseURL(), and passes both to
 * a private method. That method sends the request through MangoRestClient.get with an anonymous
 * JsonHttpResponseHandler. The handler turns the JSON body into items on success, and calls
 * mCallback.onFailure() on any parse exception or HTTP failure. Every callback call is skipped
 * while mCallback is null, so it must be set before the reply arrives for results to be delivered.
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.model.TopupInfoDetailItem;
import com.allelin.mango.model.TopupInfoItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupInfoClient extends MangoClient {
    public TopupInfoClient() {

    }

    /**
     * 충전 통신사 목록 조회
     */
    public void reqTopupTelecomInfo(String item_cate, String nation_code) {
        String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("item_cate", item_cate);
        params.put("nation_code", nation_code);
        params.put("phone", this.getCtnNo());

        // The path is joined without a separator, so a base URL that ends in "/" would give a
        // doubled slash.
        reqTopupTelecomInfoURL(url+"/mango/app/reqTopupTelecomInfo", params);
    }

    private void reqTopupTelecomInfoURL(String url, RequestParams params) {
        // The library calls onSuccess(JSONObject) only when the body parses as a JSON object. A
        // successful body that is a JSON array or a plain string goes to overloads not overridden
        // here, so mCallback hears nothing in that case. The three onFailure overloads cover error
        // bodies parsed as an object, as text or as an array, and each reports the same bare
        // failure with no status or message.
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("-reqTopupTelecomInfo-", response.toString());
                    // getInt, getString and getJSONArray throw when a key is missing, so a reply
                    // without result, desc or telecomList goes to the catch, which reports a
                    // failure to the callback.
                    int result = response.getInt("result");
                    response.getString("desc");
                    JSONArray telArray = response.getJSONArray("telecomList");
                    int countTelArray = telArray.length();
                    List<TopupInfoItem> telecomList = new ArrayList<TopupInfoItem>();

                    // Only result 1000 fills the list, yet any other code still ends in onSuccess,
                    // with an empty list. For example, a reply with result 2000 and three entries
                    // in telecomList gives onSuccess with size 0, which the caller cannot tell
                    // apart from a 1000 reply with no telecoms.
                    if (result == 1000) {
                        for (int i = 0; i < countTelArray; i++) {
                            // The cast throws when an element is not a JSON object, and getString
                            // throws when either code field is missing. Either way, no partial
                            // list is delivered: the catch below reports failure.
                            JSONObject obj = (JSONObject) telArray.get(i);
                            TopupInfoItem item = new TopupInfoItem();
                            item.setTopupTelecomCode(obj.getString("topup_telecom_code"));
                            item.setTopupTelecomCodeNm(obj.getString("topup_telecom_code_name"));
                            telecomList.add(item);
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onSuccess(telecomList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * 충전 지역 및 세부 지역 목록 조회
     */
    public void reqTopupRegionInfo(String item_cate, String nation_code) {
        String url = getBaseURL();
        RequestParams params = new RequestParams();
        params.put("item_cate", item_cate);
        params.put("nation_code", nation_code);
        params.put("phone", this.getCtnNo());

        reqTopupRegionInfoURL(url+"/mango/app/reqTopupRegionInfo", params);
    }

    private void reqTopupRegionInfoURL(String url, RequestParams params) {
        // Same response flow as the telecom request, except that each region also carries a nested
        // list of detail entries.
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("-reqTopupRegionInfo-", response.toString());
                    // A missing result, desc or regionList makes these calls throw and ends in
                    // onFailure; desc is read only for that check.
                    int result = response.getInt("result");
                    response.getString("desc");
                    JSONArray regionArray = response.getJSONArray("regionList");
                    int countRegionArray = regionArray.length();
                    List<TopupInfoItem> regionList = new ArrayList<TopupInfoItem>();

                    // As with telecoms, a result other than 1000 reports success with an empty
                    // list.
                    if (result == 1000) {
                        for (int i = 0; i < countRegionArray; i++) {
                            JSONObject obj = (JSONObject) regionArray.get(i);
                            TopupInfoItem item = new TopupInfoItem();
                            item.setTopupRegionCode(obj.getString("topup_location_code"));
                            item.setTopupRegionCodeNm(obj.getString("topup_location_code_name"));

                            List<TopupInfoDetailItem> detailItemList = new ArrayList<TopupInfoDetailItem>();
                            // obj.get throws when topup_location_detail is missing, and the cast
                            // throws when it is not an array, so every region must carry that
                            // array. An empty array gives the region an empty detail list.
                            JSONArray detail_arr = (JSONArray) obj.get("topup_location_detail");
                            for(int j=0; j<detail_arr.length(); j++){
                                JSONObject detail_obj = (JSONObject) detail_arr.get(j);
                                TopupInfoDetailItem detailItem = new TopupInfoDetailItem();
                                detailItem.setTopupRegionDetailCode(detail_obj.getString("topup_location_detail_code"));
                                detailItem.setTopupRegionDetailName(detail_obj.getString("topup_location_detail_name"));
                                // Unlike the detail code and name, the prefix is optional: a
                                // detail with no prefix key gets "" instead of failing the whole
                                // reply.
                                try {
                                    String detailPreFix = detail_obj.getString("topup_location_detail_prefix");
                                    detailItem.setTopupRegionPrefix(detailPreFix);
                                }catch(Exception e) {
                                    detailItem.setTopupRegionPrefix("");
                                }

                                detailItemList.add(detailItem);
                            }

                            // The list is attached only after every detail has parsed, and a throw
                            // in any detail aborts the whole response before anything reaches the
                            // callback.
                            item.setTopupRegionDetail(detailItemList);
                            regionList.add(item);
                        }
                    }

                    if (mCallback != null) {
                        mCallback.onSuccess(regionList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
