/*
 * Reads the app's settings from the meta-data of its own manifest entry; each public getter looks
 * up one fixed key through getMetaData and returns the value as text.
 */
package com.aldenor.lockScreen.terms;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's settings, given as meta-data in its manifest
 */
public class Config {
	public static final String HOME_BASE_ID = "homeBaseId";
	public static final String PUBLISHER_ID = "publisherId";

	private static String getMetaData(Context context, String name) {
		try {
			// String.valueOf turns any stored type, such as a number, into text; the app's own
			// package is looked up, so NameNotFoundException is rethrown unchecked.
			return String.valueOf(context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getHomeBaseId(Context context) {
		return getMetaData(context, HOME_BASE_ID);
	}

	public static String getPublisherId(Context context) {
		return getMetaData(context, PUBLISHER_ID);
	}
}
