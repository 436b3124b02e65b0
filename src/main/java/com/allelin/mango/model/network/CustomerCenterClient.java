/*
 * Fetches the customer-center entry list from the Mango server. reqCustomerCenterInfo sends the
 * device type and language, and the private handler turns the reply's customerCenterList array
 * into CustomerCenterInfoItem objects. These go as a List to the inherited mCallback.onSuccess,
 * while HTTP or JSON errors become mCallback.onFailure().
 */
package com.allelin.mango.model.network;

import android.util.Log;

import com.allelin.mango.model.CustomerCenterInfoItem;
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

public class CustomerCenterClient extends MangoClient {
    /**
     * Sends only device_type and language, both unencrypted, with no caller number, pin, pay
     * number or key.
     */
    public void reqCustomerCenterInfo() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseURL());
        url.append("/mango/app/reqCustomerCenterInfo");

        RequestParams params = new RequestParams();
        params.put("device_type", getDeviceType());
        params.put("language", getLanguageCode());

        reqCustomerCenterInfoURL(url.toString(), params);
    }

    /**
     * No result code is checked: any reply holding a customerCenterList array counts as success.
     * An empty array yields an empty list passed to onSuccess.
     */
    private void reqCustomerCenterInfoURL(String url, RequestParams params) {
        MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("-reqCustomerCenterInfo-", response.toString());

                try {
                    Map<String, String> result = new HashMap<>();
                    JSONArray jsonArray = response.getJSONArray("customerCenterList");
                    int length = jsonArray.length();
                    List<CustomerCenterInfoItem> customerCenterInfoList = new ArrayList<>();

                    for (int i = 0; i < length; i++) {

                        // All nine fields are read with getString, so each must be present in
                        // every element. One missing key in any element throws JSONException, and
                        // the whole list is dropped in favour of onFailure. Numeric values such as
                        // sort_ord come back as strings.
                        JSONObject jobject = (JSONObject) jsonArray.get(i);
                        CustomerCenterInfoItem item = new CustomerCenterInfoItem();

                        item.setLanguageNationName(jobject.getString("language_nation_name"));
                        item.setNationFilePath(jobject.getString("nation_file_path"));
                        item.setTelNo(jobject.getString("tel_no"));
                        item.setContType(jobject.getString("cont_type"));
                        item.setPopupYn(jobject.getString("popup_yn"));
                        item.setPopupNotice(jobject.getString("popup_notice"));
                        item.setPopupYtext(jobject.getString("popup_y_text"));
                        item.setPopupNtext(jobject.getString("popup_n_text"));
                        item.setSortOrd(jobject.getString("sort_ord"));

                        customerCenterInfoList.add(item);
                    }

                    if (mCallback != null) {
                        mCallback.onSuccess(customerCenterInfoList);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // The library picks one of the three failure overloads from the shape of the error
            // body; each ends in the same argument-less onFailure().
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
