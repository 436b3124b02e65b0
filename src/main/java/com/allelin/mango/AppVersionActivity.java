/*
 * Shows the app version and lets the user register an agent code of four or more characters once,
 * keeping the outcome in the "mango" preferences under is_recom and recom. On creation it either
 * restores a stored code or asks check_url whether the server already holds one for this phone
 * number, and the button sends a newly typed code to input_url. Both requests go through the inner
 * check task, which posts form fields and is waited on with get(), so the calling code resumes
 * only after a reply or a cancellation. Once a code is known, the field is locked and the button
 * hidden. A separate handler cancels a previous charge through MyPageClient.
 */
package com.allelin.mango;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allelin.mango.crypto.CryptoUtil;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MyPageClient;
import com.allelin.mango.util.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AppVersionActivity extends BaseActivity {
	private static String TAG = "AppVersionActivity";

	private ProgressDialog mLoadDialog;
	private Context mContext;

	String phone_number;
	Context context;
	/**
	 * check_url receives only ctn_no and answers with any code already on record, while input_url
	 * also receives agent_code and answers "1" on success.
	 */
	String check_url = MangoClient.getBaseURL() + "/mango/app/checkRecomAgent";
	String input_url = MangoClient.getBaseURL() + "/mango/app/recomAgent";

	EditText agent_code;

	static Toast toast;
	Button agent_code_btn;
	Key skey;

	LinearLayout top_layout;
	private SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A new key is made on each creation and used only to encode the phone number for both
		// requests, so it must exist before any request is built.
		skey = CryptoUtil.makeAESKey();
		setContentView(R.layout.activity_app_version);

		super.onCreate(savedInstanceState);

		pref = getSharedPreferences("mango", Activity.MODE_PRIVATE);
		context = this;

		top_layout = (LinearLayout) findViewById(R.id.top_layout);
		agent_code = (EditText) findViewById(R.id.agent_code);
		agent_code_btn = (Button) findViewById(R.id.agent_code_btn);

		phone_number = MyProperty.getInstance().getPhoneNumber().toString();
		// Strips dashes, then turns the +82 prefix into 0, e.g. "+82-10-1234-5678" becomes
		// "+821012345678" and then "01012345678".
		phone_number = phone_number.replace("-", "").replace("+82", "0");

		// A positive is_recom means a code is already registered on this device, so the stored
		// recom value is shown read-only and the button hidden without contacting the server.
		if (pref.getInt("is_recom", 0) > 0) {
			agent_code.setText(pref.getString("recom", "0000"));
			agent_code.setClickable(false);
			agent_code.setFocusable(false);
			agent_code.setBackgroundColor(Color.parseColor("#f0f0f0"));
			agent_code_btn.setVisibility(View.GONE);
		} else {
			try {
				String tmp = "";
				// Passes the URL followed by one name/value pair, and get() waits for
				// doInBackground to finish, so tmp holds the raw response body.
				tmp = new check()
						.execute(check_url, "ctn_no",
								CryptoUtil.getEncode(phone_number, skey)).get();

				// On a network failure the task cancels itself, so get() throws
				// CancellationException; a reply that is not JSON makes parsing throw here.
				JSONObject json = new JSONObject(tmp);
				
				// A JSON null result prints as "null" through toString, so both "null" and blank
				// mean no code is on record, while a missing result key throws JSONException
				// instead. Any other value is taken as the code and cached, so later launches skip
				// this request.
				if(!json.get("result").toString().trim().equals("null") && !json.get("result").toString().trim().equals("")) {
					Log.d(TAG, "result=" + json.get("result"));

					SharedPreferences.Editor memory = pref.edit();
					memory.putInt("is_recom", 1);
					memory.putString("recom", json.get("result").toString());
					memory.commit();

					agent_code.setText(pref.getString("recom", "0000"));
					agent_code.setClickable(false);
					agent_code.setFocusable(false);
					agent_code.setBackgroundColor(Color.parseColor("#f0f0f0"));
					agent_code_btn.setVisibility(View.GONE);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (CancellationException e) {
				e.printStackTrace();
			}
		}

		// mContext is read only by the dialogs shown from cancelCard's callbacks.
		mContext = this;

		// If the package lookup fails, versionName stays empty and the title shows just "V ".
		// Otherwise, e.g., versionName 1.4 yields "V 1.4" as the format argument of
		// title_activity_appversion.
		String versionName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		StringBuffer sb = new StringBuffer().append("V ").append(versionName);
		String mangoVersion = getString(R.string.title_activity_appversion,
				sb.toString());
		TextView tv = (TextView) findViewById(R.id.tv_version);
		tv.setText(mangoVersion);

		agent_code_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codes shorter than four characters are rejected here, and any length from four
				// up is sent.
				if (agent_code.getText().length() < 4) {
					toast.makeText(context, "The code of length mest be 4",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						String tmp = "";
						// Five task arguments: the URL plus two name/value pairs, the encoded
						// phone number and the typed code.
						tmp = new check().execute(input_url, "ctn_no",
								CryptoUtil.getEncode(phone_number, skey),
								"agent_code", agent_code.getText().toString())
								.get();

						JSONObject json = new JSONObject(tmp);
						Log.d(TAG, "tmp=" + tmp);
						Log.d(TAG,
								"result="
										+ json.get("result").toString().trim());
						// Only a result of exactly "1" counts as success. The typed text is then
						// stored as recom, which the next onCreate reads back without asking the
						// server.
						if (json.get("result").toString().trim().equals("1")) {
							SharedPreferences.Editor memory = pref.edit();
							memory.putInt("is_recom", 1);
							memory.putString("recom", agent_code.getText()
									.toString());
							memory.commit();

							agent_code.setClickable(false);
							agent_code.setFocusable(false);
							agent_code.setBackgroundColor(Color
									.parseColor("#f0f0f0"));
							agent_code_btn.setVisibility(View.GONE);

							toast.makeText(context, "success",
									Toast.LENGTH_SHORT).show();
						} else {
							toast.makeText(context, "failed",
									Toast.LENGTH_SHORT).show();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (CancellationException e) {
						e.printStackTrace();
					}

				}
				
			}
			
		});
	
	}
	/**
	 * 페이지이동 버튼
	 * @param v
	 */
	public void cardProcessClicked(View v){
		cancelCard();
	}
	
	/**
	 * 이전 충전 취소
	 */
	private void cancelCard(){
		// The dialog is indeterminate, and every callback below dismisses it before showing
		// anything else.
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
		
		MyPageClient client = new MyPageClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@Override
			public void onSuccess(List arrayList) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(String str) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(HashMap<String, String> hashMap) {
				mLoadDialog.dismiss();
				// rc and rm come from the reply map, and the same info dialog with rm is shown
				// whatever rc holds.
				String resultCode = hashMap.get("rc");
				String resultMsg = hashMap.get("rm");
				
				if ("1000".equals(resultCode)){
					MyDialog.showInfoDialog(mContext, resultMsg);
				}else{
					MyDialog.showInfoDialog(mContext, resultMsg);
				}
			}
			@Override
			public void onFailure() { 
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		// Starts the request with the pay and PIN numbers held in MyProperty, and the result
		// arrives through the handler set above.
		client.cancelCard(MyProperty.getInstance().getPayNumber(), MyProperty.getInstance().getPinNumber());
	}
	

	/**
	 * back button event
	 * @param v
	 */
	public void backClicked(View v){
		this.onBackPressed();
	}
	
	/**
	 * Posts form fields to the URL given as the first argument and returns the response body as
	 * text. Each task owns its own DefaultHttpClient, and an AsyncTask instance runs only once, so
	 * every request creates a new check.
	 */
	private class check extends AsyncTask<String, Integer, String> {
		private final HttpClient httpclient = new DefaultHttpClient();
		final HttpParams params = httpclient.getParams();
		HttpResponse response;
		private String content = null;
		private boolean error = false;
		/**
		 * Connecting may take 3 seconds; socket reads and waiting for a pooled connection each get
		 * 30 seconds.
		 */
		private static final int REGISTRATION_TIMEOUT = 3 * 1000;
		private static final int WAIT_TIMEOUT = 30 * 1000;

		@Override
		protected String doInBackground(String... param) {

			try {
				String URL_addr = param[0];

				HttpConnectionParams.setConnectionTimeout(params,
						REGISTRATION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, WAIT_TIMEOUT);
				ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);

				HttpPost request = new HttpPost(URL_addr);

				// This local list shadows the params field, so from here params means the form
				// fields, and the timeouts were already applied to the field above.
				List<NameValuePair> params = new ArrayList<NameValuePair>(2);

				// remaining arguments are name/value pairs for the form body
				if (param.length > 1) {
					// Arguments after the URL are read in name/value pairs, e.g. {url, "ctn_no",
					// x, "agent_code", y} gives two pairs. An odd count leaves param[i+1] out of
					// range, which ends in the generic catch below.
					for (int i = 1; i < param.length; i += 2) {
						String name = param[i];
						String value = param[i + 1];
						params.add(new BasicNameValuePair(name, value));
					}
				}

				request.setEntity(new UrlEncodedFormEntity(params));

				response = httpclient.execute(request);

				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				// Only status 200 yields a body. Any other status closes the entity stream and
				// becomes an IOException, so it takes the same cancel path as a network error.
				if (statusCode == 200) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					// ByteArrayOutputStream.toString() decodes the body with the platform default
					// charset.
					content = out.toString();
				} else {
					Log.w("HTTP1:", statusLine.getReasonPhrase());
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				Log.w("HTTP2:", e);
				// content gets the error message, yet because the task is cancelled, a waiting
				// get() throws rather than returning it.
				content = e.getMessage();
				error = true;
				// cancel(true) makes onPostExecute be skipped and the blocking get() throw
				// CancellationException, which the callers catch.
				cancel(true);
			} catch (IOException e) {
				Log.w("HTTP3:", e);
				content = e.getMessage();
				error = true;
				cancel(true);
			} catch (Exception e) {
				Log.w("HTTP4:", e);
				content = e.getMessage();
				error = true;
				cancel(true);
			}
			return content;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(String content) {
			super.onPostExecute(content);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
