/*
 * Checked exception for failed flight queries; the constructor attaches its cause through
 * CauseSetter.
 */
package com.telnorel.flight.android.util;

/**
 * 航班异常
 */
public final class FlightException extends Exception {

	public FlightException() {
	}

	public FlightException(String message, Throwable cause) {
		super(message);

		CauseSetter.attachCause(this, cause);
	}

}
