// Stand-in for the Firebase Realtime Database class DatabaseError, for running the app on this machine.
package com.google.firebase.database;

/** The in-memory tree never cancels a listener, so no error is ever made. */
public class DatabaseError {
    /**
     * Lacks Firebase's getMessage and getCode.
     */
    private DatabaseError() {
    }
}
