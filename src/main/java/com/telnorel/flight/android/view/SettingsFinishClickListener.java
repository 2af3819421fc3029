/*
 * Button handler that simply finishes the settings activity and returns to the screen below it.
 */
package com.telnorel.flight.android.view;

import android.view.View;

final class SettingsFinishClickListener implements View.OnClickListener {

	private SettingsController controller;
	
	SettingsFinishClickListener(SettingsController controller) {
		this.controller = controller;
	}
	
	public final void onClick(View view) {
		this.controller.finish();
	}
	
}
