/*
 * Fetches the list of ARS languages from the server and delivers it to the inherited mCallback as
 * a List of ArsLanguage objects. reqArsLanguage sends the request with no parameters, and
 * reqArsLanguageURL reads the arsLanguageList array, copying twelve string fields from each entry.
 * Any parse problem or HTTP failure ends in mCallback.onFailure.
 */
package com.allelin.mango.model.network;

import com.allelin.mango.model.ArsLanguage;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArsLanguageClient extends MangoClient {
	/**
	 * 언어 목록 추출
	 */
	public void reqArsLanguage(final String language_code, final String language_name, final String use_yn) {
		String reqUrl = getBaseURL();

		RequestParams params = new RequestParams();

		reqArsLanguageURL(
				reqUrl + "/mango/app/reqArsLanguageInfo",
				params
		);
	}

	private void reqArsLanguageURL(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				List<ArsLanguage> list = new ArrayList<ArsLanguage>();

				// The catch takes every Exception, so a missing array, a missing field or an entry
				// that fails the JSONObject cast all end in onFailure; one bad entry drops the
				// whole list instead of delivering the entries already built.
				try {
					JSONArray arsLanguageList = response.getJSONArray("arsLanguageList");
					int len = arsLanguageList.length();

					// An empty array gives an empty list, which is still passed to onSuccess.
					for (int n = 0; n < len; ++n) {
						JSONObject c = (JSONObject) arsLanguageList.get(n);

						ArsLanguage resp = new ArsLanguage();
						resp.setCode_id(c.getString("code_id"));
						resp.setCode_nm(c.getString("code_nm"));
						resp.setCode_dtl_id(c.getString("code_dtl_id"));
						resp.setLanguage_name(c.getString("language_name"));
						resp.setArs_language_code(c.getString("ars_language_code"));
						resp.setUse_yn(c.getString("use_yn"));
						resp.setNote(c.getString("note"));
						resp.setReg_date(c.getString("reg_date"));
						resp.setReg_sm_id(c.getString("reg_sm_id"));
						resp.setLast_date(c.getString("last_date"));
						resp.setLast_sm_id(c.getString("last_sm_id"));
						resp.setSort_ord(c.getString("sort_ord"));
						list.add(resp);
					}

					if (mCallback != null) {
						mCallback.onSuccess(list);
					}

				} catch (Exception e) {
					if (mCallback != null) {
						mCallback.onFailure();
					}
				}
			}

			// All three failure overloads report the same way, whatever form the error body took.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if (mCallback != null) {
					mCallback.onFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
				super.onFailure(statusCode, headers, errorResponse, throwable);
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
