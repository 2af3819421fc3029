/*
 * Keeps the gallery caption and page indicator in step with the selected banner. The title view
 * shows the banner's title, and the focus point view gets one indicator drawable per position.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.Banner;

final class BannerSelectedListener implements OnItemSelectedListener {

	private FlightStatusController statusController;

	BannerSelectedListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Banner banner = statusController.galleryAdapter.getItem(position);

		statusController.titleView.setText(banner.getTitle());

		// Only positions 0 to 4 have an indicator drawable. For position 5 or higher the
		// background stays as it was, while the title still updates.
		switch (position) {
			case 0 :
				statusController.focusPointView.setBackgroundResource(R.drawable.focus_point_1);
				break;
			case 1 :
				statusController.focusPointView.setBackgroundResource(R.drawable.focus_point_2);
				break;
			case 2 :
				statusController.focusPointView.setBackgroundResource(R.drawable.focus_point_3);
				break;
			case 3 :
				statusController.focusPointView.setBackgroundResource(R.drawable.focus_point_4);
				break;
			case 4 :
				statusController.focusPointView.setBackgroundResource(R.drawable.focus_point_5);
				break;
		}
	}

	/**
	 * Nothing is reset when the selection goes away, so the title and indicator keep their last
	 * state.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}

}
