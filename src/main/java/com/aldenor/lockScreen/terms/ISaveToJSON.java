/*
 * Contract for types that write their state into a JSONObject.
 */
package com.aldenor.lockScreen.terms;

import org.json.JSONException;
import org.json.JSONObject;

public interface ISaveToJSON {

	JSONObject getJSONData() throws JSONException;
}
