// Stand-in for the Firebase Cloud Messaging class FirebaseMessaging, for running the app on this machine.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** Hands out one token per process and remembers the topics subscribed to. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * A new token each process; the SDK keeps it across restarts.
     */
    private static final String TOKEN = UUID.randomUUID().toString();
    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }

    public Task<Void> subscribeToTopic(String topic) {
        TOPICS.add(topic);
        return Tasks.forResult(null);
    }

    /** The live set of subscribed topics (tests may read or clear it). */
    public static Set<String> getSubscribedTopics() {
        return TOPICS;
    }
}
