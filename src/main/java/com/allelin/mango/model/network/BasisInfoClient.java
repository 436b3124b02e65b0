/*
 * Asks the server for basic app information: the current version record, a notice popup, a global
 * setting, whether this user is blocked, and customer contact links. Each public get method fills
 * RequestParams and passes them with an endpoint path to a matching req method, which issues a GET
 * through MangoRestClient. Each handler copies chosen reply fields into a String-to-String HashMap
 * and hands it to the inherited mCallback; a JSONException while reading, and every HTTP failure
 * overload, becomes mCallback.onFailure. Several replies carry a result code, and the optional
 * keys in the map depend on it, so callers must read the code first.
 */
package com.allelin.mango.model.network;

import android.content.Context;
import android.util.Log;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.MyUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 기본 정보 취득 Client
 * 
 * */
public class BasisInfoClient extends MangoClient {

	/**
	 * 버전 확인하기
	 *
	 */
	public void getAppVersion() {
		String reqUrl = getBaseURL();
		RequestParams params = new RequestParams();
		params.put("device_type", this.getDeviceType());

		reqAppVersion(reqUrl + "/mango/app/getVersion", params);

	}

	/**
	 * Reads the data object and copies six fields as strings; a missing data key or a missing
	 * field raises JSONException, which becomes onFailure instead of a partial map.
	 */
	private void reqAppVersion(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {

					JSONObject object = (JSONObject) response.get("data");

					Log.d("===getAppVersion===", object.toString());

					HashMap<String, String> resp = new HashMap<String, String>();
					resp.put("min_version", object.getString("min_version"));
					resp.put("content", object.getString("content"));
					resp.put("version_name", object.getString("version_name"));
					resp.put("version_code", object.getString("version_code"));
					resp.put("url", object.getString("url"));
					resp.put("reg_date", object.getString("reg_date"));

					if (mCallback != null) {
						mCallback.onSuccess(resp);
					}

				} catch (JSONException e) {
					if (mCallback != null) {
						mCallback.onFailure();
					}
					e.printStackTrace();
				}
			}

			// The library calls one of these three overloads depending on whether the error body
			// parsed as a JSON object, as plain text or as a JSON array; every handler in this
			// class treats all three the same.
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

	/**
	 * 공지사항 불러오기
	 */
	public void getNotice() {
		String reqUrl = getBaseURL();
		RequestParams params = new RequestParams();
		params.put("seq_no", "0");
		params.put("language", this.getLanguageCode());

		reqNotice(reqUrl + "/mango/app/getNoticePop", params);
	}

	private void reqNotice(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				// The raw reply is logged before parsing, so it shows even when data is null.
				Log.d("===getNotice===", response.toString());
				try {
					// data is read as a plain Object first because JSON null arrives as
					// JSONObject.NULL, which is not a JSONObject; this check keeps the cast below
					// from failing, and an empty notice is reported as onFailure rather than
					// success.
					Object obj = response.get("data");

					if (obj.equals(JSONObject.NULL)) {
						if (mCallback != null) {
							mCallback.onFailure();
						}
					} else {
						JSONObject object = (JSONObject) response.get("data");

						HashMap<String, String> resp = new HashMap<String, String>();
						resp.put("title", object.getString("title"));
						resp.put("content", object.getString("content"));
						resp.put("seq_no", object.getString("seq_no"));
						resp.put("popup", object.getString("popup"));
						resp.put("img", object.getString("img"));

						if (mCallback != null) {
							mCallback.onSuccess(resp);
						}
					}


				} catch (JSONException e) {
					if (mCallback != null) {
						mCallback.onFailure();
					}
					e.printStackTrace();
				}
			}

			// Same three-way failure handling as reqAppVersion.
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

	/**
	 * 글로벌 설정 정보 불러오기
	 */
	public void getGlobalSettingInfo(String setting_key, String version_code) {
		String reqUrl = getBaseURL();

		RequestParams params = new RequestParams();
		params.put("setting_key", setting_key);
		params.put("version_code", version_code);

		reqGlobalSettingInfo(
				reqUrl + "/mango/app/reqGlobalSettings",
				params
		);
	}

