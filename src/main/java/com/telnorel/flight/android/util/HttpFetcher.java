/*
 * Downloads a URL's text through HttpURLConnection, decoding it with the charset given to
 * setCharset (GB2312 until changed) and joining the lines with their breaks removed. fetch waits
 * up to 60 s and returns null on an I/O error. fetchQuick waits up to 10 s and instead returns
 * whatever was read plus an error message, so its callers must inspect the text.
 */
package com.telnorel.flight.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An URI Source Code Fetcher
 */
public final class HttpFetcher {
	private String lastResult;

	/**
	 * Set this before fetch or fetchQuick, since it is read when the stream reader is created.
	 */
	private String charset = "GB2312"; //$NON-NLS-1$

	public final void setCharset(String inputCharset) {
		this.charset = inputCharset;
	}

	public final String fetch(String inUri) {
		StringBuffer sb = new StringBuffer();

		BufferedReader br = null;
		InputStreamReader isr = null;
		HttpURLConnection uc;
		try {
			URL url = new URL(inUri);
			
			uc = (HttpURLConnection) url.openConnection();
			uc.setConnectTimeout(60 * 1000);
			uc.setReadTimeout(60 * 1000);
			
			// These system properties are JVM-wide defaults, so later connections anywhere in the
			// process pick up the 60 s timeouts.
			System.setProperty("sun.net.client.defaultConnectTimeout", "60000");
			System.setProperty("sun.net.client.defaultReadTimeout", "60000");
			
			uc.setDoInput(true);
			
			isr = new InputStreamReader(uc.getInputStream(), charset);
			br = new BufferedReader(isr);
			String temp = ""; //$NON-NLS-1$
			// readLine strips line terminators, so a body of "a\nb" is returned as "ab".
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			
		} catch (IOException e) {
			return null; // Get Html Failure.
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				// A close failure is reported by appending text to the returned content rather
				// than by returning null.
				sb.append("Find IOException..."); //$NON-NLS-1$
				sb.append("Close BufferedReader Failure."); //$NON-NLS-1$
			}
			lastResult = null;
		}
		return sb.toString();
	
	}

	public final String fetchQuick(String inUri) {
		StringBuffer sb = new StringBuffer();

		BufferedReader br = null;
		HttpURLConnection uc;
		try {
			URL url = new URL(inUri);
			
			uc = (HttpURLConnection) url.openConnection();
			
			uc.setConnectTimeout(10 * 1000);
			uc.setReadTimeout(10 * 1000);
			
			System.setProperty("sun.net.client.defaultConnectTimeout", Integer.toString( 10 * 1000));
			System.setProperty("sun.net.client.defaultReadTimeout", Integer.toString( 10 * 1000));
			
			uc.setDoInput(true);
			
			br = new BufferedReader(new InputStreamReader(uc.getInputStream(), charset));
			String temp = ""; //$NON-NLS-1$
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			
		} catch (IOException e) {
			sb.append("Find IOException..."); //$NON-NLS-1$
			sb.append("Get Html Failure."); //$NON-NLS-1$
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				sb.append("Find IOException..."); //$NON-NLS-1$
				sb.append("Close BufferedReader Failure."); //$NON-NLS-1$
			}
			lastResult = null;
		}
		return sb.toString();
	
	}

}
