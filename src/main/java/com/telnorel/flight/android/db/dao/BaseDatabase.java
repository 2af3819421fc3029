/*
 * Gives the DAO subclasses one way to reach the app's SQLite file, which is kept in a folder on
 * external storage and copied from a raw resource when missing. Every helper opens a fresh
 * connection with openDatabase, does its work and closes it. openDatabase returns null when
 * storage was unmounted at construction, so callers check for null before using the result.
 */
package com.telnorel.flight.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.util.TokenSplitter;
import com.telnorel.flight.android.db.pojo.Base;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BaseDatabase extends SQLiteOpenHelper {
	private static final String storageDir = android.os.Environment.getExternalStorageDirectory() + "/telnorel_flight/";
	/**
	 * Set only in the constructor. If storage was unmounted at that moment, openDatabase returns
	 * null for this object's whole life, even if storage is mounted later.
	 */
	private boolean storageMounted = false;
	private Context context;
	
	public BaseDatabase(Context context) {
		super(context, "telnorel_flight.db", null, 1);
		this.context = context;
		
		if(!android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.storageMounted = false;
		} else {
			this.storageMounted = true;
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
	/**
	 * 插入记录
	 */
	public final long insertRecord(String table, Base pojo) {
		// Returns the new row id, or 0 when no database opened or the insert threw, because the
		// exception is printed and swallowed.
		ContentValues contentValues = pojo.getContentValues(pojo);
		SQLiteDatabase database = this.openDatabase();
		long result = 0;
		if(database != null) {
			try {
				result = database.insertOrThrow(table, null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.close();
		}
		
		return result;
	}
	
	/**
	 * 修改记录
	 */
	public final long updateRecord(String table, Base pojo) {
		SQLiteDatabase database = this.openDatabase();
		long result = 0;
		if(database != null) {
			// Matches on the id column, so pojo.getId() must be non-null. Returns the count of
			// changed rows, or 0 when none matched or no database opened.
			result = database.update(table, pojo.getContentValues(pojo), " id = ?", new String[]{Integer.toString(pojo.getId().intValue())});
			database.close();
		}
		return result;
	}
	
	/**
	 * 打开数据库
	 */
	public final SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		if(!storageMounted) return database;
		
		String state = android.os.Environment.getExternalStorageState();
		// Rechecked because storage can be unmounted after construction. In that case the else
		// branch opens the helper-managed database path instead of the external file.
		if(state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				String dbfile = storageDir + "telnorel_flight.db";
				// SD卡上的telnorel_flight目录不存在时自动创建
				File dir = new File(storageDir);
				if(!dir.exists()) {
					// mkdir creates only this last directory level, so the external storage root
					// itself must already exist.
					dir.mkdir();
					String command = "chmod 777 " + dir.getAbsolutePath();
					Runtime runtime = Runtime.getRuntime();
					runtime.exec(command);
				}
				
				// 如果数据库不存在，则从raw中拷贝（先写入临时文件，拷贝完成后再改名）
				File dbFile = new File(dbfile);
				if(!dbFile.exists()) {
					InputStream is = context.getResources().openRawResource(R.raw.telnorel_flight);
					BufferedInputStream bis = new BufferedInputStream(is);
					// Writing to a ".tmp" name and renaming after the copy keeps a partial file
					// from ever carrying the real name. An interrupted copy is therefore redone on
					// the next call.
					FileOutputStream fos = new FileOutputStream(dbfile + ".tmp");
					byte[] buffer = new byte[1024];
					int counts = 0;
					while((counts = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, counts);
					}
					fos.flush();
					fos.close();
					bis.close();
					new File(dbfile + ".tmp").renameTo(dbFile);
				}
				
				database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SQLiteDatabase dbHelper = this.getReadableDatabase();
			database = SQLiteDatabase.openOrCreateDatabase(dbHelper.getPath(), null);
			dbHelper.close();
		}
		return database;
	}
	
	/**
	 * 执行脚本
	 */
	public final void execScript(String sql) {
		SQLiteDatabase database = this.openDatabase();
		if(database != null) {
			// Each piece gets its semicolon back and runs in order with no enclosing transaction.
			// Pieces before a failing one stay applied, and the exception leaves this method.
			String[] sqls = TokenSplitter.split(sql, ";");
			for(String s : sqls) {
				database.execSQL(s + ";");
			}
			database.close();
		}
	}
}
