package com.telnorel.flight.android.db.pojo;

/**
 * 国际机场信息
 * 
 * 
 */
public class International extends Base {

	/** cityName 城市名字 */
	public String	cityName;
	/** cityCode 机场三字码 */
	public String	cityCode;
	/** cityEName 机场英文名字 */
	public String	cityEName;
	/** firstLetter 名字第一个字母 */
	public String	firstLetter;
	/** acronym 机场助记词 */
	public String	acronym;

	/* GET METHOD */
	public String getAcronym() {
		// InternationalDao calls the setters in SELECT column order. Public field names also
		// become column names in Base.getContentValues, which skips null fields.
		return acronym;
	}

	/* GET METHOD */
	public String getCityCode() {
		return cityCode;
	}

	/* GET METHOD */
	public String getCityEName() {
		return cityEName;
	}

	/* GET METHOD */
	public String getCityName() {
		return cityName;
	}

	/* GET METHOD */
	public String getFirstLetter() {
		return firstLetter;
	}

	/* SET METHOD */
	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	/* SET METHOD */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/* SET METHOD */
	public void setCityEName(String cityEName) {
		this.cityEName = cityEName;
	}

	/* SET METHOD */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/* SET METHOD */
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

}
