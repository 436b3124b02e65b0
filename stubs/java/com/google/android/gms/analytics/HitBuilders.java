// Stand-in for an unavailable library (Google Analytics for Android), written from the app's
// callers (MyApplication). Only the builder the app uses.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "appview");
            return hit;
        }
    }
}
