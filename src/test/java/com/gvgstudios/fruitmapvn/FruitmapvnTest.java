/*
 * Robolectric tests of the launcher, each run against a temporary exit list whose entry is two
 * @-joined numbers, then a message and a link, all #-separated. They check what launch leaves in
 * the shared statics, the dialog the back key shows, what its buttons do, and UtilTools.postPa.
 */
package com.gvgstudios.fruitmapvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dt.util.gameout.LoadExit;
import dt.util.gamepu.Constants;
import dt.util.gamepu.UtilTools;

@RunWith(RobolectricTestRunner.class)
public class FruitmapvnTest {

	/**
	 * Writes the text as UTF-8 to a temp file deleted on JVM exit and returns its file: URI, such
	 * as file:/tmp/list123.txt, which the list-reading code opens like any URL; the other test
	 * classes reuse it.
	 */
	public static String list(String text) throws IOException {
		File file = File.createTempFile("list", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.toURI().toString();
	}

	/**
	 * Launch writes these statics and building a new activity does not reset them, so each test
	 * clears them first and starts without an earlier promotion or flag.
	 */
	@Before
	public void reset() {
		LoadExit.ispa = false;
		LoadExit.IsCheck = false;
		LoadExit.MessExit = null;
		LoadExit.LinkExit = null;
		Constants.game = false;
		fruitmapvn.isstartapp = false;
	}

	private fruitmapvn launch(String exitList) throws IOException {
		// Must be set before the activity is built, because setup() runs onCreate, which has read
		// the exit list by the time setup() returns.
		Constants.URL_EXIT = list(exitList);
		return Robolectric.buildActivity(fruitmapvn.class).setup().get();
	}

	private AlertDialog pressBackAndAnswer(fruitmapvn activity, int button) {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posted, such as dismissing the dialog or
		// starting the link's activity, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void launchReadsTheExitPromotion() throws IOException {
		// Splitting on # gives 1@3, the message and the link, so MessExit and LinkExit take the
		// second and third fields.
		fruitmapvn activity = launch("1@3#Download Fruit Link#https://example.com/fruitlink");
		assertSame(activity, fruitmapvn.act);
		assertFalse(activity.isFinishing());
		assertTrue(Constants.game);
		assertTrue(fruitmapvn.isstartapp);
		assertEquals("Download Fruit Link", LoadExit.MessExit);
		assertEquals("https://example.com/fruitlink", LoadExit.LinkExit);
	}

	@Test
	public void leavingWithAPromotionOpensItsLink() throws IOException {
		fruitmapvn activity = launch("0@3#Download Fruit Link#https://example.com/fruitlink");
		AlertDialog dialog = pressBackAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Download game", shadowOf(dialog).getTitle());
		assertEquals("Download Fruit Link", shadowOf(dialog).getMessage());
		assertEquals(Uri.parse("https://example.com/fruitlink"),
				shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noWithoutAPromotionKeepsTheGameRunning() throws IOException {
		// The entry with 686 is this game's own, so no promotion is offered and the dialog asks a
		// plain exit question; the negative button only closes it.
		fruitmapvn activity = launch("0@686#This game#https://example.com/fruitmap");
		AlertDialog dialog = pressBackAndAnswer(activity, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Exit game", shadowOf(dialog).getTitle());
		assertEquals("Do you want exit game?", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void postPaFinishesTheGameUnderThisPackage() throws IOException {
		fruitmapvn activity = launch("0@686#This game#https://example.com/fruitmap");
		assertTrue(UtilTools.postPa(activity));
		assertTrue(activity.isFinishing());
	}
}
