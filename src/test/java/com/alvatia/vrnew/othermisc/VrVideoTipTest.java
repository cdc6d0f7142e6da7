package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.VRVideoDetailActivity;
import com.alvatia.vrnew.ui.view.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** VR 视频详情页的打赏和评论 */
@RunWith(RobolectricTestRunner.class)
public class VrVideoTipTest {
    @Rule
    public StandIn standIn = new StandIn();

    private VRVideoDetailActivity open() {
        // Defaults to video 3101, the news id the tip test expects in the reward request.
        return open("3101");
    }

    private VRVideoDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRVideoDetailActivity.class)
                .putExtra("id", id).putExtra("title", id).putExtra("isVrPlayer", "2");
        return Robolectric.buildActivity(VRVideoDetailActivity.class, intent).setup().get();
    }

    /** Opens the page and waits for its detail, asked for 300 ms after the page shows. */
    private ActivityController<VRVideoDetailActivity> shown(String id, String isVrPlayer) throws Exception {
        ActivityController<VRVideoDetailActivity> page = Robolectric.buildActivity(VRVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VRVideoDetailActivity.class)
                        .putExtra("id", id).putExtra("isVrPlayer", isVrPlayer)).setup();
        // Idling 300 ms runs the delayed post; requestsDone then waits for the answer it triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(StandIn::requestsDone);
        return page;
    }

    /** Enters the coins on the dialog's own-amount tab and taps the tip button. */
    private void tip(Dialog dialog, String coins) {
        dialog.findViewById(R.id.video_reward_tab_custom).performClick();
        ((EditText) dialog.findViewById(R.id.video_reward_input)).setText(coins);
        dialog.findViewById(R.id.video_reward_confirm).performClick();
        // Runs whatever the confirm click posted to the main looper so the resulting toast or
        // dialog is present when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tipPaysCoinsFromTheBalance() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // today's reading coins are already earned: the balance moves by the tip alone
        standIn.server.find("tasks", "task_id", "2").put("daily_limit", 0);
        VRVideoDetailActivity activity = open();
        // the video's detail is asked for 300 ms after the page shows (information/new-info: home area)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> standIn.server.calls().contains("information/new-info"));
        assertEquals("3101", standIn.server.lastParams("information/new-info").get("id"));

        StandIn.click(activity.findViewById(R.id.news_dashang_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tip(dialog, "30");
        waitFor(() -> "打赏成功".equals(StandIn.toast()));
        // Both the server's user record and the page's user preferences must show the new balance.
        assertEquals("70", standIn.server.find("users", "user_id", "1").getString("amount"));
        assertEquals("70", activity.getSharedPreferences("user", 0).getString("amount", ""));
        // The tip goes out as hw_money together with the video's news_id.
        assertEquals("30", standIn.server.lastParams("news-extend/reward").get("hw_money"));
        assertEquals("3101", standIn.server.lastParams("news-extend/reward").get("news_id"));
    }

    @Test
    public void tipAmountIsCheckedBeforeAnythingIsSent() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        VRVideoDetailActivity activity = open();
        StandIn.click(activity.findViewById(R.id.news_dashang_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checks run in order, empty, then zero, then above 1000, and each toast is read right
        // after its tap.
        tip(dialog, "");
        assertEquals("金币不能为空！", StandIn.toast());
        tip(dialog, "0");
        assertEquals("金币不能为0！", StandIn.toast());
        tip(dialog, "1001");
        assertEquals("金币不能大于1000！", StandIn.toast());
        // more than the balance (100): the recharge question instead of a tip
        tip(dialog, "500");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("金币余额不足，是否去充值？"));
        // None of the four amounts led to a reward call.
        assertTrue(!standIn.server.calls().contains("news-extend/reward"));
    }

    @Test
    public void commentIconOpensTheVideosComments() throws Exception {
        VRVideoDetailActivity activity = open("302");
        // the page keeps the news id of the detail's answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The click is repeated inside the poll until a started intent carries newId 302, so taps
        // made before the detail answer arrives do not fail the test.
        waitFor(() -> {
            activity.findViewById(R.id.iv_comment).performClick();
            Intent comments = shadowOf(activity).getNextStartedActivity();
            return comments != null && "302".equals(comments.getStringExtra("newId"));
        });
    }

    @Test
    public void commentGoesToTheVideoAndShowsWhenThePageComesBack() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRVideoDetailActivity.class)
                .putExtra("id", "302").putExtra("title", "全景漫游").putExtra("isVrPlayer", "2");
        ActivityController<VRVideoDetailActivity> page =
                Robolectric.buildActivity(VRVideoDetailActivity.class, intent).setup();
        // Each of the two rounds posts a comment, then pauses and resumes the page and waits until
        // the comment list shows that text.
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            waitFor(StandIn::requestsDone);
            ((EditText) page.get().findViewById(R.id.tv_comment)).setText(text);
            StandIn.click(page.get().findViewById(R.id.tv_send));
            waitFor(() -> standIn.server.calls().contains("v_comment/add") && StandIn.requestsDone());
            // The comment is sent under videoId with the page's id 302.
            assertEquals("302", standIn.server.lastParams("v_comment/add").get("videoId"));
            // the comments are asked for again when the page comes back
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            waitFor(() -> StandIn.requestsDone() && texts(page.get().findViewById(R.id.comment_list)).contains(text));
        }
    }

    @Test
    public void leavingThePageStopsItsTicksAndWakeLockAndFreesTheVrPlayer() throws Exception {
        ActivityController<VRVideoDetailActivity> page = shown("302", "2");
        // The latest wake lock is taken as the page's screen lock: pause must release it and
        // resume take it again.
        android.os.PowerManager.WakeLock screen = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        // Keeps the handler from before the pause so it can be checked for pending what=1 ticks
        // after the resume.
        android.os.Handler ticks = page.get().progressHandler;
        page.pause();
        assertFalse(screen.isHeld());
        page.resume();
        assertTrue(screen.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the new tick loop replaces the old one
        assertFalse(ticks.hasMessages(1));
        android.view.ViewGroup vr = page.get().findViewById(R.id.vr_video_view);
        // Child count before destroy; one child fewer afterwards shows the VR view was removed.
        int views = vr.getChildCount();
        page.pause().stop().destroy();
        // After destroy the page's current handler must hold no pending tick.
        assertFalse(page.get().progressHandler.hasMessages(1));
        // the VR player is freed at once: its view leaves the page
        assertEquals(views - 1, vr.getChildCount());
    }

    @Test
    public void flatVideoListsItsRecommendationsAndAReloadLeavesThePlayerAlone() throws Exception {
        // isVrPlayer 1 shows the flat player, whose recommendation list holds four entries.
        ActivityController<VRVideoDetailActivity> page = shown("301", "1");
        android.widget.ListView recommended = page.get().findViewById(R.id.recommend_list);
        assertEquals(4, recommended.getAdapter().getCount());
        // getView with a null convertView builds the first row directly, without waiting for
        // layout.
        assertTrue(texts(recommended.getAdapter().getView(0, null, recommended)).contains("篮球赛精彩集锦"));

        // back on the page, the user plays at once; the detail reload that follows keeps it playing
        com.pelsabex.vrexoplayer.AlzVideoRootFrame player = page.get().findViewById(R.id.ll_video_player);
        page.pause().resume();
        // The player must report status 4 after the resume before the play control is tapped;
        // after the reload and idling it must report 5.
        waitFor(() -> player.getCurrentStatus() == 4);
        page.get().findViewById(R.id.ib_video_operation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(StandIn::requestsDone);
        // StandIn.idle runs whatever the reload queued before the status is read.
        StandIn.idle();
        assertEquals(5, player.getCurrentStatus());
    }

    @Test
    public void tipNeedsASignedInUser() {
        // Without sign-in, the tip button only toasts and opens the login page.
        VRVideoDetailActivity activity = open();
        StandIn.click(activity.findViewById(R.id.news_dashang_btn));
        assertEquals("请先登录", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
