/*
 * Base for string settings kept in a private SharedPreferences file whose name each subclass
 * supplies.
 */
package com.valvolor.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceStore {

	private Context context;

	public PreferenceStore(Context context) {
		this.context = context;

	}

	protected final void putPreference(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString(key, value);
		// commit writes the change synchronously before returning.
		edit.commit();
	}

	protected final String getPreference(String key) {
		SharedPreferences settings = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
		// A key never stored reads as an empty string, not null.
		return settings.getString(key, "");
	}

	protected abstract String getPreferenceName();

}
