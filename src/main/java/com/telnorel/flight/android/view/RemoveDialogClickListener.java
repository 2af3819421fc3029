/*
 * Button handler that removes the managed dialog with id 4352, so the activity builds it anew on
 * the next showDialog call.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class RemoveDialogClickListener implements DialogInterface.OnClickListener {

	private BaseController controller;
	
	RemoveDialogClickListener(BaseController controller) {
		this.controller = controller;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		this.controller.removeDialog(4352);
	}
	
}
