/*
 * Runs the app once and prints what the player would see: it resumes the launcher, presses back
 * and prints the dialog's title and message, then replays device boot through OpenTxtTest.boot and
 * prints each posted notification's title and text.
 */
package com.gvgstudios.fruitmapvn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dt.util.gamepu.OpenTxtTest;

// The start, not a test: Robolectric does Android's part. With the stand-in of
// stubs/ serving, `mvn -q test -Dtest=Launch` launches the game, presses back,
// then boots the device, and prints what the player sees.
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// setup() runs onCreate, so the exit list is read from the address Constants holds at that
		// moment, before back is pressed.
		Robolectric.buildActivity(fruitmapvn.class).setup().get().onBackPressed();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println("Dialog: " + dialog.getTitle() + " - " + dialog.getMessage());

		Context context = RuntimeEnvironment.getApplication();
		// Waits up to 20 seconds for the boot receiver to finish, since it reads the lists off the
		// main thread; a slower answer makes get throw.
		OpenTxtTest.boot().get(20, TimeUnit.SECONDS);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("Notification: "
					+ notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
