/*
 * Base activity whose onCreate only defers to Activity, adding no behavior.
 */
package com.veldevia.demo;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
