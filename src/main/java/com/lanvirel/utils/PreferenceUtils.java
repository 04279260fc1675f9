/*
 * Wraps one private SharedPreferences file: string values go through put and get, and grouped
 * values are written in a single edit so they land together. Reading a missing string gives null,
 * so callers get null until the matching writer has run. Logging in writes the session as one
 * block and logging out removes just that block, leaving URLs, server details and notification
 * choices in place. The four notification constants double as the keys of per-topic booleans.
 */
package com.lanvirel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the api base URL, the details the server sends at start, and the
 * user's login session.
 */
public class PreferenceUtils {
    /**
     * Each constant is the key text in the file; changing one makes values saved under the old key
     * unreachable.
     */
    private static final String API_BASE_URL = "api_base_url";
    private static final String BASE_URL = "base_url";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String POPUP_ON_HOME = "popup_on_home";
    private static final String POPUP_ON_HOME_URL = "popup_on_home_url";
    private static final String TELEGRAM = "telegram";
    private static final String HOW_TO_REFER = "how_to_refer";
    private static final String STARLINE_CHART_PAGE = "starline_chart_page";
    private static final String ADVANCE_OPTIONS = "advance_options";
    private static final String LIVE_SUPPORT = "live_support";
    private static final String STARLINE_NAME = "starline_name";
    private static final String CALL_NUMBER = "call";
    /**
     * Stored under the key "show_number"; the key text and the constant name differ, so search by
     * the string when reading the file directly.
     */
    private static final String WHATSAPP_NUMBER = "show_number";
    private static final String WHATSAPP_LINK = "whatsapp_link";
    private static final String NOTICE = "notice";
    private static final String ICON = "icon";
    private static final String REDIRECT_SCREEN = "redirect_after_login";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String USER_ID = "user_id";
    private static final String USER_MOBILE = "user_mobile";
    private static final String USER_NAME = "user_name";
    private static final String ROLE = "role";
    private static final String REFER_ID = "refer_id";
    private static final String ACCESS_TOKEN = "api_access_token";
    private static final String MPIN_LOGIN_ENABLED = "mpin_login_enabled";
    /**
     * Public because SettingsActivity passes them to isNotificationEnabled and
     * setNotificationEnabled; each is used on its own as a boolean key.
     */
    public static final String MAIN_NOTIFICATION = "main_notification";
    public static final String GAME_NOTIFICATION = "game_notification";
    public static final String STARLINE_NOTIFICATION = "starline_notification";
    public static final String JACKPOT_NOTIFICATION = "jackpot_notification";

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("lanvirel_prefs", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a get right after
     * put sees the new value.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // Null when the key has never been written or was removed.
        return preferences.getString(key, null);
    }

    /**
     * Both URLs go in one edit, so the API base that network calls append endpoint names to is
     * saved together with the other URL.
     */
    public void putBaseUrl(String apiBaseUrl, String baseUrl) {
        preferences.edit().putString(API_BASE_URL, apiBaseUrl).putString(BASE_URL, baseUrl).apply();
    }

    public String getApiBaseUrl() {
        return get(API_BASE_URL);
    }

    public void setFirebaseToken(String token) {
        put(FIREBASE_TOKEN, token);
    }

    public String getFirebaseToken() {
        return get(FIREBASE_TOKEN);
    }

    /**
     * Written in one edit; a null argument removes that key, so its getter returns null
     * afterwards.
     */
    public void putInitialDetails(String popupOnHome, String popupOnHomeUrl, String telegram,
                                  String howToRefer, String starlineChartPage, String advanceOptions) {
        preferences.edit()
                .putString(POPUP_ON_HOME, popupOnHome)
                .putString(POPUP_ON_HOME_URL, popupOnHomeUrl)
                .putString(TELEGRAM, telegram)
                .putString(HOW_TO_REFER, howToRefer)
                .putString(STARLINE_CHART_PAGE, starlineChartPage)
                .putString(ADVANCE_OPTIONS, advanceOptions)
                .apply();
    }

    public String getPopOnHome() {
        return get(POPUP_ON_HOME);
    }

    public String getPopupOnHomeUrl() {
        return get(POPUP_ON_HOME_URL);
    }

