package com.aldenor.lockScreen.terms;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: hands its callbacks on to the terms controller.
 */
public class TermsAndConditionsActivity extends Activity {
	private final TermsAndConditionsActivityController controller = new TermsAndConditionsActivityController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.onResume();
	}
}
