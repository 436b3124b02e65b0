/*
 * Loads a list of customer-center contacts from the server into a ListView and turns a tap on an
 * entry into a phone call or an SMS. onCreate starts getCustomer, whose list callback builds the
 * adapter and only then installs the click listener, so taps before the data arrives do nothing.
 * mList is shared between that callback and the listener, which reads the item at the tapped
 * position.
 */
package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allelin.mango.adapter.CustomerCenterAdapter;
import com.allelin.mango.model.CustomerCenterInfoItem;
import com.allelin.mango.model.network.CustomerCenterClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerCenterActivity extends BaseActivity {

    private Context mContext;
    private ListView mListView;
    private ProgressDialog mLoadDialog;
    private CustomerCenterAdapter mAdapter;
    private ArrayList<CustomerCenterInfoItem> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_center);

        super.onCreate(savedInstanceState);

        // getCustomer is called before mContext and mListView are assigned; its list callback uses
        // both, so they must be set by the time that callback runs.
        getCustomer();
        mContext = this;
        mListView = (ListView) findViewById(R.id.customer_center_listview);

    }

    /**
     * setListViewItemClickListener.
     * 리스트뷰 클릭시 이벤트 처리 함수.
     */
    private void setListViewItemClickListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(getLocalClassName(), "@@@@@@@position:" + position);
                // position indexes mList directly, which holds the same items the adapter was
                // built from.
                CustomerCenterInfoItem item = mList.get(position);

                String uri = item.getTelNo();
                String contType = item.getContType();
                String buttonName = "";

                // contType picks the action: "CTN0100001" places a call and "CTN0100002" sends an
                // SMS to the item's telephone number; any other type does nothing.
                if ("CTN0100001".equals(contType)){
                    buttonName = "call_btn_selector";
                } else if ("CTN0100002".equals(contType)) {
                    buttonName = "sms_btn_selector";
                }

                if ("call_btn_selector".equals(buttonName)) {
                    MyUtil.phoneCall(mContext, uri);
                } else if ("sms_btn_selector".equals(buttonName)) {
                    MyUtil.smsSend(mContext, uri);
                }
            }
        });
    }

    /**
     * getCustomer.
     * 고객센터 정보 리스트를 가져오는 함수.
     */
    public void getCustomer() {

        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        CustomerCenterClient client = new CustomerCenterClient();

        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

            @Override public void onSuccess(String result) {
                mLoadDialog.dismiss();
            }
            @Override public void onSuccess(HashMap<String, String> map) {
                mLoadDialog.dismiss();
            }
            @Override public void onSuccess(List list) {
                mLoadDialog.dismiss();
                // The list is cast to ArrayList<CustomerCenterInfoItem>; a list of another class
                // would throw ClassCastException here.
                mList = (ArrayList<CustomerCenterInfoItem>) list;

                mAdapter = new CustomerCenterAdapter(mContext, mList);
                mListView.setAdapter(mAdapter);
                // The click listener is attached only once the data exists, so mList is never read
                // while null.
                setListViewItemClickListener();

            }

            @Override public void onFailure() {
                // A failure only closes the dialog; no error is shown and the list stays empty.
                mLoadDialog.dismiss();
            }
        });

        client.reqCustomerCenterInfo();
    }

    public void backClicked(View view){
        // Passes the back button to the superclass's back handling.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
