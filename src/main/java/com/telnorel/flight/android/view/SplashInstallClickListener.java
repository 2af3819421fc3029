/*
 * Dialog button handler that closes the dialog and opens controller.apkPath with the
 * package-archive MIME type through ACTION_VIEW, so the system installer takes over;
 * SplashController then finishes.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class SplashInstallClickListener implements
		android.content.DialogInterface.OnClickListener {

	private SplashController controller;

	SplashInstallClickListener(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile builds a file URI straight from the path string; this code does not check
		// that the file exists.
		i.setDataAndType(Uri.fromFile(new File(controller.apkPath)),
				"application/vnd.android.package-archive");
		controller.startActivity(i);
		controller.finish();
	}

}
