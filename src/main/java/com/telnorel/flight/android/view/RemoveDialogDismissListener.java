/*
 * Dismiss handler that removes managed dialog 4356 however the dialog was closed, so the next
 * showDialog builds it afresh.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class RemoveDialogDismissListener implements DialogInterface.OnDismissListener {

	private BaseController controller;

	RemoveDialogDismissListener(BaseController controller) {
		this.controller = controller;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		this.controller.removeDialog(4356);
	}
	
}
