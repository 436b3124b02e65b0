/*
 * Lets the user pick a birth date on three number wheels and, on OK, returns it as two-digit
 * strings under the keys birthYear, birthMonth and birthDay in a HashMap passed to the registered
 * OnDialogResultListener. Cancel closes the dialog without calling the listener.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.listener.OnDialogResultListener;

import java.util.HashMap;

/**
 *
 * 생년월일 입력을 위한 date picker dialog
 */
public class BirthDatePickerDialog extends Dialog {

    private Context context;
    private NumberPicker pickerYear;
    private NumberPicker pickerMonth;
    private NumberPicker pickerDay;
    private OnDialogResultListener dialogResultListener;
    private TextView btnCancel;
    private TextView btnOK;

    public BirthDatePickerDialog(Context context){
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_birth_date_picker);

        pickerYear = (NumberPicker) findViewById(R.id.pickerYear);
        pickerMonth = (NumberPicker) findViewById(R.id.pickerMonth);
        pickerDay = (NumberPicker) findViewById(R.id.pickerDay);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnOK = (TextView) findViewById(R.id.btnOK);

        getWindow().getAttributes();

        // Years run from 1940 to 2004 with 1999 preselected; the month opens at 6 and the day at
        // 15. The day range stays 1 to 31 for every month.
        pickerYear.setMinValue(1940);
        pickerYear.setMaxValue(2004);
        pickerYear.setValue(1999);

        pickerMonth.setMinValue(1);
        pickerMonth.setMaxValue(12);
        pickerMonth.setValue(6);

        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(31);
        pickerDay.setValue(15);

        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Keeps only the last two digits of the year: 1987 gives "87", while 2004 gives
                // "04", which parseInt turns into 4 and settingResult pads back to "04".
                String birth_year = String.valueOf(pickerYear.getValue()).substring(2,4);
                HashMap<String, String> resultHashMap = new HashMap<String, String>();

                resultHashMap.put("birthYear", settingResult(Integer.parseInt(birth_year)));
                resultHashMap.put("birthMonth", settingResult(pickerMonth.getValue()));
                resultHashMap.put("birthDay", settingResult(pickerDay.getValue()));

                // setDialogResultListener must be called before OK is tapped, or this call throws.
                dialogResultListener.finish(resultHashMap);

                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDialogResultListener(OnDialogResultListener listener){
        this.dialogResultListener = listener;
    }

    /**
     * Zero-pads values below 10 to two digits: 7 gives "07", 0 gives "00" through the first
     * branch, and 12 stays "12".
     */
    public String settingResult(int num){
        String num_result = null;

        // 한자리 숫자의 0 처리
        if(num < 10){
            num_result = "0" + num;
            return String.valueOf(num_result);
        }else if(num == 0){
            num_result = "00";
            return String.valueOf(num_result);
        }
        return String.valueOf(num);
    }
}
