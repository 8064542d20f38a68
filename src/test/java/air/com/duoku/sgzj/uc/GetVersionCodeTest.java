/*
 * Checks that GetVersionCode.main prints the app's version name. Standard output goes into a
 * buffer during the call. The trimmed text must then equal the versionName the package manager
 * reports, which must be 1.6.5.
 */
package air.com.duoku.sgzj.uc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class GetVersionCodeTest {

	@Test
	public void printsTheManifestsVersionName() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			// Restored in finally, so a throwing main can't leave later tests writing into the
			// buffer.
			System.setOut(stdout);
		}
		Context app = RuntimeEnvironment.getApplication();
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("1.6.5", versionName);
		assertEquals(versionName, out.toString().trim());
	}
}
