/*
 * Checks the text form of a log event: '@', the event id, '*', the start time, '$', then the end
 * time once it is set, with each space in a time written as '+'.
 */
package com.aldenor.lockScreen.terms;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogEventTest {

	@Test
	public void toStringGivesIdStartAndEndWithPlusForSpaces() {
		LogEvent event = new TermsAnswerEvent(1);
		event.dateStart = new GregorianCalendar(2026, 0, 2, 3, 4).getTime();
		assertEquals("@30*2026-01-02+03:04$", event.toString());

		event.setDateEnd(new GregorianCalendar(2026, 0, 2, 15, 6).getTime());
		assertEquals("@30*2026-01-02+03:04$2026-01-02+15:06", event.toString());
	}
}
