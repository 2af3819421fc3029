/*
 * Handles the update-now button. It replaces the offer dialog with a new horizontal progress
 * dialog stored on the controller, then starts a DownloadTask with serverConfig[2] as the download
 * address.
 */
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
        controller.progressDialog = new ProgressDialog(controller);
		controller.progressDialog.setIcon(R.drawable.dial_info_icon);
		controller.progressDialog
				.setTitle(controller.getString(R.string.title_update_tips_1));
		controller.progressDialog.setMessage(controller
				.getString(R.string.update_tips_4));
		controller.progressDialog.setIndeterminate(false);
		controller.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the back key cannot dismiss the dialog while the download runs.
		controller.progressDialog.setCancelable(false);
		controller.progressDialog.setProgress(100);
		// Left hidden after setup; because it is stored in controller.progressDialog, later code
		// can reach it there to show or dismiss it.
		controller.progressDialog.hide();
		DownloadTask downloadTask = new DownloadTask(controller);
		// serverConfig[2] is read here, so serverConfig must still hold the array that made
		// onDataReady offer the update.
		downloadTask.execute(new String[] { controller.serverConfig[2] });
	}
}
