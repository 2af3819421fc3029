/*
 * Starts the update download once the user confirms. It dismisses the prompt, builds a horizontal
 * progress dialog on the About controller and keeps it hidden. It then runs an ApkDownloadTask on
 * the third element of updateInfo.
 */
package com.telnorel.flight.android.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telnorel.flight.android.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private AboutController aboutController;

	UpdateConfirmListener(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 下载APK文件
		dialog.dismiss();

		aboutController.progressDialog = new ProgressDialog(aboutController);
		aboutController.progressDialog.setIcon(R.drawable.dial_info_icon);
		aboutController.progressDialog.setTitle(aboutController.getString(R.string.title_update_tips_1));
		aboutController.progressDialog.setMessage(aboutController.getString(R.string.update_tips_4));
		aboutController.progressDialog.setIndeterminate(false);
		aboutController.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the back key cannot close the dialog while the download runs in the
		// foreground.
		aboutController.progressDialog.setCancelable(false);//前台下载
		aboutController.progressDialog.setProgress(100);
		aboutController.progressDialog.hide();

		new ApkDownloadTask(aboutController).execute(new String[] { aboutController.updateInfo[2] });

	}

}
