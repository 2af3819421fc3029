/*
 * Loads the banners whose start and end times bracket the current local time from the banner DAO
 * into the controller's shared list. It logs the count while the controller is active, and when
 * any banner is found it shows the gallery and refreshes its adapter.
 */
package com.telnorel.flight.android.view;

import android.util.Log;
import android.widget.LinearLayout;

final class BannerLoadRunnable implements Runnable {

	BannerLoadRunnable(FlightStatusController statusController) {
		this.statusController = statusController;
	}

	private FlightStatusController statusController;

	@Override
	public final void run () {
		statusController.banners = statusController.bannerDao.queryBanners("datetime(start_time) < datetime('now','localtime') AND datetime(end_time) > datetime('now','localtime')", "");

		if (statusController.isActive) {
			Log.v("telnorel", " bannerList size:" + statusController.banners.size());
		}

		if (statusController.banners != null && statusController.banners.size() > 0) {
			statusController.galleryWrapper.setVisibility(LinearLayout.VISIBLE);

			statusController.galleryAdapter.notifyDataSetChanged();
		}
	}

}
