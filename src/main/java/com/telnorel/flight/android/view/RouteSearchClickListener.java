/*
 * Runs a search by route. It reads and trims the departure and arrival fields, then checks in
 * order for an empty departure, an empty arrival, or identical cities, showing a toast for each. A
 * valid route replaces older history rows of ticket type 4 for the same pair and is saved as a new
 * row. It also sets search type 2 in the telnorel_flight preferences and opens the status list
 * screen with the cities as the fromCode and toCode extras.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.History;

final class RouteSearchClickListener implements OnClickListener {

	private FlightStatusController statusController;

	RouteSearchClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences preferences = statusController.
				getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		Intent intent = new Intent(statusController, FlightStatusListController.class);
		statusController.extras = new Bundle();

		// The edit fields are looked up again on each click and stored back into the controller;
		// these are the same fields the city picker listeners read and hand to the picker.
		statusController.fromEdit = (EditText) statusController.findViewById(R.id.fs_go);
		statusController.toEdit = (EditText) statusController.findViewById(R.id.fs_back);

		statusController.departCity = statusController.fromEdit.getText().toString().trim();
		statusController.arriveCity = statusController.toEdit.getText().toString().trim();

		if (statusController.departCity.equals("")) {
			Toast.makeText(statusController.getApplicationContext(), statusController.getString(R.string.error_no_departcity), Toast.LENGTH_LONG).show();
		} else if (statusController.arriveCity.equals("")) {
			Toast.makeText(statusController.getApplicationContext(), statusController.getString(R.string.error_no_arrivecity), Toast.LENGTH_LONG).show();
		} else if (statusController.departCity.equals(statusController.arriveCity)) {
			Toast.makeText(statusController.getApplicationContext(), statusController.getString(R.string.error_departcity_equals_arrivecity), Toast.LENGTH_LONG).show();
		} else {
			// 记录手动输入的历史记录
			HistoryDao historyDao = new HistoryDao(statusController);
			String departCity = statusController.departCity;
			String arriveCity = statusController.arriveCity;
			SQLiteDatabase database = historyDao.openDatabase();
			// When the database cannot be opened, the old rows stay, but the new row is still
			// inserted and the search goes ahead.
			if (database != null) {
				// 删除相同航线的旧记录
				database.delete("history", " ticketType=4 AND fromName=? AND toName=? ",
						new String[] { departCity, arriveCity });
				database.close();
			}

			History history = new History();
			history.setFromName(statusController.departCity);
			history.setToName(statusController.arriveCity);
			history.setTicketType("4");
			historyDao.insertRecord("history", history);// 插入记录

			statusController.extras.putString("fromCode", statusController.departCity);
			statusController.extras.putString("toCode", statusController.arriveCity);
			editor.putInt("search_type", 2);
			editor.commit();

			intent.putExtras(statusController.extras);
			statusController.startActivity(intent);
			statusController.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}

}
