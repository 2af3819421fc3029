/*
 * Fills the controller's records and airlineNames, which the posted runnable later reads on the
 * handler's thread. The airline lookup sends a single SQL IN condition built from the
 * two-character prefix of each flight number.
 */
package com.telnorel.flight.android.view;

import com.telnorel.flight.android.db.dao.AirlineDao;
import com.telnorel.flight.android.db.pojo.Airline;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.util.FlightService;

import java.util.List;

/**
 * Loads records for controller.flightNo off the UI thread and fills the airline-name airlineNames. It
 * always posts refreshRunnable afterwards, even when nothing was found.
 */
final class FlightStatusViewLoadThread extends Thread {
	
	private FlightStatusViewController controller;
	
	FlightStatusViewLoadThread(FlightStatusViewController controller) {
		this.controller = controller;
	}
	
	public final void run() {
		this.controller.records = FlightService.searchByFlight(this.controller.flightNo);
    	
    	if ( null != this.controller.records && this.controller.records.size() > 0 ) {
    		// Find airlines
    		String condition = " code IN('TTTTT'";
			for (FlightStatus o : this.controller.records) {
				condition += ", "+quoteLiteral(o.getHb().substring(0, 2));
			}
			condition += ") ";
			AirlineDao airlineDao = new AirlineDao(this.controller);
			List<Airline> airlines = airlineDao.findAirlines(condition);
			for (Airline airline : airlines) {
				this.controller.airlineNames.put(airline.getCode(), airline.getName());
			}
    	}
    	this.controller.refreshHandler.post(this.controller.refreshRunnable);
	}
	
	/**
	 * Wraps a value in single quotes and doubles any quote inside it, so O'K becomes 'O''K'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

}
