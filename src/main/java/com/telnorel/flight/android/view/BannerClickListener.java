/*
 * Handles a tap on a banner in the gallery by looking up the Banner at that position in the
 * controller's adapter and asking the controller to open its URL.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telnorel.flight.android.db.pojo.Banner;

final class BannerClickListener implements OnItemClickListener {

	private FlightStatusController statusController;

	BannerClickListener(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Banner banner = statusController.galleryAdapter.getItem(position);

		statusController.openUrl(banner.getUrl());
	}

}
