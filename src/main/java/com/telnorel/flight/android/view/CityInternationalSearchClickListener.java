/*
 * Looks up the city name typed into cityInput through InternationalDao.findByCityName. On a hit,
 * the name, code and id go back to the caller as RESULT_OK and the activity finishes. On a miss, a
 * long toast is shown and the screen stays open.
 */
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
	public void onClick(View view) {
		// A new DAO is built on each click, bound to the application context rather than the
		// activity.
		InternationalDao dao = new InternationalDao(controller.getApplicationContext());
		// 获取activity中EditText的值
		International foreign = dao.findByCityName(controller.cityInput.getText().toString());
		if (foreign != null) {
			Intent intent = new Intent();
			intent.putExtra("cityName", foreign.getCityName());
			intent.putExtra("cityCode", foreign.getCityCode());
			intent.putExtra("id", foreign.getId());
			controller.setResult(Activity.RESULT_OK, intent);
			controller.finish();
		} else {
			Toast.makeText(controller.getApplicationContext() ,controller.getString(R.string.error_city_notfound), Toast.LENGTH_LONG)
					.show();
		}
	}

}
