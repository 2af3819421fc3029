/*
 * Handles the manual refresh button by swapping it for the loading bar and then calling
 * startBackgroundLoad; this listener itself never shows the button again.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.View.OnClickListener;

final class FlightStatusRefreshClickListener implements OnClickListener {

	private FlightStatusViewController viewController;

	FlightStatusRefreshClickListener(FlightStatusViewController viewController) {
		this.viewController = viewController;
	}

	@Override
	public final void onClick(View v) {
		viewController.loadingBar.setVisibility(View.VISIBLE);
		viewController.refreshButton.setVisibility(View.GONE);

		viewController.startBackgroundLoad();
	}

}
