/*
 * Wraps one shared AsyncHttpClient behind static helpers that every client in this package uses.
 */
package com.allelin.mango.model.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MangoRestClient {
	/**
	 * One instance serves the whole process. The setTimeout call in the timeout overloads changes
	 * it for all later requests, not only the current one.
	 */
	public static AsyncHttpClient asyncClient = new AsyncHttpClient();

	// Requests are always sent as POST, also through get().
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		getClient().post(url, params, responseHandler);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, int timeout) {
		getClient().setTimeout(timeout);
        getClient().post(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	getClient().post(url, params, responseHandler);
    }

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, int timeout) {
		getClient().setTimeout(timeout);
		getClient().post(url, params, responseHandler);
	}
	
	public static AsyncHttpClient getClient() {
		return asyncClient;
	}
	
	
}
