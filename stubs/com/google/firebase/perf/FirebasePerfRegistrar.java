// Stand-in for com.google.firebase.perf.FirebasePerfRegistrar (Firebase Performance, not served).
// a(container) is the shipped (obfuscated) class's component factory: it gives the FirebasePerformance
// instance; the container (the app's component context) is not needed here.
package com.google.firebase.perf;

public class FirebasePerfRegistrar {

    public static FirebasePerformance a(Object container) {
        return FirebasePerformance.getInstance();
    }
}
