/*
 * Builds barcode image URLs for a payment number and a pin number from the base URL inherited from
 * MangoClient. Each URL is base + "/barcode/" + path + "/" + prefix + number + ".png". For path
 * "p" and pay number "123", getBigPayNoURL ends in "/barcode/p/pay_123.png" and getPayNoURL ends
 * in "/barcode/p/min_pay_123.png".
 */
package com.allelin.mango.model;

import android.util.Log;

import com.allelin.mango.model.network.MangoClient;

public class Barcode extends MangoClient {

	private String mPayNo;
	private String mPinNo;
	private String mPath;

	public Barcode(String payNo, String pinNo, String path) {
		this.mPayNo = payNo;
		this.mPinNo = pinNo;
		this.mPath = path;
	}

	public String getBigPayNoURL() {
		StringBuilder sb = new StringBuilder();
		sb.append(getBarcodeURL());
		sb.append("pay_");
		sb.append(mPayNo);
		sb.append(".png");

		return sb.toString();
	}

	public String getBigPinNoURL() {
		StringBuilder sb = new StringBuilder();
		sb.append(getBarcodeURL());
		sb.append("pin_");
		sb.append(mPinNo);
		sb.append(".png");
		return sb.toString();
	}


	public String getPayNoURL() {
		StringBuilder sb = new StringBuilder();
		sb.append(getBarcodeURL());
		sb.append("min_pay_");
		sb.append(mPayNo);
		sb.append(".png");
		return sb.toString();
	}

	public String getPinNoURL() {
		StringBuilder sb = new StringBuilder();
		sb.append(getBarcodeURL());
		sb.append("min_pin_");
		sb.append(mPinNo);
		sb.append(".png");
		// Logs the URL with the pin number masked.
		Log.d("===getPinNoURL==",sb.toString().replace(String.valueOf(mPinNo), "****"));
		return sb.toString();
	}

	private String getBarcodeURL() {
		StringBuilder sb = new StringBuilder();

		sb.append(getBaseURL());
		sb.append("/barcode/");
		sb.append(mPath);
		sb.append("/");
		Log.d("===getBarcodeURL==",sb.toString());

		return sb.toString();
	}
}
