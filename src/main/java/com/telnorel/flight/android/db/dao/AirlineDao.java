/*
 * Reads rows from the airline table into Airline objects, and each call opens and closes its own
 * connection through BaseDatabase.openDatabase.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.Airline;

import java.util.ArrayList;
import java.util.List;

public final class AirlineDao extends BaseDatabase {
	public AirlineDao(Context context) {
		super(context);
	}
	
	/**
	 * The criteria string becomes a raw WHERE clause, and a null or empty value selects every row.
	 * For example, "code='JD'" yields "SELECT id, name, code, nameEn FROM airline WHERE
	 * code='JD'". The method returns an empty list when no database could be opened.
	 */
	public final List findAirlines(String criteria) {
		List airlineList = new ArrayList();
		SQLiteDatabase database = this.openDatabase();
		if(database != null) {
			Cursor cursor = database.rawQuery("SELECT id, name, code, nameEn FROM " +
					"airline" + (criteria == null || criteria.equals("") ? "" : " WHERE " + criteria), null);
			while(cursor.moveToNext()) {
				Airline airline = new Airline();
				airline.setId(cursor.getInt(0));
				airline.setName(cursor.getString(1));
				airline.setCode(cursor.getString(2));
				airline.setNameEn(cursor.getString(3));
				airlineList.add(airline);
			}
			cursor.close();
			database.close();
		}
		return airlineList;
	}
}
