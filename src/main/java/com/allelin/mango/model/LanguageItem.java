/*
 * Describes one selectable language: its display name, code, web code, up to three flag names, a
 * phone code and a checked state for selection lists.
 */
package com.allelin.mango.model;

public class LanguageItem {

	private String name;
	private String flag1;
	private String flag2;
	private String flag3;
	private boolean checked;
	private String code;
	private String phoneCode;
	private String webCode;

	/**
	 * The third argument is stored as webCode and read back through getWebLangCode; flag2 and
	 * flag3 start empty, and phoneCode stays null with this form.
	 */
	public LanguageItem(String name, String code, String codes, String flag1) {
		this.name = name;
		this.code = code;
		this.webCode = codes;
		this.flag1 = flag1;
		this.flag2 = "";
		this.flag3 = "";
		this.checked = false;
	}

	public LanguageItem(String name, String code, String codes, String flag1, String phoneCode) {
		this.name = name;
		this.code = code;
		this.webCode = codes;
		this.flag1 = flag1;
		this.flag2 = "";
		this.flag3 = "";
		this.checked = false;
		this.phoneCode = phoneCode;
	}

	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}

	public void setFlag3(String flag3) {
		this.flag3 = flag3;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns flag1; there is no separate getFlag1.
	 */
	public String getFlag() {
		return flag1;
	}

	public String getFlag2() {
		return flag2;
	}

	public String getFlag3() {
		return flag3;
	}

	public boolean getChecked() {
		return checked;
	}

	public String getCode() {
		return code;
	}

	public String getWebLangCode() {
		return webCode;
	}

	public String getPhoneCode() {
		return this.phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	/**
	 * Builds a new default entry on each call, with phoneCode set through the five-argument
	 * constructor.
	 */
	public static LanguageItem defaultItem() {
		return new LanguageItem("한국어", "ko", "1", "country_square_kr","82");
	}
}
