/*
 * A RongCloud gift message with a gift JSON string, a type and a team name, plus the sender's user
 * info. Its only constructor decodes the bytes that encode() produces, and encode() writes all
 * four values back as JSON.
 */
package com.alvatia.vrnew.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 礼物消息，object name 为 "RC:GiftMsg"。content 是礼物的 JSON（LiveGiftBean），
 * type 是礼物类型（数字字符串），teamName 是受赠队伍名。
 * 以 JSON 编码：{"content", "type", "teamName", "user"}。
 */
@MessageTag("RC:GiftMsg")
public class GiftMessage extends MessageContent {
    private String content;
    private String type;
    private String teamName;

    /** 从 encode() 的字节解码。 */
    public GiftMessage(byte[] data) {
        JSONObject json = readJson(data);
        // Each missing key decodes to null.
        content = json.optString("content", null);
        type = json.optString("type", null);
        teamName = json.optString("teamName", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves out null fields, and these then decode back to null.
            json.putOpt("content", content);
            json.putOpt("type", type);
            json.putOpt("teamName", teamName);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // A JSONException is turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
        return toBytes(json);
    }
}
