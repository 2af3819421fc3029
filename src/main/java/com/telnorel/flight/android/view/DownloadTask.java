/*
 * Downloads the file at the given URL to the splash controller's apkPath on a background thread,
 * sending percentage progress through the controller's progressHandler. onPreExecute shows the
 * progress dialog. onPostExecute dismisses it, then shows the install dialog on success or, on
 * failure, a confirm dialog whose button cancels the update. A null result stands for any failure,
 * including an exception or a reported length under 10 bytes.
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

final class DownloadTask extends AsyncTask<String, Integer, String> {

	final SplashController splashController;

	DownloadTask(SplashController splashController) {
		this.splashController = splashController;
	}

	@Override
	protected String doInBackground(String... params) {
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(params[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100% progress bar
			int fileLength = connection.getContentLength();
			
			// A content length below 10, including the -1 reported when the length is unknown,
			// counts as failure before any file is opened.
			if (fileLength < 10) {//小于10字节
				return null;
			}

			// download the file
			input = new BufferedInputStream(url.openStream());
			output = new FileOutputStream(splashController.apkPath);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				// writing data to file
				
				Message msg = new Message();
				// Percentage of bytes received so far: 512 of 2048 bytes gives 25. The
				// multiplication happens in long, so total*100 cannot overflow int.
				msg.arg1 = (int) (total * 100 / fileLength);
				splashController.progressHandler.sendMessage(msg);
				
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// closing streams
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return splashController.apkPath;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		//不需要更新
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		splashController.progressDialog.show();
	}

	@Override
	protected void onPostExecute(String result) {
		splashController.progressDialog.dismiss();
		
		if (result != null) {
			SplashController.showInstallDialog(splashController);
		} else {
			splashController.showConfirmDialog(splashController.getString(R.string.title_alert), splashController.getString(R.string.update_tips_7), new  DownloadCancelListener(this));
		}
	}

}
