/*
 * Networking, notification and string helpers shared by LoadExit and OpenTxt. downloadUrlToString
 * fetches a URL's whole body with 4-second timeouts and returns null on a malformed URL or I/O
 * failure, which callers test with isStrNullOrEmpty. generateNotification turns an entry split on
 * '#' into a notification that opens its link. isNetworkAvailable guards every download, and
 * postPa repeats the package-name check made in DialogExit.
 */
package dt.util.gamepu;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UtilTools {

	public static String downloadUrlToString(String str) {
		try {
			URL url = new URL(str);
			URLConnection connection = url.openConnection();
			// The connect and read timeouts apply separately, so a stalled server fails after
			// about 4 seconds at either stage instead of blocking the caller indefinitely.
			connection.setConnectTimeout(4000);
			connection.setReadTimeout(4000);
			InputStream is = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			byte[] buffer = new byte[1024];
			int nByteRead = 0;
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			while ((nByteRead = bis.read(buffer)) != -1) {
				response.write(buffer, 0, nByteRead);
			}
			bis.close();
			// toString decodes the collected bytes with the platform default charset.
			return response.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * Alternate fetch through the Apache HTTP client. Reading line by line drops the line breaks,
	 * so a multi-line body comes back joined into one line, and any exception yields null.
	 */
	public static String downloadUrlToString2(String url) {
		try {
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);		
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			reader.close();
			return builder.toString();
		} catch (Exception e) {
			
		}		
		return null;
	}

	public static void generateNotification(Context context, String[] array,
			int notificationId) {
		// Arrays with fewer than three parts are ignored; array[0], the id, is not used here.
		if (array.length >= 3) {
			long when = System.currentTimeMillis();
			String strTitle = array[1];
			String strLink = array[2];
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					android.R.drawable.ic_dialog_email, strTitle, when);
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(strLink));
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.setLatestEventInfo(context, strTitle, strLink,
					contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Id 0 always reuses one slot, and -1 picks a random slot from 1 to 10 (a random 0.95
			// gives 9 + 1 = 10). Any other value is used as given, and posting to an id already
			// showing replaces that notification.
			if (notificationId == 0) {
				mNotificationManager.notify(0, notification);
			} else if (notificationId == -1) {
				notificationId = (int) (Math.random() * 10) + 1;
				mNotificationManager.notify(notificationId, notification);
			} else {
				mNotificationManager.notify(notificationId, notification);
			}
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			// Any exception, for example when no connectivity service is returned, is printed and
			// reported as no network.
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
		}

		return false;
	}

	public static boolean isStrNullOrEmpty(final String s) {
		// Whitespace-only strings count as empty; for example, "  " trims to length 0.
		return s == null || s.trim().length() == 0;
	}

	public static boolean postPa(Context cont) {
		// Returns true after finishing the activity when the package name differs, and false after
		// setting Constants.game when it matches; the cast requires an Activity context.
		boolean isCheck = true;
		String str = String.valueOf(new char[] { 'c', 'o', 'm', '.', 'g', 'a',
				'v', 'i', 'g', 'a', 'm', 'e', '.', 'f', 'r', 'u', 'i', 't' });
		Activity activity = (Activity) cont;
		if (!cont.getPackageName().equals(str)) {
			activity.finish();
			isCheck = true;
		} else {
			Constants.game = true;
			isCheck = false;
		}
		return isCheck;
	}
}
