/*
 * Robolectric tests of chat inside live room 101, covering three paths. The input bar sends a
 * message to the RongIM chatroom "room-101", which then shows on the danmaku view. A visitor
 * fetches a visitor token, joins the room with it and is sent to log in when trying to send. The
 * chat tab loads a web chat page and posts messages through the server. Each test enters the room
 * with LiveRoomTest.enter and checks results through the IM client's stored messages
 * (lastRoomMessage), toasts, the server's records and the activities started.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.danmaku;
import static com.alvatia.vrnew.live.LiveTests.fragment;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.TempChatFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static String lastRoomMessage() {
        // Fetches only the newest message of "room-101" and gives null when the room has none. Its
        // content is cast to TextMessage, as every message in these tests is text.
        java.util.List<Message> messages = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CHATROOM, "room-101", 1);
        return messages.isEmpty() ? null : ((TextMessage) messages.get(0).getContent()).getContent();
    }

    @Test
    public void signedInMessageGoesToTheRoomAndShowsAsDanmaku() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        LiveActivity room = LiveRoomTest.enter("101");
        EditText input = room.findViewById(R.id.et_ll_inputtext);
        // An empty input is refused with a toast; idle() runs the posted work so the toast can be
        // read.
        room.findViewById(R.id.btn_ll_send).performClick();
        idle();
        assertEquals("消息不能为空", StandIn.toast());

        input.setText("红队加油");
        room.findViewById(R.id.btn_ll_send).performClick();
        // The message is sent to the room first, then drawn as danmaku; the input is cleared after
        // sending.
        waitFor(() -> "红队加油".equals(lastRoomMessage()));
        waitFor(() -> danmaku(room.findViewById(R.id.danmukuview)).contains("红队加油"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void visitorGetsATokenJoinsTheRoomAndIsAskedToLogIn() throws Exception {
        // The member's message is seeded before entering, so it is among the recent messages the
        // room delivers once the visitor joins.
        StandIn.memberSays("room-101", "大家好");
        LiveActivity room = LiveRoomTest.enter("101");
        waitFor(() -> standIn.server.calls().contains("third-party/get-visitor-rcloud-token"));
        // The visitor token is stored in the "user" preferences under "rongtoken", and its value
        // starts with "visitor-".
        waitFor(() -> room.getSharedPreferences("user", 0).getString("rongtoken", "").startsWith("visitor-"));
        // one token, and the room is joined with it as soon as it arrives
        assertEquals(1, java.util.Collections.frequency(standIn.server.calls(), "third-party/get-visitor-rcloud-token"));
        // joined: the room's recent messages are delivered and show as danmaku
        waitFor(() -> danmaku(room.findViewById(R.id.danmukuview)).contains("大家好"));

        ((EditText) room.findViewById(R.id.et_ll_inputtext)).setText("我来了");
        room.findViewById(R.id.btn_ll_send).performClick();
        idle();
        assertEquals("请先登录!", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The visitor's send is refused, so the seeded message is still the newest in the room.
        assertEquals("大家好", lastRoomMessage());
        // the visitor left the room: nothing more can be sent to it
        RongIMClient.ErrorCode[] error = new RongIMClient.ErrorCode[1];
        RongIMClient.getInstance().sendMessage(Message.obtain("room-101", Conversation.ConversationType.CHATROOM, TextMessage.obtain("还在吗")),
                null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // Only the error path records a code; a success would leave it null, and
                        // the wait below would not be met.
                        error[0] = errorCode;
                    }
                });
        waitFor(() -> error[0] != null);
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, error[0]);

        // the chat tab asks to log in too
        TempChatFragment chat = fragment(room, TempChatFragment.class);
        chat.getView().findViewById(R.id.btn_liv_send).performClick();
        idle();
        assertEquals("登录后才可发消息!", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chatTabLoadsTheWebChatAndSendsThroughTheServer() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        LiveActivity room = LiveRoomTest.enter("101");
        TempChatFragment chat = fragment(room, TempChatFragment.class);
        WebView web = chat.getView().findViewById(R.id.temp_chat_webview);
        // The web chat address carries the live id 101 and the signed-in user's token.
        assertEquals("https://live-chat.example:8081/iframe/chatroom?device=app&id=101&token=token-1", shadowOf(web).getLastLoadedUrl());

        chat.getView().findViewById(R.id.btn_liv_send).performClick();
        idle();
        assertEquals("消息不能为空", StandIn.toast());
        ((EditText) chat.getView().findViewById(R.id.et_liv_inputtext)).setText("比赛真精彩");
        chat.getView().findViewById(R.id.btn_liv_send).performClick();
        waitFor(() -> "发送成功".equals(StandIn.toast()));
        // The chat tab posts through the server rather than the IM room: the stored row has this
        // live id and user id "1".
        assertEquals("比赛真精彩", standIn.server.find("live_chat_messages", "live_id", "101").getString("content"));
        assertEquals("1", standIn.server.find("live_chat_messages", "live_id", "101").getString("user_id"));

        // the page's JavaScript asks a visitor to log in, on the WebView's own thread
        ShadowDialog.reset();
        Object bridge = shadowOf(web).getJavascriptInterface("newsControl");
        // getMethod finds the public toLogin method that takes no arguments; setAccessible is
        // needed if the bridge's class is not public.
        java.lang.reflect.Method toLogin = bridge.getClass().getMethod("toLogin");
        toLogin.setAccessible(true);
        // Invoked off the main thread, as the page's script would be; the following idle() shows
        // the dialog it posts.
        StandIn.onBridgeThread(() -> toLogin.invoke(bridge));
        idle();
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后才能发送文字，是否去登录？"));
    }
}
