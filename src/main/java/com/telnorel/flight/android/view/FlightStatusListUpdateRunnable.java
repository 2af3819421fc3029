/*
 * Finishes a load on the handler's thread. It refreshes the list adapter only when results are
 * non-empty, and in every case it hides the progress dialog and the bar and shows the refresh
 * button.
 */
package com.telnorel.flight.android.view;

import android.view.View;

final class FlightStatusListUpdateRunnable implements Runnable
{
	private FlightStatusListController controller;

	FlightStatusListUpdateRunnable(FlightStatusListController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		if (controller.results != null && controller.results.size() > 0)
		{
			controller.flightListAdapter.notifyDataSetChanged();
		}
		controller.progressDialog.hide();
		controller.progressBar.setVisibility(View.GONE);
		controller.refreshButton.setVisibility(View.VISIBLE);
	}
}
