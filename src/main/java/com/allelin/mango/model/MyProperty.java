/*
 * Keeps the user's settings in one private SharedPreferences file through a process-wide
 * singleton. Callers get the instance from getInstance and must call setContext before anything
 * else, because every other method uses mSharedPreferences. Each value has a setter that commits
 * at once and a getter that falls back to a default. Credit card fields pass through encryptAES
 * and decryptAES with CryptoUtil, while all other values are stored as given.
 */
package com.allelin.mango.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.allelin.mango.crypto.CryptoUtil;

public class MyProperty {
	public static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	/****************************************
	 * xml related info
	 ****************************************/
	private final String PREF_NAME = "com.allelin.mango";

	// key of the preference information
	private final String kCardNumber = "Cardnumber";
	/**
	 * Key strings for the plain values; renaming any of them orphans values already saved under
	 * the old name.
	 */
	private final String kNationCode = "Nationcode";
	private final String kPhoneNumber = "Phonenumber";
	private final String kLangCode = "Langcode";
	private final String kWebCode = "Webcode";
	private final String kPinNumber = "Pinnumber";
	private final String kImagePath = "Imagepath";
	private final String kMyName = "Myname";
	private  final String kNoticeNum = "Noticenum";
	private final String kBarcodePath = "Barcodepath";
	private final String kGCM = "Gcm";
	private final String kNoticeNumTime = "Noticenumtime";

	private final String topupCouponName = "topupCouponName";
	private final String topupCouponNation = "topupCouponNation";

	/**
	 * Keys for the encrypted card fields, kept apart from kCardNumber.
	 */
	private final String cCardNumber = "cCardNumber";
	private final String cCardExpDate = "cCardExpDate";
	private final String cCardBirthDay = "cCardBirthDay";

	// singleton
	private static volatile MyProperty instance = null;

	// shared preference
	SharedPreferences mSharedPreferences;
	private String mGCMToken;

	private Context mContext;

	private MyProperty() {
	}

	/**
	 * Double-checked locking: the volatile instance lets the unsynchronized first check skip the
	 * lock once the instance exists, and the second check inside the lock stops two threads from
	 * each creating one.
	 */
	public static MyProperty getInstance() {
		if (instance == null) {
			synchronized (MyProperty.class) {
				if (instance == null) {
					instance = new MyProperty();
				}
			}
		}

		return instance;
	}

	/**
	 * Must run before any other method; until then mSharedPreferences is null, so setters throw
	 * while the try-wrapped getters return their failure fallback.
	 */
	public void setContext(Context context) {
		mContext = context;
		mSharedPreferences = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	/******************************************
	 * Data of my info
	 ******************************************/
	/**
	 * 신용카드 정보
	 * @param cardInfo
	 */
	public void setCreditCardInfo(CreditCardInfo cardInfo) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();

		// Each of the three values is encrypted on its own with encryptAES, then all three are
		// written in a single commit.
		String cardNumberEnc = encryptAES(cardInfo.getCardNo());
		String cardExpDateEnc = encryptAES(cardInfo.getExpDate());
		String cardBirthDayEnc = encryptAES(cardInfo.getBirthDate());

		editor.putString(cCardNumber, cardNumberEnc);
		editor.putString(cCardExpDate, cardExpDateEnc);
		editor.putString(cCardBirthDay, cardBirthDayEnc);

		// commit writes before returning, so a following get sees the new values.
		editor.commit();
	}

	public CreditCardInfo getCreditCardInfo() {
		String cardNumber = mSharedPreferences.getString(cCardNumber, "");
		String cardExpDate = mSharedPreferences.getString(cCardExpDate, "");
		String cardBirthDay = mSharedPreferences.getString(cCardBirthDay, "");

		CreditCardInfo cardInfo = new CreditCardInfo();

		// Only non-empty stored values are decrypted, so a missing field keeps the CreditCardInfo
		// default instead of going through decryptAES.
		if(cardNumber != null && cardNumber.length() != 0) {
			cardNumber = decryptAES(cardNumber);

			cardInfo.setCardNo(cardNumber);
		}

		if(cardExpDate != null && cardExpDate.length() != 0) {
			cardExpDate = decryptAES(cardExpDate);

			cardInfo.setExpDate(cardExpDate);
		}

		if(cardBirthDay != null && cardBirthDay.length() != 0) {
			cardBirthDay = decryptAES(cardBirthDay);

			cardInfo.setBirthDate(cardBirthDay);
		}

		return cardInfo;
	}

