/*
 * Hands out shared lookup lists. The nation list is read once from MangoStaticDatabase; the
 * language, customer-centre, bank and international-code lists are built in code. Each getter
 * builds its list on the first call, stores it in a static field and returns that same instance
 * afterwards. The by-code lookups call these getters and scan for the first match, falling back to
 * each item type's defaultItem() when nothing matches.
 */
package com.allelin.mango.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class ResourceLoader {
	/**
	 * Static caches: each starts null and is filled by its getter on the first call, then shared
	 * by every later caller for the life of the process.
	 */
	private static ArrayList<NationItem> nations;
	private static ArrayList<LanguageItem> list;
	private static ArrayList<CustomerCenterItem> customerCenterItemList;
	private static ArrayList<BankItem> bankItemList;
	private static ArrayList<String> internationCodes;
	public static Context mContext;
	
	//국가 국기리스트
	public static ArrayList<NationItem> getNationItems(Context con) {
		// The cached list is returned as is, so the database is queried at most once, even when
		// the context passed in differs.
		if(nations != null){
			return nations;
		}
		// The field is set before the query runs, so any later call gets this same list, including
		// whatever rows were added before an exception.
		nations = new ArrayList<NationItem>();
		MangoStaticDatabase mMsd = new MangoStaticDatabase(con);
		Cursor result;
		String squareImg;
		String circleImg;
		try {
			result = mMsd.getNations();
			// The do/while reads the current row before moving on, so it expects getNations to
			// return a cursor already placed on its first row.
			do{
				squareImg = result.getString(result.getColumnIndex("square_img"));
				// Worked example: "country_square_kr.png" becomes "country_square_kr" here and
				// "country_circle_kr" on the next line, because the circle name is built from the
				// already trimmed square name.
				squareImg = squareImg.replace(".png", "");
				circleImg = squareImg.replace("country_square","country_circle");
				Log.d("==db==", result.getString(result.getColumnIndex("nation_code")));
				Log.d("==db==", result.getString(result.getColumnIndex("kor_name")));
				Log.d("==db==", result.getString(result.getColumnIndex("square_img")));
				Log.d("==db==", circleImg);
				
				// Passes the English name, the nation code, and the square and circle image names
				// in that order.
				nations.add(new NationItem(result.getString(result.getColumnIndex("eng_name")), result.getString(result.getColumnIndex("nation_code")), squareImg, circleImg));
			}while(result.moveToNext());
			// The cursor and the database are closed only when the loop finishes without throwing.
			result.close();		
			mMsd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nations;
	}
	
	// 특정국가의 국기정보 return
	public static NationItem getNationItemByPhoneCode(Context con, String phoneCode){
		// A linear scan that returns the first item whose phone code equals the argument; a null
		// phoneCode throws a NullPointerException because equals is called on it.
		ArrayList<NationItem> items = getNationItems(con);
		NationItem item;
		for(int i=0; i<items.size() ; i++){
			item = items.get(i);
			if(phoneCode.equals(item.getPhoneCode())){
				return item;
			}
		}
		return NationItem.defaultItem();
	}

	// 특정국가의 국기정보 return
	public static NationItem getNationItemByPhoneCode(Context con, String phoneCode, String name){
		ArrayList<NationItem> items = getNationItems(con);
		NationItem item;
		for(int i=0; i<items.size() ; i++){
			item = items.get(i);
			if(phoneCode.equals(item.getPhoneCode()) && name.equals(item.getName()) ){
				return item;
			}
		}
		return NationItem.defaultItem();
	}
	
	// 언어코드로 언어정보 return
	public static LanguageItem getLanguageItemByLanguageCode(String languageCode) {
		// Searches the fixed language list for an exact, case-sensitive code match and falls back
		// to LanguageItem.defaultItem() on a miss; a null languageCode throws a
		// NullPointerException.
		ArrayList<LanguageItem> items = getLanguageItems();
		LanguageItem item;
		for(int i=0; i<items.size() ; i++){
			item = items.get(i);
			if(languageCode.equals(item.getCode())){
				return item;
			}
		}
		return LanguageItem.defaultItem();
	}

	public static ArrayList<LanguageItem> getLanguageItems() {	
		// The list is built only once, and because the same mutable list is returned every time,
		// any change a caller makes is seen by all later callers.
		if(list == null){
			list = new ArrayList<LanguageItem>(); 
			list.add(new LanguageItem("O'zbekiston", "uz", "10", "country_square_uz", "998"));
			// Display names are written as Unicode escapes, and some include a "\n" to break the
			// label over two lines.
			list.add(new LanguageItem("Russia\n(\u0420\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a)", "ru", "20", "country_square_russia", "7"));
			list.add(new LanguageItem("\u0928\u0947\u092a\u093e\u0932", "ne", "12", "country_square_nepal", "977"));
			list.add(new LanguageItem("Ti\u1ebfng Vi\u1ec7t", "vi", "7", "country_square_vn", "84"));
			list.add(new LanguageItem("\ud55c\uad6d\uc5b4", "ko", "1", "country_square_kr", "82"));	
			list.add(new LanguageItem("Philippines\n(English)", "ph", "13", "country_square_ph", "63"));
			list.add(new LanguageItem("\u103b\u1019\u1014\u1039\u1019\u102c", "my", "11", "country_square_mm", "95"));
			list.add(new LanguageItem("\u103b\u1019\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a\u1014\u1039\u1019\u102c", "kh", "16", "country_square_kh", "855"));
			list.add(new LanguageItem("Sri Lanka\n(English)", "lk", "14", "country_square_lk", "94"));	
			list.add(new LanguageItem("Indonesia", "in", "6", "country_square_id", "62"));	
			list.add(new LanguageItem("Thailand", "th", "5", "country_square_thailand", "66"));		
			list.add(new LanguageItem("Pakistan\n(English)", "pk", "15", "country_square_pk", "92"));
			list.add(new LanguageItem("Bangladesh\n(English)", "bd", "17", "country_square_bangladesh", "880"));
			list.add(new LanguageItem("Nigeria\n(English)", "ni", "18", "country_square_nigeria", "234"));
			list.add(new LanguageItem("Ghana\n(English)", "gn", "19", "country_square_ghana", "233"));
			list.add(new LanguageItem("\u041c\u043e\u043d\u0433\u043e\u043b", "mn", "9", "country_square_mongolia", "976"));
			list.add(new LanguageItem("\u4e2d\u56fd\u8bed", "zh", "4", "country_square_cn", "86"));		
		}
		return list;
	}
	
	// 고객센터 전화리스트 
	public static ArrayList<CustomerCenterItem> getCustomerCenterItems() {
		// Each entry holds a label, a flag image name, a number string and a button selector name;
		// several entries share the same number.
		if(customerCenterItemList == null){
			customerCenterItemList = new ArrayList<CustomerCenterItem>(); 
			customerCenterItemList.add(new CustomerCenterItem("O\u2019zbekistan","country_square_uzbekistan", "16610000","call_btn_selector"));
			customerCenterItemList.add(new CustomerCenterItem("Nepal (English)","country_square_nepal","15440000","call_btn_selector"));
			customerCenterItemList.add(new CustomerCenterItem("Myanmar", "country_square_mm", "01000000001","sms_btn_selector"));
			customerCenterItemList.add(new CustomerCenterItem("English", "country_square_united_kingdom", "15440000","call_btn_selector"));
			customerCenterItemList.add(new CustomerCenterItem("Vi\u1ec7t Nam", "country_square_vn", "15440000","call_btn_selector"));
			
			customerCenterItemList.add(new CustomerCenterItem("Indonesia","country_square_indonesia", "15440000","call_btn_selector"));
			customerCenterItemList.add(new CustomerCenterItem("Thailand", "country_square_thailand", "01000000002","call_btn_selector"));
			
			customerCenterItemList.add(new CustomerCenterItem("Korean", "country_square_kr", "020000000","call_btn_selector"));
			
		}
		
		return customerCenterItemList;
	}
	
	// 은행코드 리스트
	public static ArrayList<BankItem> getBankItems() {
		// Codes are kept as strings so that leading zeros such as "04" and "03" are preserved.
		if(bankItemList == null){
			bankItemList = new ArrayList<BankItem>(); 
			bankItemList.add(new BankItem("\ub18d\ud611\uc740\ud589","11", "bank_11_ico"));
			bankItemList.add(new BankItem("\uad6d\ubbfc\uc740\ud589","04", "bank_04_ico"));
			bankItemList.add(new BankItem("\uc6b0\ub9ac\uc740\ud589","20", "bank_20_ico"));
			bankItemList.add(new BankItem("\uc2e0\ud55c\uc740\ud589","88", "bank_88_ico"));
			bankItemList.add(new BankItem("\ud558\ub098\uc740\ud589","81", "bank_81_ico"));
			bankItemList.add(new BankItem("\uc678\ud658\uc740\ud589","05", "bank_05_ico"));
			bankItemList.add(new BankItem("\uae30\uc5c5\uc740\ud589","03", "bank_03_ico"));
			bankItemList.add(new BankItem("SC\uc740\ud589","23", "bank_23_ico"));
			bankItemList.add(new BankItem("\uc6b0\uccb4\uad6d","71", "bank_71_ico"));
			bankItemList.add(new BankItem("\uc528\ud2f0\uc740\ud589","27", "bank_27_ico"));
			bankItemList.add(new BankItem("\ub300\uad6c\uc740\ud589","31", "bank_31_ico"));
			bankItemList.add(new BankItem("\ubd80\uc0b0\uc740\ud589","32", "bank_32_ico"));
			bankItemList.add(new BankItem("\uad11\uc8fc\uc740\ud589","34", "bank_34_ico"));
			bankItemList.add(new BankItem("\uacbd\ub0a8\uc740\ud589","39", "bank_39_ico"));
			bankItemList.add(new BankItem("\uc218\ud611\uc740\ud589","07", "bank_07_ico"));
		}
		
		return bankItemList;
	}
	
	// 국제전화 식별번호 리스트
	public static ArrayList<String> getInternationalCodes(){
		// Prefixes are either three digits (for example "001") or five digits (for example
		// "00365"), and they are stored as strings so the leading zeros survive.
		if(internationCodes == null){
			internationCodes = new ArrayList<String>();
			internationCodes.add("001");
			internationCodes.add("002");
			internationCodes.add("005");
			internationCodes.add("006");
			internationCodes.add("008");
			internationCodes.add("00300");
			internationCodes.add("00365");
			internationCodes.add("00380");
			internationCodes.add("00700");
			internationCodes.add("00777");
			internationCodes.add("00770");
		}
		return internationCodes;		
	}
	
	
}
