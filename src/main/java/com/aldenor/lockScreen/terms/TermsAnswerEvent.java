/*
 * Log event with id 30 that records the user's answer to the terms.
 */
package com.aldenor.lockScreen.terms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's answer to the terms: 1 accepted, 0 declined
 */
public class TermsAnswerEvent extends LogEvent {

	public static final int EVENT_ID = 30;
	private final int answer;

	public TermsAnswerEvent(int answer) {
		super(EVENT_ID);
		this.answer = answer;
	}

	@Override
	protected JSONObject getInternalJSONData() throws JSONException {
		// Adds the answer under the key "answer" to the data that LogEvent already writes.
		JSONObject data = super.getInternalJSONData();
		data.put("answer", answer);
		return data;
	}
}
