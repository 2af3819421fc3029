/*
 * Reads rows of the international table into International objects, either the one row matched by
 * city name or every row. Each method opens its own database through the inherited openDatabase
 * and walks a cursor over six columns in a fixed order. It then closes the cursor and the database
 * before returning. findByCityName catches any exception and returns null, while findAll lets
 * exceptions reach the caller.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.International;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机场信息
 * 
 */
public final class InternationalDao extends BaseDatabase {

	public InternationalDao(Context context) {
		super(context);
	}

	/**
	 * 根据cityName查询信息
	 * 
	 * @param cityName
	 * @return International
	 */
	public final International findByCityName(String cityName) {
		International info = null;
		try {
			SQLiteDatabase db = this.openDatabase();
			// A database that cannot be opened gives null, the same result as a city with no
			// match.
			if (db == null)
				return null;
			Cursor cursor = db.rawQuery(
					"SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM international WHERE cityName=?",
					new String[] { cityName });
			// Only the first matching row is read, so with a duplicate cityName the later rows are
			// ignored. If no row matches, info stays null.
			if (cursor.moveToNext()) {
				info = new International();
				// Column indexes 0 to 5 follow the SELECT list order, so any change to that list
				// must change these indexes too.
				info.setId(cursor.getInt(0));
				info.setCityName(cursor.getString(1));
				info.setCityCode(cursor.getString(2));
				info.setCityEName(cursor.getString(3));
				info.setFirstLetter(cursor.getString(4));
				info.setAcronym(cursor.getString(5));
			}
			cursor.close();
			// 关闭数据库
			db.close();
		} catch (Exception e) {
			// 捕获并打印异常信息
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 查询所有
	 * 
	 * @return List
	 */
	public final List<International> findAll() {
		List<International> result = new ArrayList<International>();
		SQLiteDatabase db = this.openDatabase();
		// When the database cannot be opened, the result is an empty list, not null.
		if (db == null)
			return result;
		// 查询 SQL
		Cursor cursor = db
				.rawQuery(
						"SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM international",
						null);
		while (cursor.moveToNext()) {
			International info = new International();
			info.setId(cursor.getInt(0));
			info.setCityName(cursor.getString(1));
			info.setCityCode(cursor.getString(2));
			info.setCityEName(cursor.getString(3));
			info.setFirstLetter(cursor.getString(4));
			info.setAcronym(cursor.getString(5));
			result.add(info);
		}
		cursor.close();
		db.close();
		return result;
	}

}
