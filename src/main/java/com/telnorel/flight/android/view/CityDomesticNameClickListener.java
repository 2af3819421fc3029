/*
 * Handles a tap on a row whose view is a TextView. The text before the first "(" is compared with
 * each city's English name, and a matching city's name, code and id go back to the caller with
 * RESULT_OK.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnorel.flight.android.db.pojo.Domestic;

final class CityDomesticNameClickListener implements AdapterView.OnItemClickListener {

	private CityDomesticController controller;
	
	CityDomesticNameClickListener(CityDomesticController controller) {
		this.controller = controller;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView tv = (TextView) view;
    	String tvName = tv.getText().toString();
    	for (Domestic d : this.controller.cityItems) {
    		// The row text must contain "(", because indexOf returns -1 otherwise and substring
    		// then throws; for "Paris(CDG)" the compared part is "Paris".
    		if (tvName.substring(0, tvName.indexOf("(")).equals(d.getCityEName())) {
    			 Intent intent = new Intent();
    	         intent.putExtra("cityName", d.getCityName());
    	         intent.putExtra("cityCode", d.getCityCode());
    	         intent.putExtra("id", d.getId());
    	         this.controller.setResult(Activity.RESULT_OK, intent);
    	         this.controller.finish();
    		}
    	}
	}
	
}
