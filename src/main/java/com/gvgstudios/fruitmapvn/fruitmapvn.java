/*
 * On create, stores itself in act, calls both CancelClick hooks, then looks up the exit promotion
 * through LoadExit.regExit; back opens a DialogExit instead of finishing the activity.
 */
package com.gvgstudios.fruitmapvn;

import android.app.Activity;
import android.os.Bundle;

import dt.util.gameout.DialogExit;
import dt.util.gameout.LoadExit;

// The game's launcher activity; its engine is not part of this code and draws nothing here.
public class fruitmapvn extends Activity {

	public static Activity act;
	public static boolean isstartapp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		DialogExit.CancelClick();
		LoadExit.CancelClick();
		LoadExit.regExit(this);
	}

	@Override
	public void onBackPressed() {
		new DialogExit(this).show();
	}
}
