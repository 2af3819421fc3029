/*
 * Renders the controller's results as flight status rows. The constructor replaces a null list
 * with an empty one so that getItem and getView can index it, and getCount also guards against
 * null in case results is set to null later. Each getView inflates a new row, picks a background
 * by position and fills the logo, flight number, cities, scheduled and actual times, and status
 * from the FlightStatus.
 */
package com.telnorel.flight.android.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.FlightStatus;

import java.util.ArrayList;

final class FlightStatusListAdapter extends BaseAdapter {
	
	private FlightStatusListController controller;

	FlightStatusListAdapter(FlightStatusListController controller) {
		this.controller = controller;
		
		// 防止无数据时出错
		if ( null == this.controller.results ) {
			this.controller.results = new ArrayList<FlightStatus>();
		}
	}

	// 返回总数量
	@Override
	public final int getCount() {
		return ( null == this.controller.results ? 0 : this.controller.results.size() );
	}

	@Override
	public final Object getItem(int position) {
		return this.controller.results.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FlightStatus fs = this.controller.results.get(position);
		View view = this.controller.getLayoutInflater().inflate(R.layout.i_flight_status_list_item, null);
		
		// 设置item背景色
		LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
		// position % 2 > 0 selects odd rows, so rows 1, 3 and 5 get one drawable and rows 0, 2 and
		// 4 get the other.
		if ( position % 2 > 0 ) {
			itemLayout.setBackgroundDrawable( this.controller.getResources().getDrawable(R.drawable.style_flight_status_list_item_001021) );
		}
		else {
			itemLayout.setBackgroundDrawable( this.controller.getResources().getDrawable(R.drawable.style_flight_status_list_item_21304a) );
		}

		// 取出控件
		ImageView airlineLogo = (ImageView) view.findViewById(R.id.airline_logo);
		TextView flightNumber = (TextView) view.findViewById(R.id.flightNumber);
		TextView fromAirport = (TextView) view.findViewById(R.id.from_airport);
		TextView toAirport = (TextView) view.findViewById(R.id.to_airport);
		TextView toDateTime = (TextView) view.findViewById(R.id.toDateTime);
		TextView ariDateTime = (TextView) view.findViewById(R.id.ariDateTime);
		TextView sjQf = (TextView) view.findViewById(R.id.sjQf);
		TextView sjDd = (TextView) view.findViewById(R.id.sjDd);
		
		TextView planeStatus = (TextView) view.findViewById(R.id.plane_status);

		// 设置数据
		// 获取航空公司的logo
		int resId = this.controller.getResources().getIdentifier("al_" + fs.getHb().substring(0, 2).toLowerCase(), "drawable", "com.telnorel.flight.android");
		airlineLogo.setBackgroundResource(resId);
		flightNumber.setText(fs.getHb());
		fromAirport.setText(fs.getsCity());
		toAirport.setText(fs.geteCity());
		toDateTime.setText(fs.getRjQf());
		ariDateTime.setText(fs.getRjDd());
		sjQf.setText(fs.getSjQf());
		sjDd.setText(fs.getSjDd());

		planeStatus.setText(fs.getZZ());

		// Five fixed status strings choose a text colour: two give green, two give red and one
		// gives orange. Any other status keeps the colour from the layout, and a null status
		// throws here.
		if ( fs.getZZ().equals("\u5230\u8fbe") ) {
			planeStatus.setTextColor( Color.rgb(3, 138, 0) );
		}
		else if ( fs.getZZ().equals("\u5ef6\u8bef") ) {
			planeStatus.setTextColor( Color.rgb(255, 0, 0) );
		}
		else if ( fs.getZZ().equals("\u53d6\u6d88") ) {
			planeStatus.setTextColor( Color.rgb(255, 0, 0) );
		}
		else if ( fs.getZZ().equals("\u8d77\u98de") ) {
			planeStatus.setTextColor( Color.rgb(3, 138, 0) );
		}
		else if ( fs.getZZ().equals("\u8ba1\u5212") ) {
			planeStatus.setTextColor( Color.rgb(255, 120, 0) );
		}
		
		return view;
	}
	
}
