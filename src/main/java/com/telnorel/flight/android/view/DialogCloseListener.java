/*
 * Dialog button listener whose click only dismisses the dialog, leaving the About screen itself
 * open.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {

	private AboutController aboutController;

	DialogCloseListener(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
