/*
 * Builds the exit confirmation dialog for an activity and switches to a promotional prompt when
 * LoadExit has cached a message and link. Choosing Yes opens that link if there is one, finishes
 * the activity and clears LoadExit.IsCheck so the next regExit call fetches a fresh promotion.
 * When a message is cached, No also finishes the activity. CancelClick is a separate package-name
 * check that sets the flags LoadExit.CancelClick later reads.
 */
package dt.util.gameout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gvgstudios.fruitmapvn.fruitmapvn;

import dt.util.gamepu.Constants;

public class DialogExit extends AlertDialog.Builder {
	public DialogExit(final Context context) {
		super(context);
		// The cast throws ClassCastException if the context is not an Activity, so callers must
		// pass one.
		final Activity activity = (Activity) context;
		if (LoadExit.MessExit != null) {
			this.setTitle("Download game");
			this.setMessage(LoadExit.MessExit);
		} else {
			this.setTitle("Exit game");
			this.setMessage("Do you want exit game?");
		}
		setCancelable(true);
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				onOpenLink(activity);
				activity.finish();
				LoadExit.IsCheck = false;
				dialog.dismiss();
			}
		});
		// Without a cached message, No only closes the dialog and leaves the activity running.
		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (LoadExit.MessExit != null) {
					activity.finish();
					LoadExit.IsCheck = false;
				}
				dialog.dismiss();
			}
		});

	}

	// Finishes the activity unless the app runs under its expected package name.
	public static void CancelClick() {
		String str = String.valueOf(new char[] { 'c', 'o', 'm', '.', 'g', 'v',
				'g', 's', 't', 'u', 'd', 'i', 'o', 's', '.', 'f', 'r', 'u',
				'i', 't', 'm', 'a', 'p', 'v', 'n' });
		if (!fruitmapvn.act.getPackageName().equals(str)) {
			fruitmapvn.act.finish();
		} else {
			Constants.game = true;
			// Setting ispa here keeps LoadExit.CancelClick from finishing the activity later.
			LoadExit.ispa = true;
		}
	}

	public static void onOpenLink(Activity activity) {
		// Acts only when regExit picked a promotion, since LinkExit is set together with MessExit;
		// any failure, such as no app able to handle the URI, is caught and ignored.
		if (LoadExit.MessExit != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(LoadExit.LinkExit));
				activity.startActivity(intent);
			} catch (Exception e) {

			}
		}
	}

}
