package com.dralevo.androidToolAne;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.os.Environment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Plays the AIR runtime's part: hands the app's activity to the runtime stand-in, loads the
 * extension, and calls "callFunction" once for each line of the file named by -Dcalls, printing
 * the result and the status events of each call.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

	@Test
	public void run() throws Exception {
		FREContext.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		TAExtension extension = new TAExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		FREFunction callFunction = context.getFunctions().get("callFunction");

		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) continue;
			context.getStatusEvents().clear();
			FREObject result = callFunction.call(context, new FREObject[] { FREObject.newObject(line) });
			System.out.println("call:   " + line);
			System.out.println("result: " + describe(result));
			for (String[] event : context.getStatusEvents()) {
				System.out.println("event:  " + event[0] + " " + event[1]);
			}
		}
	}

	private static String describe(FREObject result) {
		if (result == null) return "null";
		try {
			return result.getAsString();
		} catch (ClassCastException notString) {
			return String.valueOf(result.getAsInt());
		}
	}
}
