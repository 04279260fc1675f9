package com.lanvirel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the permission screen has run. Kept apart from the session, so logging out
 * does not show it again.
 */
public class PermissionPrefManager {
    private static final String IS_FIRST_TIME_LOGIN = "is_first_time_login";
    private final SharedPreferences preferences;

    public PermissionPrefManager(Context context) {
        // A file of its own, so PreferenceUtils.logoutUser never resets it.
        preferences = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLogin() {
        // Defaults to true, so a fresh install or cleared app data shows the permission screen
        // again.
        return preferences.getBoolean(IS_FIRST_TIME_LOGIN, true);
    }

    public void setFirstTimeLogin(boolean firstTimeLogin) {
        preferences.edit().putBoolean(IS_FIRST_TIME_LOGIN, firstTimeLogin).apply();
    }
}
