/*
 * Timer task that cancels alarmTimer, so that timer fires no more, and then calls
 * startBackgroundLoad on the controller.
 */
package com.telnorel.flight.android.view;

import java.util.TimerTask;

final class FlightStatusRefreshTask extends TimerTask {

	private FlightStatusViewController controller;
	
	FlightStatusRefreshTask(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void run() {
    	this.controller.alarmTimer.cancel();
    	this.controller.startBackgroundLoad();
    }
	
}
