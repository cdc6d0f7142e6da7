/*
 * Robolectric tests of the flat and VR live lists (LiveFragment and VRLiveFragment), opened
 * through LiveTests.liveTab and read through rows and row. They cover the labels each live state
 * shows, paging by pulling up, refreshing by pulling down, the five-minute cache of list answers,
 * which activity and extras a row starts, and booking from a row. Several tests run UI steps
 * inside synchronized (standIn.server) so those steps happen before the server answers the request
 * they trigger. waitFor(StandIn::requestsDone) afterwards lets the late answer land before the
 * tests check that nothing happened.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static com.alvatia.vrnew.live.LiveTests.row;
import static com.alvatia.vrnew.live.LiveTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.LiveFragment;
import com.alvatia.vrnew.ui.fragment.VRLiveFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Uses getPositionForView so any header rows are counted in the clicked position. The row's
     * activity starts only after a further answer, so the method waits for a started intent. The
     * one-element array carries the intent out of the lambda, which can capture only effectively
     * final locals.
     */
    private Intent open(ListView lv, String title) throws Exception {
        View row = row(lv, title);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void flatListShowsStatesRefreshesAndPages() throws Exception {
        // leaving before the list's answer comes (the server answers once the screen is gone)
        LiveFragment leaving = new LiveFragment();
        // A bare host activity, so the fragment can be added and removed on its own.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // Adding and removing happen before the list answer can arrive. No assertion follows: the
        // step checks that the late answer reaching a removed fragment causes no failure.
        synchronized (standIn.server) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, leaving).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(leaving).commitNow();
        }
        waitFor(StandIn::requestsDone);

        // Adds eight lives, ids 110 to 117, each cloned from live 105 with its own id and name.
        // This makes the list longer than one page.
        for (int i = 0; i < 8; i++) {
            JSONObject extra = standIn.server.find("lives", "live_id", "105").clone();
            extra.put("live_id", "11" + i);
            extra.put("name", "往期直播" + i);
            standIn.server.list("lives").add(extra);
        }
        LiveFragment fragment = LiveTests.liveTab(LiveFragment.class);
        ListView lv = rows(fragment, 10);
        // The adapter's count includes two entries that are not lives, hence the −2. The first
        // page holds 10 lives.
        assertEquals(10, lv.getAdapter().getCount() - 2);
        assertTrue(StandIn.texts(row(lv, "春季音乐节回顾")).contains("直播回顾"));
        assertTrue(StandIn.texts(row(lv, "城市足球联赛 红队对蓝队")).containsAll(java.util.Arrays.asList("竞猜", "正在直播")));
        assertFalse(StandIn.texts(row(lv, "城市足球联赛 红队对蓝队")).contains("图文"));
        assertTrue(StandIn.texts(row(lv, "摔跤公开赛决赛")).contains("预约直播"));
        assertTrue(StandIn.texts(row(lv, "两会图文直播")).contains("图文"));

        // pull up at the end: the next page is added
        StandIn.pull((PullToRefreshBase<?>) lv.getParent(), false);
        // Pulling up adds the remaining 3 lives, for 13.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 13);
        // pull down at the top: the first page again, fetched anew
        standIn.server.find("lives", "live_id", "101").put("name", "城市足球联赛 下半场");
        StandIn.pull((PullToRefreshBase<?>) lv.getParent(), true);
        // Pulling down refetches only the first page, so the count drops back to 10. The renamed
        // live must then be found.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 10);
        row(lv, "城市足球联赛 下半场");
    }

    @Test
    public void listIsServedFromTheShortCacheUntilItExpires() throws Exception {
        // The first load fills the cache.
        rows(LiveTests.liveTab(LiveFragment.class), 5);
        // The rename happens on the server only. It is visible to the app only if the list is
        // fetched again.
        standIn.server.find("lives", "live_id", "101").put("name", "城市足球联赛 下半场");
        // Counts the list requests so far, so a later request can be detected.
        int asked = java.util.Collections.frequency(standIn.server.calls(), "live/live-list");

        // within five minutes the tab shows what it cached and asks nothing
        ListView cached = rows(LiveTests.liveTab(LiveFragment.class), 5);
        row(cached, "城市足球联赛 红队对蓝队");
        // A second tab within the time limit makes no new list request.
        assertEquals(asked, java.util.Collections.frequency(standIn.server.calls(), "live/live-list"));

        // six minutes later the cache has expired: the list is fetched anew
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "api_cache");
        for (java.io.File f : dir.listFiles()) {
            f.setLastModified(System.currentTimeMillis() - 6 * 60 * 1000);
        }
        ListView fresh = rows(LiveTests.liveTab(LiveFragment.class), 5);
        waitFor(() -> java.util.Collections.frequency(standIn.server.calls(), "live/live-list") > asked);
        waitFor(() -> StandIn.texts(fresh).contains("城市足球联赛 下半场"));
    }

    @Test
    public void rowOpensTheRoomByReplayAngleOrDeviceType() throws Exception {
        LiveFragment flat = LiveTests.liveTab(LiveFragment.class);
        ListView lv = rows(flat, 5);
        // A running live (101) opens LiveActivity with its stream, chat target, id and flags.
        // isguess is false for a plain row tap.
        Intent live = open(lv, "城市足球联赛 红队对蓝队");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("https://stream.example/live/101-main.m3u8", live.getStringExtra("pullUrl"));
        assertEquals("room-101", live.getStringExtra("targetId"));
        assertEquals("101", live.getStringExtra("liveid"));
        assertEquals(4, live.getIntExtra("status", -1));
        assertEquals(1, live.getIntExtra("quiz_status", -1));
        assertEquals(1, live.getIntExtra("is_props", -1));
        assertEquals(1, live.getIntExtra("category", -1));
        assertFalse(live.getBooleanExtra("isguess", false));
        // A replay (103) passes its video file as pullUrl, and an upcoming live (102) passes none.
        Intent replay = open(lv, "春季音乐节回顾");
        assertEquals(LiveActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("https://video.example/replay/103.mp4", replay.getStringExtra("pullUrl"));
        Intent upcoming = open(lv, "摔跤公开赛决赛");
        assertEquals(LiveActivity.class.getName(), upcoming.getComponent().getClassName());
        assertNull(upcoming.getStringExtra("pullUrl"));
        // the guess button opens the room on its guess tab
        row(lv, "城市足球联赛 红队对蓝队").findViewById(R.id.tv_gus).performClick();
        // Unlike a row, the guess button starts the room with isguess set to true.
        Intent[] guess = new Intent[1];
        waitFor(() -> (guess[0] = nextStarted()) != null);
        assertTrue(guess[0].getBooleanExtra("isguess", false));
        // leaving the list before a row's detail comes: nothing opens
        View match = row(lv, "城市足球联赛 红队对蓝队");
        // The tap and the fragment's removal both happen before the detail answer comes. Once all
        // requests finish, no activity has been started.
        synchronized (standIn.server) {
            lv.performItemClick(match, lv.getPositionForView(match), 0);
            flat.getParentFragment().getChildFragmentManager().beginTransaction().remove(flat).commitNow();
        }
        waitFor(StandIn::requestsDone);
        assertNull(nextStarted());

        // VR list: only VR lives; a VR angle, a VR replay and a VR trailer open VrLiveActivity
        VRLiveFragment vr = LiveTests.liveTab(VRLiveFragment.class);
        // The VR tab shows only the three VR lives.
        ListView vlv = rows(vr, 3);
        assertEquals(3, vlv.getAdapter().getCount() - 2);
        Intent angle = open(vlv, "VR看海底世界");
        assertEquals(VrLiveActivity.class.getName(), angle.getComponent().getClassName());
        assertEquals("https://stream.example/live/201-vr.m3u8", angle.getStringExtra("pullUrl"));
        assertEquals(VrLiveActivity.class.getName(), open(vlv, "VR演唱会回放").getComponent().getClassName());
        // The trailer opens VrLiveActivity with its trailer video and category 5.
        Intent trailer = open(vlv, "VR图文看车展");
        assertEquals(VrLiveActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("https://video.example/trailer/203-vr.mp4", trailer.getStringExtra("pullUrl"));
        assertEquals(5, trailer.getIntExtra("category", -1));
        // leaving the list before a row's detail comes: nothing opens
        View sea = row(vlv, "VR看海底世界");
        // Same check as in the flat list: removing the VR tab before the detail answer arrives
        // starts nothing.
        synchronized (standIn.server) {
            vlv.performItemClick(sea, vlv.getPositionForView(sea), 0);
            vr.getParentFragment().getChildFragmentManager().beginTransaction().remove(vr).commitNow();
        }
        waitFor(StandIn::requestsDone);
        assertNull(nextStarted());
    }

    @Test
    public void bookingFromTheListNeedsLoginAndToggles() throws Exception {
        LiveFragment visitor = LiveTests.liveTab(LiveFragment.class);
        ListView lv = rows(visitor, 5);
        // A visitor's tap on 预约 starts login and sends no subscribe request.
        row(lv, "摔跤公开赛决赛").findViewById(R.id.tv_yuyue).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(standIn.server.calls().contains("live/subscribe-live"));

        StandIn.signIn(RuntimeEnvironment.getApplication());
        // A new tab is opened after signing in so the list is built for the signed-in user.
        LiveFragment fragment = LiveTests.liveTab(LiveFragment.class);
        ListView signed = rows(fragment, 5);
        // Booking adds a bookings record for live 102, and the row then shows tv_yiyue with 已预约.
        row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yuyue).performClick();
        waitFor(() -> standIn.server.find("bookings", "live_id", "102") != null);
        waitFor(() -> row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yiyue).getVisibility() == View.VISIBLE);
        assertTrue(LiveTests.hasText(row(signed, "摔跤公开赛决赛"), "已预约"));
        // Tapping the booked mark removes the record and brings back tv_yuyue.
        row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yiyue).performClick();
        waitFor(() -> standIn.server.find("bookings", "live_id", "102") == null);
        waitFor(() -> row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yuyue).getVisibility() == View.VISIBLE);

        // booked while a pull-down refresh is on its way, and the fresh list is slow and fails:
        // the booking is answered first, and the list kept shows it
        standIn.server.route("live/live-list", req -> {
            Thread.sleep(1000);
            throw new standin.StandInServer.Fail("稍后再试");
        });
        // The booking tap comes first. The 200 ms sleep lets its request go out before the refresh
        // starts. Advancing the main looper by a second runs the refresh's posted UI work. Only
        // after the block ends can the server answer, booking first and then the slow, failing
        // list.
        synchronized (standIn.server) {
            row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yuyue).performClick();
            Thread.sleep(200);
            StandIn.pull((PullToRefreshBase<?>) signed.getParent(), true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // The booking is stored despite the failed refresh. The row kept in the list then shows it
        // as booked.
        waitFor(() -> StandIn.requestsDone() && standIn.server.find("bookings", "live_id", "102") != null);
        waitFor(() -> row(signed, "摔跤公开赛决赛").findViewById(R.id.tv_yiyue).getVisibility() == View.VISIBLE);
    }
}
