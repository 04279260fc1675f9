// Stand-in for the Firebase Authentication interface AuthResult, for running the app on this machine.
package com.google.firebase.auth;

/**
 * Empty here, unlike Firebase's, which offers getUser.
 */
public interface AuthResult {
}
