/*
 * Robolectric tests of LiveRoomActivity for broadcast 101. The room holds FragmentSpeak for
 * commentary, FragmentGuess for support ratios and bets, and FragmentChat, switched by the
 * tv_guess and tv_chat tabs. The first test signs in, checks the loaded commentary and ratios,
 * places a bet through the dialog, checks the balance on the StandIn server, and then sends chat.
 * The second test opens signed out and expects a visitor chat token and a current BusManager user
 * before the room's messages appear. Chat checks lay the window out inside waitFor, because new
 * rows become child views only after a layout pass.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.LiveRoomActivity;
import com.alvatia.vrnew.ui.activity.MyBalanceActivity;
import com.alvatia.vrnew.ui.fragment.FragmentChat;
import com.alvatia.vrnew.ui.fragment.FragmentGuess;
import com.alvatia.vrnew.ui.fragment.FragmentSpeak;
import com.alvatia.vrnew.ui.widget.BusManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The demo live room: commentary, guess shares and the bet dialog, and chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Public so JUnit applies the rule; the bet check reads users from its server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void roomShowsCommentaryGuessSharesAndChats() throws Exception {
        // Signing in first makes the bet charge user 1, whose amount is checked below.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("extra_broadcast_id", "101");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        View speak = fragment(room, FragmentSpeak.class).getView();
        View guess = fragment(room, FragmentGuess.class).getView();
        ListView commentary = (ListView) speak.findViewById(R.id.live_chatlist);
        // Commentary and guess ratios load separately, so both are waited for before any
        // assertion.
        waitFor(() -> commentary.getAdapter().getCount() == 2 && "60%".equals(text(guess, R.id.tv_jia)));
        // The commentary rows become child views for StandIn.texts only after this layout.
        Ui.layout(room.getWindow().getDecorView());
        assertTrue(StandIn.texts(commentary).toString().contains("示例频道,  : 猛龙先拿下两分"));
        assertEquals("30%", text(guess, R.id.tv_yi));
        assertEquals("10%", text(guess, R.id.tv_he));
        // tv_huiwenbi starts at 100; the bet below brings it to 50.
        assertEquals("100", text(guess, R.id.tv_huiwenbi));

        // The guess tab shows its fragment and hides the commentary, which isShown checks through
        // the view's ancestors.
        StandIn.click(room.findViewById(R.id.tv_guess));
        assertTrue(guess.isShown() && !speak.isShown());
        StandIn.click(guess.findViewById(R.id.btn_guess_1));
        Dialog bet = ShadowDialog.getLatestDialog();
        // Tapping btn_guess_1 in the fragment opens the bet dialog for the home win.
        assertEquals("我猜的结果：主胜", ((TextView) bet.findViewById(R.id.tv_dialog_title)).getText().toString());
        // a confirmed bet of 50 on team A: the balance is taken and the support ratio follows
        StandIn.click(bet.findViewById(R.id.tv_3));
        StandIn.click(bet.findViewById(R.id.btn_guess_1));
        // The ratio rises from 60% to 73% and the dialog closes; both are waited for, so the
        // balance checks run after the answer has been handled.
        waitFor(() -> "73%".equals(text(guess, R.id.tv_jia)) && !bet.isShowing());
        assertEquals("50", text(guess, R.id.tv_huiwenbi));
        // The server's amount for user 1 matches the 50 the fragment shows, so the deduction was
        // stored and not only displayed.
        assertEquals("50", standIn.server.find("users", "user_id", "1").getString("amount"));
        StandIn.click(guess.findViewById(R.id.btn_recharge));
        // Recharge leaves the room for MyBalanceActivity.
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        StandIn.click(room.findViewById(R.id.tv_chat));
        View chat = fragment(room, FragmentChat.class).getView();
        StandIn.click(chat.findViewById(R.id.btn_liv_send));
        // An empty input is refused with a toast before anything is sent.
        assertEquals("消息不能为空", StandIn.toast());
        ((EditText) chat.findViewById(R.id.et_liv_inputtext)).setText("猛龙加油");
        StandIn.click(chat.findViewById(R.id.btn_liv_send));
        // the room's chat is joined: the message goes out and is listed
        waitFor(() -> {
            // The window is laid out on each poll, because the new chat row is listed only after a
            // layout.
            Ui.layout(room.getWindow().getDecorView());
            return StandIn.texts(chat.findViewById(R.id.live_chatlist)).toString().contains("猛龙加油");
        });
        // The input is cleared once the message has been sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_liv_inputtext)).getText().toString());
        // listed once: the chat service does not hand the sender's own message back
        StandIn.idle();
        Ui.layout(room.getWindow().getDecorView());
        // split with limit -1 keeps empty ends, so one occurrence gives exactly 2 parts; a message
        // listed twice would give 3.
        assertEquals(2, StandIn.texts(chat.findViewById(R.id.live_chatlist)).toString().split("猛龙加油", -1).length);
    }

    @Test
    public void visitorGetsAChatTokenAndJoinsTheRoom() throws Exception {
        // This sets up a message from a member in chatroom002 before the room opens, so it is
        // among the messages delivered when the room joins.
        StandIn.memberSays("chatroom002", "大家好");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("extra_broadcast_id", "101");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // Signed out, the room must store a token starting with visitor- in the user preferences
        // and BusManager must report a current user before the chat tab is opened.
        waitFor(() -> room.getSharedPreferences("user", 0).getString("rongtoken", "").startsWith("visitor-")
                && BusManager.getInstance().getCurrentUserId() != null);
        StandIn.click(room.findViewById(R.id.tv_chat));
        // joined: the room's recent messages are delivered and listed
        View chat = fragment(room, FragmentChat.class).getView();
        waitFor(() -> {
            Ui.layout(room.getWindow().getDecorView());
            return StandIn.texts(chat.findViewById(R.id.live_chatlist)).toString().contains("大家好");
        });
    }

    /**
     * Returns the first fragment that is an instance of the type; the AssertionError names the
     * missing class.
     */
    private static android.support.v4.app.Fragment fragment(LiveRoomActivity room, Class<?> type) {
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Assumes the id names a TextView; any other view throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
