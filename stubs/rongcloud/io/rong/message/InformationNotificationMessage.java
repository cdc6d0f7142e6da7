// Stand-in for RongCloud IM (io.rong.message), holding only the members the app calls.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A grey notice line in a conversation (e.g. someone joined); only its text is read. */
@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {
    private String message;

    /** Decodes what encode() wrote. */
    public InformationNotificationMessage(byte[] data) {
        JSONObject json = readJson(data);
        message = json.optString("message", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("message", message);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return toBytes(json);
    }
}
