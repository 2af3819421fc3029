/*
 * Back button handler: when fromNotice is 1 it calls openFlightStatus, and for any other value it
 * simply finishes.
 */
package com.telnorel.flight.android.view;

import android.view.View;

final class FlightStatusBackClickListener implements View.OnClickListener {

	private FlightStatusViewController controller;
	
	FlightStatusBackClickListener(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void onClick(View view) {
		if ( this.controller.fromNotice == 1 ) {
    		this.controller.openFlightStatus();
    	}
		else {
    		this.controller.finish();
    	}
	}
	
}
