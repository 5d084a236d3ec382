// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by the registry): network tracing.
// Nothing is traced: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
