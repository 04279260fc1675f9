// Stand-in for the Firebase Remote Config class FirebaseRemoteConfig, for running the app on this machine.
package com.google.firebase.remoteconfig;

/** Reads each key from the system property {@code remote_config.<key>}, which the start and tests set. */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remote_config." + key, "");
    }
}
