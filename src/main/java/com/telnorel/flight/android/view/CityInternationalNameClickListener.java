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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String text = ((TextView) arg1).getText().toString();
		for (International city : controller.cityItems) {
			String itlStr = text.substring(0, text.indexOf(" "));
			if (itlStr.equals(city.getAcronym())) {// 如果首字母一致，则保存这个条数据到Intent里面
				Intent _intent = new Intent();
				_intent.putExtra("cityName", city.getCityName());
				_intent.putExtra("cityCode", city.getCityCode());
				_intent.putExtra("id", city.getId());
				controller.setResult(Activity.RESULT_OK, _intent);
				controller.finish();
				break;
			}
		}
	}
}
