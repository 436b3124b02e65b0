/*
 * Shows a message with a cancel icon that dismisses the dialog. For the "my" language code the
 * message gets the font from ResourceUtil.getMyFont; otherwise the layout's typeface stays.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

public class TermsDialog extends Dialog{

	RelativeLayout ryBtn;
	ImageView ivCancel;
	/**
	 * This field is public but assigned only in onCreate, so it stays null until the dialog has
	 * been created.
	 */
	public TextView tvMsg;
	String msg;

	Context context;

	public TermsDialog(Context context, String msg) {
		super(context);
		this.context = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_dialog);

		ivCancel = (ImageView)findViewById(R.id.iv_cancel);
		tvMsg = (TextView)findViewById(R.id.tv_msg);

		// For the "my" language the message passes through a temporary TextView; its text and
		// its final typeface are copied to tvMsg.
		if ("my".equals(MyProperty.getInstance().getLangCode())) {

			// The temporary TextView is never attached to a layout; it only carries the text and
			// the typeface.
			TextView txt = new TextView(context);
			txt.setText(msg);
			txt.setTypeface(Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE.ttf"));
			txt.setTypeface(ResourceUtil.getMyFont(context));

			String msgTemp = txt.getText().toString();

			tvMsg.setText(msgTemp);
			tvMsg.setTypeface(txt.getTypeface());
		} else {
			tvMsg.setText(msg);
		}

		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
