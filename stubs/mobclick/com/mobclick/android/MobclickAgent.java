package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the MobclickAgent analytics service, which no registry serves. It keeps the two
 * calls the screens make and reports nothing anywhere.
 */
public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
