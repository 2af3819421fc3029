/*
 * Runs a search by flight number. It reads the number field and rejects an empty entry with a
 * toast. Otherwise it records the number in the search history, stores search type 1 in the
 * telnorel_flight preferences, and opens the status list screen with the number as the
 * flightNumber extra. The controller's extras and keyword fields are replaced on every click.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.History;

final class FlightNumberSearchClickListener implements OnClickListener {

	private FlightStatusController statusController;

	FlightNumberSearchClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences preferences = statusController.
				getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		Intent intent = new Intent(statusController, FlightStatusListController.class);
		statusController.extras = new Bundle();

		// 获取航班号并进行查询
		statusController.flightNumberEdit = (EditText) statusController.findViewById(R.id.fs_number);
		// Trimmed, so input made only of spaces counts as empty.
		statusController.keyword = statusController.flightNumberEdit.getText().toString().trim();

		if (statusController.keyword.equals("")) {
			Toast.makeText(statusController.getApplicationContext(), statusController.getString(
					R.string.error_flight_status_no_number), Toast.LENGTH_LONG).show();
		} else {
			// 记录手动输入的历史记录
			HistoryDao historyDao = new HistoryDao(statusController);
			// The old history entry for this keyword is removed first. The new row, with ticket
			// type 3 and the number in fromCode, then replaces it instead of sitting beside it.
			historyDao.deleteHistory(statusController.keyword);

			History history = new History();
			history.setFromCode(statusController.keyword);
			history.setTicketType("3");
			historyDao.insertRecord("history", history);// 插入记录

			statusController.extras.putString("flightNumber", statusController.keyword);
			editor.putInt("search_type", 1);
			// commit writes the preference synchronously, so the search type is saved before the
			// list screen starts.
			editor.commit();

			intent.putExtras(statusController.extras);
			statusController.startActivity(intent);
			statusController.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

}
