/*
 * Set as SplashController's checkUpdateTask and posted by ConfigLoadThread; when run, it calls
 * onDataReady on the main thread.
 */
package com.telnorel.flight.android.view;

final class SplashCheckRunnable implements Runnable {

	private SplashController controller;

	SplashCheckRunnable(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.onDataReady();
	}
}
