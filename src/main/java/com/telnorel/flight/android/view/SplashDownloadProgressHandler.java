/*
 * Applies each message's arg1 as the new progress of SplashController's progress dialog, on the
 * thread of the looper this handler is bound to, so download code on other threads can report
 * progress through it.
 */
package com.telnorel.flight.android.view;

import android.os.Handler;
import android.os.Message;

/**
 * @category 更新下载进度条
 * 
 */
final class SplashDownloadProgressHandler extends Handler {
	private SplashController controller;

	SplashDownloadProgressHandler(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {

		int progress = msg.arg1;
		controller.progressDialog.setProgress(progress);
	}
}
