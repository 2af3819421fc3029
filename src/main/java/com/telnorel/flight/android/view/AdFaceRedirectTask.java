/*
 * Timer task that cancels the controller's timer so it fires no more, then starts
 * FlightStatusController and finishes the current activity.
 */
package com.telnorel.flight.android.view;

import android.content.Intent;

import java.util.TimerTask;

final class AdFaceRedirectTask extends TimerTask {

	private AdFaceController controller;
	
	AdFaceRedirectTask(AdFaceController controller) {
		this.controller = controller;
	}
	
	public final void run() {
		this.controller.timer.cancel();
		Intent intent = new Intent(this.controller, FlightStatusController.class);
		this.controller.startActivity(intent);
		this.controller.finish();
	}
	
}
