/*
 * Streams an HTTP resource into a local file and reports the outcome as an int code instead of
 * throwing. The codes are 1 saved, 0 no connection object, -1 I/O error, -2 not HTTP, -3 close
 * failed and -4 null during cleanup.
 */
package com.telnorel.flight.android.util;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Downloads a net file to a local file
 */
public final class FileDownloader {

	private static int bufferSize = 8096;

	public static int download(String srcUrl, String storeFileName) {
		URL url = null;

		HttpURLConnection connectionC = null;
		FileOutputStream fout = null;
		BufferedInputStream bin = null;

		byte[] bytes = new byte[bufferSize];
		int result;

		try {
			// The URL text is percent-decoded as GB2312 before use, so encoded characters in
			// srcUrl become literal.
			url = new URL(URLDecoder.decode(srcUrl, "gb2312")); //$NON-NLS-1$
			connectionC = (HttpURLConnection) url.openConnection();
			if (connectionC != null) {
				connectionC.setConnectTimeout(60 * 1000);
				connectionC.setReadTimeout(60 * 1000);
				
				// These are JVM-wide defaults, so other connections in the process also get the 60
				// s timeouts.
				System.setProperty("sun.net.client.defaultConnectTimeout", "60000");
				System.setProperty("sun.net.client.defaultReadTimeout", "60000");

				// Get Content.
				connectionC.connect();
				bin = new BufferedInputStream(connectionC.getInputStream());
				fout = new FileOutputStream(storeFileName);

				while (true) {
					// Copies up to 8096 bytes per read until read returns -1 at end of stream.
					int temp = bin.read(bytes);

					if (temp != -1) {
						fout.write(bytes, 0, temp);
					} else {
						break;
					}
				}

				fout.flush();

				result = 1; // Download OK, Streams Closed.
			} else {
				result = 0;
			}
		} catch (IOException ioe) {
			result = -1; // Download Failure, Caused by I/O Exception.
		} catch (ClassCastException cce) {
			result = -2; // Download Failure, Not an HTTP Connection.
		} finally {
			try {
				if (fout != null) fout.close();
				if (bin != null) bin.close();
				// A return inside finally replaces the earlier result, so when the URL cannot be
				// built, connectionC is null here and the call yields -4 rather than -1.
				connectionC.disconnect();
			} catch (IOException ex) {
				return -3; // Close Stream Failure.
			} catch (NullPointerException npe) {
				return -4; // Streams Were Never Opened.
			}
		}
		return result;
	}

}
