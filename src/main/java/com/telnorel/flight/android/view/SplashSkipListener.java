/*
 * Dialog button handler that dismisses the dialog and calls openNextScreen. Unlike cancelUpdate,
 * it skips applyDbUpgrade.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class SplashSkipListener implements
		android.content.DialogInterface.OnClickListener {

	private SplashController controller;

	SplashSkipListener(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.openNextScreen();
	}

}
