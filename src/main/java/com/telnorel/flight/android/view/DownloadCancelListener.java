/*
 * Button listener for the download-failure prompt: it dismisses the dialog and then asks the
 * task's splash controller to cancel the update.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

	private DownloadTask downloadTask;

	DownloadCancelListener(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		downloadTask.splashController.cancelUpdate();
	}

}
