// Stand-in for an unavailable library (Google Analytics for Android), written from the app's
// callers (MyApplication). A hit is completed with the tracking id and screen name and written
// to the log; nothing goes over the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("trackingId", trackingId);
        hit.put("screenName", screenName);
        Log.d("Tracker", "hit: " + hit);
    }
}
