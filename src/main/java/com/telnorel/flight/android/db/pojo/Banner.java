/*
 * Plain data holder for one home-page banner: title, image address, click target URL, description,
 * display window, sort order and image file code. The display window is kept as raw strings with
 * no parsing or checking here. description, start_time, end_time and ord have setters but no
 * getters, so readers go through the public fields.
 */
package com.telnorel.flight.android.db.pojo;

/**
 * 首页广告图
 */
public class Banner extends Base {

	public String title;
	/** icon 图片地址 */
	public String icon;
	/** url 点击后打开的地址 */
	public String url;
	public String description;
	public String start_time;
	public String end_time;
	/** ord 排序 */
	public Integer ord;
	/** code 图片文件名 */
	public Integer code;

	/**
	 * Returns the boxed Integer as stored, so the result is null when no code was set.
	 */
	public Integer getCode() {
		return code;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
