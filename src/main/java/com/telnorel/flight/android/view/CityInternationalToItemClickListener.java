/*
 * Returns the tapped city of CityInternationalToController to the caller. The row position indexes
 * cityItems directly, and its name, code and id go back as RESULT_OK extras before the activity
 * finishes.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.flight.android.db.pojo.International;

/**
 * @category 国际航班-》国家单击处理事件
 * 
 */
final class CityInternationalToItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private CityInternationalToController controller;

	CityInternationalToItemClickListener(CityInternationalToController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Indexing by position relies on the list's adapter showing cityItems one-to-one and in
		// the same order.
		International foreign = controller.cityItems.get(position);
		intent.putExtra("cityName", foreign.getCityName());
		intent.putExtra("cityCode", foreign.getCityCode());
		intent.putExtra("id", foreign.getId());
		controller.setResult(Activity.RESULT_OK, intent);
		controller.finish();
	}
}
