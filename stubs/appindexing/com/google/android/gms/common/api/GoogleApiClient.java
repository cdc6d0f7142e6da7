// Stand-in for Google Play services (com.google.android.gms.common.api), holding only the members
// the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Client for Google APIs. Play services are not here: connect and disconnect do nothing. */
public class GoogleApiClient {
    private final List<Object> apis;

    private GoogleApiClient(List<Object> apis) {
        this.apis = apis;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<Object>();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
