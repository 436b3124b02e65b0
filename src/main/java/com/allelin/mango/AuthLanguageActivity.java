/*
 * Lists the languages from ResourceLoader and, on save, applies the checked language and moves to
 * the next setup screen. At least one item must be checked, or an info dialog is shown and nothing
 * changes. When RootingCheck.isRooting() returns true, the flow goes to AuthSMSActivity without
 * recording the choice. Otherwise lang is set to true in the "mango" preferences and
 * AgreementActivity starts. Back presses are passed to BackPressCloseHandler.
 */
package com.allelin.mango;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allelin.mango.adapter.LanguageAdapter;
import com.allelin.mango.model.LanguageItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.util.BackPressCloseHandler;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.ResourceUtil;
import com.allelin.mango.util.RootingCheck;

import java.util.ArrayList;

/**
 * 처음 디바이스를 구동할때 언어선택 화면
 */
public class AuthLanguageActivity extends BaseActivity {
	/*===================================================================================
	 * Variables
	 ==================================================================================*/
	private Context mContext;
	private BackPressCloseHandler backPressCloseHandler;
	
	/*===================================================================================
	 * UI Variables
	 ==================================================================================*/
    private ListView 			mListView;
    private LanguageAdapter 	mAdapter;
	private ArrayList<LanguageItem> mList;
	
	
	private SharedPreferences pref;
	/**
	 * Taken once in onCreate and reused by saveClicked to write the lang flag.
	 */
	SharedPreferences.Editor editor;
	
	
	/*===================================================================================
	 * Override
	 ==================================================================================*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_language);
        
        Typeface mTypeface = ResourceUtil.getZawgtiFont(this);
		// The font is applied right after setContentView because the views under the content root
		// must exist first.
		setGlobalFont((ViewGroup) findViewById(android.R.id.content), mTypeface);
		
		pref = getSharedPreferences("mango", Activity.MODE_PRIVATE);
		editor = pref.edit();
		
		mContext = this;
		
        mListView = (ListView) findViewById(R.id.listView);
        mList = ResourceLoader.getLanguageItems();
		
		// mList is handed to the adapter, and saveClicked reads the checked flags from mList
		// itself.
		mAdapter = new LanguageAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);
		
		backPressCloseHandler = new BackPressCloseHandler(this);
	}
	
	/*===================================================================================
	 * UI Functions
	 ==================================================================================*/
	/**
	 * language selected
	 */
	public void saveClicked(View v) {
		boolean exist = false;
		LanguageItem item;
		for (int i=0; i<mList.size(); i++){
			item = mList.get(i);
			if (item.getChecked()){
				exist = true;
			}
		}
		
		if (!exist){
			MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_language_selected));
			return;
		}
		
		// If several items are checked, each one sets the language in turn, so the last checked
		// item in list order wins.
		for (int i=0; i<mList.size(); i++){
			item = mList.get(i);
			if (item.getChecked()){
				MyProperty.getInstance().setLangCode(item.getCode());
				ResourceUtil.setLocale(mContext, item.getCode());
			}
		}
		
		RootingCheck rcheck = new RootingCheck();
		// Only the false branch stores lang, so a true result leads to AuthSMSActivity with the
		// flag left unset.
		if(rcheck.isRooting()) {
			Intent intent = new Intent(this, AuthSMSActivity.class);
			startActivity(intent);
		} else {
			editor.putBoolean("lang", true);
			editor.commit();
			
			Intent intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);
		}
	}

	
	
	@Override
	public void onBackPressed() {
		// Back presses go only to BackPressCloseHandler, since super.onBackPressed() is not
		// called.
		backPressCloseHandler.onBackPressed();
	}
}
