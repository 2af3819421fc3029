package com.telnorel.flight.android.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telnorel.flight.android.R;

final class UpdateDownloadClickListener implements
		android.content.DialogInterface.OnClickListener {

	private SplashController controller;

	UpdateDownloadClickListener(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        controller.progressDialog5 = new ProgressDialog(controller);
		controller.progressDialog5.setIcon(R.drawable.dial_info_icon);
		controller.progressDialog5
				.setTitle(controller.getString(R.string.title_update_tips_1));
		controller.progressDialog5.setMessage(controller
				.getString(R.string.update_tips_4));
		controller.progressDialog5.setIndeterminate(false);
		controller.progressDialog5
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		controller.progressDialog5.setCancelable(false);
		controller.progressDialog5.setProgress(100);
		controller.progressDialog5.hide();
		DownloadTask downloadTask = new DownloadTask(controller);
		downloadTask.execute(new String[] { controller.serverConfig[2] });
	}
}
