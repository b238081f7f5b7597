/*
 * Launches whatever activity the manifest lists as launcher, then checks the terms screen's
 * content and what each button does: the answer stored in the default shared preferences, the
 * activity result, finishing, and the single report that reaches a local events server. Each test
 * gets a fresh server on a free loopback port, and its URL reaches LogEventReporter through a
 * system property that is set before launch and cleared afterwards.
 */
package com.aldenor.lockScreen.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.aldenor.events.EventsServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher entry, with the events stand-in running */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TermsAndConditionsActivityTest {
	private EventsServer server;

	@Before
	public void startEventsServer() throws Exception {
		server = new EventsServer(0);
		// Set before any activity starts, so the reporter posts to this test's server.
		System.setProperty(LogEventReporter.RESEARCH_URL_PROPERTY, server.getUrl());
		// as on current devices, the app may not read the device id
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setReadPhoneStatePermission(false);
	}

	@After
	public void stopEventsServer() {
		// Cleared so that a later test does not post to a stopped server.
		System.clearProperty(LogEventReporter.RESEARCH_URL_PROPERTY);
		server.stop();
	}

	private Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Taking the class from the launch intent checks the manifest's launcher entry as well as
		// the activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start and resume, so the terms views exist when the test reads them.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Checks the info that the events server received and its one answer event */
	private void receivedAnswer(int answer) throws Exception {
		// Waits up to ten seconds for a POST body; null means nothing arrived.
		String body = server.nextBody(10);
		assertNotNull("no event reached the events server", body);
		JSONObject info = new JSONObject(body).getJSONObject("info");
		// These values are the manifest meta-data that Config reads under the same key names.
		assertEquals("publisher-placeholder", info.getString("publisherId"));
		assertEquals("homebase-placeholder", info.getString("homeBaseId"));
		assertFalse("no user id", info.getString("userId").isEmpty());
		assertEquals("320x470", info.getString("resolution"));
		assertEquals("com.aldenor.lockScreenShell", info.getString("packageName"));
		JSONArray events = info.getJSONArray("events");
		assertEquals(1, events.length());
		assertEquals(TermsAnswerEvent.EVENT_ID, events.getJSONObject(0).getInt("eventType"));
		// The event's data travels as a JSON string inside the event, so it is parsed a second
		// time.
		JSONObject data = new JSONObject(events.getJSONObject(0).getString("data"));
		assertEquals(answer, data.getInt("answer"));
	}

	private SharedPreferences prefs(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void launcherShowsTheTermsScreen() throws Exception {
		Activity activity = launch();
		TermsAndConditionsLayout layout = TermsAndConditionsLayout.instance();

		// Both have the window's decor view as their root, which shows that the container is the
		// activity's content.
		assertSame(activity.getWindow().getDecorView(), layout.getContainer().getRootView());
		// The logo comes back as a bitmap scaled to 100 by 97 pixels.
		Bitmap logo = ((BitmapDrawable) layout.mLogoApp.getDrawable()).getBitmap();
		assertEquals(100, logo.getWidth());
		assertEquals(97, logo.getHeight());
		assertEquals(Color.rgb(0x1E, 0x88, 0xE5), logo.getPixel(50, 48));
		assertEquals("HomeBase", layout.mAppName.getText().toString());
		assertEquals("Features and Terms", layout.mSettingsSubTitle.getText().toString());
		assertTrue(layout.message.getText().toString().contains("HomeBase lock screen 100% FREE"));
		// The bottom text holds a link span, and the first span's URL must be the privacy page.
		Spanned bottom = (Spanned) layout.bottom.getText();
		URLSpan[] links = bottom.getSpans(0, bottom.length(), URLSpan.class);
		assertEquals("http://privacy.example/privacy.html", links[0].getURL());
		assertEquals("Accept", layout.getBtnOk().getText().toString());
		assertEquals("Decline", layout.getBtnCancel().getText().toString());
	}

	@Test
	public void acceptStartsHomeBaseStoresAndReportsTheAnswer() throws Exception {
		Activity activity = launch();
		// Standard output is captured around the click only, restored in finally even if the click
		// throws, then printed again so the run's log still shows it; the captured text shows that
		// HomeBaseBootstrap.start ran.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TermsAndConditionsLayout.instance().getBtnOk().performClick();
		} finally {
			System.setOut(out);
		}
		System.out.print(printed);

		assertTrue(printed.toString().contains("HomeBase started"));
		// A default of -1 tells an unstored answer apart from a stored decline, which is 0.
		assertEquals(1, prefs(activity).getInt(TermsAndConditionsActivityController.TERMS_LAST_ANSWER, -1));
		// Accept sets RESULT_OK and finishes the activity.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		receivedAnswer(1);
	}

	@Test
	public void declineStoresTheTimeAndReportsTheAnswer() throws Exception {
		Activity activity = launch();
		// Taken before the click, so the stored decline time must fall between it and now.
		long before = System.currentTimeMillis();
		TermsAndConditionsLayout.instance().getBtnCancel().performClick();

		assertEquals(0, prefs(activity).getInt(TermsAndConditionsActivityController.TERMS_LAST_ANSWER, -1));
		long declined = prefs(activity).getLong(TermsAndConditionsActivityController.LAST_DECLINE_TIMESTAMP, 0);
		assertTrue(declined >= before && declined <= System.currentTimeMillis());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		receivedAnswer(0);
	}
}
