// Stand-in for Firebase Auth (sign-in services are not rebuilt here): a plain stand-in that lets
// the app's code run. The signed-in user.
package com.google.firebase.auth;

/**
 * Unlike Firebase's abstract FirebaseUser, only getUid exists here.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
