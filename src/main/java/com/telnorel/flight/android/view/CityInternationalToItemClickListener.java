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
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent _intent = new Intent();
		International foreign = controller.cityItems.get(arg2);
		_intent.putExtra("cityName", foreign.getCityName());
		_intent.putExtra("cityCode", foreign.getCityCode());
		_intent.putExtra("id", foreign.getId());
		controller.setResult(Activity.RESULT_OK, _intent);
		controller.finish();
	}
}
