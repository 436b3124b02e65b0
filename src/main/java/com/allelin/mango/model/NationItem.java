/*
 * Holds a nation entry, its name, phone code and two image resource names, set only through the
 * constructor.
 */
package com.allelin.mango.model;

public class NationItem {
	private String name;
	private String phoneCd;
	private String imageResouce;
	private String imageResouce2;

	/**
	 * Returns a fresh placeholder on each call, named "nation", with empty code and images.
	 */
	public static NationItem defaultItem() {
		return new NationItem("nation", "", "", "");
	}

	/**
	 * Leaves all fields null; getName then returns "", but the other getters return null.
	 */
	public NationItem() {

	}

	public NationItem(String name, String cd, String img, String headTitleImg) {
		this.name = name;
		this.phoneCd = cd;
		this.imageResouce = img;
		this.imageResouce2 = headTitleImg;
	}

	public String getName() {
		return name != null ? name : "";
	}

	public String getPhoneCode() {
		return this.phoneCd;
	}

	public String getImageResouce() {
		return imageResouce;
	}

	public String getImageResouce2() {
		return imageResouce2;
	}

	@Override
	public String toString() {
		return "NationItem{" +
				"name='" + name + '\'' +
				", phoneCd='" + phoneCd + '\'' +
				", imageResouce='" + imageResouce + '\'' +
				", imageResouce2='" + imageResouce2 + '\'' +
				'}';
	}
}
