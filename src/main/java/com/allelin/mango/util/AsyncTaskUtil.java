/*
 * One synchronous helper: it encodes a single form field, POSTs it, and turns the reply into a
 * string or null, so callers need only a null check.
 */
package com.allelin.mango.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncTaskUtil {

    /**
     * Blocking form POST of the phone number to the URL; must be called off the main thread.
     * Returns the response body, or null on a network error or a non-200 status.
     */
    public static String request(String url, String phone) {
        HttpURLConnection conn = null;
        try {
            // The phone number is URL-encoded into the one form field; for example "+82 10"
            // becomes pps_charge_phone_number=%2B82+10.
            byte[] body = ("pps_charge_phone_number=" + URLEncoder.encode(phone, "UTF-8")).getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Needed so getOutputStream() can send a request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // Any status but 200, including other 2xx codes, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Every chunk is collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            Log.w("AsyncTaskUtil", e);
            return null;
        } finally {
            // Runs on every path, including the early null return and the IOException branch.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
