/*
 * Handles a tap in the CityInternationalFromController list. The item at the tapped position in
 * cityItems goes back to the caller with RESULT_OK as cityName, cityCode and id, and then the
 * screen finishes. Because the position indexes cityItems directly, the list must be backed by
 * that same list in the same order.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.flight.android.db.pojo.Domestic;

final class CityInternationalFromItemClickListener implements AdapterView.OnItemClickListener {

	private CityInternationalFromController controller;

	CityInternationalFromItemClickListener(CityInternationalFromController controller) {
		this.controller = controller;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
        Domestic d = this.controller.cityItems.get(position);
        intent.putExtra("cityName", d.getCityName());
        intent.putExtra("cityCode", d.getCityCode());
        intent.putExtra("id", d.getId());
        this.controller.setResult(Activity.RESULT_OK, intent);
        this.controller.finish();
	}
	
}
