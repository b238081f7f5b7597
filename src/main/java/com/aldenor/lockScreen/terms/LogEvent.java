/*
 * Records one timed event as an id, a start date taken at construction and an optional end date.
 * getJSONData wraps the output of getInternalJSONData, which subclasses can extend, in a fixed
 * envelope. toString writes the same dates in a compact token form built from the marker
 * constants.
 */
package com.aldenor.lockScreen.terms;

import android.text.format.DateFormat;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent implements ISaveToJSON {

	public static final String DATE_DELIMITER = "$";
	public static final String EVENT = "@";
	public static final String PARAM = "*";
	public static final String SPACE = "+";
	protected Date dateEnd;
	protected Date dateStart;
	protected int eventId;

	public LogEvent(int eventId) {

		this.eventId = eventId;
		this.dateStart = new Date();
		this.dateEnd = null;
	}

	protected JSONObject getInternalJSONData() throws JSONException {
		JSONObject data = new JSONObject();
		// Both dates use the reporter's TIME_FORMAT, so they match the install date sent alongside
		// them.
		data.put("dateStart", DateFormat.format(LogEventReporter.TIME_FORMAT, dateStart));
		// With no end date the key is left out instead of being sent as null.
		if (dateEnd != null)
			data.put("dateEnd", DateFormat.format(LogEventReporter.TIME_FORMAT, dateEnd));
		return data;
	}

	@Override
	public final JSONObject getJSONData() throws JSONException {
		JSONObject data = new JSONObject();
		data.put("eventType", eventId);
		JSONObject dataJSON = getInternalJSONData();
		// The inner object is stored as a JSON string, not a nested object, so a receiver has to
		// parse it a second time.
		data.put("data", dataJSON.toString());
		return data;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	@Override
	public String toString() {
		// With no end date the token ends right after the delimiter: event 3 with start S gives
		// "@3*S$".
		CharSequence timeEnd = (dateEnd == null) ? "" : DateFormat.format(LogEventReporter.TIME_FORMAT, dateEnd);
		CharSequence timeStart = DateFormat.format(LogEventReporter.TIME_FORMAT, dateStart);
		String logEvent = EVENT + eventId + PARAM + timeStart + DATE_DELIMITER + timeEnd;
		// TIME_FORMAT has a space between date and time, so every formatted time gets a "+" in its
		// place.
		logEvent = logEvent.replace(" ", SPACE);
		return logEvent;
	}

}
