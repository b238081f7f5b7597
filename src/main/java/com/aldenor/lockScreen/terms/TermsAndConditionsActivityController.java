/*
 * Runs a terms screen inside a host activity through the IActivityController callbacks. onCreate
 * stores the activity and calls begin. begin has the layout singleton build its views, fills in
 * the app icon, name, message and link text, wires the two buttons, and sets the container as the
 * activity's content. Each button saves the answer in the default shared preferences, sends a
 * TermsAnswerEvent through LogEventReporter, and finishes the activity with a result code. Accept
 * also starts the bootstrap instance if one exists. onResume calls begin again, and most other
 * callbacks do nothing.
 */
package com.aldenor.lockScreen.terms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.aldenor.lockScreenShell.HomeBaseBootstrap;
import com.aldenor.shell.IActivityController;

import java.util.Date;

public class TermsAndConditionsActivityController implements
		IActivityController {
	/**
	 * Preference key for the time of the last decline, in epoch milliseconds.
	 */
	public final static String LAST_DECLINE_TIMESTAMP = "LAST_DECLINE_TIMESTAMP";
	public static final String TERMS_AND_FEATURES = "Features and Terms";
	public static final String TERMS_BOTTOM = " HomeBase <a href='http://privacy.example/privacy.html'> privacy policy</a> ";
	public static final String TERMS_FEATURE_TWO = "A search icon on your home \u00a0  screen";
	public static final String TERMS_FEATURE_TWO_XL = "\u00a0A search icon on your home \u00a0 \u00a0screen";
	/**
	 * Preference key for the last answer: 1 means accept and 0 means decline.
	 */
	public static final String TERMS_LAST_ANSWER = "TERMS_LAST_ANSWER";
	public static final String TERMS_MESSAGE = "<p style=\"margin-bottom: 0in\">For a limited time only, get HomeBase lock screen 100% FREE OF CHARGE!</p><p style=\"margin-bottom: 0in\">HomeBase connects you with what&rsquo;s important, without even unlocking your phone. See what&rsquo;s going on with your friends and family by adding your own Facebook feed, and get status updates, recently uploaded images and check-ins directly on your lock screen!</p><p style=\"margin-bottom: 0in\">Add your favorite content channels to stay updated with the latest news, weather forecasts, Sports and much, much more.</p><p style=\"margin-bottom: 0in\">A whole new world of content is now just a finger slide away- Unlock it with HomeBase lock screen!</p>";
	public static String TAG = "TermsAndConditionsActivity";
	Activity activity;
	private TermsAndConditionsLayout layout;

	private ViewGroup mTopView;
	long timeStampShow;
	private WindowManager windowManager;

	private void notifyRemoteLoggerTermsExposed() {
		return;
	}

	private void putTermsScreenOnTop() {

		// Replaces whatever content the activity showed before.
		mTopView = layout.getContainer();
		activity.setContentView(mTopView);
	}

	final void reportAnswerToServer(Activity context, int answer) {
		// Reporting posts on its own thread, so finishing the activity does not wait for the
		// server.
		TermsAnswerEvent logEvent = new TermsAnswerEvent(answer);
		LogEventReporter.report(context, logEvent);
	}

	public static void setLastDeclineTimeStamp(Context context, long time) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(LAST_DECLINE_TIMESTAMP, time);
		// commit writes synchronously before returning.
		edit.commit();

	}

	public static void setTermsLastAnswer(Context context, int answer) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(TERMS_LAST_ANSWER, answer);

		// 0 is the decline answer
		if (answer == 0) {
			edit.putLong(LAST_DECLINE_TIMESTAMP, new Date().getTime());
		}

		edit.commit();

	}

	/**
	 * Initialize and render the content
	 */
	public void begin(Context context) {

		notifyRemoteLoggerTermsExposed();

		timeStampShow = new Date().getTime();

		layout = TermsAndConditionsLayout.instance();
		layout.createView(activity);
		timeStampShow = new Date().getTime();

		String appName = activity.getApplicationContext().getApplicationInfo()
				.loadLabel(activity.getApplicationContext().getPackageManager())
				.toString();
		// The app icon is scaled to 100 layout units on each axis, converted separately to device
		// pixels horizontally and vertically.
		Bitmap bm = TermsAndConditionsLayout.drawableToScaledBitmap(activity
				.getApplicationContext()
				.getApplicationInfo()
				.loadIcon(
						activity.getApplicationContext().getPackageManager()),
				TermsAndConditionsLayout.instance()
						.convertDimensionToDeviceHorizontal(100.0F),
				TermsAndConditionsLayout.instance()
						.convertDimensionToDeviceVertical(100.0F), true);

		BitmapDrawable logoApp = new BitmapDrawable(activity.getResources(), bm);

		layout.mLogoApp.setImageDrawable(logoApp);

		layout.mAppName.setText(appName);

		layout.mSettingsSubTitle.setText(TERMS_AND_FEATURES);
		layout.message.setText(Html.fromHtml(TERMS_MESSAGE));
		layout.bottom.setText(Html.fromHtml(TERMS_BOTTOM));
		// Without LinkMovementMethod the anchor in the bottom text would not respond to taps.
		layout.bottom.setMovementMethod(LinkMovementMethod.getInstance());

		layout.getBtnOk().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HomeBaseBootstrap instance = HomeBaseBootstrap.getInstance();
				// When no bootstrap instance exists, the answer is still saved and reported.
				if (instance != null)
					instance.start();

				// 1 is the accept answer
				setTermsLastAnswer(activity, 1);
				reportAnswerToServer(activity, 1);

				// RESULT_OK for accept and RESULT_CANCELED for decline let the caller tell the two
				// answers apart.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		});

		layout.getBtnCancel().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 0 is the decline answer
				setTermsLastAnswer(activity, 0);

				setLastDeclineTimeStamp(activity, new Date().getTime());
				reportAnswerToServer(activity, 0);
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
		});

		putTermsScreenOnTop();
	}

	@Override
	public View getContentRoot() {
		// Valid only after begin has assigned layout.
		return layout.getRoot();
	}

	@Override
	public boolean isStartedForResult() {
		// Returns false whatever setStartedForResult was given.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onAttachedToWindow() {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onContentChanged() {
		
	}

	@Override
	public void onCreate(Activity act, Bundle savedInstanceState) {
		// Must be set before begin, because begin and the button listeners use this field rather
		// than their parameter.
		this.activity = act;
		begin(activity);
		
	}

	@Override
	public CharSequence onCreateDescription() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return false;
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onDetachedFromWindow() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLowMemory() {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		
	}

	@Override
	public void onPostResume() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the first one right after onCreate, so the view is
		// rebuilt and the listeners are wired again each time.
		begin(activity);
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onUserInteraction() {
		
	}

	@Override
	public void onUserLeaveHint() {
		
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}

	@Override
	public void setStartedForResult(boolean forResult) {
		
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
	}
}
