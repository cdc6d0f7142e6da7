/*
 * A lazily created singleton that registers one receive listener with the IM client in its
 * constructor. From the first getInstance call on, incoming messages are posted to the default
 * EventBus as MessageReceived. connect wraps the caller's callback to record the user id and
 * reopen chat-room delivery before forwarding. sendMessage turns both send outcomes into
 * MessageSentEvent. The chatRoomQuit flag is set by the quit methods and cleared by joining or
 * reconnecting; while it is set, chat-room messages are dropped and other conversation types still
 * pass. User info comes from an injected provider, looked up by the recorded user id.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.util.Log;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 融云聊天的封装（单例）：连接 IM、提供当前用户信息、发送消息，
 * 并把收到的消息和发送结果以 BusEvent 发到事件总线上，聊天界面订阅这些事件。
 */
public class BusManager {

    /** 按用户 id 提供用户信息（昵称、头像） */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** 发送失败时 MessageSentEvent 的 resultCode */
    private static final int RESULT_FAILED = -1;

    /**
     * Created on the first synchronized getInstance call, so the receive listener is registered
     * only once.
     */
    private static BusManager instance;

    private String appKey;
    private UserInfoProvider userInfoProvider;
    /** 连接成功后的当前用户 id */
    private String currentUserId;
    /** 离开聊天室后为 true：此后到达的聊天室消息不再发出，直到重新连接或重新加入 */
    private volatile boolean chatRoomQuit = false;

    private BusManager() {
        // 收到的消息发到事件总线
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Only CHATROOM messages are filtered; private and group messages are posted
                // regardless of the flag.
                if (chatRoomQuit && message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    return false;
                }
                getEventBus().post(new BusEvent.MessageReceived(message, left));
                return true;
            }
        });
    }

    /**
     * 在 Application 里初始化：建立单例并开始接收消息。融云客户端本身由 RongIM.init 初始化。
     */
    public static void init(Context context, String appKey) {
        // Going through getInstance creates the singleton here, which also installs the receive
        // listener.
        getInstance().appKey = appKey;
    }

    public static synchronized BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * 用 token 连接 IM；成功后记下当前用户 id 再回调
     */
    public void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Stored before forwarding, so the caller's onSuccess can already read
                // getCurrentUserId.
                currentUserId = userId;
                // A fresh connection re-enables chat-room delivery after an earlier quit.
                chatRoomQuit = false;
                // A null callback is allowed; the id is still recorded.
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("BusManager", "connect error: " + errorCode + ", appKey=" + appKey);
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    /** 连接成功后的当前用户 id；未连接时为 null */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setUserInfoProvider(UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    /**
     * 当前用户的信息，由 UserInfoProvider 提供；未设置时为 null
     */
    public UserInfo getCurrentUserInfo() {
        // Before a successful connect, currentUserId is null and that null is what the provider
        // receives.
        return userInfoProvider == null ? null : userInfoProvider.getUserInfo(currentUserId);
    }

    /** 同 getCurrentUserInfo */
    public UserInfo getUserInfo() {
        return getCurrentUserInfo();
    }

    /**
     * 发送消息，结果以 BusEvent.MessageSentEvent 发到事件总线
     */
    public void sendMessage(Message message) {
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Message sent) {
                // 0 marks success. On failure the event carries RESULT_FAILED rather than the IM
                // error code, so subscribers see only success or failure and the code appears only
                // in the log.
                getEventBus().post(new BusEvent.MessageSentEvent(sent, 0));
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                Log.e("BusManager", "send error: " + errorCode);
                getEventBus().post(new BusEvent.MessageSentEvent(failed, RESULT_FAILED));
            }
        });
    }

    /** 同 sendMessage */
    public void postMessage(Message message) {
        sendMessage(message);
    }

    /**
     * 已加入聊天室
     */
    public void notifyChatRoomJoined() {
        chatRoomQuit = false;
    }

    /**
     * 已离开聊天室
     */
    public void onQuitChatRoom() {
        chatRoomQuit = true;
    }

    /** 同 onQuitChatRoom */
    public void onChatRoomQuit() {
        onQuitChatRoom();
    }

    /** 同 onQuitChatRoom */
    public void notifyChatRoomQuit() {
        onQuitChatRoom();
    }
}
