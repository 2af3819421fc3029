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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		HashMap<String, String> map = (HashMap<String, String>) arg0
				.getItemAtPosition(arg2);
		Intent intent = new Intent(controller, FlightStatusListController.class);
		controller.extras = new Bundle();
		int spot = -1;
		String temp = (String) map.get("flightNumber");
		spot = temp.indexOf("-");
		if (spot == -1) {
			controller.extras.putString("flightNumber",
					(String) map.get("flightNumber"));
			controller.flightNumberEdit.setText((String) map.get("flightNumber"));
			controller.switchSearchMode(controller.numberButton, controller.cityButton,
					1);
		} else {
			controller.pageName = temp.substring(0, spot);
			controller.statusText = temp.substring(spot + 1, temp.length());
			controller.extras.putString("fromCode", controller.pageName);
			controller.extras.putString("toCode", controller.statusText);
			controller.fromEdit.setText(controller.pageName);
			controller.toEdit.setText(controller.statusText);
			controller.switchSearchMode(controller.numberButton, controller.cityButton,
					2);
		}
		intent.putExtras(controller.extras);
		controller.startActivity(intent);
		controller.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
