/*
 * Splits a string with StringTokenizer, so each delimiter character separates tokens and empty
 * tokens vanish: "a||b" on "|" gives [a, b]. A null delimiter means comma, and null input gives a
 * one-element array holding null.
 */
package com.telnorel.flight.android.util;

import java.util.StringTokenizer;

/**
 * String Tokenization Splitter
 */
public final class TokenSplitter {

	public static String[] split(String inputStr, String delimiter) {
		String[] resultArr = null;
		
		if (inputStr != null) {
			if (delimiter == null) { // Fall Back to Comma.
				delimiter = ","; //$NON-NLS-1$
			}
			StringTokenizer st = new StringTokenizer(inputStr, delimiter); 
			int elements = st.countTokens();
			
			resultArr = new String[elements];
			for (int i = 0; i < elements; i++) {
				resultArr[i] = st.nextToken();
			}
		} else {
			resultArr = new String[] { inputStr };
		}
		
		return resultArr;
	}
}
