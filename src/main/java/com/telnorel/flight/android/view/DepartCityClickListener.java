/*
 * Opens the domestic city picker for the departure field. It sets the controller's shared
 * sourceType to 0 and cityEdit to the departure box, then starts the picker for a result with
 * request code 48.
 */
package com.telnorel.flight.android.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telnorel.flight.android.R;

final class DepartCityClickListener implements OnClickListener {

	private FlightStatusController statusController;

	DepartCityClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onClick(View v) {
		statusController.sourceType = 0;
		statusController.cityEdit = statusController.fromEdit;

		Intent intent = new Intent(statusController.getApplicationContext(), CityDomesticController.class);

		// 获取手动输入的数据
		if (!statusController.fromEdit.getText().toString().trim().equals(statusController.getResources().getString(R.string.search_no_select))) {
			intent.putExtra("selectCityName", statusController.fromEdit.getText().toString().trim());
		}
		statusController.startActivityForResult(intent, 48);
	}

}
