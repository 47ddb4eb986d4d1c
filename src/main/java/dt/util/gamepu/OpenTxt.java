/*
 * Broadcast receiver that downloads a list of app ids and, if the id "686" is in it, downloads a
 * second list and posts one notification per entry, each opening a link. onReceive relaxes
 * StrictMode and then runs loadMsg on a new thread. On API levels above 10 it keeps the broadcast
 * open through goAsync until that thread ends.
 */
package dt.util.gamepu;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

public class OpenTxt extends BroadcastReceiver {

	private void loadMsg(Context context, String sId, String gameList,
			String msgLink) {
		if (UtilTools.isNetworkAvailable(context) == false) {
			return;
		}
		String response = UtilTools.downloadUrlToString(gameList);
		
		if (UtilTools.isStrNullOrEmpty(response)) {
			return;
		}
		// The id list is comma-separated; blank items are skipped, and matching ignores case and
		// surrounding spaces.
		String appIds[] = response.split(",");
		boolean check = false;
		for (int i = 0; i < appIds.length; i++) {
			if (UtilTools.isStrNullOrEmpty(appIds[i]) == false) {
				Log.i("Kiem tra appid a:" + i, appIds[i] + "=" + sId);
				if (appIds[i].trim().equalsIgnoreCase(sId)) {
					check = true;
					Log.i("Kiem tra appid bang roi:", "");
					break;
				}
			}
		}
		if (check == true) {
			Log.i("Kiem tra appid c:", "");
			response = UtilTools.downloadUrlToString(msgLink);
			if (UtilTools.isStrNullOrEmpty(response)) {
				return;
			}
			// Each entry has the form "<id>#<title>#<link>". Entries carrying the own id are
			// skipped, and indx numbers the rest from 1, so each gets its own notification slot
			// instead of replacing the previous one.
			String entries[] = response.split(",");
			int indx = 1;
			for (int j = 0; j < entries.length; j++) {
				if (!(UtilTools.isStrNullOrEmpty(entries[j]))) {					
					String entry[] = entries[j].split("#");
					if (!entry[0].equalsIgnoreCase(sId)) {
						UtilTools.generateNotification(context, entry, indx);
						indx++;
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String sId = "686";
		String gameList = Constants.URL_APP;
		String msgLink = Constants.URL_LINK;
		// Without goAsync, the system may consider the broadcast handled before the thread
		// finishes.
		final PendingResult result = Build.VERSION.SDK_INT > 10 ? goAsync() : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadMsg(context, sId, gameList, msgLink);
				if (result != null) {
					result.finish();
				}
			}
		}).start();
	}
}
