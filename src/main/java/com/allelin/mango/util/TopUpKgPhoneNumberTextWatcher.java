/*
 * Reformats an EditText into hyphenated digit groups as the user types. Each change strips
 * existing hyphens, picks a 3-2-2-rest, 3-2-rest or 3-rest grouping by length, writes the result
 * back and moves the cursor to the end. The watcher detaches itself around setText so that its own
 * edit does not start onTextChanged again.
 */
package com.allelin.mango.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TopUpKgPhoneNumberTextWatcher implements TextWatcher {
    private EditText editText;
    private Context context;

    public TopUpKgPhoneNumberTextWatcher(Context context, EditText editText) {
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
        // "12345678" becomes "123-45-67-8", "1234567" becomes "123-45-67", "123456" becomes
        // "123-45-6" and "1234" becomes "123-4". Any non-digit stops the match and leaves the
        // stripped text as it is.
        if (phoneNum.length() >= 8) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{3})(\\d{2})(\\d{2})(\\d+)", "$1-$2-$3-$4");
        } else if (phoneNum.length() >= 6) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{3})(\\d{2})(\\d+)", "$1-$2-$3");
        } else if (phoneNum.length() >= 4) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{3})(\\d+)", "$1-$2");
        } else {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst("(\\d{3})", "$1");
        }
        editText.removeTextChangedListener(this);
        editText.setText(phoneNumberPattern);
        // The cursor always jumps to the end, even after an edit in the middle of the number.
        editText.setSelection(phoneNumberPattern.length());
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
