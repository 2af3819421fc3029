/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.telnorel.flight.android.view;

import android.app.Application;

public class TelnorelFlightApplication extends Application {
	@Override
    public void onCreate() {
        super.onCreate();
    }
}
