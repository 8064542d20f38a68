/*
 * Drives TAFunctionManager through its single callFunction entry, passing one JSON string per
 * call. It checks each method's result, status events and effects on the activity, telephony, log
 * and external storage. setUp gives every test a fresh activity and context, and call clears that
 * context's events first so events() shows only that call's. tearDown resets both statics so
 * neither leaks into the next test.
 */
package com.dralevo.androidToolAne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

@RunWith(RobolectricTestRunner.class)
public class TAFunctionManagerTest {

	private Activity activity;
	private FREContext context;
	private FREFunction callFunction;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.setActivity(activity);
		// createContext also sets TAGlobal.context, so the manager's events land on this same
		// context, which events() reads.
		context = new TAExtension().createContext("");
		callFunction = context.getFunctions().get("callFunction");
	}

	@After
	public void tearDown() {
		FREContext.setActivity(null);
		TAGlobal.context = null;
	}

	private FREObject call(String json) {
		context.getStatusEvents().clear();
		return callFunction.call(context, new FREObject[] { FREObject.newObject(json) });
	}

	private List<String> events() {
		List<String> events = new ArrayList<String>();
		for (String[] event : context.getStatusEvents()) {
			events.add(event[0] + " " + event[1]);
		}
		return events;
	}

	private ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void packageNameAndVersionCodeAreTheApps() {
		assertEquals("air.com.duoku.sgzj.uc", call("{\"method\":\"getPackageName\"}").getAsString());
		// A handled call first reports itself as an event carrying the raw JSON.
		assertEquals(Arrays.asList("native call function {\"method\":\"getPackageName\"}"), events());
		// getVersionCode returns an int FREObject, so it must be read with getAsInt; getAsString
		// would throw ClassCastException.
		assertEquals(165, call("{\"method\":\"getVersionCode\"}").getAsInt());
	}

	@Test
	public void deviceInfoHoldsBuildAndTelephonyValuesLeavingNullsOut() throws Exception {
		telephony().setDeviceId("356938035643809");
		// A null telephony value is left out of the JSON rather than written as null, as the has
		// check below shows.
		telephony().setLine1Number(null);
		JSONObject info = new JSONObject(call("{\"method\":\"deviceInfo\"}").getAsString());
		assertEquals("356938035643809", info.getString("DeviceId"));
		assertFalse(info.has("Line1Number"));
		// No call state was set, so the shadow reports idle.
		assertEquals(TelephonyManager.CALL_STATE_IDLE, info.getInt("CallState"));
		assertTrue(info.has("SimState"));
		assertEquals(Build.VERSION.SDK, info.getString("sdk"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.BRAND, info.getString("brand"));
	}

	@Test
	public void logcatLogsTextUnderTagAtDebugLevel() {
		// logcat returns null and writes through android.util.Log at debug level under the given
		// tag.
		assertNull(call("{\"method\":\"logcat\",\"tag\":\"game\",\"text\":\"level up\"}"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("game");
		assertEquals(1, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals("level up", logs.get(0).msg);
	}

	@Test
	public void writeLogAppendsUnderExternalStorageOnlyWhenMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(call("{\"method\":\"writeLog\",\"file\":\"game.log\",\"info\":\"first\"}"));
		call("{\"method\":\"writeLog\",\"file\":\"game.log\",\"info\":\"second\"}");
		File file = new File(Environment.getExternalStorageDirectory(), "game.log");
		// Both writes land in one file joined with no separator, so the second appends rather than
		// overwrites.
		assertEquals("firstsecond", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		// When storage isn't mounted the write is skipped and no file is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		call("{\"method\":\"writeLog\",\"file\":\"other.log\",\"info\":\"lost\"}");
		assertFalse(new File(Environment.getExternalStorageDirectory(), "other.log").exists());
	}

	@Test
	public void listenerPhoneCallSendsEachCallState() {
		assertNull(call("{\"method\":\"listenerPhoneCall\"}"));
		// Dropping the registration's own call event leaves only the events the state changes
		// cause.
		context.getStatusEvents().clear();
		telephony().setCallState(TelephonyManager.CALL_STATE_RINGING);
		telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// Each state change arrives as a phoneCallState event whose JSON state is the
		// TelephonyManager constant: RINGING 1, OFFHOOK 2.
		assertEquals(Arrays.asList("phoneCallState {\"state\":1}", "phoneCallState {\"state\":2}"), events());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitGameFinishesTheActivityAndExitsWithStatusZero() {
		final List<Integer> exits = new ArrayList<Integer>();
		// The manager records the exit status and throws instead of ending the JVM.
		// checkPermission is empty, so installing and removing this manager is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			call("{\"method\":\"exitGame\"}");
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList(0), exits);
		// The SecurityException from checkExit is caught by the function manager and surfaces as
		// an error event with its message.
		assertTrue(events().contains("error exit 0"));
	}

	@Test
	public void failuresSendAnEventAndReturnNull() {
		// An empty argument array fails before any JSON is read, giving a null result and one
		// event.
		assertNull(callFunction.call(context, new FREObject[0]));
		assertEquals(Arrays.asList("native function error run"), events());

		// JSON with no method fails with an error event.
		assertNull(call("{\"tag\":\"game\"}"));
		assertTrue(events().get(0).startsWith("error "));

		assertNull(call("{\"method\":\"logcat\",\"tag\":\"game\"}"));
		// logcat without text sends its call event first and the error second, so the error is the
		// second of two events.
		assertEquals(2, events().size());
		assertTrue(events().get(1).startsWith("error "));

		// Without an activity, getPackageName fails after its call event was sent.
		FREContext.setActivity(null);
		assertNull(call("{\"method\":\"getPackageName\"}"));
		assertTrue(events().get(1).startsWith("error "));
	}
}
