/*
 * Shows the user's my-page tab: name, phone number, profile picture, a banner chosen by language
 * code, the charged balance and the card control number fetched from the server, plus buttons for
 * card registration, cancellation, coupons, charge history and withdrawal. Every onResume starts
 * getMyPageInfo, which shows the shared progress dialog and fills the balance on a "1000" result.
 * It also stores the saved-coupon and control-number strings, then chains getCouponCnt to load
 * coupon counts and amounts into int fields. Each network call follows one pattern: show
 * mLoadDialog, attach a MangoClientResultHandler whose callbacks dismiss it and report errors
 * through MyDialog, then start the request. Card registration goes through an in-layout
 * confirmation popup, while cancellation is sent at once.
 */
package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MyPageClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MypageTabActivity extends BaseTabActivity  {
	/**
	 * Progress dialog shared by every request on this screen; each new request overwrites the
	 * field, and callbacks dismiss whichever dialog it holds when they run.
	 */
	private ProgressDialog mLoadDialog;
	private Context mContext;
	
	private RelativeLayout mBlockLayout;
	private RelativeLayout mPopupLayout;
	
	private ImageView mProfileImageView;
	private ImageView mIvMangocardIntor;
	
	private TextView mAmountTextView;
	private TextView mCardNoTextView;
	private TextView mPhoneNoTextView;
	private TextView mMyNameTextView;
	
	private TextView mTvMycouponBtn;
	private ImageView tabMainArrow;
	private ImageView tabMainMango;

	/**
	 * Coupon counts and amounts filled by getCouponCnt from the server's integer strings; they
	 * stay 0 until a "1000" result arrives.
	 */
	private int mMangoCouponCnt = 0;
	private int mMangoCouponAmount = 0;
	private int   mPpsCouponCnt = 0;
	private int mPpsCouponAmount = 0;
	
	/**
	 * Totals are taken as reported by the server, not summed from the mango and pps values here.
	 */
	private int mTotalCouponCnt = 0;
	private int mTotalCouponAmount = 0;
	/**
	 * Saved-coupon value from the page info response, passed unchanged to CouponActivity; "0"
	 * until the first successful load.
	 */
	private String mMySaveCoupon = "0";
	
	/**
	 * Card control number from the page info response; empty until loaded, and only written to the
	 * card number view by openCardNumClicked or onResume.
	 */
	private String mSkbControlNo = "";
	/**
	 * Becomes true once the control number has been revealed, after which every onResume writes
	 * the currently stored control number into the card number view.
	 */
	private boolean isCardNumberHidden = false;
	
	private Runnable mRunnable;
	private Handler mHandler;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The layout is inflated before super.onCreate, so its views already exist while the
    	// superclass's onCreate runs.
    	this.setContentView(R.layout.activity_mypage_tab);
    	super.onCreate(savedInstanceState);
    	
    	mContext = this;
    	
    	// Must follow setContentView, since it looks up and resizes views of the inflated layout.
    	ajuestLayout();
    	
    	this.mAmountTextView = (TextView)findViewById(R.id.tv_money_amount);
    	this.mCardNoTextView = (TextView)findViewById(R.id.tv_card_num);
    	this.mPhoneNoTextView = (TextView)findViewById(R.id.tv_num);
    	this.mMyNameTextView = (TextView)findViewById(R.id.tv_name);
    	this.mTvMycouponBtn = (TextView)findViewById(R.id.tv_mycoupon_btn);
    	
    	if("".equals(MyProperty.getInstance().getMyName())){
    		this.mMyNameTextView.setVisibility(View.GONE);
    	}else{ 
    		this.mMyNameTextView.setVisibility(View.VISIBLE);
    		this.mMyNameTextView.setText(MyProperty.getInstance().getMyName());
    	}
    	
    	this.mPhoneNoTextView.setText(MyProperty.getInstance().getPhoneNumber());
    	this.mProfileImageView = (ImageView)findViewById(R.id.profile_default);
    	this.mIvMangocardIntor = (ImageView)findViewById(R.id.mangocard_intro);
    	
    	this.mBlockLayout = (RelativeLayout)findViewById(R.id.block_layout);
    	this.mPopupLayout = (RelativeLayout)findViewById(R.id.popup_layout);
    	
    	this.tabMainArrow = (ImageView)findViewById(R.id.tab_main_arrow);
    	this.tabMainMango = (ImageView)findViewById(R.id.tab_main_mango);
    	this.tabMainArrow.setVisibility(View.VISIBLE);
    	
    	setProfileImage();
    	enableTabView();
    	
    	String lang = MyProperty.getInstance().getLangCode();
    	
    	// these countries always use the default banner
    	if("bd".equals(lang) || "ph".equals(lang) || "pk".equals(lang) || "lk".equals(lang) || "ni".equals(lang) || "gn".equals(lang)) {
    		int bannerImageId = this.getResources().getIdentifier("mangocard_banner", "drawable", this.getPackageName());
    		this.mIvMangocardIntor.setImageDrawable(this.getResources().getDrawable(bannerImageId));
    	} else {
    		// language specific banner, falls back to the default one if missing
    		try{
    			// For lang "ko" this looks up mangocard_banner_ko; getIdentifier returns 0 when no
    			// such drawable exists and getDrawable(0) throws Resources.NotFoundException,
    			// which lands in the catch below.
    			int imid = this.getResources().getIdentifier("mangocard_banner_"+lang, "drawable", this.getPackageName());
				this.mIvMangocardIntor.setImageDrawable(this.getResources().getDrawable(imid));
    		}catch(Exception e){
    			int imid = this.getResources().getIdentifier("mangocard_banner", "drawable", this.getPackageName());
				this.mIvMangocardIntor.setImageDrawable(this.getResources().getDrawable(imid));
    		}
    	}
    	
    }
    
    
    @Override
    public void onResume(){
    	super.onResume();
    	
    	this.mPhoneNoTextView.setText(MyProperty.getInstance().getPhoneNumber());
    	// Runs on every resume, including the first one after onCreate, so balance and coupon data
    	// are fetched again each time the tab returns to the foreground.
    	getMyPageInfo();
    	
    	if(isCardNumberHidden) {
    		this.mCardNoTextView.setText(this.mSkbControlNo);
    	}
    }
    
    
    /**
     * When MyUtil.hasNavigationBar() reports a soft navigation bar, fixes the second and third
     * rows at 75 and 80 dp and sets small margins on the profile image, banner and page navigation
     * view; otherwise the layout XML values stay. Each view calls requestLayout so its changed
     * LayoutParams take effect.
     */
    private void ajuestLayout(){
    	
      if(MyUtil.hasNavigationBar()){
    	  
          Log.d(this.getLocalClassName(), "soft key enable");
          RelativeLayout row02Layout = (RelativeLayout)findViewById(R.id.row_02_layout);
          row02Layout.getLayoutParams().height = MyUtil.dpToPx(75);
          row02Layout.requestLayout();
          
          RelativeLayout row03Layout = (RelativeLayout)findViewById(R.id.row_03_layout);
          row03Layout.getLayoutParams().height = MyUtil.dpToPx(80);
          row03Layout.requestLayout();
          
          ImageView pro = (ImageView) findViewById(R.id.profile_default);
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pro.getLayoutParams();
          lp.bottomMargin = MyUtil.dpToPx(10);
          pro.requestLayout();
          
          ImageView mangoCard = (ImageView) findViewById(R.id.mangocard_intro);
          RelativeLayout.LayoutParams mc = (RelativeLayout.LayoutParams) mangoCard.getLayoutParams();
          mc.topMargin = MyUtil.dpToPx(7);
          mangoCard.requestLayout();
          
          TabNaviComplaintBase bView = (TabNaviComplaintBase)findViewById(R.id.PageNavigationView); 
          RelativeLayout.LayoutParams bv = (RelativeLayout.LayoutParams) bView.getLayoutParams();
          bv.bottomMargin = MyUtil.dpToPx(10);
          bView.requestLayout();
          
      }
    	
    }
    
    
    /**
     * Marks the fourth tab as current by switching its label to the pressed color and its icon to
     * the pressed my-page image.
     */
    private void enableTabView(){
    	TextView tabTxvieTextView = (TextView) findViewById(R.id.tab_04_tv);
    	ImageView tabImageView = (ImageView) findViewById(R.id.tab_04_iv);
    	tabTxvieTextView.setTextColor(getResources().getColor(R.color.color_top_pre));
    	tabImageView.setImageResource(R.drawable.top_btn_mypage_pres);
    }
    
    
    /**
     * Opens WebViewActivity with a localized title and the charge history URL built by WebLinkURL.
     */
    public void chargeHistoryClciked(View v){
    	Intent webViewIntent = new Intent(this, WebViewActivity.class);
    	webViewIntent.putExtra("title", getResources().getString(R.string.title_activity_mypage_tab_charge_history));
    	webViewIntent.putExtra("url", new WebLinkURL().getChargeHistory());
    	
    	this.startActivity(webViewIntent);
    }
    
    /**
     * An empty stored path or a file that no longer exists leaves the layout's default image;
     * BitmapFactory.decodeFile returns null for data it cannot decode, which would clear the
     * image.
     */
    public void setProfileImage() {
        String imgPath =  MyProperty.getInstance().getImagePath();
        if (!imgPath.equals(""))
        {
            File imageFile = new File(imgPath);

            if(imageFile.exists())
            {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                mProfileImageView.setImageBitmap(bitmap);
            }
        }
    }    
    
    /**
     * The block layout sits behind the popup, and a tap on it is handled in cardProcessClicked
     * like the no button.
     */
    private void showCardRegPopup(){
    	this.mBlockLayout.setVisibility(View.VISIBLE);
    	this.mPopupLayout.setVisibility(View.VISIBLE);
    }
    
    private void hideCardRegPopup(){
    	this.mBlockLayout.setVisibility(View.GONE);
    	this.mPopupLayout.setVisibility(View.GONE);
    }
    
    
    /**
     * Shared onClick for the card buttons, dispatched by view id: register only opens the popup,
     * yes hides it and calls regCard, no or a tap on the backdrop just hides it, and cancel calls
     * cancelCard with no confirmation. Other ids do nothing.
     */
    public void cardProcessClicked(View view){
    	if(view.getId() == R.id.btn_card_reg){
    		this.showCardRegPopup();
    	}else if(view.getId() == R.id.btn_card_cancel){
    		this.cancelCard();
    	}else if(view.getId() == R.id.btn_card_reg_yes){
    		this.hideCardRegPopup();
    		this.regCard();
    	}else if(view.getId() == R.id.btn_card_reg_no || view.getId() == R.id.block_layout){
    		this.hideCardRegPopup();
    	} 
    }
    
    public void couponClicked(View view) {
    	Intent couponIntent = new Intent(this, CouponActivity.class);
    	// Passes whatever the last successful getMyPageInfo stored, or "0" before that.
    	couponIntent.putExtra("saveCoupon", this.mMySaveCoupon);
    	this.startActivity(couponIntent);
    }
    
    public void openCardNumClicked(View view) {
    	/**
    	 * MOCK TIME 
    	 */
        this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        // Dismisses the dialog after 500 ms, sets isCardNumberHidden and writes mSkbControlNo into
        // the card number view; no request is made, so the number shown is the one already fetched
        // by getMyPageInfo. The Handler is created on the click thread, so the runnable runs on it
        // too.
        this.mRunnable = new Runnable() {
			@Override
			public void run() {
				MypageTabActivity.this.mLoadDialog.dismiss();
            	MypageTabActivity.this.isCardNumberHidden = true;
            	MypageTabActivity.this.mCardNoTextView.setText(MypageTabActivity.this.mSkbControlNo);				
			}
		};
		
        this.mHandler = new Handler();
        this.mHandler.postDelayed(this.mRunnable, 500);
    	
    }
    
    
    
    /**
     * CARD REGISTER
     */
    private void regCard(){
    	// Sends the stored pay number and PIN to MyPageClient.regCard; the map callback shows the
    	// server's rm text, the list and string callbacks only dismiss the dialog, and a failure
    	// shows the network error dialog.
    	this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
    	
    	MyPageClient cardClient = new MyPageClient();
    	cardClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List arrayList) {
				MypageTabActivity.this.mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> response) {
				MypageTabActivity.this.mLoadDialog.dismiss();
				String rc = response.get("rc"); 
				String rm = response.get("rm"); // result message
				
				// Both branches show rm, so the user sees the server's message whatever rc is.
				if("1000".equals(rc)){
					MyDialog.showInfoDialog(MypageTabActivity.this.mContext, rm);
				}else{
					MyDialog.showInfoDialog(MypageTabActivity.this.mContext, rm);
				}
			}

			@Override
			public void onSuccess(String resultStr) {
				MypageTabActivity.this.mLoadDialog.dismiss();	
			}

			@Override
			public void onFailure() {
				MypageTabActivity.this.mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(MypageTabActivity.this.mContext);
			}
		});
    
    	cardClient.regCard(	MyProperty.getInstance().getPayNumber(), MyProperty.getInstance().getPinNumber());
    	 
    }
    

    
    private void cancelCard(){
    	// Same request and callback pattern as regCard, but calls MyPageClient.cancelCard; it is
    	// reached straight from the cancel button without the popup.
    	this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
    	MyPageClient cardClient = new MyPageClient();
    	cardClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List arrayList) {
				MypageTabActivity.this.mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> response) {
				MypageTabActivity.this.mLoadDialog.dismiss();
				String rc = response.get("rc"); 
				String rm = response.get("rm"); // result message
				
				if("1000".equals(rc)){
					MyDialog.showInfoDialog(MypageTabActivity.this.mContext, rm);
				}else{
					MyDialog.showInfoDialog(MypageTabActivity.this.mContext, rm);
				}
			}

			@Override
			public void onSuccess(String resultStr) {
				MypageTabActivity.this.mLoadDialog.dismiss();	
			}

			@Override
			public void onFailure() {
				MypageTabActivity.this.mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(MypageTabActivity.this.mContext);
			}
		});
    
    	cardClient.cancelCard( MyProperty.getInstance().getPayNumber(), MyProperty.getInstance().getPinNumber());
    	
    }

    
    
    /***
     * get balance, saved coupon and card control number
     */
    private void getMyPageInfo(){
    	
    	
    	 // Sends pay number, PIN and app version; only the map callback continues to getCouponCnt,
    	 // after dismissing the dialog and whatever rc is.
    	 this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
    		
    	MyPageClient myPageClient = new MyPageClient();
    	myPageClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List arrayList) {
				MypageTabActivity.this.mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> response) {
				
				if(MypageTabActivity.this.mLoadDialog != null){
					MypageTabActivity.this.mLoadDialog.dismiss();	
				}
				
				String rc = response.get("rc"); 
				String rm = response.get("rm");  // result message
				String money = response.get("money");
				
				if("1000".equals(rc)){
					
		            // Formats with US grouping, e.g. money "1234567" becomes "1,234,567" and the
		            // label reads "₩ 1,234,567"; Locale.US keeps commas regardless of the device
		            // locale, and parseInt limits the value to the int range.
		            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
		            String value = numberFormat.format(Integer.parseInt(money));
		            
					MypageTabActivity.this.mAmountTextView.setText("₩ "+ value);
					// These two values are only stored here; couponClicked and openCardNumClicked
					// read them later.
					MypageTabActivity.this.mMySaveCoupon = response.get("saved_coupon");
					MypageTabActivity.this.mSkbControlNo = response.get("control_no");
				}
				
				MypageTabActivity.this.getCouponCnt();
			}

			@Override
			public void onFailure() {
				MypageTabActivity.this.mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(MypageTabActivity.this.mContext);
			}

			@Override
			public void onSuccess(String resultStr) {
				MypageTabActivity.this.mLoadDialog.dismiss();
			}
		});

    	
    	myPageClient.getMyPageInfo(MyProperty.getInstance().getPayNumber(), MyProperty.getInstance().getPinNumber(), MyUtil.getAppVersion(mContext));
    	
    }
    
    /**
     * Copies the "total_charge_money" and "mPhoneNoTextView" values of a response into the amount
     * and phone number views without formatting.
     */
    private void setMyAttibute(HashMap<String, String> response) {
		this.mAmountTextView.setText(response.get("total_charge_money"));
		this.mPhoneNoTextView.setText(response.get("mPhoneNoTextView"));
    }
    
    
    /**
     * GET MANGO COUPON, PPS COUPON COUNT/AMOUNT
     */
    private void getCouponCnt(){
    	// Calls CouponClient.getCouponCnt with no arguments; a "1000" map result is logged and
    	// parsed into the six int fields, and any other rc shows rm. Its map callback does not
    	// dismiss mLoadDialog because its only caller, getMyPageInfo, has already dismissed it;
    	// the string callback does nothing.
    	CouponClient client = new CouponClient();

    	client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String arrayList) {
				
			}
			
			@Override
			public void onSuccess(List response) {
				MypageTabActivity.this.mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(HashMap<String, String> response) {
				String rc = response.get("rc"); 
				String rm = response.get("rm"); // result message
				
				
				if("1000".equals(rc)){
					
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " COUPON CNT START " + "\t" +"##########");
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_mango_cnt " + "\t" +"##########" + " : " + response.get("coupon_mango_cnt"));
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_pps_cnt " + "\t\t" +"##########" + " : " + response.get("coupon_pps_cnt"));
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_total_cnt " + "\t" +"##########" + " : " + response.get("coupon_total_cnt"));
					
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_mango_amt " + "\t" +"##########" + " : " + response.get("coupon_mango_amt"));
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_pps_amt " + "\t\t" +"##########" + " : " + response.get("coupon_pps_amt"));
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " coupon_total_amt " + "\t" +"##########" + " : " + response.get("coupon_total_amt"));
					Log.d(MypageTabActivity.this.getLocalClassName(), "##########" + " COUPON CNT END " + "\t\t" +"##########");
					
					// Each of the six keys must hold a plain integer string, since
					// Integer.parseInt accepts nothing else.
					MypageTabActivity.this.mMangoCouponCnt = Integer.parseInt(response.get("coupon_mango_cnt")) ;
					MypageTabActivity.this.mPpsCouponCnt = Integer.parseInt(response.get("coupon_pps_cnt")) ;
					MypageTabActivity.this.mTotalCouponCnt = Integer.parseInt(response.get("coupon_total_cnt")) ;

					MypageTabActivity.this.mMangoCouponAmount = Integer.parseInt(response.get("coupon_mango_amt")) ;
					MypageTabActivity.this.mPpsCouponAmount = Integer.parseInt(response.get("coupon_pps_amt")) ;
					MypageTabActivity.this.mTotalCouponAmount = Integer.parseInt(response.get("coupon_total_amt")) ;
					
				}else{
					MyDialog.showInfoDialog(MypageTabActivity.this.mContext, rm);
				}
			}

			@Override
			public void onFailure() {
				MypageTabActivity.this.mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(MypageTabActivity.this.mContext);
			}
		});
    	
    	client.getCouponCnt();
    	
    }
    
    /**
     * MAIN TAB MENUS
     * @param v
     */
    public void tabMainClicked(View v){
    	// The arrow and mango buttons both return to MainActivity: FLAG_ACTIVITY_CLEAR_TOP brings
    	// an existing MainActivity forward and finishes the activities above it in the task, and
    	// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
    	switch(v.getId()){
	        case R.id.tab_main_arrow:
	        	Intent intent = new Intent(this, MainActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        	this.startActivity(intent);
	        	break;
	        case R.id.tab_main_mango:
	        	Intent intent2 = new Intent(this, MainActivity.class);
	        	intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        	this.startActivity(intent2);
	        	break;
    	}
    }
    


	public void withdrawalClicked(View v){

		// Starts WithdrawalActivity on top of this tab, which stays on the back stack.
		Intent acticityIntent = new Intent(this, WithdrawalActivity.class);
		this.startActivity(acticityIntent);

	}

    /**
     * Both back hooks only delegate to the superclass.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	
    }
    
	@Override
	public void backPressed() {
		super.backPressed();
	}
	
}
