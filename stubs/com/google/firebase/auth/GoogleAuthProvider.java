// Stand-in for Firebase Auth (sign-in services are not rebuilt here): a plain stand-in that lets
// the app's code run.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
