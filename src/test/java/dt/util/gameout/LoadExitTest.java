/*
 * Calls LoadExit.regExit directly on the application context to cover the cases without a usable
 * promotion: this game's own entry, a blank message, an unreadable list and no network.
 */
package dt.util.gameout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gvgstudios.fruitmapvn.FruitmapvnTest;
import com.gvgstudios.fruitmapvn.fruitmapvn;

import dt.util.gamepu.Constants;

@RunWith(RobolectricTestRunner.class)
public class LoadExitTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void regExit(String url) {
		// Both are cleared before every call because one test calls regExit twice and must not see
		// the first result.
		LoadExit.IsCheck = false;
		LoadExit.MessExit = null;
		Constants.URL_EXIT = url;
		LoadExit.regExit(context);
	}

	@Test
	public void regExitGivesNoPromotionOfThisGameOrWithoutMessage() throws IOException {
		regExit(FruitmapvnTest.list("0@686#This game#https://example.com/fruitmap"));
		assertNull(LoadExit.MessExit);
		// A message of a single space counts as none, and IsCheck stays false after both calls.
		regExit(FruitmapvnTest.list("0@3# #https://example.com/fruitlink"));
		assertNull(LoadExit.MessExit);
		assertFalse(LoadExit.IsCheck);
	}

	@Test
	public void regExitFallsBackToTheBuiltInListWithoutAnAnswer() {
		fruitmapvn.isstartapp = true;
		// A file URL that doesn't exist makes the read fail, which switches to a built-in list
		// whose message begins with Download game and clears isstartapp.
		regExit("file:/nonexistent/exit.txt");
		assertTrue(LoadExit.MessExit.startsWith("Download game"));
		assertFalse(fruitmapvn.isstartapp);
	}

	@Test
	public void regExitDoesNothingOffline() throws IOException {
		// With no active network, regExit leaves MessExit null even though the list holds a
		// complete promotion.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		regExit(FruitmapvnTest.list("1@3#Download Fruit Link#https://example.com/fruitlink"));
		assertNull(LoadExit.MessExit);
	}
}
