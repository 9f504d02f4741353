/*
 * Base application class whose onCreate only calls the Application default.
 */
package com.veldevia.demo;

import android.app.Application;

public class UnityPlayerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
