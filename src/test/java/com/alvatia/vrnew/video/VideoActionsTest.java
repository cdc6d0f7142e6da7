/*
 * Checks the like, collect and comment actions on the video detail screen against the rule's
 * server. Each action is a tap followed by a wait until an icon, toast or the input shows the
 * server's answer. The server's praises, collections and comments lists are then searched for the
 * matching record. Every test opens video 301 through VideoDetailTest, and signed-in tests act as
 * user 1. The signed-out test expects like, collect and the comment field to send the user to
 * login, while the send button reaches the server and shows its refusal.
 */
package com.alvatia.vrnew.video;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.CommentActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * No extra routes are set; the default server data serves these calls.
     */
    @Before
    public void routes() throws Exception {
    }

    /**
     * Opens the same video in every test, so records are always looked up under news_id 301.
     */
    private VideoDetailActivity open() throws Exception {
        return VideoDetailTest.open(standIn, VideoDetailTest.fromList("301", "海边日出延时摄影", "1"));
    }

    /**
     * Compares icons by the R.drawable id the ImageView's current drawable was created from.
     */
    private static int icon(VideoDetailActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap; idling lets ButterKnife's one-click-at-a-time guard take the next tap. */
    private static void tap(VideoDetailActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then waits until the screen shows the server's answer. */
    private static void click(VideoDetailActivity a, int id, Callable<Boolean> answered) throws Exception {
        tap(a, id);
        waitFor(answered);
    }

    @Test
    public void likeAndCollectChangeTheServerAndTheIcons() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = open();
        // Waits for the collect status request so its answer has arrived before the first tap
        // changes the icon.
        waitFor(() -> standIn.server.calls().contains("information/user-news-collect-status"));

        // The first tap adds a praise record and switches the icon; the second removes the record
        // and switches the icon back.
        click(a, R.id.iv_dianzan, () -> icon(a, R.id.iv_dianzan) == R.drawable.zhiboxiangqing_yidianzan);
        assertNotNull(standIn.server.find("praises", "user_id", "1", "news_id", "301"));
        click(a, R.id.iv_dianzan, () -> icon(a, R.id.iv_dianzan) == R.drawable.zhiboxiangqing_dianzan);
        assertNull(standIn.server.find("praises", "user_id", "1", "news_id", "301"));

        click(a, R.id.iv_collection, () -> "收藏成功".equals(StandIn.toast()));
        JSONObject collected = standIn.server.find("collections", "user_id", "1", "news_id", "301");
        // Collected videos are recorded with type 2.
        assertEquals("2", collected.getString("type"));
        assertEquals(R.drawable.zhiboxiangqing_collected, icon(a, R.id.iv_collection));

        // 再次打开时按服务器的状态显示已收藏，再点一次取消
        VideoDetailActivity again = open();
        waitFor(() -> icon(again, R.id.iv_collection) == R.drawable.zhiboxiangqing_collected);
        click(again, R.id.iv_collection, () -> "取消收藏".equals(StandIn.toast()));
        assertNull(standIn.server.find("collections", "user_id", "1", "news_id", "301"));
        assertEquals(R.drawable.zhiboxiangqing_collect, icon(again, R.id.iv_collection));
    }

    @Test
    public void sendPostsTheTypedComment() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = open();
        EditText input = a.findViewById(R.id.tv_comment);
        // The padded text shows that surrounding spaces are trimmed before sending. A cleared
        // input marks success.
        input.setText("  日出太美了  ");
        click(a, R.id.tv_send, () -> input.getText().length() == 0);
        // The newest comment is the last element of the server's list.
        JSONObject comment = standIn.server.list("comments").getJSONObject(standIn.server.list("comments").size() - 1);
        assertEquals("301", comment.getString("news_id"));
        assertEquals("1", comment.getString("user_id"));
        assertEquals("日出太美了", comment.getString("content"));

        // 空内容不发
        int sent = standIn.server.calls().size();
        // A plain tap is enough here, since no server answer is expected; the unchanged call count
        // proves nothing was sent.
        tap(a, R.id.tv_send);
        assertEquals("评论内容不能为空!", StandIn.toast());
        assertEquals(sent, standIn.server.calls().size());
    }

    @Test
    public void commentDialogNeedsSixCharactersThenOpensTheCommentList() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = open();
        tap(a, R.id.tv_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_text)).setText("好看");
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请填写评论，最少6个字", StandIn.toast());

        ((EditText) dialog.findViewById(R.id.ed_text)).setText("日出真的很壮观啊");
        // Only calls made after this point are searched, so an earlier comment-add cannot satisfy
        // the wait.
        int before = standIn.server.calls().size();
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> standIn.server.calls().subList(before, standIn.server.calls().size()).contains("newscomment/comment-add"));
        waitFor(() -> "评论成功".equals(StandIn.toast()));
        // A successful comment opens the comment list for the same news id.
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("301", list.getStringExtra("newId"));

        // 评论图标打开同一个评论列表，列表按这个 id 去取
        tap(a, R.id.iv_comment);
        Intent fromIcon = shadowOf(a).getNextStartedActivity();
        assertEquals("301", fromIcon.getStringExtra("newId"));
        // The list requests its comments for that id once it is set up.
        Robolectric.buildActivity(CommentActivity.class, fromIcon).setup();
        waitFor(() -> standIn.server.calls().contains("public-newscomment/comment-list"));
    }

    @Test
    public void collectAfterLoggingInFromThePageTogglesOff() throws Exception {
        // Seeds an existing collection for user 1, so the page should show it as collected once
        // the user is signed in.
        standIn.server.list("collections").add(new JSONObject().fluentPut("collect_id", "88").fluentPut("user_id", "1")
                .fluentPut("news_id", "301").fluentPut("type", "2"));
        // The controller is kept so the test can pause and resume the page after signing in.
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(
                VideoDetailActivity.class, VideoDetailTest.fromList("301", "海边日出延时摄影", "1")).setup();
        VideoDetailActivity a = page.get();
        tap(a, R.id.iv_collection);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Resuming lets the page check the collect status again for the now signed-in user; the
        // short idle lets that request go out.
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> icon(a, R.id.iv_collection) == R.drawable.zhiboxiangqing_collected);
        click(a, R.id.iv_collection, () -> "取消收藏".equals(StandIn.toast()));
        assertNull(standIn.server.find("collections", "user_id", "1", "news_id", "301"));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        // Counts taken before any taps, so the signed-out actions can be shown to add no records.
        int praises = standIn.server.list("praises").size(), collections = standIn.server.list("collections").size();
        int comments = standIn.server.list("comments").size();
        VideoDetailActivity a = open();
        tap(a, R.id.iv_dianzan);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", StandIn.toast());
        tap(a, R.id.iv_collection);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, R.id.tv_comment);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录!", StandIn.toast());
        assertEquals(praises, standIn.server.list("praises").size());
        assertEquals(collections, standIn.server.list("collections").size());

        // 发送键不先查登录：服务器拒绝，提示它的话
        ((TextView) a.findViewById(R.id.tv_comment)).setText("日出太美了");
        click(a, R.id.tv_send, () -> "请先登录".equals(StandIn.toast()));
        assertEquals(comments, standIn.server.list("comments").size());
    }
}
