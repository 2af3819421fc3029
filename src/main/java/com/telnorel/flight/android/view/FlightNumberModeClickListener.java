/*
 * Switches FlightStatusController to flight-number search by setting searchType to 1 and calling
 * switchSearchMode with mode 1 and both buttons null.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.View.OnClickListener;

final class FlightNumberModeClickListener implements OnClickListener {

	private FlightStatusController statusController;

	FlightNumberModeClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onClick(View v) {
		statusController.searchType = 1;

		statusController.switchSearchMode(null, null, 1);
	}

}
