/*
 * Shows a blocking notice with an optional error code and a formatted help-center number. The exit
 * icon and the back key both end the process, and the call icon opens the dialer. dialogType "1"
 * hides the error-code row; any other type shows dialogCode.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelin.mango.R;

/**
 *
 * 제재폰 관련 안내메세지 다이얼로그
 *
 **/
public class BlackListDialog extends Dialog {
    Context context;

    String centerNumber;

    // 전문 타입
    String dialogType;

    // 에러코드
    String dialogCode;

    // 에러메세지
    String dialogMSG;

    LinearLayout lyErr;

    TextView tvErrCode;

    ImageView ivExit;

    TextView tvCall;

    ImageView ivCall;

    TextView tvMsg;

    public BlackListDialog(Context context, String centerNumber, String dialogType, String dialogCode, String dialogMSG) {
        super(context);
        this.context = context;

        this.centerNumber = centerNumber;

        this.dialogType = dialogType;

        this.dialogCode = dialogCode;

        this.dialogMSG = dialogMSG;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list_dialog);

        lyErr = (LinearLayout) findViewById(R.id.ly_err);

        tvErrCode = (TextView) findViewById(R.id.tv_err_code);

        ivExit = (ImageView) findViewById(R.id.iv_exit);

        tvCall = (TextView) findViewById(R.id.tv_call);

        ivCall = (ImageView) findViewById(R.id.iv_call);

        tvMsg = (TextView) findViewById(R.id.tv_msg);

        // With cancelable off, touching outside cannot close the dialog, and the back key still
        // reaches onBackPressed below.
        this.setCancelable(false);

        // dialogType이 1일때는 에러코드를 출력하지 않음
        if("1".equals(dialogType)){

            lyErr.setVisibility(View.GONE);

            tvMsg.setVisibility(View.VISIBLE);

        }else{

            lyErr.setVisibility(View.VISIBLE);
            tvErrCode.setVisibility(View.VISIBLE);

            tvErrCode.setText(dialogCode);

            tvMsg.setVisibility(View.VISIBLE);
        }

        String tmpCenterNumber = "";

        // centerNumber must be non-null and long enough for these substrings: "0212345678" becomes
        // "02-1234-5678", and "12345678" becomes "1234-5678"; shorter input throws.
        if(centerNumber.startsWith("02")){
            tmpCenterNumber = centerNumber.substring(0, 2) + "-" + centerNumber.substring(2, 6) + "-" + centerNumber.substring(6);
        }else{
            tmpCenterNumber = centerNumber.substring(0, 4) + "-" + centerNumber.substring(4);
        }

        tvCall.setText(tmpCenterNumber);

        // 지금 종료하기
        ivExit.setOnClickListener(new View.OnClickListener() {
            // Exits the whole process, not only this dialog or its activity.
            @Override
            public void onClick(View v) {
                // 어플리케이션의 시스템 자원 해제 종료
                System.exit(0);
            }
        });

        // 지금 전화하기
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hyphens are stripped from the stored number; ACTION_DIAL only fills in the
                // dialer and leaves placing the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + centerNumber.replace("-", "")));
                context.startActivity(intent);
            }
        });

        Log.d("BlackListDialog", "dialogMSG=" + dialogMSG);
    }

    // dialog 백 버튼 이벤트
    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, super leaves it open; the process exit below is
        // what the back key actually does.
        super.onBackPressed();
        // 어플리케이션의 시스템 자원 해제 종료
        System.exit(0);
    }
}
