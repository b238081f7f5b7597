/*
 * Checks that JSONThermsAndConditionsParser.parse copies a server reply's config and layout
 * sections into the shared TermsAndConditionsConfiguration, and that a reply without the layout
 * section is rejected with JSONException.
 */
package com.aldenor.lockScreen.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONThermsAndConditionsParserTest {
	/**
	 * Kept without outer braces so each test can wrap it alone or next to a layout section; its
	 * keys termsDaysRetry and termsOpenPosition differ from the getter names.
	 */
	private static final String CONFIG = "\"config\":{\"termsAppOpenRetry\":3,\"termsDaysRetry\":7,"
			+ "\"termsItemsPriority\":2,\"termsMaxRetryAttempts\":5,\"termsOpenPosition\":1}";

	@Test
	public void parseFillsTheConfiguration() throws Exception {
		// the terms screen works out the screen's size (medium density here)
		Robolectric.buildActivity(TermsAndConditionsActivity.class).setup();
		long before = System.currentTimeMillis();
		JSONThermsAndConditionsParser.parse(new JSONObject("{" + CONFIG + ",\"layout\":{\"acceptIcon\":\"ok\","
				+ "\"skipIcon\":\"skip\",\"lockscreenIcon\":\"lock\",\"searchIcon\":\"find\"}}"));

		TermsAndConditionsConfiguration configuration = TermsAndConditionsConfiguration.getInstance();
		assertEquals(3, configuration.getTermsAppOpenRetry());
		assertEquals(7, configuration.getTermsDayRetry());
		assertEquals(2, configuration.getTermsItemsPriority());
		assertEquals(5, configuration.getTermsMaxRetryAttempts());
		assertEquals(1, configuration.getTermsPosition());
		// No timeout key is sent, so 50 is the value that parse sets by itself.
		assertEquals(50, configuration.getTermsLoadingTimeout());
		// Each image URL is built from the icon name in the layout section plus the size name of
		// the medium-density screen set up above, as the drawable-normal folder shows.
		assertEquals("http://cdn1.assets.example/android/drawable-normal/ok.png", configuration.getAcceptButtonBkgURL());
		assertEquals("http://cdn1.assets.example/android/drawable-normal/skip.png", configuration.getSkipButtonBkgURL());
		assertEquals("http://cdn1.assets.example/android/drawable-normal/lock.png", configuration.getLockScreenIconURL());
		assertEquals("http://cdn1.assets.example/android/drawable-normal/find.png", configuration.getSearchIconURL());
		assertTrue(configuration.getConfigurationLoadedTimestamp().getTime() >= before);
	}

	@Test(expected = JSONException.class)
	public void parseWithoutLayoutThrows() throws Exception {
		JSONThermsAndConditionsParser.parse(new JSONObject("{" + CONFIG + "}"));
	}
}
