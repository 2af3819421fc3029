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
		statusController.bannerList = statusController.bannerDao.queryBanners("datetime(start_time) < datetime('now','localtime') AND datetime(end_time) > datetime('now','localtime')", "");

		if (statusController.debug) {
			Log.v("telnorel", " bannerList size:" + statusController.bannerList.size());
		}

		if (statusController.bannerList != null && statusController.bannerList.size() > 0) {
			statusController.bannerLayout.setVisibility(LinearLayout.VISIBLE);

			statusController.bannerAdapter.notifyDataSetChanged();
		}
	}

}
