/*
 * Sends a single LogEvent to an events server as JSON. report first fills the nested
 * ShellDeviceInfo cache, which reads display, telephony, wifi and locale data once per process. It
 * then builds an "info" object of publisher, device and app fields and stores it in the static
 * baseInfoJSON. prepareJSONBulk reads that object back and adds an "events" array holding the one
 * event, so report has to assign baseInfoJSON before calling it. The POST runs on a new thread,
 * and any failure is printed and swallowed, so report never throws to its caller.
 */
package com.aldenor.lockScreen.terms;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class LogEventReporter {
	/**
	 * Used when the RESEARCH_URL_PROPERTY system property is not set.
	 */
	static final String DEFAULT_RESEARCH_URL = "https://bucket.events.example/EventServices.asmx/RegisterEventBucket";
	/** the system property that points the reports at another events server */
	public static final String RESEARCH_URL_PROPERTY = "lockScreen.researchUrl";
	/**
	 * Shared by LogEvent for its start and end dates.
	 */
	public static final String TIME_FORMAT = "yyyy-MM-dd kk:mm";
	/**
	 * Holds the base info from the latest report call. It is replaced on every call.
	 */
	private static JSONObject baseInfoJSON;

	private static String prepareJSONBulk(LogEvent singleEvent) {
		// Stays empty if building fails, and that empty string is what report then posts.
		String jsonToSend = "";

		try {
			JSONArray jsonArrayEvents = new JSONArray();
			JSONObject eventJSON = singleEvent.getJSONData();
			jsonArrayEvents.put(eventJSON);

			// This is the same object that report stored, so adding "events" changes it in place.
			JSONObject baseInfo = baseInfoJSON.getJSONObject("info");

			baseInfo.put("events", jsonArrayEvents);

			JSONObject infoJSON = new JSONObject();
			infoJSON.put("info", baseInfo);

			jsonToSend = infoJSON.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonToSend;
	}

	public static void report(Context context, LogEvent singleEvent) {

		// Only the first call does any work. Later reports reuse the cached values.
		ShellDeviceInfo.init(context);

		CharSequence currentTime = DateFormat.format(TIME_FORMAT, new Date());
		String publisherID = Config.getPublisherId(context);
		String userId = ShellDeviceInfo.getUserID();

		String homeBaseId = Config.getHomeBaseId(context);
		String packageName = context.getPackageName();

		String operatorCode = ShellDeviceInfo.getOperatorCode();

		// Removes '@' and '*', the characters LogEvent.toString uses as event and parameter
		// markers.
		operatorCode = operatorCode.replace("@", "").replace("*", "");

		baseInfoJSON = new JSONObject();

		JSONObject baseInfo = new JSONObject();
		try {
			baseInfo.put("publisherId", publisherID);
			baseInfo.put("homeBaseId", homeBaseId);
			baseInfo.put("userId", userId);
			baseInfo.put("osManufacturer", Build.MANUFACTURER);
			baseInfo.put("osModel", Build.MODEL);
			baseInfo.put("osRelease", Build.VERSION.RELEASE);
			baseInfo.put("osSDK", Build.VERSION.SDK_INT);
			baseInfo.put("networkType", ShellDeviceInfo.getNetworkType());
			baseInfo.put("operatorName",
					ShellDeviceInfo.getOperatorName().replace("@", "")
							.replace("*", ""));
			baseInfo.put("wifiID", ShellDeviceInfo.getWifiID());
			baseInfo.put("resolution", ShellDeviceInfo.getResolution());
			baseInfo.put("versionName", "");
			baseInfo.put("isApk", false);
			baseInfo.put("operatorCode", operatorCode);
			baseInfo.put("deviceLanguage", ShellDeviceInfo.getDeviceLanguage());
			baseInfo.put("publisherChannel", "");
			// Set to the time of this report, not to a stored install time.
			baseInfo.put("installDate", currentTime);
			baseInfo.put("sdkVersion", "");
			baseInfo.put("packageName", packageName);
			baseInfo.put("appVersionCode", "0");

			baseInfoJSON.put("info", baseInfo);

			// Must come after baseInfoJSON is filled, because prepareJSONBulk reads it.
			String data = prepareJSONBulk(singleEvent);

			// request timeout
			final HttpParams httpParams = new BasicHttpParams();
			// Only the connect timeout of 30 000 ms is set. The read timeout keeps the client
			// default.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);

			final DefaultHttpClient client = new DefaultHttpClient(httpParams);
			// The system property, when set, overrides the default server URL.
			final HttpPost httpPost = new HttpPost(System.getProperty(
					RESEARCH_URL_PROPERTY, DEFAULT_RESEARCH_URL));
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setEntity(new StringEntity(data));

			// Keeps network work off the calling thread. report returns before the request ends,
			// and the response is never read.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						client.execute(httpPost);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Runs after both success and IOException, releasing the client's
						// connections.
						client.getConnectionManager().shutdown();
					}
				}
			}).start();
		} catch (Exception e) {
			// Catches JSON and entity encoding errors, so a bad field drops the whole report
			// silently.
			e.printStackTrace();
		}

	}

	/**
	 * Caches device facts in static fields. They are filled once by init and then read through
	 * plain getters.
	 */
	static class ShellDeviceInfo {

		public static String EMPTY = "";
		private static float mDensity;

		private static int mHeight;
		private static int mVisibleHeight;
		private static int mWidth;

		/**
		 * -1 marks a wifi id or network type that could not be read.
		 */
		private static int NO_VALUE_SETTED = -1;
		public static final String SCREEN_LARGE = "large";
		public static final String SCREEN_NORMAL = "normal";
		public static final String SCREEN_SMALL = "small";
		public static final String SCREEN_XLARGE = "xlarge";
		public static final boolean WITH_STATUS_BAR = true;
		private static String mDeviceID = EMPTY;
		private static String mUserID = EMPTY;
		private static String mOperatorName = EMPTY;
		private static String mDeviceLanguage = EMPTY;
		private static String mOperatorCode = EMPTY;
		private static int mWifiID = NO_VALUE_SETTED;
		private static int mNetworkType = NO_VALUE_SETTED;

		private static boolean initialized = false;

		private static String calculateUserId(Context context) {

			// A null or empty device id gives a new random UUID. Nothing here stores it, so each
			// process gets a different one.
			return TextUtils.isEmpty(mDeviceID) ? UUID.randomUUID().toString() : mDeviceID;
		}

		public static String getDeviceID() {
			return mDeviceID;
		}

		/**
		 * Returns the device language
		 */
		public static String getDeviceLanguage() {
			return mDeviceLanguage;
		}

		public static int getNetworkType() {

			return mNetworkType;
		}

		/**
		 * Returns the cell provider code
		 */
		public static String getOperatorCode() {

			return mOperatorCode;
		}

		/**
		 * Returns the cell provider name
		 */
		public static String getOperatorName() {

			return mOperatorName;
		}

		/**
		 * Returns the resolution
		 */
		public static String getResolution() {

			// A 720 by 1280 display gives "720x1280", because width is always the shorter side.
			return mWidth + "x" + mHeight;

		}

		public static float getScreenDensity() {

			return mDensity;
		}

		/**
		 * Returns the screen height, the longer side of the screen
		 */
		public static int getScreenHeight() {
			return mHeight;
		}

		public static String getScreenSizeName() {

			String screenSizeName;

			float scale = getScreenDensity();
			// Density 0.75 gives small, exactly 1.0 gives normal, 1.5 gives large and 2.0 or more
			// gives xlarge.
			if (scale < 1.0)
				screenSizeName = SCREEN_SMALL;
			else if (scale == 1.0)
				screenSizeName = SCREEN_NORMAL;
			else if (scale < 2.0)
				screenSizeName = SCREEN_LARGE;
			else
				screenSizeName = SCREEN_XLARGE;

			return screenSizeName;
		}

		/**
		 * @return Returns the available height of the screen (height - status bar
		 *         height)
		 */
		public static int getScreenVisibleHeight() {

			return mVisibleHeight;
		}

		/**
		 * Returns the device width, the shorter side of the screen
		 */
		public static int getScreenWidth() {

			return mWidth;
		}

		/**
		 * Returns the user id: the device id, or a random UUID when the device
		 * id is null or empty
		 */
		public static String getUserID() {
			return mUserID;
		}

		public static int getWifiID() {

			return mWifiID;
		}

		private static void initializeDeviceDisplayData(Context context) {

			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);

			// avoid the landscape x portrait issue
			mHeight = dm.heightPixels;
			mWidth = dm.widthPixels;

			// Swapping makes height the longer side in either orientation: a landscape 1280x720
			// reading is stored as height 1280 and width 720.
			if (mHeight < mWidth) {
				int swap = mHeight;
				mHeight = mWidth;
				mWidth = swap;
			}
			mDensity = dm.density;
			// The status bar is taken as 25 density units. At density 1.5 that is ceil(37.5) = 38,
			// so a 1280 height leaves 1242 visible.
			int statusBarHeight = (int) Math.ceil(25 * dm.density);
			mVisibleHeight = mHeight - statusBarHeight;

		}

		/**
		 * Initializes the telephony, wifi and language info
		 */
		private static void initializeDeviceSystemData(Context context) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null) {
				try {
					// If permission is denied, mDeviceID keeps its earlier value, starting as
					// EMPTY, and the user id falls back to a UUID.
					mDeviceID = tm.getDeviceId();
				} catch (SecurityException exception) {
					// Intentionally left blank
				}

				// Only reached when the telephony service exists. Otherwise mUserID stays EMPTY.
				mUserID = calculateUserId(context);

				mOperatorName = tm.getNetworkOperatorName();
				mOperatorCode = tm.getNetworkOperator();
				try {
					// If this is denied, mNetworkType stays NO_VALUE_SETTED.
					mNetworkType = tm.getNetworkType();
				} catch (SecurityException exception) {
					// without the phone state permission the type stays unset
				}
			}

			try {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					mWifiID = wifiInfo.getNetworkId();
				}
			} catch (SecurityException e) {
				// ignore
			}

			// get the language
			mDeviceLanguage = Locale.getDefault().getDisplayLanguage();

		}

		public static void init(Context context) {
			// After the first call, values reflect that first context, and later display or
			// network changes are not picked up.
			if (!initialized) {
				initializeDeviceDisplayData(context);
				initializeDeviceSystemData(context);
				initialized = true;
			}
		}
	}
}
