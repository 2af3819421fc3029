/*
 * Fetches the server version data into controller.serverConfig off the main thread, then posts
 * checkUpdateTask to mainHandler so that onDataReady runs on the main thread.
 */
package com.telnorel.flight.android.view;

import com.telnorel.flight.android.util.FlightParser;

final class ConfigLoadThread extends Thread {
	
	private SplashController controller;

	ConfigLoadThread(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.serverConfig = FlightParser.checkVersion();
		controller.mainHandler.post(controller.checkUpdateTask);
	}
}
