/*
 * Builds the settings screen: each switch is read with a default of 0, its box is checked only for
 * a stored 1, and then one listener per box and a back-button listener are attached.
 */
package com.telnorel.flight.android.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.telnorel.flight.android.R;

/**
 * Edits the three system-wide switches, stored as int 0/1 in the "telnorel_flight" preferences that
 * the flight status screen reads.
 */
public class SettingsController extends BaseController {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);

		CheckBox isAutoRefreshSysCheckBox = (CheckBox) findViewById(R.id.isAutoRefreshSys);
		CheckBox isAutoNoticeSysCheckBox = (CheckBox) findViewById(R.id.isAutoNoticeSys);
		CheckBox isWakeLockSysCheckBox = (CheckBox) findViewById(R.id.isWakeLockSys);

		SharedPreferences preferences = getSharedPreferences("telnorel_flight", MODE_PRIVATE);

		// A missing key reads as 0, so every switch starts off until it is first saved.
		int isAutoRefreshSys = preferences.getInt("isAutoRefreshSys", 0);
		int isAutoNoticeSys = preferences.getInt("isAutoNoticeSys", 0);
		int isWakeLockSys = preferences.getInt("isWakeLockSys", 0);

		if (isAutoRefreshSys == 1) {
			isAutoRefreshSysCheckBox.setChecked(true);
		} else {
			isAutoRefreshSysCheckBox.setChecked(false);
		}
		if (isAutoNoticeSys == 1) {
			isAutoNoticeSysCheckBox.setChecked(true);
		} else {
			isAutoNoticeSysCheckBox.setChecked(false);
		}
		if (isWakeLockSys == 1) {
			isWakeLockSysCheckBox.setChecked(true);
		} else {
			isWakeLockSysCheckBox.setChecked(false);
		}

		// Listeners are attached after the initial setChecked calls, so loading the stored state
		// does not trigger them.
		isAutoRefreshSysCheckBox
				.setOnCheckedChangeListener(new SettingsAutoRefreshListener(this));
		isAutoNoticeSysCheckBox
				.setOnCheckedChangeListener(new SettingsAutoNoticeListener(this));
		isWakeLockSysCheckBox
				.setOnCheckedChangeListener(new SettingsWakeLockListener(this));

		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new SettingsFinishClickListener(this));

	}

}
