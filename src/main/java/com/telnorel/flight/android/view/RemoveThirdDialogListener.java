/*
 * Button handler that removes managed dialog 4368. Any exception from the removal is caught and
 * its stack trace printed, so the click never passes the error on.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class RemoveThirdDialogListener implements DialogInterface.OnClickListener {

	private BaseController controller;
	
	RemoveThirdDialogListener(BaseController controller) {
		this.controller = controller;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.controller.removeDialog(4368);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