	public void removeCreditCardInfo() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// The same editor is committed after each removal; once all three lines run,
		// getCreditCardInfo returns a CreditCardInfo with none of its card setters called.
		editor.remove(cCardNumber).commit();
		editor.remove(cCardExpDate).commit();
		editor.remove(cCardBirthDay).commit();
	}

	public void setPpsMonthUserInfo(PpsMonthPayment ppsMonth) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();

		// Eleven plain String keys, committed together; they are not encrypted and share no names
		// with the card keys.
		editor.putString("mvnoName", ppsMonth.getMvnoName());
		editor.putString("mvnoCode", ppsMonth.getMvnoCode());
		editor.putString("telecomCode", ppsMonth.getTelecomCode());
		editor.putString("lastGoodsPrice", ppsMonth.getLastGoodsPrice());
		editor.putString("chargeAmountCode", ppsMonth.getChargeAmountCode());
		editor.putString("goodsNm", ppsMonth.getGoodsNm());
		editor.putString("monthData", ppsMonth.getMonthData());
		editor.putString("monthVoice", ppsMonth.getMonthVoice());
		editor.putString("monthSms", ppsMonth.getMonthSms());
		editor.putString("expDate", ppsMonth.getExpDate());
		editor.putString("planExpDate", ppsMonth.getPlanExpDate());

		editor.commit();
	}

	public PpsMonthPayment getPpsMonthUserInfo() {
		PpsMonthPayment ppsMonth = new PpsMonthPayment();

		// Absent keys read back as "", so before any save every field is empty text rather than
		// null.
		ppsMonth.setMvnoName(mSharedPreferences.getString("mvnoName", ""));
		ppsMonth.setMvnoCode(mSharedPreferences.getString("mvnoCode", ""));
		ppsMonth.setTelecomCode(mSharedPreferences.getString("telecomCode", ""));
		ppsMonth.setLastGoodsPrice(mSharedPreferences.getString("lastGoodsPrice", ""));
		ppsMonth.setChargeAmountCode(mSharedPreferences.getString("chargeAmountCode", ""));
		ppsMonth.setGoodsNm(mSharedPreferences.getString("goodsNm", ""));
		ppsMonth.setMonthData(mSharedPreferences.getString("monthData", ""));
		ppsMonth.setMonthVoice(mSharedPreferences.getString("monthVoice", ""));
		ppsMonth.setMonthSms(mSharedPreferences.getString("monthSms", ""));
		ppsMonth.setExpDate(mSharedPreferences.getString("expDate", ""));
		ppsMonth.setPlanExpDate(mSharedPreferences.getString("planExpDate", ""));

		return ppsMonth;
	}

	public void resetPpsMonthUserInfo() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();

		// Writes "" instead of removing keys, which getPpsMonthUserInfo reads the same as never
		// saved.
		editor.putString("mvnoName", "");
		editor.putString("mvnoCode", "");
		editor.putString("telecomCode", "");
		editor.putString("lastGoodsPrice", "");
		editor.putString("chargeAmountCode", "");
		editor.putString("goodsNm", "");
		editor.putString("monthData", "");
		editor.putString("monthVoice", "");
		editor.putString("monthSms", "");
		editor.putString("expDate", "");
		editor.putString("planExpDate", "");

		editor.commit();
	}

	/**
	 * Set my PIN number
	 *
	 * @param pinnumber  PIN number of user
	 */
	public void setPinNumber(String pinnumber) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kPinNumber, pinnumber);
		editor.commit();
	}

	/**
	 * Read my PIN number
	 *
	 * @return Pin number of user
	 */
	public String getPinNumber() {
		// The try returns "" when reading fails, including when setContext has not run yet.
		try {
			String pinnumber = "";
			pinnumber = mSharedPreferences.getString(kPinNumber, "");
			return pinnumber;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Set my pay number
	 *
	 * @param paynumber Pay number of user
	 */
	public void setPayNumber(String paynumber) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Stored as given under "Cardnumber", a key separate from the encrypted cCardNumber, so
		// removeCreditCardInfo leaves it in place.
		editor.putString(kCardNumber, paynumber);
		editor.commit();
	}

	/**
	 * Read my pay number
	 *
	 * @return Pay number of user
	 */
	public String getPayNumber() {
		try {
			String pay_number = "";
			pay_number = mSharedPreferences.getString(kCardNumber, "");
			return pay_number;
		} catch (Exception e) {
			return "";
		}
	}


	public String getNationCode() {
		String nation_code = "";

		// As in the other getters, a missing key and a failed read both yield "".
		try {
			nation_code = mSharedPreferences.getString(kNationCode, "");
		} catch (Exception e) {
			nation_code = "";
		}

		return nation_code;
	}

	public void setNationCode(String nation_code) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kNationCode, nation_code);
		editor.commit();
	}

	/**
	 * Set my phone number
	 *
	 * @param phone_number Phone number of user
	 */
	public void setPhoneNumber(String phone_number) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kPhoneNumber, phone_number);
		editor.commit();
	}

	/**
	 * Read my phone number
	 *
	 * @return Phone number of user
	 */
	public String getPhoneNumber() {
		try {
			String phone_number = "";
			// Here the two fallbacks differ: "notget" when the key was never written and
			// "exception" when reading failed, so callers can tell the cases apart.
			phone_number = mSharedPreferences.getString(kPhoneNumber, "notget");
			return phone_number;
		} catch (Exception e) {
			return "exception";
		}
	}




	/**
	 * Set the language code
	 *
	 * @param langcode language code
	 */
	public void setLangCode(String langcode) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kLangCode, langcode);
		editor.commit();
	}

	/**
	 * Read the set language code
	 *
	 * @return language code
	 */
	public String getLangCode() {
		try {
			String lang_code = "";
			// Defaults to "ko" when no language was saved, but to "" when reading fails.
			lang_code = mSharedPreferences.getString(kLangCode, "ko");
			return lang_code;
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * Set my profile image
	 *
	 * @param imgpath Profile image path
	 */
	public void setImagePath(String imgpath) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kImagePath, imgpath);
		editor.commit();
	}

	/**
	 * Read my profile image path
	 *
	 * @return profile image path
	 */
	public String getImagePath() {
		try {
			String profile_image = "";
			profile_image = mSharedPreferences.getString(kImagePath, "");
			return profile_image;
		} catch (Exception e) {
			return "";
		}
	}

	public void setFCMToken(String token) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// The FCM token is stored under the key kGCM.
		editor.putString(kGCM, token);
		editor.commit();
	}

	public String getFCMToken() {
		try {
			String token = "";
			token = mSharedPreferences.getString(kGCM, "");
			return token;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Set the my name
	 *
	 * @param myname name of user
	 */
	public void setMyName(String myname) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kMyName, myname);
		editor.commit();
	}

	/**
	 * Read the my name
	 *
	 * @return name of user
	 */
	 public String getMyName() {
		 try {
			 String my_name = "";
			 my_name = mSharedPreferences.getString(kMyName, "");
			 return my_name;
		 } catch (Exception e) {
			 return "";
		 }
	 }

	/**
	 * Set the Notice number
	 *
	 * @param noticeNum the number of Notice
	 */
	public void setNoticeNum(String noticeNum) {
		// A null value is ignored and any earlier value stays; only this setter and
		// setNoticeNumTime guard against null, the rest pass it to putString.
		if (noticeNum == null) return;

		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kNoticeNum, noticeNum);
		editor.commit();
	}

	/**
	 * Read the Notice number
	 *
	 * @return noticeNum number of Notice
	 */
	 public String getNoticeNum() {
		 try {
			 String number = "";
			 number = mSharedPreferences.getString(kNoticeNum, "");
			 return number;
		 } catch (Exception e) {
			 return "";
		 }
	 }

	/**
	 * Set the Barcode path
	 *
	 * @param barcode_path Barcode path
	 */
	public void setBarcodePath(String barcode_path) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kBarcodePath, barcode_path);
		editor.commit();
	}

	/**
	 * Read the Barcode path
	 *
	 * @return Barcode path
	 */
	 public String getBarcodePath() {
		 try {
			 String my_name = "";
			 my_name = mSharedPreferences.getString(kBarcodePath, "");
			 return my_name;
		 } catch (Exception e) {
			 return "";
		 }
	 }

	/**
	 * Set the Notice number time
	 *
	 * @param noticeNumTime the time of Notice number
	 */
	public void setNoticeNumTime(String noticeNumTime) {
		if (noticeNumTime == null) return;

		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(kNoticeNumTime, noticeNumTime);
		editor.commit();
	}

	/**
	 * Read the Notice number time
	 *
	 * @return noticeNumTime number of time
	 */
	 public String getNoticeNumTime() {
		 try {
			 String number = "";
			 number = mSharedPreferences.getString(kNoticeNumTime, "");
			 return number;
		 } catch (Exception e) {
			 return "";
		 }
	 }


	public String encryptAES(String strPlain) {
		// The key is rebuilt from CryptoUtil.CARD_KEY_STR on every call, so encryptAES and
		// decryptAES agree as long as that constant stays the same.
		String result = CryptoUtil.getEncode(strPlain, CryptoUtil.makeStaticAESKey(CryptoUtil.CARD_KEY_STR));

		return result;
	}

	public String decryptAES(String strCrypt) {
		// The decrypted text is trimmed, so leading or trailing spaces in the original value are
		// lost on the way back.
		String result = CryptoUtil.getDecode(strCrypt, CryptoUtil.makeStaticAESKey(CryptoUtil.CARD_KEY_STR)).trim();

		return result;
	}
}
