/*
 * Back button handler: it opens the flight status screen through the controller, then finishes the
 * list activity so it leaves the back stack.
 */
package com.telnorel.flight.android.view;

import android.view.View;

/**
 * @category 返回按钮事件
 * 
 */
final class FlightStatusListBackListener implements View.OnClickListener {

	private FlightStatusListController controller;

	FlightStatusListBackListener(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.openFlightStatus();
		controller.finish();
	}
}
