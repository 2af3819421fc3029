/*
 * Reads and deletes rows of the history table, and each call opens and closes its own connection
 * through BaseDatabase.openDatabase.
 */
package com.telnorel.flight.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.flight.android.db.pojo.History;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao extends BaseDatabase {
	public HistoryDao(Context context) {
		super(context);
	}

	public final List findHistoryByType(int ticketType) {
		List histories = new ArrayList();
		
		SQLiteDatabase readableDatabase = this.openDatabase();
		if(readableDatabase != null) {
			// Returns the six highest-id rows of the given ticketType, newest id first. ticketType
			// is an int, so it is concatenated directly into the SQL, while the column is read
			// back as a String.
			Cursor cursor = readableDatabase.rawQuery("SELECT id, fromName, fromCode, toName, toCode, ticketType FROM history WHERE ticketType="
					+ ticketType + " ORDER BY id DESC LIMIT 6", null);
			while(cursor.moveToNext()) {
				History history = new History();
				history.setId(cursor.getInt(0));
				history.setFromName(cursor.getString(1));
				history.setFromCode(cursor.getString(2));
				history.setToName(cursor.getString(3));
				history.setToCode(cursor.getString(4));
				history.setTicketType(cursor.getString(5));
				
				histories.add(history);
			}
			
			cursor.close();
			readableDatabase.close();
		}
		
		return histories;
	}

	/**
	 * 删除ticketType为3且出发城市代码相同的历史记录
	 */
	public final void deleteHistory(String fromCode) {
		SQLiteDatabase readableDatabase = this.openDatabase();
		if(readableDatabase != null) {
			// The code is bound as a parameter. A null fromCode becomes "null" through
			// String.valueOf and only removes type-3 rows whose fromCode holds that text.
			readableDatabase.delete("history", " ticketType=3 AND fromCode=? ", new String[]{String.valueOf(fromCode)});
			readableDatabase.close();
		}
	}
}
