/*
 * Searches off the main thread and stores the list in controller.results. It searches by flight
 * number when one is set, and otherwise by departure and arrival city. For a non-empty result it
 * loads the airline names into airlineNames, and then in every case it posts refreshRunnable to
 * the controller's handler.
 */
package com.telnorel.flight.android.view;

import android.database.DatabaseUtils;

import com.telnorel.flight.android.db.dao.AirlineDao;
import com.telnorel.flight.android.db.pojo.Airline;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.util.FlightService;

import java.util.List;

final class FlightStatusLoadThread extends Thread
{

	private FlightStatusListController controller;

	FlightStatusLoadThread(FlightStatusListController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		if (controller.flightNumber != null && !controller.flightNumber.equals(""))
		{
			controller.results = FlightService.searchByFlight(controller.flightNumber);
		}
		else
		{
			controller.results = FlightService.searchByPlace(controller.departCity, controller.arriveCity);
		}

		if (controller.results != null && controller.results.size() > 0)
		{
			// The 'TTTTT' entry keeps the IN list from being empty and lets each code follow a
			// leading comma. Each code is escaped and quoted, so prefixes AB and CD give: code
			// IN('TTTTT', 'AB', 'CD').
			StringBuilder builder = new StringBuilder(" code IN('TTTTT'");
			for (FlightStatus t : controller.results)
			{
				builder.append(", ");
				DatabaseUtils.appendEscapedSQLString(builder, t.getHb().substring(0, 2));
			} 
			builder.append(") ");
			AirlineDao dao = new AirlineDao(controller);
			List<Airline> airlines = dao.findAirlines(builder.toString());
			for (Airline airline : airlines)
			{
				controller.airlineNames.put(airline.getCode(), airline.getName());
			}
		}
		controller.handler.post(controller.refreshRunnable);
	}

}
