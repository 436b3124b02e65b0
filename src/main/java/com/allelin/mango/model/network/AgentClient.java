/*
 * Sends agent registration and agent move requests to the server as GET calls and turns each JSON
 * reply into a string map for the inherited mCallback. Each public method puts the device phone
 * number, language, device type and the caller's values into RequestParams, then passes them with
 * an endpoint path to a private method that calls MangoRestClient.get. The reply handlers always
 * report rc and rm, add payno, pinno and barcode_path only when the result is 1000, and send parse
 * errors and every HTTP failure to onFailure. The outcome is asynchronous, so callers learn it
 * only through mCallback, and nothing is reported when mCallback is null.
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

public class AgentClient extends MangoClient {
	/**
	 * 에이전트 신청
	 *
	 * @param ver_cd
	 * @param token
	 * @param force_yn
	 * @param old_pin_no
	 *
	 */
	public void setAgent(String ver_cd, String token, String force_yn, String old_pin_no) {
		String reqUrl = getBaseURL();

		RequestParams params = new RequestParams();
		params.put("token",token);
		// The same number from getCtnNo goes out three times: AES-encrypted as ctn_no,
		// triple-DES-encrypted as ctn_no2 and unencrypted as phone.
		params.put("ctn_no", this.encryptAES(this.getCtnNo()));
		params.put("language", this.getLanguageCode());
		params.put("device_type", getDeviceType());
		params.put("version_code", ver_cd);
		params.put("ctn_no2", this.encryptTripleDES(this.getCtnNo()));
		params.put("phone", this.getCtnNo());
		// CryptoUtil.makeAESKey is called anew on every request and its result is sent as ctn_key;
		// nothing in this class keeps it.
		params.put("ctn_key", CryptoUtil.makeAESKey());
		// The server names differ from the parameter names: force_yn is sent as usim_yn and
		// old_pin_no as uuid.
		params.put("usim_yn", force_yn);
		params.put("uuid", old_pin_no);


		reqURL(reqUrl + "/mango/app/reqAgent", params);
	}


	/**
	 * Builds a HashMap with rc (the integer result turned into text) and rm (desc); payno, pinno
	 * and barcode_path are added only when rc is 1000, so a caller must check rc before reading
	 * them.
	 */
	private void reqURL(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {

					HashMap<String, String> resp = new HashMap<String, String>();

					int rc = response.getInt("result");
					String rm = response.getString("desc");

					resp.put("rc", String.valueOf(rc));
					resp.put("rm", rm);

					if (rc == 1000) {
						JSONObject object = response.getJSONObject("data");

						String payno = object.getString("payno");
						String pinno = object.getString("pinno");
						String barcode_path = object.getString("barcode_path");

						resp.put("payno", payno);
						resp.put("pinno", pinno);
						resp.put("barcode_path", barcode_path);
					}

					if (mCallback != null) {
						mCallback.onSuccess(resp);
					}

				} catch (JSONException e) {
					// A missing result, desc or data, or a missing field inside data, ends here,
					// so the partly filled map is dropped and the caller sees only onFailure.
					if (mCallback != null) {
						mCallback.onFailure();
					}
					e.printStackTrace();
				}
			}

			// The library picks one of these three overloads depending on whether the error body
			// parsed as a JSON object, as plain text or as a JSON array; all three end in the same
			// argument-less onFailure.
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
	 * 에이전트 이동 신청
	 */
	public void setMoveAgent(String ver_cd, String token, String now_ctn_no, String now_pin_no, String now_pay_no) {
		// Sends the same identity fields as setAgent, plus the pin and pay numbers from getPinNo
		// and getPayNo as aft_ values and the caller's now_ numbers as bef_ values, each
		// AES-encrypted.
		String reqUrl = this.getBaseURL();

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("ctn_no", this.encryptAES(getCtnNo()));
		params.put("language", getLanguageCode());
		params.put("device_type", getDeviceType());
		params.put("version_code", ver_cd);
		params.put("ctn_no2", this.encryptTripleDES(getCtnNo()));
		params.put("phone", getCtnNo());
		params.put("ctn_key", CryptoUtil.makeAESKey());
		params.put("aft_pin_no", this.encryptAES(getCtnNo()));
		params.put("aft_pin_no", this.encryptAES(getPinNo()));	/* 이전.현재 에이전트 정보 넘어옴 */
		params.put("aft_pay_no", this.encryptAES(this.getPayNo()));
		params.put("bef_ctn_no", this.encryptAES(now_ctn_no));
		params.put("bef_pin_no", this.encryptAES(now_pin_no));
		params.put("bef_pay_no", this.encryptAES(now_pay_no));

		reqMoveURL(reqUrl + "/mango/app/reqMoveAgent", params);
	}


	/**
	 * Parses the reply exactly as reqURL does; the raw reply is logged before parsing, so it
	 * appears even when parsing then fails.
	 */
	private void reqMoveURL(String url, RequestParams params) {
		MangoRestClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("---setMoveAgent-", response.toString());

				try {

					HashMap<String, String> resp = new HashMap<String, String>();

					int rc = response.getInt("result");
					String rm = response.getString("desc");

					resp.put("rc", String.valueOf(rc));
					resp.put("rm", rm);

					if (rc == 1000) {
						JSONObject object = response.getJSONObject("data");

						String payno = object.getString("payno");
						String pinno = object.getString("pinno");
						String barcode_path = object.getString("barcode_path");

						resp.put("payno", payno);
						resp.put("pinno", pinno);
						resp.put("barcode_path", barcode_path);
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
