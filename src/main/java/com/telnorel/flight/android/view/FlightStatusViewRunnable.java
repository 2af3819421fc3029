/*
 * Wraps controller.updatePlanePosition in a Runnable so that a handler can post the plane position
 * update.
 */
package com.telnorel.flight.android.view;

/**
 * @category 动画效果运行的线程
 * 
 */
final class FlightStatusViewRunnable implements Runnable {
	private FlightStatusViewController controller;

	FlightStatusViewRunnable(FlightStatusViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.updatePlanePosition();
	}
}
