// Stand-in for Google app indexing (com.google.android.gms.appindexing), holding only the members
// the app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** The app indexing API; without Play services its calls do nothing. */
public class AppIndex {
    /** Passed to GoogleApiClient.Builder.addApi. */
    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
        }
    };
}
