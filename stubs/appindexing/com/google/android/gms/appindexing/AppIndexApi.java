// Stand-in for Google app indexing (com.google.android.gms.appindexing), holding only the members
// the app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Reports that the user started or ended an action (e.g. viewing a page). */
public interface AppIndexApi {
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
