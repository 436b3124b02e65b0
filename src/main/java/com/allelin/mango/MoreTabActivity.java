/*
 * Drives the fifth tab ("more") screen, a menu whose rows open other activities. itemClicked
 * dispatches on the clicked view's id, passing titles, URLs or raw-resource text as extras. Only
 * the language row is started for a result, and a RESULT_OK coming back relaunches this screen so
 * the new language is shown. tabMainClicked returns to MainActivity from either header control.
 */
package com.allelin.mango;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.ResourceUtil;

public class MoreTabActivity extends BaseTabActivity {
    private ImageView tabMainArrow;
    private ImageView tabMainMango;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_more_tab);
        super.onCreate(savedInstanceState);
         
        tabMainArrow = (ImageView) findViewById(R.id.tab_main_arrow);
        tabMainMango = (ImageView) findViewById(R.id.tab_main_mango);
        
        // The arrow is hidden by default in the layout only as far as this call suggests; here it
        // is forced visible on this tab.
        tabMainArrow.setVisibility(View.VISIBLE);
        enableTabView();
        
         
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         
        
    	// Any request that returns RESULT_OK triggers a reload, regardless of requestCode; in
    	// practice this is the language screen.
    	if(resultCode == RESULT_OK)
    	{
    		// Reusing the activity's own intent with FLAG_ACTIVITY_CLEAR_TOP restarts this screen
    		// so its layout is inflated again with the changed resources.
    		Intent intent = getIntent();
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
    	
    	}
    }
	
	/**
     * 탭 영역 활성화
     */
    private void enableTabView(){
     
            // Marks the fifth tab as selected by switching its text colour and icon to the pressed
            // variants.
            TextView tv = (TextView) findViewById(R.id.tab_05_tv);
            ImageView iv = (ImageView) findViewById(R.id.tab_05_iv);
     
            tv.setTextColor(getResources().getColor(R.color.color_top_pre));
            iv.setImageResource(R.drawable.top_btn_more_pres);
    
 
    }
    
    /**
     * Called from layout onClick attributes; the view id selects which screen to open, and unknown
     * ids do nothing.
     */
    public void itemClicked(View v){
    	
    	switch(v.getId()){
    	
    	case R.id.more_customer_center:
    		
    		Intent in1 = new Intent(this, CustomerCenterActivity.class);
    		startActivity(in1);
    		
    		break;
    	case R.id.more_friend:
    		Intent in2 = new Intent(this, ShareSMSActivity.class);
    		startActivity(in2);
    		
    		break;
    	case R.id.more_version:
    		Intent in3 = new Intent(this, AppVersionActivity.class);
    		startActivity(in3);
    		
    		break;
    	case R.id.btn_language:
//    		오른 언어설정버튼 클릭
    		Intent in4 = new Intent(this, LanguageSettingActivity.class);
    		// Request code 1 is passed, but onActivityResult only looks at resultCode.
    		startActivityForResult(in4, 1);
    		
    		break;
    	case R.id.notice_layout:
    		
    		Intent in5 = new Intent(this, WebViewActivity.class);
    		in5.putExtra("title",  getResources().getString(R.string.title_activity_more_notice));
    		// WebViewActivity receives its title and URL as extras; the URL is built by
    		// WebLinkURL.
    		in5.putExtra("url", new WebLinkURL().getNotice());//공지사항
    		startActivity(in5);
    		
    		break;
    	case R.id.price_layout:
    		Intent in6 = new Intent(this, WebViewActivity.class);
    		in6.putExtra("title",  getResources().getString(R.string.title_activity_more_price));
    		in6.putExtra("url", new WebLinkURL().getPrice());//요금안내
    		startActivity(in6);
    		
    		break;
    		
    	case R.id.qna_layout:
    		Intent in7 = new Intent(this, WebViewActivity.class);
    		in7.putExtra("title", getResources().getString(R.string.title_activity_more_use));
    		in7.putExtra("url", new WebLinkURL().getQna());//자주묻는 질문
    		startActivity(in7);
    		
    		break;
    	case R.id.terms_layout:
    		Intent in8 = new Intent(this, JoinTermsActivity.class);
    		String title = getResources().getString(R.string.title_activity_more_term);
    		// Both terms texts are read from raw resources here and passed whole as intent extras.
    		String terms = ResourceUtil.getText(MoreTabActivity.this, R.raw.terms);
    		String private_terms = ResourceUtil.getText(MoreTabActivity.this, R.raw.terms_private);
    		in8.putExtra("title", title);
    		in8.putExtra("content", terms);
    		in8.putExtra("content_private", private_terms);
    		
    		startActivity(in8);
    		
    		break;
    		
    	case R.id.profile_layout:
    		Intent in9 = new Intent(this, MyProfileActivity.class);
    		startActivity(in9);
    		break;
    	}
    }
    
    public void tabMainClicked(View v){
    	
    	switch(v.getId()){
    	// Both header controls open MainActivity the same way; CLEAR_TOP returns to an existing
    	// MainActivity if one is in the task, and NO_ANIMATION suppresses the transition.
    	case R.id.tab_main_arrow:
//    		화살표 클릭
    		Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
    		break;
    	case R.id.tab_main_mango:
//    		망고 클릭
    		Intent intent2 = new Intent(this, MainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
    		break;
    	}
    }
}
