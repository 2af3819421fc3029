/*
 * Feeds CityDomesticController.cityItems into a list view, reading that list live on every call,
 * so the controller must notify the adapter whenever the list changes. Entries whose id reads "-1"
 * become group headers, drawn as a plain styled TextView and reported as disabled. All other
 * entries inflate the city row layout, with a check mark on the row whose name matches the
 * "selectCityName" intent extra.
 */
package com.telnorel.flight.android.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.Domestic;

final class CityDomesticAdapter extends BaseAdapter {

	private CityDomesticController controller;

	CityDomesticAdapter(CityDomesticController controller) {
		this.controller = controller;
	}

	@Override
	public final int getCount() {
		return controller.cityItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return controller.cityItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever cityItems changes.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// The id is turned into a string before the "-1" comparison, so a null id throws here
		// rather than being treated as a city.
		if ("-1".equals(controller.cityItems.get(position).getId()
				.toString())) {
			// getDimension returns pixels as a float; the casts below truncate them to whole
			// pixels.
			float paddingTop = controller.getResources().getDimension(R.dimen.city_search_acronym_top);
			float paddingLeft = controller.getResources().getDimension(R.dimen.city_search_acronym_left);
			float height = controller.getResources().getDimension(R.dimen.city_search_acronym_height);
			TextView tv = new TextView(controller);
			tv.setTextAppearance(controller, R.style.text_16_white_b);
			tv.setPadding((int)paddingLeft, (int)paddingTop, 0, 0);
			tv.setBackgroundResource(R.drawable.hot_city_bg);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setHeight((int)height);
			// For header entries the cityName field carries the header label.
			tv.setText(controller.cityItems.get(position).getCityName());
			tv.setTextColor(controller.getResources().getColor(R.color.color_5f));
			v = tv;
			
		} else {
			LayoutInflater inflater = controller.getLayoutInflater();
			// A new row is inflated on every call and convertView is never reused, so each scroll
			// builds fresh views.
			v = inflater.inflate(R.layout.i_city_select_item, null);
			ImageView rightView = (ImageView) v
					.findViewById(R.id.selected_item);
			TextView textView = (TextView) v.findViewById(R.id.city_info);
			textView.setTextAppearance(controller, R.style.text_16_black);
			v.setBackgroundResource(R.drawable.list_color_bg_state);
			textView.setPadding(10, 0, 0, 0);
			// Row height comes from the controller's itemHeight, in pixels as setHeight expects.
			textView.setHeight(controller.itemHeight);
			// The extra is read from the controller's launching intent for every row; if it is
			// absent, no row gets the check mark.
			String selectCityName = controller.getIntent().getStringExtra("selectCityName");
			// The check mark is set only on a name match; other rows keep the layout's default
			// image.
			if(selectCityName != null && selectCityName != "" && selectCityName.equals(controller.cityItems.get(position).getCityName())) {
				rightView.setImageDrawable(controller.getResources().getDrawable(R.drawable.city_icon_select));
			}
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(controller.cityItems.get(position).getCityName());
		}
		return v;
	}

	/** 判断列表项是否可点击 */
	@Override
	public boolean isEnabled(int position) {
		// Disabling header rows makes the list ignore taps on them, so item click handlers only
		// receive city entries.
		return !"-1".equals(controller.cityItems.get(position).getId().toString());
	}

}
