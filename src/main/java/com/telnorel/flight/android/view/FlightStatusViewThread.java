/*
 * A background thread whose only work is to post controller.statusRunnable to uiHandler, which
 * moves that work onto the handler's thread.
 */
package com.telnorel.flight.android.view;

final class FlightStatusViewThread extends Thread {

	private FlightStatusViewController controller;

	FlightStatusViewThread(FlightStatusViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.uiHandler.post(controller.statusRunnable);
	}
}
