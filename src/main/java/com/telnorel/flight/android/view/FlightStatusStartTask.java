/*
 * Each timer run starts a new FlightStatusViewThread for the controller, which keeps the work off
 * the timer thread.
 */
package com.telnorel.flight.android.view;

import java.util.TimerTask;

final class FlightStatusStartTask extends TimerTask {

	private FlightStatusViewController controller;
	
	FlightStatusStartTask(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void run() {
    	new FlightStatusViewThread(this.controller).start();
    }
	
}
