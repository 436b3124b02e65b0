/*
 * Holds two dialing prefix constants and tests whether a string's digits, with leading zeros
 * removed, equal exactly 82.
 */
package com.allelin.mango.util;

public class DailUtil {
    public static final String DIRECT_CALL_PREFIX = "0841104";
    public static final String DIRECT_CALL_PREFIX_KR = "0808201670";

    public static boolean isKoreaCode(String phoneNumber) {
        if (phoneNumber == null) return false;
        String raw = phoneNumber.replaceAll("\\D+", "");
        if (raw.isEmpty()) return false;
        // "+82" and "0082" both reduce to "82" and return true, while "821012345678" returns
        // false.
        String normalized = raw.replaceFirst("^0+", "");
        return "82".equals(normalized);
    }
}
