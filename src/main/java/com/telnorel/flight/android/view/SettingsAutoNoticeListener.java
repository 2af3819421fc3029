package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class SettingsAutoNoticeListener implements CompoundButton.OnCheckedChangeListener {

	private SettingsController controller;

	SettingsAutoNoticeListener(SettingsController controller) {
		this.controller = controller;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the switch as 1 or 0 under "isAutoNoticeSys" in the private "telnorel_flight"
		// preferences. Readers must use the same file and key.
		SharedPreferences.Editor editor = this.controller.getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE).edit();
		if (isChecked) editor.putInt("isAutoNoticeSys", 1);
		else editor.putInt("isAutoNoticeSys", 0);
		editor.commit();
	}
	
}
