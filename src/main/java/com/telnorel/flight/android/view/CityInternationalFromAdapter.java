/*
 * List adapter over the controller's cityItems, which mixes group headers with city rows. An item
 * whose id prints as "-1" is drawn as a header TextView built in code and is disabled. Every other
 * item inflates i_city_select_item and can be clicked. Positions double as item ids, so an id
 * follows the row, not the city.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.Domestic;

final class CityInternationalFromAdapter extends BaseAdapter {
	
	private CityInternationalFromController controller;
	
	CityInternationalFromAdapter(CityInternationalFromController controller) {
		this.controller = controller;
	}
	
	@Override
	public final int getCount() {
		return this.controller.cityItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.controller.cityItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View viewHolder = null;
		
		 // Each item's id must be non-null, because toString() is called on it here and again in
		 // isEnabled.
		 if ("-1".equals(this.controller.cityItems.get(position).getId().toString())) {
			 	 // Header padding and height come from dimension resources in pixels, and the int
			 	 // casts drop any fraction, so 12.7 becomes 12.
			 	 float acronymViewTop = this.controller.getResources().getDimension(R.dimen.city_search_acronym_top);
			 	 float acronymViewLeft = this.controller.getResources().getDimension(R.dimen.city_search_acronym_left);
			 	 float acronymViewHeight = this.controller.getResources().getDimension(R.dimen.city_search_acronym_height);
			 	 TextView groupHolder = new TextView(this.controller);
			 	 groupHolder.setTextAppearance(this.controller, R.style.text_16_white_b);
			 	 groupHolder.setPadding((int) acronymViewLeft, (int) acronymViewTop, 0, 0);
			 	 groupHolder.setBackgroundResource(R.drawable.hot_city_bg);
			 	 groupHolder.setGravity(android.view.Gravity.CENTER_VERTICAL);
			 	 groupHolder.setHeight((int)acronymViewHeight);
			 	 groupHolder.setText(this.controller.cityItems.get(position).getCityName());//显示拼音
			 	 groupHolder.setTextColor(this.controller.getResources().getColor(R.color.color_5f));
			 	 viewHolder = groupHolder;
			 	 
		 }else {//展示城市名称 
			 // A fresh row is inflated on each call, so the check icon set below never carries
			 // over to another city.
			 viewHolder = this.controller.getLayoutInflater().inflate(R.layout.i_city_select_item, null);
		     ImageView selected_icon = (ImageView) viewHolder.findViewById(R.id.selected_item);
		     TextView itemInfo = (TextView) viewHolder.findViewById(R.id.city_info);
		     itemInfo.setTextAppearance(this.controller, R.style.text_16_black);
		     viewHolder.setBackgroundResource(R.drawable.list_color_bg_state);
		     itemInfo.setPadding(10, 0, 0, 0);
		     itemInfo.setHeight(this.controller.itemHeight);//设置item高度
		     // The check icon appears only on the row whose city name equals the "selectCityName"
		     // extra of the launching intent; with no extra the value is null and no row is
		     // marked.
		     String selectcityname = this.controller.getIntent().getStringExtra("selectCityName");
		     if (selectcityname != null && selectcityname != "" && selectcityname.equals(this.controller.cityItems.get(position).getCityName())) {
		    	 selected_icon.setImageDrawable( this.controller.getResources().getDrawable(	R.drawable.city_icon_select) );
		     }
		     itemInfo.setGravity(android.view.Gravity.CENTER_VERTICAL);
		     itemInfo.setText(this.controller.cityItems.get(position).getCityName());
		}

	     return viewHolder;
	}
	
	/**
	 * Returning false for header rows keeps them from being selected or passed to the item click
	 * listener.
	 */
	@Override
	public final boolean isEnabled(int position) {
		if (!"-1".equals(this.controller.cityItems.get(position).getId().toString())) {
	        	return true;
	        }
		return false;
	}
}
