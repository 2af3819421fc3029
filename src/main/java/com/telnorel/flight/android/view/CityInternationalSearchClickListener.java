package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.InternationalDao;
import com.telnorel.flight.android.db.pojo.International;

final class CityInternationalSearchClickListener implements View.OnClickListener {

	private CityInternationalToController controller;

	CityInternationalSearchClickListener(CityInternationalToController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View arg0) {
		InternationalDao dao = new InternationalDao(controller.getApplicationContext());
		// 获取activity中EditText的值
		International foreign = dao.findByCityName(""
				+ controller.cityInput.getText().toString());
		if (foreign != null) {
			Intent _intent = new Intent();
			_intent.putExtra("cityName", foreign.getCityName());
			_intent.putExtra("cityCode", foreign.getCityCode());
			_intent.putExtra("id", foreign.getId());
			controller.setResult(Activity.RESULT_OK, _intent);
			controller.finish();
		} else {
			Toast.makeText(controller.getApplicationContext() ,controller.getString(R.string.error_city_notfound), Toast.LENGTH_LONG)
					.show();
		}
	}

}
