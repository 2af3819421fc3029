/*
 * Lists the cities from DomesticDao.findHotCities in the order returned, with no header rows,
 * overlay or autocomplete. onCreate sizes rows by density and wires the list's click listener.
 * onStart rereads the cities into cityItems and sets a new CityInternationalFromAdapter built with
 * this activity.
 */
package com.telnorel.flight.android.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.DomesticDao;
import com.telnorel.flight.android.db.pojo.Domestic;

import java.util.ArrayList;
import java.util.List;

public class CityInternationalFromController extends BaseController {
	List<Domestic> cityItems = new ArrayList<Domestic>();
	private ListView cityListView;
	int itemHeight = 48;

	private AdapterView.OnItemClickListener listItemClickListener = new CityInternationalFromItemClickListener(
			this);

	/**
	 * Copies items one to one, so cityItems holds exactly what the query returned, in the same
	 * order.
	 */
	private void buildCityList(List allItems) {
		cityItems.clear();

		for (int i = 0; i < allItems.size(); i++) {

			Domestic item = (Domestic) allItems.get(i);
			cityItems.add(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densitySize = metrics.densityDpi;
		// Row height is 34 for low density, 44 for medium, 48 kept for high, and 66 for any other
		// value.
		if (densitySize == DisplayMetrics.DENSITY_LOW)
			itemHeight = 34;
		else if (densitySize == DisplayMetrics.DENSITY_MEDIUM)
			itemHeight = 44;
		else if (densitySize != DisplayMetrics.DENSITY_HIGH)
			itemHeight = 66;

		setContentView(R.layout.city_select_layout_ifrom);

		View title = findViewById(R.id.title_view);
		title.setFocusableInTouchMode(true);
		title.requestFocus();

		cityListView = (ListView) findViewById(R.id.list_view);
		cityListView.setFastScrollEnabled(true);
		cityListView.setOnItemClickListener(listItemClickListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.createMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; other keys go straight to Activity's handler.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.dispatchKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		DomesticDao dao = new DomesticDao(this);
		List allItems = dao.findHotCities();

		buildCityList(allItems);
		CityInternationalFromAdapter adapter = new CityInternationalFromAdapter(this);
		cityListView.setAdapter(adapter);

	}
}
