/*
 * Downloads one randomly chosen exit-dialog promotion and caches it in static fields that
 * DialogExit reads. regExit needs a connection, returns early while IsCheck is true, and parses a
 * built-in list when the download fails. A successful pick sets IsCheck, so later calls keep the
 * same promotion until the dialog's Yes or No handler clears it. ispa, set by
 * DialogExit.CancelClick, decides whether CancelClick here finishes the activity.
 */
package dt.util.gameout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.gvgstudios.fruitmapvn.fruitmapvn;

import dt.util.gamepu.Constants;
import dt.util.gamepu.UtilTools;

public class LoadExit {

	/**
	 * Stays false until DialogExit.CancelClick confirms the package name; while it is false,
	 * CancelClick finishes the activity.
	 */
	public static boolean ispa = false;
	public static boolean IsCheck = false;

	public static String MessExit = null;
	public static String LinkExit = null;

	public static void CancelClick() {
		if (ispa == false) {
			fruitmapvn.act.finish();
		}
	}

	@SuppressLint("NewApi")
	public static void regExit(Context cont) {
		if (UtilTools.isNetworkAvailable(cont) == false) {
			return;
		}
		if (IsCheck == true) {
			return;
		}
		// Cleared before parsing so that a failed or skipped pick leaves no message from an
		// earlier call.
		MessExit = null;
		LinkExit = null;
		// Permitting everything lets the blocking download below run on the calling thread, even
		// when that is the UI thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String response = UtilTools.downloadUrlToString(Constants.URL_EXIT);

		if (response == null) {
			response = "0@1#Download game Kingdom Quest - Lien Minh Dai Chien#market://details?id=com.gavigame.kingdom,6#Download game Ninja Mobile - Ninja chem hoa qua 3#market://details?id=com.gavigame.fruitchem,5#Download game Farm Line Quest - Line 98 trên nông trại#market://details?id=com.gavigame.fruit,6#Download game Ninja Tappy - Game ninja hot#market://details?id=com.gavigame.gvninjaone,7#Download game Tappy Amazon - Lai thuyen tren song Amazon#market://details?id=com.gavigame.gvtwo,9#Download game Battle Air - Khong chien anh hung#market://details?id=com.gavigame.eggfire,41#Download game Gold Ninja - Ninja dao mo#market://details?id=com.gavigame.gvfour,42#Download game Fish Ball - Ban ca dai duong#market://details?id=com.gavigame.gveight,43#Download game Ca lon nuot ca be- Ban dep nhat hien nay#market://details?id=com.gavigame.gvnine,66#Download game Zombie - The walking dead Viet Nam#market://details?id=com.gavigame.gvzombie";
		}
		// Format: "<startapp flag>@<id>#<message>#<link>,<id>#<message>#<link>,..."
		if (!(UtilTools.isStrNullOrEmpty(response))) {
			String array[] = response.split("@");
			if (array.length > 0 && array[0].equalsIgnoreCase("1")) {
				fruitmapvn.isstartapp = true;
			} else {
				fruitmapvn.isstartapp = false;
			}

			if (array.length >= 2) {
				String listUrl[] = array[1].split(",");
				// rn spans 0 to length inclusive and the top value folds back to 0; for example,
				// with 10 entries a random 0.97 rounds to 10 and selects entry 0.
				int rn = (int) Math.round(Math.random() * listUrl.length);
				if (rn == listUrl.length) {
					rn = 0;
				}
				try {
					String aUrl[] = listUrl[rn].split("#");
					if (aUrl.length >= 3) {
						// An entry whose id is "686" is never shown, and in that case no message
						// is cached.
						if (!(aUrl[0].equalsIgnoreCase("686"))) {
							MessExit = aUrl[1].trim();
							LinkExit = aUrl[2].trim();
							if (UtilTools.isStrNullOrEmpty(MessExit)) {
								MessExit = null;
								LinkExit = null;
							} else {
								// Only a non-blank message locks the promotion in place until
								// IsCheck is cleared.
								IsCheck = true;
							}
						}
					}
				} catch (Exception e) {
					MessExit = null;
					LinkExit = null;
				}
			}
		}

	}

}
