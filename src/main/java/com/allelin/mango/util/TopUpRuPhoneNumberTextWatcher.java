/*
 * On every change the watcher strips dashes, regroups the digits by length, writes the result back
 * and moves the cursor to the end.
 */
package com.allelin.mango.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks a Russian/Kazakh number as 3-3-2-2 (10 digits, 13 characters with dashes); a subclass
 * gives another length of the first group.
 */
public class TopUpRuPhoneNumberTextWatcher implements TextWatcher {
    private EditText editText;
    private Context context;
    private int first;

    public TopUpRuPhoneNumberTextWatcher(Context context, EditText editText) {
        this(context, editText, 3);
    }

    protected TopUpRuPhoneNumberTextWatcher(Context context, EditText editText, int first) {
        this.context = context;
        this.editText = editText;
        this.first = first;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNum = s.toString();
        // Dashes are removed first and put back from scratch, so typing or deleting in the middle
        // regroups the whole number.
        phoneNum = phoneNum.replace("-", "");
        String phoneNumberPattern = phoneNum;
        String group = "(\\d{" + first + "})";
        // Traces with first = 3: "91234" becomes 912-34, "9123456" becomes 912-345-6, and
        // "9123456789" becomes 912-345-67-89. Fewer than first + 1 digits stay as typed. The last
        // group is \d+, so extra digits pile onto it, for example 912-345-67-890.
        if (phoneNum.length() >= first + 6) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst(group + "(\\d{3})(\\d{2})(\\d+)", "$1-$2-$3-$4");
        } else if (phoneNum.length() >= first + 4) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst(group + "(\\d{3})(\\d+)", "$1-$2-$3");
        } else if (phoneNum.length() >= first + 1) {
            phoneNumberPattern = String.valueOf(phoneNum).replaceFirst(group + "(\\d+)", "$1-$2");
        }
        // Detached while writing, so setText does not call onTextChanged again and recurse.
        editText.removeTextChangedListener(this);
        editText.setText(phoneNumberPattern);
        // The cursor always goes to the end, even after an edit in the middle.
        editText.setSelection(phoneNumberPattern.length());
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
