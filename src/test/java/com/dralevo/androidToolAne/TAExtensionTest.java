/*
 * Checks the static context that TAExtension and TAGlobal share. Each createContext stores its new
 * context in TAGlobal.context, so events go to the latest one. With no context, the send methods
 * don't throw, and getActivity returns null.
 */
package com.dralevo.androidToolAne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.adobe.fre.FREContext;

public class TAExtensionTest {

	/**
	 * Clearing the static context keeps one test's context from receiving another test's events.
	 */
	@After
	public void tearDown() {
		TAGlobal.context = null;
	}

	@Test
	public void eachCreateContextReplacesTheContextTAGlobalDispatchesThrough() {
		TAExtension extension = new TAExtension();
		extension.initialize();
		FREContext first = extension.createContext("");
		assertSame(first, TAGlobal.context);

		FREContext second = extension.createContext("");
		assertNotSame(first, second);
		TAGlobal.log("hello");
		assertTrue(first.getStatusEvents().isEmpty());
		assertEquals(1, second.getStatusEvents().size());
		// TAGlobal.log dispatches one event with code native and the text as level.
		assertEquals("native", second.getStatusEvents().get(0)[0]);
		assertEquals("hello", second.getStatusEvents().get(0)[1]);
	}

	@Test
	public void withNoContextEventsAreDropped() {
		TAGlobal.context = null;
		TAGlobal.sendError("lost");
		TAGlobal.send("phoneCallState", "{}");
		assertEquals(null, TAGlobal.getActivity());
	}
}
