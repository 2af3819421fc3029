/*
 * Retry button handler: it shows the progress bar and hides the refresh button, then starts a new
 * load. FlightStatusListUpdateRunnable reverses both of these settings.
 */
package com.telnorel.flight.android.view;

import android.view.View;

/**
 * @category 重刷按钮事件
 * 
 */
final class FlightStatusListRetryListener implements View.OnClickListener {

	private FlightStatusListController controller;

	FlightStatusListRetryListener(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.progressBar.setVisibility(View.VISIBLE);
		controller.refreshButton.setVisibility(View.GONE);
		controller.loadFlightData();
	}

}
