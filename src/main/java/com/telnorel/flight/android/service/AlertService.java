/*
 * On each start, reads the watched flight numbers and the already-alerted markers from the
 * "telnorel_flight" preferences, queries each flight through FlightService and fills in its
 * airline name from AirlineDao. Each flight's departure and arrival times are then compared with
 * the current time. A recent departure posts a departure notification once, recorded as a
 * ",<flight>Qf," marker. An arrival value posts an arrival notification unless more than seven
 * minutes have passed, and in either case removes the flight and its marker from preferences. The
 * fields are shared between the loop in onStart and showNotification, which sends whatever
 * currentStatus holds when it is called.
 */
package com.telnorel.flight.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.util.DateUtil;
import com.telnorel.flight.android.util.FlightService;
import com.telnorel.flight.android.util.TokenSplitter;
import com.telnorel.flight.android.db.dao.AirlineDao;
import com.telnorel.flight.android.db.pojo.Airline;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.view.FlightStatusViewController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlertService extends Service {  
	/**
	 * Each searchByFlight result in the loop replaces this list.
	 */
	private List flights = new ArrayList();// 航班关联的航班列表
	/**
	 * Maps a two-letter airline code to its name, and entries accumulate across flights and across
	 * starts for as long as this service instance lives.
	 */
	private Map airlineNames = new HashMap(); // 航空公司名称
	/**
	 * It must hold the flight being reported when showNotification runs, because that method
	 * serializes it into the notification intent.
	 */
	private FlightStatus currentStatus = new FlightStatus();
	
	/**
	 * Every call uses R.string.app_name as both the request code and the notification id, so each
	 * alert replaces the previous one, and FLAG_UPDATE_CURRENT swaps in the new extras.
	 */
	private void showNotification(String alertTitle, String alertMessage) {
		  // 弹出提示框
		  NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		  Notification notification = new Notification(R.drawable.icon, alertTitle, System.currentTimeMillis());  
		  notification.defaults = Notification.DEFAULT_SOUND;
		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  // The icon passed to the constructor is replaced here, so the status bar shows
		  // icon_mini.
		  notification.icon = R.drawable.icon_mini;
		  
		  Intent notificationIntent = new Intent(AlertService.this, FlightStatusViewController.class);
		  
		  // 向通知传值(航班，航空公司名称...)
		  Bundle bund = new Bundle();
		  // FlightStatus must be Serializable for putSerializable to accept it.
		  bund.putSerializable("flight_status", currentStatus);
		  bund.putInt("fromNotice", 1);
		  
		  notificationIntent.putExtras(bund);
		  // A time-based action keeps each notification intent distinct from earlier ones.
		  notificationIntent.setAction(String.valueOf(new Date().getTime()));
		  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  PendingIntent contentIntent = PendingIntent.getActivity(AlertService.this, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		  notification.setLatestEventInfo(AlertService.this, alertTitle, alertMessage, contentIntent);
		  
		  notificationManager.notify(R.string.app_name, notification);
	}
	@Override  
    public IBinder onBind(Intent intent) {  
        // Returning null means clients cannot bind, so the service is driven only through start
        // requests.
        return null;  
    }  
      
    @Override  
    public void onCreate() {  
    }  
  
    @Override  
    public void onDestroy() {  
    }  
  
    @Override  
    public void onStart(Intent intent, int startId) {  
        		Log.i("FlightApp", "航班提醒服务监控中...");
        		
        			SharedPreferences prefs = getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE);
        			// The editor writes to the same preferences file as prefs, so the values it
        			// commits are visible through prefs afterwards.
        			SharedPreferences.Editor editor = getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE).edit();
        			String alertFlightNumbers = prefs.getString("alert_flight_number", "");
        			String alertFlightStatus = prefs.getString("alert_flight_status", "");

        		  // Stored numbers take the form ",CZ001,,MU002,", which becomes ",CZ001;MU002,"
        		  // and then "CZ001;MU002", so the split yields CZ001 and MU002.
        		  alertFlightNumbers = alertFlightNumbers.replaceAll(",,", ";").replaceAll(",", "");
        		  String[] fNumbers = TokenSplitter.split(alertFlightNumbers, ";");
        		  
        		  for (int i = 0; i < fNumbers.length; i++) {
        			  // Both strings are re-read on every pass so that removals committed for
        			  // earlier flights are kept, instead of being overwritten with the stale
        			  // values read before the loop.
        			  String alertFlightNumbers2 = prefs.getString("alert_flight_number", "");
        			  // 从SharedPreferences中加载并标识已提醒过的航班的狀態
        			  String alertFlightStatus2 = prefs.getString("alert_flight_status", "");
        			  
        			  String flightNumber = fNumbers[i];
            		  
            		  // 查询作业...
            		  currentStatus = null;
            		  flights = FlightService.searchByFlight(flightNumber);
            		  // ...和查询作业后的处理
            		  if (flights != null && flights.size() > 0) {
            			  currentStatus = (FlightStatus)flights.get(0);
            			  
            			// 查询航空公司名称
            			
            			if (flights != null && flights.size() > 0) {
            				// The 'TTTTT' entry keeps the IN list non-empty so that each code can
            				// be appended with a leading comma, giving for CZ001 " code
            				// IN('TTTTT', 'CZ') ", and sqlEscapeString quotes and escapes each
            				// code.
            				String where = " code IN('TTTTT'";
            				for (Iterator iter = flights.iterator(); iter.hasNext();) {
            					FlightStatus flight = (FlightStatus) iter.next();
            					
            					where += ", " + DatabaseUtils.sqlEscapeString(flight.getHb().substring(0, 2));
            					
            				}
            				where += ") ";
            				
            				AirlineDao airlineDao = new AirlineDao(this);
            				// Codes without a matching row get no entry, so setAirlineName below
            				// then receives null, and getHb must have at least two characters for
            				// substring to work.
            				List airlines = airlineDao.findAirlines(where);
            				for (Iterator iter = airlines.iterator(); iter.hasNext();) {
            					Airline airline = (Airline) iter.next();
            					airlineNames.put(airline.getCode(), airline.getName());
            				}
            			}
            			
            			// ...和查询完成后的处理 - 设置好航空公司名称
            			currentStatus.setAirlineName((String)airlineNames.get(currentStatus.getHb().substring(0, 2)));

            			Log.i("FlightApp", flightNumber + "出发：" + currentStatus.getSjQf());
            			Log.i("FlightApp", flightNumber + "到达：" + currentStatus.getSjDd());
            			// 判断是否有起飞日期
            	    	if (currentStatus.getSjQf()!= null && !currentStatus.getSjQf().equals("")) {
            	    		// The time string is joined with today's date, so "08:35" becomes
            	    		// today at 08:35 in the pattern yyyy-MM-dd HH:mm.
            	    		Date stKt = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + currentStatus.getSjQf().trim(), "yyyy-MM-dd HH:mm");
            	    			
            	    		// The check that follows holds for any departure no more than seven
            	    		// minutes past, future times included: departing at 08:35 and checked
            	    		// at 08:40 gives 5 minutes and an alert, while a check at 08:43 gives
            	    		// 8 minutes and none.
            	    		long stKtTime = stKt.getTime();
            	  		  
            	  		  // 起飞7分钟以内，弹出起飞提醒
            	  		  if (System.currentTimeMillis() - stKtTime <= 7 * 60 * 1000) {
            	  			// "航班CZ001 0835起飞 "
            		  		  // " 预计11:20到达"
            	  			if (alertFlightStatus2.indexOf(","+flightNumber+"Qf,") == -1) { // 未作过起飞提醒
        		  				  // This line is reached only while the ",CZ001Qf," marker is
        		  				  // absent, and the marker written next makes the departure alert
        		  				  // fire at most once; the message uses the planned arrival from
        		  				  // getRjDd.
        		  				  showNotification(getString(R.string.app_name), 
        		  						  "航班" + flightNumber + " " + currentStatus.getSjQf() + "起飞 " + " 预计" + currentStatus.getRjDd() + "到达");
        		  				  
				  	  			  // 已提醒后，将该航班的状态存放在SharedPreferences中
				  	  			  editor.putString("alert_flight_status", alertFlightStatus2+","+flightNumber+"Qf,");
				  	  			  // commit writes synchronously, and the re-read marker string is
				  	  			  // what the arrival branch below strips in this same pass.
				  	  			  editor.commit();
				  	  			  alertFlightStatus2 = prefs.getString("alert_flight_status", "");
				  	  			
				  	  			Log.i("FlightApp", "alertFlightStatus2:" + alertFlightStatus2);
        		  			}
            	  		  }
            	    	}
            	    	
            	    	// 判断是否有到达日期
            	    	if (currentStatus.getSjDd()!= null && !currentStatus.getSjDd().equals("")) {
            		  		// The departure is re-parsed as the reference for spotting an
            		  		// overnight arrival, which calls getSjQf().trim(), so this branch
            		  		// needs a departure value as well.
            		  		Date stKt = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + currentStatus.getSjQf().trim(), "yyyy-MM-dd HH:mm");
            		  	  	long stKtTime = stKt.getTime();
            		  	  
            		  	  	Date stKt2 = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + currentStatus.getSjDd().trim(), "yyyy-MM-dd HH:mm");
            		  	  	long stKtTime2 = stKt2.getTime();
            		  	  	
							// A flight departing at 23:10 and arriving at 01:30 gives 01:30 today,
							// which is earlier than 23:10 today, so the arrival is moved to
							// tomorrow at 01:30.
							if (stKtTime2 < stKtTime) { // 时间小于出发时间，则说明是第二天到达
								Calendar cal = Calendar.getInstance();
								cal.setTimeInMillis(System.currentTimeMillis());
								cal.add(Calendar.DATE, 1);
								
            		  	  		stKt2 = DateUtil.parseDate(DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd") + " " + currentStatus.getSjDd().trim(), "yyyy-MM-dd HH:mm");
            		  	  		stKtTime2 = stKt2.getTime();
							}
            	  		  	
            	  		  	// If the flight arrived at 11:20 and the check runs at 11:30, ten
            	  		  	// minutes have passed, so the flight is dropped without any
            	  		  	// notification.
            	  		  	if (System.currentTimeMillis() - stKtTime2 > 7 * 60 * 1000) { // 已到达7分钟，不再提醒，并删除状态
            	  		  		
            	  		  		// Removing ",CZ001," from the list that was re-read for this pass
            	  		  		// keeps the removals made for earlier flights.
            	  		  		editor.putString("alert_flight_number", alertFlightNumbers2.replaceAll(","+flightNumber+",", ""));
					  	  		editor.commit();
					  	  		
					  	  		editor.putString("alert_flight_status", alertFlightStatus2.replaceAll(","+flightNumber+"Qf,", ""));
					  	  		editor.commit();
            	  		  	} else { // 否则弹出到达提醒，并删除状态
            	  		  		// "航班CZ001 0835起飞 "
            		  		  	// " 11:20已到达"
            	  		  		showNotification(getString(R.string.app_name), 
        	  						  "航班" + flightNumber + " " + currentStatus.getSjQf() + "起飞 " + " " + currentStatus.getSjDd() + "已到达");

            	  		  		// After the arrival alert the flight leaves the watch list, so
            	  		  		// each flight gets at most one arrival notification.
            	  		  		editor.putString("alert_flight_number", alertFlightNumbers2.replaceAll(","+flightNumber+",", ""));
					  	  		editor.commit();
					  	  		
					  	  		editor.putString("alert_flight_status", alertFlightStatus2.replaceAll(","+flightNumber+"Qf,", ""));
					  	  		editor.commit();
            	  		  	} 
            	    	} 
            		 }
        		  }
    }
    
}
