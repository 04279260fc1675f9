// Stand-in for the Firebase Instance ID interface InstanceIdResult, for running the app on this machine.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
