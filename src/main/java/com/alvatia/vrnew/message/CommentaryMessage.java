/*
 * A RongCloud message content holding one text field plus the sender's user info. encode() turns
 * both into JSON bytes, and the byte[] constructor reads them back.
 */
package com.alvatia.vrnew.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 解说消息（直播解说员的文字），object name 为 "VR:Commentary"。
 * 内容与发送者信息以 JSON 编码：{"content", "user"}。
 */
@MessageTag("VR:Commentary")
public class CommentaryMessage extends MessageContent {
    private String content;

    public CommentaryMessage(String content) {
        this.content = content;
    }

    /** 从 encode() 的字节解码。 */
    public CommentaryMessage(byte[] data) {
        JSONObject json = readJson(data);
        // A missing "content" key decodes to null instead of an empty string.
        content = json.optString("content", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a null content or absent user info leaves that key out.
            json.putOpt("content", content);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so encode() declares nothing.
            throw new IllegalStateException(e);
        }
        return toBytes(json);
    }
}
