// Stand-in for Firebase Auth (sign-in services are not rebuilt here): a plain stand-in that lets
// the app's code run. What a successful sign-in gives.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface with getUser(); this stub offers no getter.
 */
public class AuthResult {
    final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
