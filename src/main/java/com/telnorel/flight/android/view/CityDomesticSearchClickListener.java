/*
 * Search-button handler that looks the typed text up by city name through a DomesticDao built on
 * the application context. A city that is found goes back to the caller as cityName, cityCode and
 * id with RESULT_OK, and the screen closes. When the lookup returns null, a long toast shows the
 * not-found message and the screen stays open so the user can try again.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.DomesticDao;
import com.telnorel.flight.android.db.pojo.Domestic;

final class CityDomesticSearchClickListener implements View.OnClickListener {

	private CityDomesticController controller;
	
	CityDomesticSearchClickListener(CityDomesticController controller) {
		this.controller = controller;
	}
	
	public final void onClick(View view) {
		DomesticDao dao = new DomesticDao(this.controller.getApplicationContext());
        Domestic query = dao.findByCityName(this.controller.cityInput.getText().toString());

        if (query != null) {
            Intent intent = new Intent();
            intent.putExtra("cityName", query.getCityName());
            intent.putExtra("cityCode", query.getCityCode());
            intent.putExtra("id", query.getId());
            this.controller.setResult(Activity.RESULT_OK, intent);
            this.controller.finish();
        } else {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_city_notfound),Toast.LENGTH_LONG).show();
        }
	}
	
}
