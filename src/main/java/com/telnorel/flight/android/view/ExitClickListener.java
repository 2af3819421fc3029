/*
 * Click listener that closes the About screen by finishing its activity; nothing is saved or
 * confirmed first.
 */
package com.telnorel.flight.android.view;

import android.view.View;
import android.view.View.OnClickListener;

final class ExitClickListener implements OnClickListener {

	private AboutController aboutController;

	ExitClickListener(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	@Override
	public final void onClick(View v) {
		aboutController.finish();
	}

}
