// Stand-in for the Firebase Authentication class GoogleAuthProvider, for running the app on this machine.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * The access token is ignored in this stub.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
