/*
 * Handles a tap on a list row whose text starts with an acronym and a space. It finds the first
 * city in CityInternationalToController.cityItems with that acronym, returns its name, code and id
 * as RESULT_OK, and finishes the activity.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnorel.flight.android.db.pojo.International;

final class CityInternationalNameClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private CityInternationalToController controller;

	CityInternationalNameClickListener(CityInternationalToController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped view must be a TextView, or this cast throws.
		String text = ((TextView) view).getText().toString();
		// If no city matches, the loop ends without setting a result and the activity stays open.
		for (International city : controller.cityItems) {
			// The acronym is the text before the first space, so "PEK Beijing" gives "PEK"; text
			// with no space makes indexOf return -1 and substring throw.
			String acronym = text.substring(0, text.indexOf(" "));
			if (acronym.equals(city.getAcronym())) {// 如果首字母一致，则保存这个条数据到Intent里面
				Intent intent = new Intent();
				intent.putExtra("cityName", city.getCityName());
				intent.putExtra("cityCode", city.getCityCode());
				intent.putExtra("id", city.getId());
				controller.setResult(Activity.RESULT_OK, intent);
				controller.finish();
				break;
			}
		}
	}
}
