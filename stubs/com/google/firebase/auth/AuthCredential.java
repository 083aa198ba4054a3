// Stand-in for Firebase Auth (sign-in services are not rebuilt here): a plain stand-in that lets
// the app's code run. Holds the Google tokens that signInWithCredential checks.
package com.google.firebase.auth;

/**
 * Firebase's AuthCredential is abstract with getProvider(); this stub has only the two token
 * fields.
 */
public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
