// Stand-in for RongCloud IM (io.rong.imlib.model), holding only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Body of a message. A subclass carries a {@link io.rong.imlib.MessageTag}, encodes its fields to
 * JSON bytes with {@link #encode()} and has a public (byte[]) constructor that decodes them; the
 * sender's user info travels in the JSON under "user".
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The content as UTF-8 JSON bytes. */
    public abstract byte[] encode();

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The JSON object in data; an empty object when data is null or not JSON. */
    protected static JSONObject readJson(byte[] data) {
        if (data != null) {
            try {
                return new JSONObject(new String(data, UTF_8));
            } catch (JSONException e) {
                // falls through to the empty object
            }
        }
        return new JSONObject();
    }

    /** json as UTF-8 bytes. */
    protected static byte[] toBytes(JSONObject json) {
        return json.toString().getBytes(UTF_8);
    }

    /** userInfo as {"id","name","portrait"}, or null when there is none. */
    protected JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("id", userInfo.getUserId());
            user.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                user.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return user;
    }

    /** Reads back what getJSONUserInfo wrote; null stays null. */
    protected UserInfo parseJsonToUserInfo(JSONObject user) {
        if (user == null) {
            return null;
        }
        String portrait = user.optString("portrait", "");
        return new UserInfo(user.optString("id", null), user.optString("name", null),
                TextUtils.isEmpty(portrait) ? Uri.EMPTY : Uri.parse(portrait));
    }
}
