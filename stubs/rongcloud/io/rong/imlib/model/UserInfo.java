// Stand-in for RongCloud IM (io.rong.imlib.model), holding only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat user: id, shown name and avatar. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.userId = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
