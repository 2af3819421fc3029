/*
 * Loads at most five rows of the banner table into Banner objects, and each call opens and closes
 * its own connection through BaseDatabase.openDatabase.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.Banner;

import java.util.ArrayList;
import java.util.List;

public final class BannerDao extends BaseDatabase {
	public BannerDao(Context context) {
		super(context);
	}
	
	/**
	 * criteria becomes a WHERE clause, and order is inserted verbatim, so it must carry its own
	 * "ORDER BY". A null or empty order falls back to "ORDER BY ord DESC". With criteria "code=1"
	 * and no order, the SQL ends "FROM banner WHERE code=1 ORDER BY ord DESC LIMIT 5". An empty
	 * list means no rows matched or no database opened.
	 */
	public final List queryBanners(String criteria, String order) {
		List entities = new ArrayList();
		SQLiteDatabase database = openDatabase();
		
		if(database != null) {
			Cursor cursor = database.rawQuery("SELECT id,title,icon,url,description,start_time,end_time,ord,code " +
					"FROM banner" + (criteria == null || criteria.equals("") ? "" : " WHERE " + criteria) + " " +
							(order == null || order.equals("") ? "ORDER BY ord DESC" : order) +
									" LIMIT 5", null);
			while(cursor.moveToNext()) {
				Banner banner = new Banner();
				banner.setId(cursor.getInt(0));
				banner.setTitle(cursor.getString(1));
				banner.setIcon(cursor.getString(2));
				banner.setUrl(cursor.getString(3));
				banner.setDescription(cursor.getString(4));
				banner.setStart_time(cursor.getString(5));
				banner.setEnd_time(cursor.getString(6));
				banner.setOrd(cursor.getInt(7));
				banner.setCode(cursor.getInt(8));
				entities.add(banner);
			}
			cursor.close();
			database.close();
		}
		
		return entities;
	}
}
