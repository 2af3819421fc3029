/*
 * Holds a version string and its update time, both as plain strings; updateTime has only a setter,
 * so it is read through the public field.
 */
package com.telnorel.flight.android.db.pojo;

/**
 * 配置（数据库版本）
 */
public class Config extends Base {

	public String version;
	public String updateTime;

	public String getVersion() {
		return version;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
