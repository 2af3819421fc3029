/*
 * Reads rows of the domestic table as Domestic objects in three ways: one row by city name, all
 * rows, or a fixed set of ids. Each method opens its own connection through
 * BaseDatabase.openDatabase and closes it before returning. All three map the same six columns in
 * the same order.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.Domestic;

import java.util.ArrayList;
import java.util.List;

public final class DomesticDao extends BaseDatabase {
	public DomesticDao(Context context) {
		super(context);
	}
	
	/**
	 * 根据城市名查询城市
	 */
	public final Domestic findByCityName(String cityName) {
		// Returns the first row whose cityName matches, or null when none match, no database
		// opened, or an exception was swallowed. The name is bound as a parameter, and
		// String.valueOf turns a null name into the text "null", which only matches a row holding
		// that literal.
		Domestic domestic = null;
		try {
			SQLiteDatabase database = this.openDatabase();
			if(database != null) {
				Cursor cursor = database.rawQuery("SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM domestic WHERE cityName=?",
						new String[]{String.valueOf(cityName)});
				if(cursor.moveToNext()) {
					domestic = new Domestic();
					domestic.setId(cursor.getInt(0));
					domestic.setCityName(cursor.getString(1));
					domestic.setCityCode(cursor.getString(2));
					domestic.setCityEName(cursor.getString(3));
					domestic.setFirstLetter(cursor.getString(4));
					domestic.setAcronym(cursor.getString(5));
				}
				cursor.close();
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domestic;
	}
	
	/**
	 * 查询所有城市
	 */
	public final List findAll() {
		List cities = new ArrayList();
		SQLiteDatabase database = this.openDatabase();
		if(database != null) {
			// The query has no ORDER BY, so row order is whatever SQLite returns. An empty list
			// means the table has no rows or no database opened.
			Cursor cursor = database.rawQuery("SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM domestic", null);
			while(cursor.moveToNext()) {
				Domestic domestic = new Domestic();
				domestic.setId(cursor.getInt(0));
				domestic.setCityName(cursor.getString(1));
				domestic.setCityCode(cursor.getString(2));
				domestic.setCityEName(cursor.getString(3));
				domestic.setFirstLetter(cursor.getString(4));
				domestic.setAcronym(cursor.getString(5));
				cities.add(domestic);
			}
			cursor.close();
			database.close();
		}
		return cities;
	}
	
	/**
	 * 按固定的ID列表查询城市
	 */
	public final List findHotCities() {
		List domesticList = new ArrayList();
		SQLiteDatabase database = this.openDatabase();
		if(database != null) {
			Cursor cursor = database.rawQuery("SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM domestic " +
					"WHERE id IN(14, 54, 116,127, 112, 137, 134, 167)", null);
			while(cursor.moveToNext()) {
				Domestic domestic = new Domestic();
				domestic.setId(cursor.getInt(0));
				domestic.setCityName(cursor.getString(1));
				domestic.setCityCode(cursor.getString(2));
				domestic.setCityEName(cursor.getString(3));
				domestic.setFirstLetter(cursor.getString(4));
				domestic.setAcronym(cursor.getString(5));
				
				domesticList.add(domestic);
			}
			cursor.close();
			database.close();
		}
		return domesticList;
	}
}
