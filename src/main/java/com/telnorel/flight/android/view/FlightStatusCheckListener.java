package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 关注航班开关切换监听器
 */
final class FlightStatusCheckListener implements CompoundButton.OnCheckedChangeListener {

	private FlightStatusViewController viewController;

	FlightStatusCheckListener(FlightStatusViewController viewController) {
		this.viewController = viewController;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preferences = viewController.getSharedPreferences("telnorel_flight",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if (isChecked) {
			editor.putInt(viewController.attentionKeyPrefix+viewController.attentionKeySuffix, 1);
			editor.commit();

			viewController.startUpdateTimer();
		} else {
			editor.putInt(viewController.attentionKeyPrefix+viewController.attentionKeySuffix, 0);
			editor.commit();
			
			viewController.updateTimer.purge();
			viewController.updateTimer.cancel();
			viewController.updateTimer = null;
			
			viewController.updateStatus("", "", 1);
			viewController.attentionTip.setVisibility(View.GONE);
		}

	}

}
