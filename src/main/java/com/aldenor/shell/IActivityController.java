/*
 * Mirrors Android Activity callbacks so that an activity can pass each lifecycle, input, menu and
 * window event to a controller object. onCreate is the only method that takes the activity, so an
 * implementation gets it there, and Android calls Activity.onCreate before the other lifecycle
 * callbacks.
 */
package com.aldenor.shell;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The part of an Activity that a controller takes over: the activity hands
 * its callbacks on to it.
 */
public interface IActivityController {

	View getContentRoot();

	/**
	 * Paired with setStartedForResult, which records whether the activity was opened for a result.
	 */
	boolean isStartedForResult();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onAttachedToWindow();

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onContentChanged();

	void onCreate(Activity act, Bundle savedInstanceState);

	CharSequence onCreateDescription();

	boolean onCreateOptionsMenu(Menu menu);

	boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas);

	void onDestroy();

	void onDetachedFromWindow();

	/**
	 * The boolean returns follow Activity's convention: true means the event was handled.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyLongPress(int keyCode, KeyEvent event);

	boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	void onLowMemory();

	void onNewIntent(Intent intent);

	boolean onOptionsItemSelected(MenuItem item);

	void onPause();

	void onPostCreate(Bundle savedInstanceState);

	void onPostResume();

	void onRestart();

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onResume();

	void onStart();

	void onStop();

	boolean onTouchEvent(MotionEvent event);

	boolean onTrackballEvent(MotionEvent event);

	void onUserInteraction();

	void onUserLeaveHint();

	void onWindowAttributesChanged(WindowManager.LayoutParams params);

	void onWindowFocusChanged(boolean hasFocus);

	void setStartedForResult(boolean forResult);

	/**
	 * Lets a controller start another activity through the activity it serves.
	 */
	void startActivityForResult(Intent intent, int requestCode);
}
