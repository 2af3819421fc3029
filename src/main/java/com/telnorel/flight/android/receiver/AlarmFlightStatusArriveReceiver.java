/*
 * Handles an alarm broadcast for one flight by reading the flight number and alert text from the
 * intent extras, looking the flight up through FlightService and keeping only the first result. If
 * that result has a non-empty arrival value, it posts a sound notification that opens the flight
 * list for that flight. Otherwise it arms a new alarm for this same receiver three minutes later,
 * so polling repeats until an arrival value appears.
 */
package com.telnorel.flight.android.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.util.FlightService;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.view.FlightStatusListController;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 
 * 闹钟广播接收器,用于开启定时器
 * 
 *
 */
public class AlarmFlightStatusArriveReceiver extends BroadcastReceiver {
	@Override  
    public void onReceive(Context context, Intent intent) {  
		// The three extras keys must match the ones written when the alarm is armed, and
		// flightNumber must be non-null because the retry branch calls hashCode on it.
		String flightNumber = intent.getStringExtra("flightNumber");
		String alertTitle = intent.getStringExtra("alert_title");
		String alertMessage = intent.getStringExtra("alert_message");
		
		// 查询作业...
		List result = FlightService.searchByFlight(flightNumber);
		// ...和查询作业后的处理
		FlightStatus currentStatus = null;
		// A null or empty result leaves currentStatus null, which sends control to the retry
		// branch.
		if (result != null && result.size() > 0) {
			currentStatus = (FlightStatus)result.get(0);
		}
		
		// 判断是否有到达日期，无则3分钟后再查询
        if (currentStatus != null && currentStatus.getSjDd()!= null && !currentStatus.getSjDd().equals("")) {
        	// On a retry-armed alarm both extras are "航班"+flightNumber, so flight CZ001 arriving
        	// at 11:20 gives title "航班CZ001到达" and message "航班CZ001于11:20到达".
        	alertTitle += "到达";
        	alertMessage += "于" + currentStatus.getSjDd() + "到达";
  		  
	  		  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
	  		  Notification notification = new Notification(R.drawable.icon, alertTitle, System.currentTimeMillis());  
	  		  // The PendingIntent to launch our activity if the user selects this notification  
	  		  notification.defaults = Notification.DEFAULT_SOUND;
	  		  // FLAG_AUTO_CANCEL removes the notification once the user taps it.
	  		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
	  		  
	  		  Intent notificationIntent = new Intent(context, FlightStatusListController.class);
	  		  notificationIntent.putExtra("flightNumber", flightNumber);
			  // The action is set to the current time in milliseconds so each intent differs from
			  // earlier ones, and FLAG_UPDATE_CURRENT cannot overwrite the extras of an older
			  // notification.
			  notificationIntent.setAction(String.valueOf(new Date().getTime()));
			  // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from outside any
			  // activity.
			  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  		  Random r = new Random();
	  		  // The random number from 0 to 999 serves as both the request code and the
	  		  // notification id, so two arrivals that draw the same number replace each other.
	  		  int rNum = r.nextInt(1000);
	  		  PendingIntent contentIntent = PendingIntent.getActivity(context, rNum, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	  		  notification.setLatestEventInfo(context, alertTitle, alertMessage, contentIntent);
	  		  
	  		  notificationManager.notify(rNum, notification);
  	  } else {
  		  // 180000 ms is 3 × 60 × 1000, three minutes from now in wall-clock time.
  		  long triggerAtTime = System.currentTimeMillis() + 180000;
  		  
  		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);        
          String title = "航班" + flightNumber;
          String message = title;
          
          Intent i = new Intent(context, AlarmFlightStatusArriveReceiver.class);
          i.putExtra("flightNumber", flightNumber);
          i.putExtra("alert_title", title);
          i.putExtra("alert_message", message);
          
          // This re-arms the alarm with the same receiver class and the same extras keys that
          // onReceive reads. The flight number's hash is the request code, so each flight keeps
          // its own alarm and extras.
          PendingIntent operation = PendingIntent.getBroadcast(context, flightNumber.hashCode(), i, 0);
          // RTC_WAKEUP wakes the device at that wall-clock time, and set replaces any pending
          // alarm with an equal PendingIntent, so a flight has at most one retry waiting.
          alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, operation);
  	  }
    } 
}
