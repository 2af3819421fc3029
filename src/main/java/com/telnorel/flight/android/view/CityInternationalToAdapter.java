/*
 * Adapter over CityInternationalToController's cityItems of International entries, where items
 * with id "-1" are section headers and the rest are cities. Headers are plain TextViews made in
 * code and report isEnabled false. Cities use the i_city_select_item layout and show a check mark
 * when they match the launching intent's selected city. getItemId returns the position itself.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.International;

final class CityInternationalToAdapter extends BaseAdapter {

	private CityInternationalToController controller;
	
	CityInternationalToAdapter(CityInternationalToController controller) {
		 this.controller = controller;
	}
	
	@Override
	public final int getCount() {
		return controller.cityItems.size();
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
	
        // getId() must not return null for any item, since its toString() is compared with "-1"
        // here and again in isEnabled.
        if ("-1".equals(this.controller.cityItems.get(position).getId().toString())) {
		 	 // The three header dimensions are read in pixels and truncated by the int casts, so
		 	 // 40.5 becomes 40.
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
        	 // Inflating with a null parent gives the row no layout params from the list, so the
        	 // row height comes from the setHeight call with controller.itemHeight below.
        	 viewHolder = controller.getLayoutInflater().inflate(R.layout.i_city_select_item, null);
        	 ImageView selected_icon = (ImageView) viewHolder.findViewById(R.id.selected_item);
		     TextView itemInfo = (TextView) viewHolder.findViewById(R.id.city_info);
		     itemInfo.setTextAppearance(this.controller, R.style.text_16_black);
		     viewHolder.setBackgroundResource(R.drawable.list_color_bg_state);
		     itemInfo.setPadding(10, 0, 0, 0);
		     itemInfo.setHeight(this.controller.itemHeight);//设置item高度
		     
		     // The "selectCityName" extra is read from the intent for every row. When it is absent
		     // the value is null and no row gets the check icon; otherwise only the rows whose
		     // city name equals it do.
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
	 * Because headers are disabled, the list ignores taps on them and does not highlight them.
	 */
	@Override
	public final boolean isEnabled(int position) {
		if (!"-1".equals(this.controller.cityItems.get(position).getId().toString())) {
        	return true;
        }
		return false;
	}
}
