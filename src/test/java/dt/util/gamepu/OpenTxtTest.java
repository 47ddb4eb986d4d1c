/*
 * Tests the boot receiver, which reads a comma-separated id list and a comma-separated list of
 * id#title#link entries. Only when this game's id 686 is in the id list does it post one
 * notification per other complete entry, numbered from 1, each opening its link on tap.
 */
package dt.util.gamepu;

import static com.gvgstudios.fruitmapvn.FruitmapvnTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class OpenTxtTest {

	// Sends BOOT_COMPLETED; the future ends when OpenTxt has finished with it.
	public static Future<?> boot() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		RuntimeEnvironment.getApplication().sendBroadcast(boot);
		// Broadcasts are delivered on the main looper, so idling it makes sure onReceive has run
		// before its pending result is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(boot).get(0);
		// The future of the first matching receiver's pending result completes when that result is
		// finished, which can be after onReceive returns.
		return shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture();
	}

	private static ShadowNotificationManager boot(String appUrl, String linkUrl) throws Exception {
		// Both addresses are set before the broadcast because the receiver reads them while it
		// runs.
		Constants.URL_APP = appUrl;
		Constants.URL_LINK = linkUrl;
		boot().get(10, TimeUnit.SECONDS);
		return notifications();
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void assertShows(Notification notification, String title, String link) {
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(link, notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		// The tap intent carries the link as its data, so opening the notification goes to that
		// link.
		assertEquals(Uri.parse(link), shadowOf(notification.contentIntent).getSavedIntent().getData());
	}

	@Test
	public void bootPostsAPromotionForEachOtherCompleteEntry() throws Exception {
		// Once spaces are trimmed 686 is present; of the four entries, 686 is this game and 7 has
		// no link, so 3 and 5 become notifications 1 and 2, though 5 is not in the id list.
		ShadowNotificationManager notifications = boot(list("1, 686 ,12"),
				list("3#Fruit Link#https://example.com/fruitlink,686#This game#https://example.com/fruitmap,"
						+ "5#Ninja Fruit#https://example.com/ninjafruit,7#No link"));
		assertEquals(2, notifications.size());
		assertShows(notifications.getNotification(1), "Fruit Link", "https://example.com/fruitlink");
		assertShows(notifications.getNotification(2), "Ninja Fruit", "https://example.com/ninjafruit");
	}

	@Test
	public void bootPostsNothingWhenThisGameIsNotListed() throws Exception {
		ShadowNotificationManager notifications = boot(list("1,12"),
				list("3#Fruit Link#https://example.com/fruitlink"));
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void bootReadsTheListsOffTheMainThread() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		// Port 0 takes a free port; the handler holds its answer until the latch is released or
		// ten seconds pass.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/app.txt", exchange -> {
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = "686".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Constants.URL_APP = "http://localhost:" + server.getAddress().getPort() + "/app.txt";
			Constants.URL_LINK = list("3#Fruit Link#https://example.com/fruitlink");
			Future<?> done = boot(); // the main thread is idle while the server has not answered
			// Releasing the latch lets the server answer 686, after which the receiver posts the
			// one Fruit Link notification and finishes.
			answer.countDown();
			done.get(10, TimeUnit.SECONDS);
		} finally {
			// Stopped in finally so the port is freed even when the wait times out.
			server.stop(0);
		}
		assertEquals(1, notifications().size());
	}
}
