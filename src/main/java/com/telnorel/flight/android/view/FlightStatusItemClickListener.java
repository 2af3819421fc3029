/*
 * Handles a tap on a flight search result. It takes the FlightStatus at the tapped position, fills
 * in its airline name and opens FlightStatusViewController with that object in the extras under
 * "flight_status", using a slide-left animation.
 */
package com.telnorel.flight.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.FlightStatus;

/**
 * @category 航班状态列表页，单击 航班查询结果项后处理事件
 * 
 */
final class FlightStatusItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private FlightStatusListController controller;

	FlightStatusItemClickListener(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		FlightStatus flightStatus = controller.results.get(position);
		// The first two characters of getHb() look up the name in airlineNames, which
		// FlightStatusLoadThread fills from the same two-character prefix; a value shorter than
		// two characters makes substring throw.
		flightStatus.setAirlineName(controller.airlineNames.get(flightStatus.getHb().substring(0, 2)));
		controller.extras = new Bundle();
		Intent intent = new Intent(controller,FlightStatusViewController.class);
		
		controller.extras.putSerializable("flight_status", flightStatus);
		intent.putExtras(controller.extras);
		controller.startActivity(intent);
		controller.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

}
