/*
 * Cancel handler for the update offer: it dismisses the dialog and calls cancelUpdate, which runs
 * any database migration for the installed version and then opens the next screen.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

/**
 * @category 取消更新
 * 
 */
final class UpdateCancelListener implements
		android.content.DialogInterface.OnClickListener {

	private SplashController controller;

	UpdateCancelListener(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.cancelUpdate();
	}
}
