/*
 * Button handler that removes managed dialog 4354 from the activity, so the next showDialog for
 * that id creates it again.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class RemoveSecondDialogListener implements DialogInterface.OnClickListener {

	private BaseController controller;
	
	RemoveSecondDialogListener(BaseController controller) {
		this.controller = controller;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		this.controller.removeDialog(4354);
	}
	
}
