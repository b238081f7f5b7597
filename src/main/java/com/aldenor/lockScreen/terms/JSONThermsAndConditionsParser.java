/*
 * Copies a JSON payload into the shared TermsAndConditionsConfiguration singleton. parse reads
 * retry, priority and position integers from the "config" object, then turns the image names in
 * the "layout" object into full URLs through makeUrl, and finally records when the load happened.
 * makeUrl asks TermsAndConditionsLayout for the screen size name, so the image folder depends on
 * the device. A missing key makes org.json throw JSONException out of parse, and setters that
 * already ran keep their new values.
 */
package com.aldenor.lockScreen.terms;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONThermsAndConditionsParser {
	public final static String ACCEPT_ICON = "acceptIcon";
	public final static String CONFIG = "config";
	public final static String LAYOUT = "layout";
	public final static String LOCKSCREEN_ICON = "lockscreenIcon";
	public final static String RESOURCE_BASE_URL = "http://cdn1.assets.example/android/";
	public final static String SEARCH_ICON = "searchIcon";
	public final static String SKIP_ICON = "skipIcon";
	public final static String TERMS_ACCEPTANCE_REQUIRED = "TERMS_ACCEPTANCE_REQUIRED";
	public final static String TERMS_ACCEPT_FLAG_OPEN_IMMEDIATELY = "TERMS_ACCEPT_FLAG_OPEN_IMMEDIATELY";
	public final static String TERMS_AND_CONDITIONS = "terms";
	public final static String TERMS_APP_OPEN_RETRY = "termsAppOpenRetry";
	public final static String TERMS_DAYS_RETRY = "termsDaysRetry";
	public final static String TERMS_ITEMS_PRIORITY = "termsItemsPriority";
	public final static String TERMS_MAX_RETRY_ATTEMPTS = "termsMaxRetryAttempts";
	public final static String TERMS_POSITION = "termsOpenPosition";

	/**
	 * Returns the full url for an image, in the context of the folder in the
	 * server
	 */
	private static String makeUrl(String imageName) {
		// For imageName "accept" and screen size name "large" this yields the base URL followed by
		// "drawable-large/accept.png".
		return RESOURCE_BASE_URL + "drawable-"
				+ TermsAndConditionsLayout.instance().getScreenSizeName() + "/"
				+ imageName + ".png";
	}

	public static void parse(JSONObject data) throws JSONException {

		JSONObject config = data.getJSONObject(CONFIG);

		if (config != null) {
			TermsAndConditionsConfiguration configuration = TermsAndConditionsConfiguration
					.getInstance();

			configuration.setTermsAppOpenRetry(config
					.getInt(TERMS_APP_OPEN_RETRY));
			configuration.setTermsDayRetry(config.getInt(TERMS_DAYS_RETRY));
			configuration.setTermsItemsPriority(config
					.getInt(TERMS_ITEMS_PRIORITY));
			// The loading timeout is fixed here and not read from the payload.
			configuration.setTermsLoadingTimeout(50);
			configuration.setTermsMaxRetryAttempts(config
					.getInt(TERMS_MAX_RETRY_ATTEMPTS));
			configuration.setTermsPosition(config.getInt(TERMS_POSITION));

			// A missing "layout" key throws only after the config integers are already stored in
			// the singleton.
			JSONObject layout = data.getJSONObject(LAYOUT);
			configuration
					.setAcceptButtonBkgURL(makeUrl(layout
							.getString(ACCEPT_ICON)));
			configuration
					.setSkipButtonBkgURL(makeUrl(layout.getString(SKIP_ICON)));
			configuration.setLockScreenIconURL(makeUrl(layout
					.getString(LOCKSCREEN_ICON)));
			configuration.setSearchIconURL(makeUrl(layout
					.getString(SEARCH_ICON)));
			// Set last, so the timestamp only changes when every earlier lookup succeeded.
			configuration.setConfigurationLoadedTimestamp(new Date());
		}
	}
}