    public String getStarlineChartUrl() {
        return get(STARLINE_CHART_PAGE);
    }

    public String getAdvanceOptions() {
        return get(ADVANCE_OPTIONS);
    }

    public void putLiveSupport(String liveSupport) {
        put(LIVE_SUPPORT, liveSupport);
    }

    public void putStarLineName(String starLineName) {
        put(STARLINE_NAME, starLineName);
    }

    public String getStarLineName() {
        return get(STARLINE_NAME);
    }

    public void putCallNumber(String callNumber) {
        put(CALL_NUMBER, callNumber);
    }

    public String getCallNumber() {
        return get(CALL_NUMBER);
    }

    public void putWhatsAppNumber(String whatsAppNumber) {
        put(WHATSAPP_NUMBER, whatsAppNumber);
    }

    public String getWhatsAppNumber() {
        return get(WHATSAPP_NUMBER);
    }

    public void putWhatsAppLink(String whatsAppLink) {
        put(WHATSAPP_LINK, whatsAppLink);
    }

    public String getWhatsAppUrl() {
        return get(WHATSAPP_LINK);
    }

    public void putLorenNotice(String notice) {
        put(NOTICE, notice);
    }

    public String getLorenNotice() {
        return get(NOTICE);
    }

    public void putIcon(String icon) {
        put(ICON, icon);
    }

    public void redirectScreen(String redirectScreen) {
        put(REDIRECT_SCREEN, redirectScreen);
    }

    public String getRedirectScreen() {
        return get(REDIRECT_SCREEN);
    }

    /**
     * Sets the logged-in flag and all six session strings in one edit, so checklogin() and the
     * getters change together.
     */
    public void CreateSession(String userId, String mobile, String name, String role, String referId, String accessToken) {
        preferences.edit()
                .putBoolean(IS_LOGGED_IN, true)
                .putString(USER_ID, userId)
                .putString(USER_MOBILE, mobile)
                .putString(USER_NAME, name)
                .putString(ROLE, role)
                .putString(REFER_ID, referId)
                .putString(ACCESS_TOKEN, accessToken)
                .apply();
    }

    /**
     * False before any login and after logoutUser(), which removes the flag rather than storing
     * false.
     */
    public boolean checklogin() {
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public String getUserPhoneNo() {
        return get(USER_MOBILE);
    }

    public String getRole() {
        return get(ROLE);
    }

    public String getAccessToken() {
        return get(ACCESS_TOKEN);
    }

    /**
     * Removes exactly the keys CreateSession wrote; base URLs, server details, the Firebase token,
     * the MPIN flag and the notification switches survive.
     */
    public void logoutUser() {
        preferences.edit()
                .remove(IS_LOGGED_IN)
                .remove(USER_ID)
                .remove(USER_MOBILE)
                .remove(USER_NAME)
                .remove(ROLE)
                .remove(REFER_ID)
                .remove(ACCESS_TOKEN)
                .apply();
    }

    /**
     * Defaults to false when the key has not been written.
     */
    public boolean isMPinLoginEnabled() {
        return preferences.getBoolean(MPIN_LOGIN_ENABLED, false);
    }

    /**
     * Shortcuts for the four topics; each reads the same key that SettingsActivity toggles.
     */
    public boolean isMainNotificationEnabled() {
        return isNotificationEnabled(MAIN_NOTIFICATION);
    }

    public boolean isGameNotificationEnabled() {
        return isNotificationEnabled(GAME_NOTIFICATION);
    }

    public boolean isStarlineNotificationEnabled() {
        return isNotificationEnabled(STARLINE_NOTIFICATION);
    }

    public boolean isJackpotNotificationEnabled() {
        return isNotificationEnabled(JACKPOT_NOTIFICATION);
    }

    /**
     * Defaults to true, so every topic counts as on until the user turns it off.
     */
    public boolean isNotificationEnabled(String topic) {
        return preferences.getBoolean(topic, true);
    }

    /**
     * The topic string is stored as given, so a caller passing an unlisted name creates a new key.
     */
    public void setNotificationEnabled(String topic, boolean enabled) {
        preferences.edit().putBoolean(topic, enabled).apply();
    }
}
