package com.allelin.mango.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks a Tajik number as 2-3-2-2 (9 digits, 12 characters with dashes).
 */
public class TopUpTjPhoneNumberTextWatcher implements TextWatcher {
    private EditText editText;
    private Context context;

    public TopUpTjPhoneNumberTextWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNum = s.toString();
        phoneNum = phoneNum.replace("-", "");
        String phoneNumberPattern = phoneNum;
        if (phoneNum.length() >= 8) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{2})(\\d{3})(\\d{2})(\\d+)", "$1-$2-$3-$4");
        } else if (phoneNum.length() >= 6) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{2})(\\d{3})(\\d+)", "$1-$2-$3");
        } else if (phoneNum.length() >= 3) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{2})(\\d+)", "$1-$2");
        }
        editText.removeTextChangedListener(this);
        editText.setText(phoneNumberPattern);
        editText.setSelection(phoneNumberPattern.length());
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
