/*
 * Reads the single configuration row with id 1 from the config table, and each call opens and
 * closes its own connection.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.Config;

public final class ConfigDao extends BaseDatabase {
	public ConfigDao(Context context) {
		super(context);
	}
	
	/**
	 * 获取配置
	 */
	public final Config loadConfig() {
		// Returns null when no row has id 1, when no database opened, or when any exception
		// occurs, since errors are printed and swallowed.
		Config config = null;
		try {
			SQLiteDatabase database = this.openDatabase();
			if(database != null) {
				Cursor cursor = database.rawQuery("SELECT id,version,updateTime FROM config " +
						"WHERE id=" + 1, null);
				if(cursor.moveToNext()) {
					config = new Config();
					config.setId(cursor.getInt(0));
					config.setVersion(cursor.getString(1));
					config.setUpdateTime(cursor.getString(2));
				}
				cursor.close();
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}
