/*
 * Applies loaded records to the screen, so it must run on the UI thread because it changes views.
 * With no records it does nothing and leaves the loading bar visible. With exactly one record that
 * record is shown; with several, the controller's current flightStatus is kept and updated.
 */
package com.telnorel.flight.android.view;

import android.view.View;

import com.telnorel.flight.android.db.pojo.FlightStatus;

final class FlightStatusUpdater implements Runnable {
	
	private FlightStatusViewController controller;
	
	FlightStatusUpdater(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void run() {
		if (null != this.controller.records && this.controller.records.size() > 0) {
			this.controller.loadingBar.setVisibility(View.GONE);
			this.controller.refreshButton.setVisibility(View.VISIBLE);
			FlightStatus record;
			if (this.controller.records.size() == 1) {
				record = this.controller.records.get(0);
			}
			else {
				record = this.controller.flightStatus;
			}
			
			// Set airline name
			String airlineName = this.controller.airlineNames.get(record.getHb().substring(0, 2));
			record.setAirlineName(airlineName);
			
			// Copy the arrival weather from the record with the same arrival city
			for (FlightStatus o : this.controller.records) {
				if (o.geteCity().equals(this.controller.flightStatus.geteCity())) {
					record.seteCity(this.controller.flightStatus.geteCity());
					record.seteWeather(o.geteWeather());
					record.seteWeather1(o.geteWeather1());
				}
			}
			
			this.controller.flightStatus = record;
			this.controller.bindFlightStatus();
		}
	}
	
}
