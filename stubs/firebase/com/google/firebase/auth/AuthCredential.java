// Stand-in for the Firebase Authentication class AuthCredential, for running the app on this machine.
package com.google.firebase.auth;

/** Holds the Google ID token handed to GoogleAuthProvider.getCredential. */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
