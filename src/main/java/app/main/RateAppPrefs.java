/*
 * Reads the stored app-use count from the private rateAppPrefs preferences, returning 0 when none
 * has been saved.
 */
package app.main;

import android.content.Context;

public class RateAppPrefs {

	private static final String PREFERENCES_NAME = "rateAppPrefs";
	public Context context;

	public RateAppPrefs(final Context context) {
		this.context = context;
	}



	public final int getAppUses() {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("appUses", 0);
	}

}
