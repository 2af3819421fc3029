/*
 * Turns each broadcast it receives into a start of AlertService, ignoring the intent's action and
 * extras, so whatever schedules the broadcast decides how often the check runs.
 */
package com.telnorel.flight.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorel.flight.android.service.AlertService;

/**
 * 
 * 闹钟广播接收器,每3分钟启动航班提醒服务检查关注的航班
 * 
 *
 */
public class AlarmFlightStatusReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, AlertService.class));
	}
}
