/*
 * A singleton front that forwards each call unchanged to BusManager's single instance, so chat
 * connection, current user, message sending and chat room exit for live pages go through one
 * place. It holds no state of its own.
 */
package com.alvatia.vrnew.ui.widget;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 直播页用的融云入口（单例），转给 BusManager：连接、当前用户、发送消息、离开聊天室。
 */
public class RongManager {

    /** 按用户 id 提供用户信息 */
    public interface RongUserInfoProvider extends BusManager.UserInfoProvider {
    }

    /**
     * Created eagerly when the class loads; the private constructor prevents any other instance.
     */
    private static final RongManager INSTANCE = new RongManager();

    private RongManager() {
    }

    public static RongManager getInstance() {
        return INSTANCE;
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        BusManager.getInstance().connect(token, callback);
    }

    public void setUserInfoProvider(RongUserInfoProvider provider) {
        BusManager.getInstance().setUserInfoProvider(provider);
    }

    public UserInfo getCurrentUser() {
        return BusManager.getInstance().getCurrentUserInfo();
    }

    public void sendMessage(Message message) {
        BusManager.getInstance().sendMessage(message);
    }

    public void onQuitChatRoom() {
        BusManager.getInstance().onQuitChatRoom();
    }
}
