// Stands in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics
// (com.google.firebase:firebase-crashlytics). The real one needs a FirebaseApp configured from the app's
// google-services settings, which this build has not, so its getInstance() would throw at start-up.
// This stand-in lets the app start; crash reports are not sent anywhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
