package dt.util.gamepu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.gvgstudios.fruitmapvn.FruitmapvnTest;

@RunWith(RobolectricTestRunner.class)
public class OpenTxtTest {

	private ShadowNotificationManager boot(String appList, String linkList) throws IOException {
		Constants.URL_APP = FruitmapvnTest.list(appList);
		Constants.URL_LINK = FruitmapvnTest.list(linkList);
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void assertShows(Notification notification, String title, String link) {
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(link, notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(Uri.parse(link), shadowOf(notification.contentIntent).getSavedIntent().getData());
	}

	@Test
	public void bootPostsAPromotionForEachOtherCompleteEntry() throws IOException {
		ShadowNotificationManager notifications = boot("1, 686 ,12",
				"3#Fruit Link#https://example.com/fruitlink,686#This game#https://example.com/fruitmap,"
						+ "5#Ninja Fruit#https://example.com/ninjafruit,7#No link");
		assertEquals(2, notifications.size());
		assertShows(notifications.getNotification(1), "Fruit Link", "https://example.com/fruitlink");
		assertShows(notifications.getNotification(2), "Ninja Fruit", "https://example.com/ninjafruit");
	}

	@Test
	public void bootPostsNothingWhenThisGameIsNotListed() throws IOException {
		ShadowNotificationManager notifications = boot("1,12",
				"3#Fruit Link#https://example.com/fruitlink");
		assertTrue(notifications.getAllNotifications().isEmpty());
	}
}
