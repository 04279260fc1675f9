// Stand-in for the Firebase Instance ID class FirebaseInstanceId, for running the app on this machine.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/** The instance id carries the same token as FirebaseMessaging.getToken(). */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Already complete here; the SDK's task is asynchronous.
        return Tasks.forResult(() -> token);
    }
}
