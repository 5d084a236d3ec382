// Stand-in for Firebase (firebase-common; the registry serves only firebase-analytics 17.4.0, which
// lacks members the app calls): the app handle. There is no Firebase project to connect to.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Never null, unlike Firebase without default options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
