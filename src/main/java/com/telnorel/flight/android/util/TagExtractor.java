/*
 * Pulls out the text between marker strings with plain indexOf searches, so attributes, nesting
 * and entities are not handled. The static methods return the first match, while extractAll
 * gathers every match into a list held by the instance.
 */
package com.telnorel.flight.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * XML (HTML) Tag Extractor
 */
public final class TagExtractor {
	private String remaining;

	private List results;

	private static long counter = 0;

	public TagExtractor() {
		this.results = new ArrayList();
		this.remaining = "";
	}

	/**
	 * Finds the first startTag and the first endTag after it, then returns the trimmed text
	 * between them, so "<a> x </a><a>y</a>" gives "x". Returns "" when either marker is missing.
	 */
	public static String extractTag(String source, String startTag,
			String endTag) {
		String result = "";
		int ud = source.indexOf(startTag);
		if (ud == -1) {
			result = "";
		} else {
			String s2;
			String s1 = source
					.substring(ud + startTag.length());
			try {
				if (s1.indexOf(endTag) != -1) {
					int m = s1.indexOf(endTag);

					s2 = s1.substring(0, m);

					result = s2.trim();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;

	}

	public static String extractTagText(String source, String startTag,
			String endTag) {
		String result = "";
		int ud = source.indexOf(startTag);
		if (ud == -1) {
			result = "";
		} else {
			String s2;
			String s1 = source
					.substring(ud + startTag.length());

			try {
				if (s1.indexOf(endTag) != -1) {
					int m = s1.indexOf(endTag);

					s2 = s1.substring(0, m);

					result = s2.trim();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;

	}


	/**
	 * Collects the text of every startTag...endTag pair, recursing on the rest of the source.
	 */
	public final List extractAll(String source, String startTag,
			String endTag) {
		String result = "";
		int ud = source.indexOf(startTag);
		if (ud == -1) {
			result = "";
		} else {
			String s2;
			String s1 = source
					.substring(ud + startTag.length());
			// The next search begins just after this start tag. Empty matches are skipped and
			// results accumulate across calls on one instance, so "<r>1</r><r>2</r>" gives [1, 2].
			remaining = s1;
			try {
				if (s1.indexOf(endTag) != -1) {

					int m = s1.indexOf(endTag);

					s2 = s1.substring(0, m);

					result = s2.trim();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (result != null && !result.equals("")) { //$NON-NLS-1$
				results.add(result);
			}

			if (remaining.length() > startTag.length()) {
				extractAll(remaining, startTag, endTag);
			}
		}

		return results;

	}
}
