/*
 * Only passes 2 as the first group's length, so "921234567" becomes 92-123-45-67.
 */
package com.allelin.mango.util;

import android.content.Context;
import android.widget.EditText;

/**
 * Masks a Tajik number as 2-3-2-2 (9 digits, 12 characters with dashes).
 */
public class TopUpTjPhoneNumberTextWatcher extends TopUpRuPhoneNumberTextWatcher {

    public TopUpTjPhoneNumberTextWatcher(Context context, EditText editText) {
        super(context, editText, 2);
    }
}
