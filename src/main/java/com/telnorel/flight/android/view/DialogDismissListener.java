/*
 * Dialog button listener whose click only dismisses its dialog; the About activity keeps running.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	private AboutController aboutController;

	DialogDismissListener(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
