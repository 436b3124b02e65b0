/*
 * Base class for the network clients. It holds the result handler they report to, helpers that
 * read the server address and the stored phone, nation, PIN, pay and language settings, and
 * encryption helpers backed by CryptoUtil. Subclasses build requests from these values and report
 * through mCallback.
 */
package com.allelin.mango.model.network;

import com.allelin.mango.crypto.CryptoUtil;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;

public class MangoClient {
    private static final String currentMode = "REAL";

    /**
     * Shared with subclasses and read only when a callback fires, so it must be set through
     * setOnMangoClinetResultHandler before a reply arrives. Replacing it also redirects replies
     * that are still pending.
     */
    protected MangoClientResultHandler mCallback;

    /**
     * The mango.baseUrl system property overrides the built-in default. Request paths are appended
     * to this value directly.
     */
    public static String getBaseURL() {
        return System.getProperty("mango.baseUrl", "https://api.service.example:8444");
    }

    public String getIP() {
        return System.getProperty("mango.ftpHost", "203.0.113.10");
    }

    public static String getCtnNo() {
        return MyProperty.getInstance().getPhoneNumber();
    }

    public String getNationCode() {
        return MyProperty.getInstance().getNationCode() ;
    }

    public String getPinNo() {
          return MyProperty.getInstance().getPinNumber();
    }

    public String getPayNo() {
          return MyProperty.getInstance().getPayNumber();
    }

    public String getDeviceType() {
        return "1";
    }

    public String getVersion(){ return  "1"; }

    public String getLanguageCode() {
        return ResourceUtil.getLangageItem(MyProperty.getInstance().getLangCode()).getWebLangCode();
    }

    public void setOnMangoClinetResultHandler(MangoClientResultHandler callback) {
        mCallback = callback;
    }

    public String encryptAES(String szData) {
        return CryptoUtil.getEncode(szData, CryptoUtil.makeAESKey());
    }

    public String encryptTripleDES(String szData) {
        return CryptoUtil.encryptTripleDES(szData, CryptoUtil.makeTriple3desKey());
    }

    /**
     * Hex-encodes the string's bytes in the platform default charset.
     */
    public String encryptHex(String szData) {
        return CryptoUtil.byte2hex(szData.getBytes());
    }

    /**
     * onSuccess(String) carries an FTP upload status, onSuccess(List) carries parsed price items,
     * and onSuccess(HashMap) carries result-code maps.
     */
    public interface MangoClientResultHandler {
        public abstract void onSuccess(String path);
        public abstract void onSuccess(List items);

        public abstract void onSuccess(HashMap<String, String> response);
        public abstract void onFailure();
    }
}
