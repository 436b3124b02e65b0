/*
 * Lets the user pick a nation from a searchable list and returns its phone code and name to the
 * caller. The full list comes from ResourceLoader 500 ms after creation, behind a progress dialog,
 * and is copied into mOrgList, the unfiltered source, and mList, which NationAdapter displays.
 * Each text change rebuilds mList in place, from a fresh full load when the box is empty or from a
 * prefix match over mOrgList, then notifies the adapter. Tapping a row sets RESULT_OK with
 * "phoneCode" and "name" extras and finishes, so the caller has to start this screen for a result.
 */
package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.adapter.NationAdapter;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.model.ResourceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NationListActivity extends BaseActivity {
	private ProgressDialog mLoadDialog;
	private Context mContext;
	private ListView mListView;
	private EditText mSearchEditText;
    private TextWatcher mTextWatcherInput;
	/**
	 * Handed to NationAdapter in onCreate, so it is cleared and refilled in place rather than
	 * replaced, each time followed by notifyDataSetChanged.
	 */
	private ArrayList<NationItem> mList;
	/**
	 * Full list loaded once; searches filter from it and it is not changed after loading.
	 */
	private ArrayList<NationItem> mOrgList;
	private NationAdapter mAdapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	this.setContentView(R.layout.activity_nation_list);
    	super.onCreate(savedInstanceState);
    	this.mContext = this;
    	this.mListView = (ListView)findViewById(R.id.listView);
    	this.mSearchEditText = (EditText)findViewById(R.id.edit_search);
    	setTextWatcher();
    	setEditorActionListner();
    	this.mList = new ArrayList<NationItem>();
    	this.mOrgList = new ArrayList<NationItem>();
    	
    	this.mAdapter = new NationAdapter(this.mContext, this.mList);
    	this.mListView.setAdapter(this.mAdapter);
    	loadNationList();
    	setListViewItemClickListener();
    	this.mSearchEditText.addTextChangedListener(this.mTextWatcherInput);
    	
    	
    }
    
    private void loadNationList() {
    	
    	
    	 // The list is filled 500 ms later on the main thread while the dialog is up; until then
    	 // both lists are empty, so an early search finds nothing.
    	 this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
    	
    	new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayList<NationItem> tmpList = ResourceLoader.getNationItems(NationListActivity.this.mContext);
				Log.d("nations cnt", ""+tmpList.size());
				NationListActivity.this.mList.addAll(tmpList);
				NationListActivity.this.mOrgList.addAll(tmpList);
				NationListActivity.this.mAdapter.notifyDataSetChanged();
				NationListActivity.this.mLoadDialog.dismiss();
			}
		}, 500);
        
        
    	
    }
    
    private void setListViewItemClickListener() {
    	this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long k) {
               // Index i refers to the filtered mList, so the chosen item matches the visible row.
               NationItem nationItem = (NationItem) NationListActivity.this.mList.get(i);
               
                Intent intent = new Intent();
                intent.putExtra("phoneCode", nationItem.getPhoneCode());
                intent.putExtra("name", nationItem.getName());
                NationListActivity.this.setResult(RESULT_OK, intent);
                NationListActivity.this.finish();
                
            }
        });
    }
    
    
	private void setTextWatcher() {
        this.mTextWatcherInput = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChanged", s.toString() + "count:" + s.toString().length());
                
                // Empty text restores the full list by reading ResourceLoader again rather than
                // copying mOrgList.
                if(s.toString().length() <= 0){
                    
                	/**
                	 * 원본 참조하여 다시 갱신됨 
                	 */
                	NationListActivity.this.mList.clear();
                	NationListActivity.this.mList.addAll(ResourceLoader.getNationItems(NationListActivity.this.mContext));
                	NationListActivity.this.mAdapter.notifyDataSetChanged();
                    
                }else{
            	
                	NationListActivity.this.mList.clear();
                	NationListActivity.this.mList.addAll(findByNationName(s.toString()));
                	NationListActivity.this.mAdapter.notifyDataSetChanged();
                }
            }

            
            public List<NationItem> findByNationName(String keyword) {
            	
            	List<NationItem> tmpLsit = new ArrayList<NationItem>();
            	
            	for(int i = 0; i<NationListActivity.this.mOrgList.size(); i++){
            		NationItem nationItem = (NationItem) NationListActivity.this.mOrgList.get(i);
            		if(nationItem.getName().toLowerCase(Locale.ENGLISH).startsWith(keyword.toLowerCase(Locale.ENGLISH))){
                		tmpLsit.add(nationItem);
                	}
            	}
            	
            	return tmpLsit;
            }
            


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("beforeTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
            }

        };
        
        this.mSearchEditText.addTextChangedListener(this.mTextWatcherInput);
    }
	
	
	 public void setEditorActionListner(){
	    	
	    	this.mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	                // Only logs the text on the Done key; returning false leaves the event
	                // unconsumed, so the default handling for the action still runs.
	                if (actionId == EditorInfo.IME_ACTION_DONE) { // pressed
	                	if(NationListActivity.this.mSearchEditText.getText() != null){
	                		Log.d("onEditorAction", NationListActivity.this.mSearchEditText.getText().toString());
	                	}else{
	                		Log.d("onEditorAction", "null");
	                	}
	                }
	                return false;
	            }
	        });
	    }
    
    
    
	
    /**
     *  CUSTOM TITLE BAR 백버튼 이벤트
     */
    public void backClicked(View v){
    	// The title bar back button takes the same path as the hardware back key, which here only
    	// calls the superclass.
    	this.onBackPressed();
    	
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

}
