/*
 * Lets the user choose the app language from a list, reports the choice to the server and applies
 * it locally only after the server accepts it. onCreate builds mList and ticks the entry matching
 * the stored language code, and the same list backs the adapter. saveClicked calls setLanguage,
 * which sends the checked item's web code through MyPageClient. The string callback re-reads
 * mList's checked flags to store the local code, switch the locale, return RESULT_OK to the caller
 * and restart the app.
 */
package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.allelin.mango.adapter.LanguageAdapter;
import com.allelin.mango.model.LanguageItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MyPageClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageSettingActivity extends BaseActivity {


    private Context mContext;
    private ListView mListView;
    private LanguageAdapter mAdapter;
    private ArrayList<LanguageItem> mList;

    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_language_setting);
        super.onCreate(savedInstanceState);
        mContext = this;

        mListView = (ListView) findViewById(R.id.listView);


        // This list object is shared with the adapter, so checked flags changed in the list view
        // are what setLanguage and the callback read later.
        mList = ResourceLoader.getLanguageItems();

        // Every item whose code equals the stored language is ticked; if none match, nothing
        // starts checked.
        for (int i = 0 ; i < mList.size() ; i++) {
            LanguageItem item = mList.get(i);
            if (item.getCode().equals(MyProperty.getInstance().getLangCode())) {
                item.setChecked(true);
            }
        }

        mAdapter = new LanguageAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

    }

    public void saveClicked(View v) {

        setLanguage();


    }

    private void setLanguage() {
        // If several items are checked the last one wins; if none is, the empty string is still
        // sent to the server.
        String checkLang = "";
        for (int i = 0; i < mList.size(); i++) {
            LanguageItem item = mList.get(i);
            if (item.getChecked()) {
                // The server gets getWebLangCode, while the callback stores getCode locally, so
                // the two codes of an item may differ.
                checkLang = item.getWebLangCode();
            }
        }
        Log.d(getLocalClassName(), "check lang:" + checkLang);
        // Each of the four callbacks dismisses this dialog, so it closes whichever way the request
        // ends.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        MyPageClient client = new MyPageClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String response) {

                mLoadDialog.dismiss();
                // Only the exact response "1" applies the language; any other string shows the
                // failure dialog and leaves the stored language unchanged.
                if ("1".equals(response)) {
                    String nextLang = "";
                    for (int i = 0; i < mList.size(); i++) {
                        LanguageItem item = mList.get(i);
                        if (item.getChecked()) {
                            nextLang = item.getCode();
                            MyProperty.getInstance().setLangCode(nextLang);

                            ResourceUtil.setLocale(mContext, nextLang);
                        }

                    }

                    // The result is set before closing so the caller's onActivityResult receives
                    // RESULT_OK, and the app is then restarted so the new locale takes effect.
                    setResult(RESULT_OK);
                    onBackPressed();
                    MyUtil.restartApp(LanguageSettingActivity.this);
                }else{
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_coupon_language_fail));
                }
            }

            @Override
            public void onSuccess(HashMap<String, String> m) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(List totalList) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });
        // The request is identified by the pay number and PIN held in MyProperty.
        client.setLanguage(MyProperty.getInstance().getPayNumber(), MyProperty.getInstance().getPinNumber(), checkLang);

    }

    public void backClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
