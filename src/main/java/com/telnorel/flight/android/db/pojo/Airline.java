/*
 * Plain data holder for one airline with its name, two-letter code and English name; nameEn has a
 * setter but no getter, so readers use the public field.
 */
package com.telnorel.flight.android.db.pojo;

/**
 * 航空公司
 */
public class Airline extends Base {

	/** name 航空公司名称 */
	public String name;
	/** code 航空公司二字码 */
	public String code;
	/** nameEn 英文名称 */
	public String nameEn;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
}
