/*
 * Dialog button handler that dismisses the dialog and then finishes the controller activity, so
 * one tap closes both.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {

	private BaseController controller;

	FinishDialogClickListener(BaseController controller) {
		this.controller = controller;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.controller.finish();
	}

}
