/*
 * Shows a titled message that can be left only through its OK button or its close icon, since back
 * presses and outside touches are disabled. onClick picks the reaction from dialogType, compared
 * ignoring case. A withdrawal type ends the task's activities and the process, and a withdrawal
 * error closes the dialog and the hosting activity. A phone-agreement type reports YES or CANCEL
 * to the registered OnDialogResultListener, and any other type just dismisses.
 */
package com.allelin.mango.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.WithdrawalActivity;
import com.allelin.mango.listener.OnDialogResultListener;

import java.util.HashMap;

public class SimpleDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String dialogType;
	private String dialogTitle;
	private String dialogContent;
	private OnDialogResultListener listener;

	public SimpleDialog(Context context, String dialogType, String dialogTitle, String dialogContent) {
		super(context);
		this.context = context;
		this.dialogType = dialogType;
		this.dialogTitle = dialogTitle;
		this.dialogContent = dialogContent;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple);

		TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		tvTitle.setText(dialogTitle);

		TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
		tvContent.setText(dialogContent);

		final View btnConfirm = findViewById(R.id.bt_dialog_ok);
		btnConfirm.setOnClickListener(this);

		final View ivClose = findViewById(R.id.iv_dialog_close);
		ivClose.setOnClickListener(this);

		// Replaces the default window background, so only what the layout draws is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void setDialogResultListener(OnDialogResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Log.d("Delete User", "dialogType: " + dialogType);
		HashMap<String, String> map = new HashMap<>();
		// Both views route here and act alike, except that the phone-agreement type sends "YES"
		// from OK and "CANCEL" from the close icon.
		switch (v.getId()) {
			case R.id.bt_dialog_ok:
				if ("WITHDRAWAL".equalsIgnoreCase(dialogType)) {
					((Activity) context).finishAffinity();
					System.exit(0);
				} else if ("WITHDRAWAL_ERR".equalsIgnoreCase(dialogType)) {
					dismiss();
					((WithdrawalActivity) context).finish();
				} else if ("AGREE_PHONE_NO".equalsIgnoreCase(dialogType)) {
					map.put("dialogType", dialogType);
					map.put("value", "YES");
					// setDialogResultListener must have been called before this click; the map
					// holds the keys dialogType and value.
					listener.finish(map);
					dismiss();
				} else {
					dismiss();
				}
				break;
			case R.id.iv_dialog_close:
				if ("WITHDRAWAL".equalsIgnoreCase(dialogType)) {
					((Activity) context).finishAffinity();
					System.exit(0);
				} else if ("WITHDRAWAL_ERR".equalsIgnoreCase(dialogType)) {
					dismiss();
					((WithdrawalActivity) context).finish();
				} else if ("AGREE_PHONE_NO".equalsIgnoreCase(dialogType)) {
					map.put("dialogType", dialogType);
					map.put("value", "CANCEL");
					listener.finish(map);
					dismiss();
				} else {
					dismiss();
				}
				break;
			default:
				Log.d("Delege User", "onClick v null");
				break;
		}
	}
}
