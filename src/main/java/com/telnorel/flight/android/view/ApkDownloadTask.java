/*
 * Downloads the file at the URL given to execute into controller.apkPath on a background thread,
 * sending a percentage to controller.handler after each chunk. onPreExecute shows
 * controller.progressDialog before the work starts. onPostExecute dismisses the dialog and shows
 * the update tips dialog on success, or an alert when downloadApk returned null.
 */
package com.telnorel.flight.android.view;

import android.os.AsyncTask;
import android.os.Message;

import com.telnorel.flight.android.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

	private AboutController controller;

	ApkDownloadTask(AboutController controller) {
		this.controller = controller;
	}

	private String downloadApk(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(sUrl[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			// 获取文件大小
			int fileLength = connection.getContentLength();
			// getContentLength gives -1 when the server sends no length, and any value under 10
			// ends the download with null, so the division below never sees a zero length.
			if (fileLength < 10) {
				return null;
			}
			// 输入流
			input = new BufferedInputStream(url.openStream());

			// 输出流
			output = new FileOutputStream(controller.apkPath);

			byte buffer[] = new byte[1024];
			long total = 0;
			int count = 0;
			// 更新进度
			while ((count = input.read(buffer)) != -1) {
				total += count;
				Message msg = new Message();
				// 计算进度
				msg.arg1 = (int) (total * 100 / fileLength);
				controller.handler.sendMessage(msg);
				output.write(buffer, 0, count);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return controller.apkPath;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// The cast requires execute to receive a String[] array; an Object[] built from separate
		// arguments would throw ClassCastException here.
		return downloadApk((String[]) args);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		controller.progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		controller.progressDialog.dismiss();
		// A null result means the length check or an exception stopped the download.
		if (result != null) {
			AboutController.showUpdateTipsDialog(controller);
		} else {
			controller.showConfirmDialog(controller.getString(R.string.title_alert),controller.getString(R.string.update_tips_7),
					new UpdateAlertDismissListener(this));
		}
	}
}
