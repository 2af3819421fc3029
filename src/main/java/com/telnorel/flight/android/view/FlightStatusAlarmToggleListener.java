/*
 * Responds to the alert switch of the flight status screen. It stores 1 or 0 under alertMeKey plus
 * flightNo in the private "telnorel_flight" preferences. While the flight has no actual arrival
 * value (sjDd null or empty), the flight number is also kept in the comma-wrapped
 * "alert_flight_number" list. In that case, checking the switch schedules a repeating wake-up
 * broadcast to AlarmFlightStatusReceiver.
 */
package com.telnorel.flight.android.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.telnorel.flight.android.receiver.AlarmFlightStatusReceiver;

final class FlightStatusAlarmToggleListener implements CompoundButton.OnCheckedChangeListener {

	private FlightStatusViewController controller;
	
	FlightStatusAlarmToggleListener(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = this.controller.getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE)
				.edit();
		int flag = 0;

		if (isChecked) {
			flag = 1;
		} else {
			editor.remove(this.controller.alertMeKey+this.controller.flightNo);
			editor.commit();
		}
		editor.putInt(this.controller.alertMeKey+this.controller.flightNo, flag);
		editor.commit();
	
		if( this.controller.flightStatus.getSjDd()==null || this.controller.flightStatus.getSjDd().equals("")){
			// For setting alarm
			String before = this.controller
					.getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE)
					.getString("alert_flight_number", "");
			// Removing ",NO," first keeps each flight in the list once. With before ",CA1,,MU5,"
			// and flightNo CA1 this gives ",MU5,", and the next line writes ",MU5,,CA1,".
			before = before.replaceAll("," + this.controller.flightNo + ",", "");
			editor.putString("alert_flight_number", before + ","+ this.controller.flightNo + ",");
			editor.commit();
			AlarmManager am = (AlarmManager) this.controller.getSystemService(Context.ALARM_SERVICE);
			Intent intentAlarm = new Intent(this.controller, AlarmFlightStatusReceiver.class);
			// Request code 0 and the same intent yield the same PendingIntent each time, so
			// setRepeating replaces the earlier alarm. The interval is 180000 ms, which is three
			// minutes.
			PendingIntent operation = PendingIntent.getBroadcast(this.controller, 0, intentAlarm, 0);

			if ( isChecked ) {
				am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 3, operation);
			}
			else {
				before = before.replaceAll("," + this.controller.flightNo + ",", "");
				editor.putString("alert_flight_number", before);
				editor.commit();
			}
		}
	}
	
}
