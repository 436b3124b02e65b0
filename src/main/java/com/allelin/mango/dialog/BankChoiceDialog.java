/*
 * Shows a list of bank rows and reports the chosen bank as a two-digit code string. The
 * constructor only stores the title, context and listener; views are looked up and wired in
 * onCreate, once the dialog is shown. Each row's click sends its fixed code to the listener and
 * then dismisses, so one tap yields exactly one callback. Finally the title is set and a custom
 * typeface is pushed onto every TextView in the layout.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.util.ResourceUtil;

/**
 *
 * 은행 선택 다이얼로그
 *
 */
public class BankChoiceDialog extends Dialog {
    /**
     * Kept only to load the typeface in onCreate.
     */
    private Context mContext = null;
    private Typeface mTypeface = null;
    private String mTitle = null;

    /**
     * Each row field is named after the code its click sends; llyBank11 reports "11".
     */
    private LinearLayout llyBank11 = null;

    private LinearLayout llyBank04 = null;

    private LinearLayout llyBank20 = null;

    private LinearLayout llyBank88 = null;

    private LinearLayout llyBank81 = null;

    private LinearLayout llyBank03 = null;

    private LinearLayout llyBank23 = null;

    private LinearLayout llyBank71 = null;

    private LinearLayout llyBank27 = null;

    private LinearLayout llyBank31 = null;

    private LinearLayout llyBank32 = null;

    private LinearLayout llyBank34 = null;

    private LinearLayout llyBank39 = null;

    private LinearLayout llyBank07 = null;

    /**
     * Must be non-null by the time a row is tapped; the constructor does not check it.
     */
    private IBankChoiceDialogEventListener onBankChoiceDialogEventListener;

    /**
     * Codes arrive as strings, so leading zeros such as "04" survive.
     */
    public interface IBankChoiceDialogEventListener {
        public void customDialogEvent(String code);
    }

    /**
     * title is applied only in onCreate; eventListener serves all fourteen rows.
     */
    public BankChoiceDialog(Context context, String title, IBankChoiceDialogEventListener eventListener) {
        super(context);
        mTitle = title;
        mContext = context;
        // 이벤트 리스너 초기화
        onBankChoiceDialogEventListener = eventListener;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call and must contain all fourteen row
        // ids, or the setOnClickListener calls below throw.
        setContentView(R.layout.dialog_bank_choice);

        // llyBank
        llyBank11 = (LinearLayout) findViewById(R.id.lly_bank_11);
        // Ids follow the pattern lly_bank_ plus the code, matching the field names.
        llyBank04 = (LinearLayout) findViewById(R.id.lly_bank_04);
        llyBank20 = (LinearLayout) findViewById(R.id.lly_bank_20);
        llyBank88 = (LinearLayout) findViewById(R.id.lly_bank_88);
        llyBank81 = (LinearLayout) findViewById(R.id.lly_bank_81);
        llyBank03 = (LinearLayout) findViewById(R.id.lly_bank_03);
        llyBank23 = (LinearLayout) findViewById(R.id.lly_bank_23);
        llyBank71 = (LinearLayout) findViewById(R.id.lly_bank_71);
        llyBank27 = (LinearLayout) findViewById(R.id.lly_bank_27);
        llyBank31 = (LinearLayout) findViewById(R.id.lly_bank_31);
        llyBank32 = (LinearLayout) findViewById(R.id.lly_bank_32);
        llyBank34 = (LinearLayout) findViewById(R.id.lly_bank_34);
        llyBank39 = (LinearLayout) findViewById(R.id.lly_bank_39);
        llyBank07 = (LinearLayout) findViewById(R.id.lly_bank_07);

        // 은행 선택
        llyBank11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent before dismiss, so the listener runs while the dialog is still
                // on screen; the other thirteen rows repeat this pattern with their own codes.
                onBankChoiceDialogEventListener.customDialogEvent("11");
                dismiss();
            }
        });

        llyBank04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("04");
                dismiss();
            }
        });

        llyBank20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("20");
                dismiss();
            }
        });

        llyBank88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("88");
                dismiss();
            }
        });

        llyBank81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("81");
                dismiss();
            }
        });

        llyBank03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("03");
                dismiss();
            }
        });

        llyBank23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("23");
                dismiss();
            }
        });

        llyBank71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("71");
                dismiss();
            }
        });

        llyBank27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("27");
                dismiss();
            }
        });

        llyBank31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("31");
                dismiss();
            }
        });

        llyBank32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("32");
                dismiss();
            }
        });

        llyBank34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("34");
                dismiss();
            }
        });

        llyBank39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("39");
                dismiss();
            }
        });

        llyBank07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankChoiceDialogEventListener.customDialogEvent("07");
                dismiss();
            }
        });

        this.setTitle(mTitle);

        // ResourceUtil.getMyFont supplies the typeface applied to every text view in the content
        // area.
        mTypeface = ResourceUtil.getMyFont(mContext);

        // android.R.id.content is the container holding the inflated layout, so a walk starting
        // there reaches every row label.
        View act = findViewById(android.R.id.content);
        setGlobalFont((ViewGroup)act, mTypeface);
    }

    /**
     * Walks the view tree depth first: any TextView, including subclasses such as Button, gets the
     * typeface, other ViewGroups are descended into, and plain views are left alone.
     */
    void setGlobalFont(ViewGroup vg, Typeface typeface) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTypeface(typeface);
            else if (child instanceof ViewGroup)
                setGlobalFont((ViewGroup) child, typeface);
        }
    }
}