	/**
	 * Unlike the other replies, setting_key and setting_value sit at the top level of the
	 * response, not under data; toString turns any JSON type into text, so a number 5 becomes "5"
	 * and a JSON null becomes "null", while a missing key throws and becomes onFailure.
	 */
	public void reqGlobalSettingInfo(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					String setting_key = response.get("setting_key").toString();
					String setting_value = response.get("setting_value").toString();

					HashMap<String, String> resp = new HashMap<String, String>();
					resp.put("setting_key", setting_key);
					resp.put("setting_value", setting_value);

					if (mCallback != null) {
						mCallback.onSuccess(resp);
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


	/**
	 * 블랙리스트 사용자 여부 확인하기
	 *
	 */
	public void getCheckBlackList(Context context, String force_yn, String old_pin_no) {
		// Unlike the other requests, the language here comes from MyProperty rather than
		// getLanguageCode, and the version code from MyUtil.
		String reqUrl = getBaseURL();
		RequestParams params = new RequestParams();

		params.put("cust_id", this.encryptAES(getCtnNo()));				// 단말기에서 등록된 전화번호를 AES 방식으로 암호화
		params.put("user_phone", this.encryptAES(getCtnNo()));			// 단말기에서 등록된 전화번호를 AES 방식으로 암호화
		params.put("usim_yn", force_yn);								// 단말기에서 등록된 USIM 값
		params.put("device_uuid", old_pin_no);		// 단말기 UUID 값
		params.put("lang_code", MyProperty.getInstance().getLangCode());		// 디바이스 언어코드
		params.put("country_code", MyProperty.getInstance().getLangCode());	// 디바이스 언어코드를 국가코드로 전달
		params.put("platform_code", "1");								// 1 (안드로이드), 2 (아이폰), 3 (PC) 
		// This is the only use of the Context passed to getCheckBlackList.
		params.put("version_code", MyUtil.getAppVersionCode(context));

		reqCheckBlackListUser(reqUrl + "/mango/app/reqCheckBlackListUser", params);

	}

	/**
	 * resultCode always holds the result as text; desc, blackListYn and blackListMsg are added
	 * only when result is "1", and centerNumber only when blackListYn is also "Y", so callers must
	 * check in that order.
	 */
	public void reqCheckBlackListUser(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					// result is compared as text, so a numeric 1 and the string "1" both match
					// after toString.
					String result = response.get("result").toString();

					HashMap<String, String> resp = new HashMap<String, String>();
					resp.put("resultCode", result);

					if ("1".equals(result)) {
						String desc = response.get("desc").toString();
						String blackListYn = response.get("blackListYn").toString();
						String blackListMsg = response.get("blackListMsg").toString();
						resp.put("desc", desc);
						resp.put("blackListYn", blackListYn);
						resp.put("blackListMsg", blackListMsg);

						// Y : 접속제한, N : 접속허용
						if ("Y".equals(blackListYn)) {
							// centerNumber is read only for blocked users; for "N" the key is
							// absent from the map.
							String centerNumber = response.get("centerNumber").toString();
							resp.put("centerNumber", centerNumber);
						}
					}

					if (mCallback != null) {
						mCallback.onSuccess(resp);
					}


				} catch (JSONException e) {
					// A missing desc, blackListYn, blackListMsg or centerNumber throws here and
					// drops the whole map, even though result was already read.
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

	/**
	 * SNS 링크 정보 불러오기
	 */
	public void getSNSLinkInfo() {
		String reqUrl = getBaseURL();

		RequestParams params = new RequestParams();
		params.put("language_code", this.getLanguageCode());

		reqSNSLinkInfo(
				reqUrl + "/mango/app/reqCustomerMessengerInfo",
				params
		);
	}

	/**
	 * When result is 1000 the five fields are copied under camelCase keys (tel_no becomes telNo,
	 * kakao_messenger_url becomes kakaoMessengerUrl), so readers of the map must use the new
	 * names; otherwise only resultCode is present.
	 */
	public void reqSNSLinkInfo(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					// As in the blacklist check, result is compared as text, here against "1000"
					// rather than "1".
					String result = response.get("result").toString();

					HashMap<String, String> resp = new HashMap<String, String>();
					resp.put("resultCode", result);

					if ("1000".equals(result)) {
						String tel_no = response.get("tel_no").toString();
						String language_code = response.get("language_code").toString();
						String kakao_messenger_url = response.get("kakao_messenger_url").toString();
						String facebook_messenger_url = response.get("facebook_messenger_url").toString();
						String etc_messenger_url = response.get("etc_messenger_url").toString();

						resp.put("telNo", tel_no);
						resp.put("languageCode", language_code);
						resp.put("kakaoMessengerUrl", kakao_messenger_url);
						resp.put("facebookMessengerUrl", facebook_messenger_url);
						resp.put("etcMessengerUrl", etc_messenger_url);
					}

					if (mCallback != null) {
						mCallback.onSuccess(resp);
					}

				} catch (JSONException e) {
					if (mCallback != null) {
						mCallback.onFailure();
					}
					e.printStackTrace();
				}
			}

			// Same three-way failure handling as the other handlers in this class.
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
