/*
 * Replays a saved search when a history row is tapped. The row's "flightNumber" value holds either
 * a flight number or two city codes joined by "-". The matching extras go into a new Bundle on
 * controller.extras, the inputs and search mode are set to match, and FlightStatusListController
 * is started with a left push animation.
 */
package com.telnorel.flight.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.flight.android.R;

import java.util.HashMap;

/**
 * @category 按航班号查询 -》历史查询记录点击处理事件
 * 
 */
final class HistoryItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private FlightStatusController controller;

	HistoryItemClickListener(FlightStatusController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must be HashMaps of strings; anything else fails this cast at runtime.
		HashMap<String, String> map = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(controller, FlightStatusListController.class);
		// A fresh Bundle replaces any extras left on the controller by an earlier search.
		controller.extras = new Bundle();
		int spot = -1;
		// A row without a "flightNumber" entry leaves temp null, and indexOf then throws.
		String temp = map.get("flightNumber");
		// Only the first "-" splits the value: "PEK-SHA" gives fromCode PEK and toCode SHA, and a
		// value with no "-" is used as a flight number.
		spot = temp.indexOf("-");
		if (spot == -1) {
			controller.extras.putString("flightNumber",
					map.get("flightNumber"));
			controller.flightNumberEdit.setText(map.get("flightNumber"));
			// The real mode buttons are passed here, not null as in the mode click listeners.
			controller.switchSearchMode(controller.numberButton, controller.cityButton,
					1);
		} else {
			controller.departCity = temp.substring(0, spot);
			controller.arriveCity = temp.substring(spot + 1, temp.length());
			controller.extras.putString("fromCode", controller.departCity);
			controller.extras.putString("toCode", controller.arriveCity);
			controller.fromEdit.setText(controller.departCity);
			controller.toEdit.setText(controller.arriveCity);
			controller.switchSearchMode(controller.numberButton, controller.cityButton,
					2);
		}
		intent.putExtras(controller.extras);
		controller.startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply the slide to this
		// transition.
		controller.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
