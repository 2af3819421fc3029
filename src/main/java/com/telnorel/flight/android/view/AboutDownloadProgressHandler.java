/*
 * Moves download progress onto AboutController's progress dialog: each message's arg1 becomes the
 * new progress value, applied on the thread of the looper this handler was bound to, so other
 * threads can send messages here instead of touching the dialog.
 */
package com.telnorel.flight.android.view;

import android.os.Handler;
import android.os.Message;

final class AboutDownloadProgressHandler extends Handler {

	private AboutController aboutController;

	AboutDownloadProgressHandler(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	@Override
	public final void handleMessage(Message msg) {
		int val = msg.arg1;

		aboutController.progressDialog.setProgress(val);
	}

}
