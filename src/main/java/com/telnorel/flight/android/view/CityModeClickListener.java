/*
 * Switches FlightStatusController to the departure and arrival search by setting searchType to 2
 * and calling switchSearchMode with mode 2 and both buttons null.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.View.OnClickListener;

final class CityModeClickListener implements OnClickListener {

	private FlightStatusController statusController;

	CityModeClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onClick(View v) {
		statusController.searchType = 2;

		statusController.switchSearchMode(null, null, 2);
	}


}
