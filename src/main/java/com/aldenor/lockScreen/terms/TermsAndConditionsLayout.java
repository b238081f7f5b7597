/*
 * Builds the terms screen in code as one vertical, horizontally centred column wrapped in a
 * ScrollView, and keeps the views in a shared instance so that the activity code and the tests
 * reach the same buttons and text views. createView also initialises ShellDeviceInfo from the
 * activity. The convert methods scale sizes given for a 320 by 480 screen by the width and height
 * that ShellDeviceInfo reports.
 */
package com.aldenor.lockScreen.terms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldenor.lockScreen.terms.LogEventReporter.ShellDeviceInfo;

/**
 * The terms screen's views, built in code
 */
public class TermsAndConditionsLayout {
	/** the screen that sizes are given for */
	private static final float REFERENCE_HEIGHT = 480.0F;
	private static final float REFERENCE_WIDTH = 320.0F;
	/**
	 * Shared by all callers; each createView call replaces every view it holds.
	 */
	private static TermsAndConditionsLayout instance;

	/**
	 * Package-private, so code in this package, such as the tests, reads these views directly.
	 */
	TextView bottom;
	TextView mAppName;
	ImageView mLogoApp;
	TextView mSettingsSubTitle;
	TextView message;
	private Button btnCancel;
	private Button btnOk;
	private ScrollView container;
	private LinearLayout root;

	public static TermsAndConditionsLayout instance() {
		if (instance == null)
			instance = new TermsAndConditionsLayout();
		return instance;
	}

	/**
	 * Draws the drawable at the given size
	 */
	public static Bitmap drawableToScaledBitmap(Drawable drawable, int width,
			int height, boolean filter) {
		// Draws first at the drawable's own size, then scales; a drawable with no intrinsic size
		// (reported as -1) makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}

	public int convertDimensionToDeviceHorizontal(float dimension) {
		// On a 640-wide screen, 100 becomes 100 * 640 / 320 = 200; the cast drops any fraction.
		return (int) (dimension * ShellDeviceInfo.getScreenWidth() / REFERENCE_WIDTH);
	}

	public int convertDimensionToDeviceVertical(float dimension) {
		return (int) (dimension * ShellDeviceInfo.getScreenHeight() / REFERENCE_HEIGHT);
	}

	public void createView(Activity activity) {
		ShellDeviceInfo.init(activity);

		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);

		mLogoApp = new ImageView(activity);
		mAppName = new TextView(activity);
		mSettingsSubTitle = new TextView(activity);
		message = new TextView(activity);
		bottom = new TextView(activity);
		btnOk = new Button(activity);
		btnOk.setText("Accept");
		btnCancel = new Button(activity);
		btnCancel.setText("Decline");

		// The array order is the top-to-bottom order on screen.
		View[] views = { mLogoApp, mAppName, mSettingsSubTitle, message,
				bottom, btnOk, btnCancel };
		for (View view : views)
			root.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

		// A ScrollView takes one direct child, so the column goes in whole and scrolls when it is
		// taller than the screen.
		container = new ScrollView(activity);
		container.addView(root);
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public Button getBtnOk() {
		return btnOk;
	}

	public ViewGroup getContainer() {
		return container;
	}

	public View getRoot() {
		return root;
	}

	public String getScreenSizeName() {
		return ShellDeviceInfo.getScreenSizeName();
	}
}
