package com.valvolor.data;

import android.content.Context;

import com.valvolor.dialog.PreferenceStore;

/**
 * Shared Preferences class for login.
 */
public final class LoginPreferences extends PreferenceStore {

    /**
     * Creates a new login preferences class object.
     *
     * @param context the context of an android app
     */
    public LoginPreferences(Context context) {
        super(context);
    }

    /**
     * Overrides the PreferenceStore's getPreferenceName().
     *
     * @return the preference name.
     */
    @Override
    protected final String getPreferenceName() {
        // Every key below is read and written under this preference name.
        return "LOGIN_DATA";
    }

    /**
     * Gets the username.
     *
     * @return the username.
     */
    public final String getUsername() {
        return getPreference("USERNAME");
    }

    /**
     * Gets the password.
     *
     * @return the password.
     */
    public final String getPassword() {
        return getPreference("PASSWORD");
    }

    /**
     * Sets the password.
     *
     * @param password the new password to be set.
     */
    public final void setPassword(String password) {
        putPreference("PASSWORD", password);
    }

    /**
     * Sets the username.
     *
     * @param username the new username to be set.
     */
    public final void setUsername(String username) {
        putPreference("USERNAME", username);
    }

    /**
     * Clears the credentials.
     */
    public final void clearCredentials() {
        // Both keys are overwritten with empty strings rather than removed.
        putPreference("PASSWORD", "");
        putPreference("USERNAME", "");
    }
}
