package com.telnorel.flight.android.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.telnorel.flight.android.db.dao.BannerDao;
import com.telnorel.flight.android.db.pojo.Banner;
import com.telnorel.flight.android.util.FileDownloader;
import com.telnorel.flight.android.util.FlightService;

import java.util.List;

/**
 * Background thread that stores fetched banners. It posts refreshRunnable to the controller's
 * handler in every case, even when nothing was fetched.
 */
final class BannerSaveThread extends Thread {

	private FlightStatusController controller;
	
	BannerSaveThread(FlightStatusController controller) {
		this.controller = controller;
	}
	
	public final void run() {
    	if ( this.controller.isActive ) Log.v("telnorel", "save banner");
    	
    	// Save banner record
    	List<Banner> bannerList = FlightService.fetchBanners();
    	if (null != bannerList && bannerList.size() > 0) {
    		if ( this.controller.isActive ) Log.v("telnorel", "bannerList size: "+bannerList.size());
	    	for (int i=0;i<bannerList.size();i++) {
	    		if ( this.controller.isActive ) Log.v("telnorel", "download...");
	    		Banner banner = bannerList.get(i);
	    		
	    		// Look up the stored banner
	    		BannerDao bannerDao = this.controller.bannerDao;
	    		int code = banner.getCode();
	    		SQLiteDatabase database = bannerDao.openDatabase();
	    		Banner saved;
	    		// A null database counts as no stored banner, so the banner is downloaded and
	    		// inserted.
	    		if (database == null) {
	    			saved = null;
	    		}
	    		else {
	    			// The banner's code is matched against the code column, and only the first row
	    			// is read.
	    			Cursor cursor = database.rawQuery("SELECT id,title,icon,url,description,start_time,end_time,ord,code FROM banner WHERE code='"
	    					+ code + "'", null);
	    			if (cursor.moveToNext()) {
	    				saved = new Banner();
	    				saved.setId(cursor.getInt(0));
	    				saved.setTitle(cursor.getString(1));
	    				saved.setIcon(cursor.getString(2));
	    				saved.setUrl(cursor.getString(3));
	    				saved.setDescription(cursor.getString(4));
	    				saved.setStart_time(cursor.getString(5));
	    				saved.setEnd_time(cursor.getString(6));
	    				saved.setOrd(cursor.getInt(7));
	    				saved.setCode(cursor.getInt(8));
	    			}
	    			else {
	    				saved = null;
	    			}
	    			cursor.close();
	    			database.close();
	    		}
	    		
	    		if (null == saved) {
	    			// For a new banner, the icon is saved on external storage under telnorel_flight
	    			// as the code plus ".jpg"; for example, code 12 gives 12.jpg. The record is
	    			// inserted only when download returns 1, so a failed download is tried again
	    			// on a later run.
	    			String fileName = banner.getCode()+".jpg";
					int result = FileDownloader.download(banner.getIcon(), Environment.getExternalStorageDirectory()+"/telnorel_flight/"+fileName);
					if (1 == result) {
						this.controller.bannerDao.insertRecord("banner", banner);
					}
	    		}
	    		else {
	    			// A banner that is already stored is updated in its own row without downloading
	    			// its icon again.
	    			banner.setId(saved.getId());
	    			this.controller.bannerDao.updateRecord("banner", banner);
	    		}
	    		
	    	}
    	}
    	
    	this.controller.handler.post(this.controller.bannerLoader);
	}
	
}
