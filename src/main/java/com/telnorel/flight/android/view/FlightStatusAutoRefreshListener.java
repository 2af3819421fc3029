/*
 * Stores the auto-refresh switch per flight in the "telnorel_flight" preferences, as 1 or 0 under
 * autoRefreshKey joined with flightNo. Turning it on rebinds and refreshes the flight status.
 * Turning it off stops alarmTimer, updates the notification and hides the next-refresh time.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 自动刷新开关切换监听器
 */
final class FlightStatusAutoRefreshListener implements CompoundButton.OnCheckedChangeListener {

	private FlightStatusViewController viewController;

	FlightStatusAutoRefreshListener(FlightStatusViewController viewController) {
		this.viewController = viewController;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preferences = viewController.getSharedPreferences("telnorel_flight",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if (isChecked) {
			// The key is per flight: with flightNo CA1501 it is autoRefreshKey followed directly
			// by CA1501. commit writes synchronously, so the setting is stored before the refresh
			// starts.
			editor.putInt(viewController.autoRefreshKey+viewController.flightNo, 1);
			editor.commit();

			viewController.bindFlightStatus();
			viewController.onRefresh();
		} else {
			editor.putInt(viewController.autoRefreshKey+viewController.flightNo, 0);
			editor.commit();
			
			// A cancelled Timer cannot schedule again, so the field is cleared after cancel; this
			// branch expects a timer to exist, and a null alarmTimer throws here.
			viewController.alarmTimer.purge();
			viewController.alarmTimer.cancel();
			viewController.alarmTimer = null;
			
			viewController.showNotification("", "", 1);
			viewController.nextTimeView.setVisibility(View.GONE);
		}

	}

}
