/*
 * Robolectric tests of the comment list screen: rows with reply context, replying, liking,
 * deleting one's own comment, paging, visitor login prompts, and reloading after the screen comes
 * back. The test's own helpers open the list for a news id and wait until comments or the empty
 * view appear. They also scroll a comment's row into view and fill and send the input dialog.
 * Adapter counts include the pull list's header and footer, hence the "- 2" in the checks.
 * Assertions read toasts and the comments and comment_likes tables.
 */
package com.alvatia.vrnew.home;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.click;
import static com.alvatia.vrnew.StandIn.drag;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.activity.CommentActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by open, and replaced when open is called again. Tests read views from the screen opened
     * last.
     */
    private CommentActivity activity;

    private static void settle() {
        // Advances the main looper by 50 ms, so posted layout and adapter updates run before any
        // view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the comment list as the article page's comment icon does. */
    private ListView open(String newsId) throws Exception {
        // The screen reads the news id from the extra "newId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("newId", newsId);
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.comment_refresh_list)).getRefreshableView();
        // Done once more than the two header and footer rows exist, or once the empty-comments
        // view is visible. The wait therefore also ends for news without comments.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2
                || activity.findViewById(R.id.tv_allcomment_zanwu).getVisibility() == View.VISIBLE);
        settle();
        return list;
    }

    /**
     * Adds twelve comments by user 2 on news 13 straight into the server table, with ids "501" to
     * "5012" (i = 12 gives "50" + 12) and contents numbered 1 to 12. That is more than one page of
     * 10.
     */
    private void addTwelveCommentsToNews13() throws Exception {
        for (int i = 1; i <= 12; i++) {
            JSONObject comment = new JSONObject();
            comment.put("comment_id", "50" + i);
            comment.put("news_id", "13");
            comment.put("user_id", "2");
            comment.put("nickname", "小红");
            comment.put("content", "第" + i + "条评论");
            comment.put("to_comment_id", "0");
            comment.put("real_time", "2024-05-21 10:00");
            standIn.server.list("comments").add(comment);
        }
    }

    /** The row of the comment with the given text, scrolled into view. */
    private static View row(ListView list, String content) {
        settle();
        // Walks the adapter items, header and footer included, and compares only comment beans by
        // content.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof CommentListEntity.ReturnDataBean && content.equals(((CommentListEntity.ReturnDataBean) item).getContent())) {
                // setSelection brings the row on screen. A ListView holds children only for
                // visible rows, so the child index is the position minus the first visible
                // position.
                list.setSelection(p);
                settle();
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + content);
    }

    private static void post(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the input dialog opened by the click just before.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_text)).setText(text);
        click(dialog.findViewById(R.id.tv_send));
    }

    @Test
    public void commentListShowsRepliesAndLetsTheUserReplyLikeAndDeleteTheirOwn() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        ListView list = open("1");
        // newest first; the reply shows the comment it answers
        View mine = row(list, "希望我们学校也能用上");
        // The signed-in user's own row also shows the name and text of the comment it answers,
        // plus a delete label. The row's texts are the failure message.
        assertTrue(texts(mine).toString(), texts(mine).containsAll(
                Arrays.asList("小明", "希望我们学校也能用上", "小红", "老师和同学们都很喜欢", "删除")));
        View theirs = row(list, "老师和同学们都很喜欢");
        // Another user's comment has no delete button, and its like count starts at 1.
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_del).getVisibility());
        assertEquals("1", ((TextView) theirs.findViewById(R.id.tv_zan)).getText().toString());

        click(mine.findViewById(R.id.tv_reply));
        // Replying to one's own comment is refused with a toast.
        assertEquals("不能回复自己!", toast());

        // reply to someone else's comment
        click(theirs.findViewById(R.id.tv_reply));
        post("我也觉得很不错呀");
        waitFor(() -> "评论成功".equals(toast()));
        JSONObject reply = standIn.server.find("comments", "content", "我也觉得很不错呀");
        // The reply is linked to comment 1 through to_comment_id.
        assertEquals("1", reply.getString("to_comment_id"));
        waitFor(() -> texts(list).contains("我也觉得很不错呀"));

        // like: the count comes from the server
        click(row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan));
        // The row is looked up again on each poll, because the list rebinds its rows after
        // reloading.
        waitFor(() -> "2".equals(((TextView) row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan)).getText().toString()));
        // A selected like button marks the comment as liked by this user.
        assertTrue(row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan).isSelected());

        // delete my own, after confirming
        click(row(list, "希望我们学校也能用上").findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_confirm_del));
        waitFor(() -> "删除成功!".equals(toast()));
        // find returns null once no row with that content is left.
        assertNull(standIn.server.find("comments", "content", "希望我们学校也能用上"));
        settle();
        // Two comments remain after the delete, since the adapter count includes header and
        // footer.
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertFalse(texts(list).contains("希望我们学校也能用上"));
    }

    @Test
    public void commentListPagesAndAsksGuestsToLogIn() throws Exception {
        addTwelveCommentsToNews13();
        ListView list = open("13");
        // The first page holds 10 of the 12 comments.
        assertEquals(10, list.getAdapter().getCount() - 2);
        PullToRefreshListView refresh = activity.findViewById(R.id.comment_refresh_list);
        // Selecting the last data row puts the list at its end before the drag asks for the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 2);
        settle();
        drag(refresh, 300, 0);
        waitFor(() -> list.getAdapter().getCount() - 2 == 12);
        // Position 12, with the header at 0, is the last data row, and it holds the comment added
        // first.
        assertEquals("第1条评论", ((CommentListEntity.ReturnDataBean) list.getAdapter().getItem(12)).getContent());

        // a guest is sent to log in for commenting, replying and liking
        click(activity.findViewById(R.id.tv_comment));
        assertEquals("请先登录!", toast());
        // getNextStartedActivity removes what it returns, so each check sees only the start caused
        // by the click before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(row(list, "第5条评论").findViewById(R.id.tv_reply));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(row(list, "第5条评论").findViewById(R.id.tv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The likes table still holds one row, so the guest's tap stored nothing.
        assertTrue(standIn.server.list("comment_likes").size() == 1);

        // a news item without comments says so
        open("10");
        // open replaced activity with news 10's screen, where the empty view is shown and the list
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_allcomment_zanwu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.comment_refresh_list).getVisibility());
    }

    @Test
    public void commentListIsReadAgainWhenTheUserComesBack() throws Exception {
        addTwelveCommentsToNews13();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("newId", "13");
        // The controller is kept so the test can drive the lifecycle again after setup.
        org.robolectric.android.controller.ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, intent).setup();
        ListView list = ((PullToRefreshListView) screen.get().findViewById(R.id.comment_refresh_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == 10);
        settle();
        // back from another screen (a guest's login), the user scrolls while page 1 is read again
        screen.pause().stop().restart().start().resume();
        // Scrolling right after resume, while page 1 is read again, must still leave exactly 10
        // comment rows.
        list.scrollListBy(300);
        waitFor(() -> list.getAdapter().getCount() - 2 == 10);
    }

    @Test
    public void aGuestWhoLogsInFromTheListCanLikeAComment() throws Exception {
        // No signIn, so the first like tap comes from a guest.
        ListView list = open("1");
        click(row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // logged in there, the user likes the comment on the same list
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Same activity and list, now signed in, and the like goes through without reopening the
        // screen.
        click(row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan));
        waitFor(() -> "2".equals(((TextView) row(list, "老师和同学们都很喜欢").findViewById(R.id.tv_zan)).getText().toString()));
        // find here matches on both comment_id and user_id, so the new like belongs to user 1.
        assertTrue(standIn.server.find("comment_likes", "comment_id", "1", "user_id", "1") != null);
    }
}
