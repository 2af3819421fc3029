/*
 * Button handler for the alert that ApkDownloadTask shows when a download returns null; a click
 * only dismisses the dialog.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class UpdateAlertDismissListener implements
		android.content.DialogInterface.OnClickListener {

	private ApkDownloadTask downloadTask;

	UpdateAlertDismissListener(ApkDownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
