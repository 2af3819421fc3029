package com.telnorel.flight.android.view;

import android.content.DialogInterface;

/**
 * @category 后台任务在界面线程上弹出确认对话框
 * 
 */
final class ConfirmDialogRunnable implements Runnable {

	private BaseController controller;
	private String title;
	private String message;
	private DialogInterface.OnClickListener listener;

	ConfirmDialogRunnable(BaseController controller, String title, String message,
			DialogInterface.OnClickListener listener) {
		this.controller = controller;
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public final void run() {
		controller.showConfirmDialog(title, message, listener);
	}
}
