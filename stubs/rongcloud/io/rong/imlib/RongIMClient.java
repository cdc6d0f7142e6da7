// Stand-in for RongCloud IM (io.rong.imlib), holding only the members the app calls.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory IM client: one process is the whole chat service. connect() signs a user in from
 * its token, chat rooms are joined and quit, a message sent to a joined chat room is kept in the
 * room's history; a client that joins later gets the room's recent messages. All callbacks come
 * on the main looper, after the call has returned.
 */
public class RongIMClient {

    /** Why a call failed. */
    public enum ErrorCode {
        /** A call that needs a signed-in user came before connect() succeeded. */
        NOT_CONNECTED,
        /** The chat room was not joined. */
        NOT_IN_CHATROOM,
        /** A missing id or message. */
        PARAMETER_ERROR
    }

    /** Answer of connect(). */
    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The token is empty: fetch a new one. */
        public abstract void onTokenIncorrect();
    }

    /** Answer of joinExistChatRoom() and quitChatRoom(). */
    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answer of sendMessage(): the message as sent (sender id and sent time filled in). */
    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    /** Gets incoming messages; left is how many more of the same batch follow. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<OnReceiveMessageListener> receiveListeners =
            new CopyOnWriteArrayList<OnReceiveMessageListener>();

    private String currentUserId;
    private final Set<String> joinedChatRooms = new HashSet<String>();
    private final Map<String, List<Message>> history = new HashMap<String, List<Message>>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String historyKey(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /**
     * Signs in: a non-empty token answers onSuccess with the user id "user-" + token; an empty
     * one answers onTokenIncorrect. Signing in as another user leaves the joined chat rooms.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                String userId = "user-" + token;
                synchronized (INSTANCE) {
                    if (!userId.equals(INSTANCE.currentUserId)) {
                        INSTANCE.joinedChatRooms.clear();
                    }
                    INSTANCE.currentUserId = userId;
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return INSTANCE;
    }

    /** Adds a listener that gets every message delivered from now on. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    /**
     * Joins a chat room (made on first use). After onSuccess the last defMessageCount messages of
     * the room (10 when it is 0, none when it is -1) reach the receive listeners.
     */
    public void joinExistChatRoom(final String chatRoomId, final int defMessageCount,
            final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                List<Message> recent = null;
                synchronized (RongIMClient.this) {
                    if (TextUtils.isEmpty(chatRoomId)) {
                        error = ErrorCode.PARAMETER_ERROR;
                    } else if (currentUserId == null) {
                        error = ErrorCode.NOT_CONNECTED;
                    } else {
                        joinedChatRooms.add(chatRoomId);
                        if (defMessageCount >= 0) {
                            recent = getLatestMessages(Conversation.ConversationType.CHATROOM,
                                    chatRoomId, defMessageCount == 0 ? 10 : defMessageCount);
                        }
                    }
                }
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                if (recent != null) {
                    for (int i = 0; i < recent.size(); i++) {
                        deliver(recent.get(i), recent.size() - 1 - i);
                    }
                }
            }
        });
    }

    /** Leaves a joined chat room; a room that was not joined answers NOT_IN_CHATROOM. */
    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean left;
                synchronized (RongIMClient.this) {
                    left = chatRoomId != null && joinedChatRooms.remove(chatRoomId);
                }
                if (callback == null) {
                    return;
                }
                if (left) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_IN_CHATROOM);
                }
            }
        });
    }

    /**
     * Sends a message as the signed-in user. It gets the sender id, the sent time and direction
     * SEND, goes into the conversation's history and is answered through callback; it is not
     * handed back to the sending client. A chat room must have been joined. pushContent and
     * pushData (the notification text for offline users) have no use here.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
            final SendMessageCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                synchronized (RongIMClient.this) {
                    if (message == null || message.getContent() == null
                            || message.getConversationType() == null
                            || TextUtils.isEmpty(message.getTargetId())) {
                        error = ErrorCode.PARAMETER_ERROR;
                    } else if (currentUserId == null) {
                        error = ErrorCode.NOT_CONNECTED;
                    } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                            && !joinedChatRooms.contains(message.getTargetId())) {
                        error = ErrorCode.NOT_IN_CHATROOM;
                    } else {
                        message.setSenderUserId(currentUserId);
                        message.setSentTime(System.currentTimeMillis());
                        message.setMessageDirection(Message.MessageDirection.SEND);
                        String key = historyKey(message.getConversationType(), message.getTargetId());
                        List<Message> list = history.get(key);
                        if (list == null) {
                            list = new ArrayList<Message>();
                            history.put(key, list);
                        }
                        list.add(message);
                    }
                }
                if (error != null) {
                    if (callback != null) {
                        callback.onError(message, error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /** The last count messages of the conversation, oldest first (newest last). */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type,
            String targetId, int count) {
        List<Message> list = history.get(historyKey(type, targetId));
        if (list == null || count <= 0) {
            return new ArrayList<Message>();
        }
        return new ArrayList<Message>(list.subList(Math.max(0, list.size() - count), list.size()));
    }

    /** Hands a received copy of sent to every listener. */
    private static void deliver(Message sent, int left) {
        if (receiveListeners.isEmpty()) {
            return;
        }
        Message received = Message.obtain(sent.getTargetId(), sent.getConversationType(),
                decodeCopy(sent.getContent()));
        received.setSenderUserId(sent.getSenderUserId());
        received.setSentTime(sent.getSentTime());
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        for (OnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(received, left);
        }
    }

    /** The content as a receiver gets it: rebuilt from encode() through its (byte[]) constructor. */
    private static MessageContent decodeCopy(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance(content.encode());
        } catch (Exception e) {
            throw new IllegalStateException(content.getClass().getName()
                    + " needs a public (byte[]) constructor", e);
        }
    }
}
