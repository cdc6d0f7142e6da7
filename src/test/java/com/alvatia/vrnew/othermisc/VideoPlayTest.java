package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.VideoPlay1Activity;
import com.alvatia.vrnew.ui.activity.VideoPlay2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 视频连播页 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each call builds and sets up a new activity, so two calls give two separate pages over the
     * same server data.
     */
    private static VideoPlay2Activity open(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay2Activity.class).putExtra("news_id", newsId);
        return Robolectric.buildActivity(VideoPlay2Activity.class, intent).setup().get();
    }

    /** The first row of a video run, once its list has answered. */
    private static View firstRow(Activity run) throws Exception {
        ListView list = run.findViewById(R.id.videoList);
        // An adapter alone is not enough: rows exist only after the list lays out its data, so the
        // child count must also be positive.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void collectAndPraiseFollowWhatTheUserDid() throws Exception {
        // Signing in comes first because, as the unsigned test shows, a praise tap otherwise sends
        // the user to login.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        View row = firstRow(open("3102"));
        StandIn.click(row.findViewById(R.id.shoucang_iv));
        waitFor(() -> "收藏成功".equals(StandIn.toast()));
        // 3102 was praised by user 1: a tap takes the praise back
        StandIn.click(row.findViewById(R.id.dianzan_iv));
        // The praise removal is confirmed by the record disappearing from the server table, not by
        // a toast.
        waitFor(() -> standIn.server.find("praises", "user_id", "1", "news_id", "3102") == null);
        // opened again, the row shows both: the taps take the collection back and praise again
        View again = firstRow(open("3102"));
        StandIn.click(again.findViewById(R.id.shoucang_iv));
        waitFor(() -> standIn.server.find("collections", "news_id", "3102") == null);
        StandIn.click(again.findViewById(R.id.dianzan_iv));
        waitFor(() -> standIn.server.find("praises", "user_id", "1", "news_id", "3102") != null);

        // the other run (video/video-list): a video not collected yet is collected by a tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay1Activity.class).putExtra("news_id", "4");
        // Builds the video/video-list run for news 4 and taps the collect icon of its first row in
        // one step.
        StandIn.click(firstRow(Robolectric.buildActivity(VideoPlay1Activity.class, intent).setup().get()).findViewById(R.id.shoucang_iv));
        waitFor(() -> standIn.server.find("collections", "news_id", "4") != null);
    }

    @Test
    public void videoRunPlaysTheVideoThenTheRestOfItsColumn() throws Exception {
        VideoPlay2Activity activity = open("3103");
        ListView list = activity.findViewById(R.id.videoList);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The adapter holds three entries, with the opened video in the first row as its title
        // below shows.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list.getChildAt(0)).contains("精选：VR 故宫"));
        assertTrue(texts(list.getChildAt(0)).contains("来源：VR频道"));

        View row = list.getChildAt(0);
        // The tip icon answers with the not-yet-open toast.
        StandIn.click(row.findViewById(R.id.dashang_iv));
        assertEquals("此功能暂未开放", StandIn.toast());
        // praise needs a signed-in user
        StandIn.click(row.findViewById(R.id.dianzan_iv));
        assertEquals("请先登录", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoRunClosedBeforeItsListAnswersStaysClosedQuietly() throws Exception {
        // the list answers only once the page is closed
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        // The route waits on the latch, so the list answer cannot be produced before the page is
        // destroyed.
        standIn.server.route("video/video-list", req -> {
            closed.await();
            return standin.StandInServer.ok(new com.alibaba.fastjson.JSONArray());
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay1Activity.class).putExtra("news_id", "4");
        // Setup and destroy run in one chain, so the page is closed before the list answers.
        Robolectric.buildActivity(VideoPlay1Activity.class, intent).setup().destroy();
        closed.countDown();
        // There is no further assertion: the test passes once the call is recorded and StandIn
        // reports every request as done.
        waitFor(() -> standIn.server.calls().contains("video/video-list") && StandIn.requestsDone());
    }
}
