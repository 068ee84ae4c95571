// Stand-in for the Firebase Dynamic Links SDK: FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks sInstance;

    /**
     * Needs no FirebaseApp here, unlike the SDK.
     */
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDynamicLinks();
        }
        return sInstance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
