/*
 * Robolectric tests of the VR live room. Each test opens VrLiveActivity with the intent that
 * LiveTests.roomIntent captures from LiveManager for a live id, then checks the room's views and
 * its private mediaPlayer, which it reads by reflection. Live 201 is checked as an M3U8 stream and
 * 202 as an MP4 replay. Two tests first edit records on the StandIn server, setting a news status
 * or removing an angle list, and only then open the room, so the room loads the edited data. JUnit
 * builds a new instance per test, so each test gets a fresh StandIn rule and server.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.live.LiveTests.field;
import static com.alvatia.vrnew.live.LiveTests.roomIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveVrTest {
    /**
     * JUnit only applies rules held in public fields; the tests reach the server through
     * standIn.server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void vrLivePlaysInThePanoramaPlayerWithTabs() throws Exception {
        // roomIntent first drains intents started earlier, so the intent returned is the one
        // LiveManager starts for live 201, with the extras the app itself would pass.
        VrLiveActivity room = Robolectric.buildActivity(VrLiveActivity.class, roomIntent("201")).setup().get();
        // The player is read only after a second's worth of main-looper work has run, so whatever
        // the room posts during that time has reached the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mediaPlayer is private, so LiveTests.field finds it by walking the class chain; renaming
        // the field fails here with NoSuchFieldException, not at compile time.
        UVMediaPlayer player = field(room, "mediaPlayer");
        assertEquals("https://stream.example/live/201-vr.m3u8", player.getSourceUrl());
        assertEquals(UVMediaType.UVMEDIA_TYPE_M3U8, player.getSourceType());
        assertTrue(player.isPlaying());
        // containsAll, not equals, so other texts in the top bar do not fail the check.
        assertTrue(StandIn.texts(room.findViewById(R.id.r_top)).containsAll(Arrays.asList("VR看海底世界", "450人")));
        assertEquals(Arrays.asList("详情", "聊天"), StandIn.texts(room.findViewById(R.id.pts_tabs)));
        assertEquals(View.GONE, room.findViewById(R.id.layout_vr_live_preview).getVisibility());

        // gyro, dual screen (gyro on and locked), pause
        boolean gyro = player.isGyroEnabled();
        // Gyro is compared with its starting value, so the check holds whatever the player's
        // default is.
        room.findViewById(R.id.video_toolbar_btn_gyro).performClick();
        assertEquals(!gyro, player.isGyroEnabled());
        // Turning on dual screen also turns gyro on and disables the gyro button, so the two
        // settings cannot be split.
        room.findViewById(R.id.video_toolbar_btn_screen).performClick();
        assertTrue(player.isDualScreenEnabled());
        assertTrue(player.isGyroEnabled());
        assertFalse(room.findViewById(R.id.video_toolbar_btn_gyro).isEnabled());
        ToggleButton pause = room.findViewById(R.id.video_toolbar_btn_playpause);
        pause.performClick();
        assertFalse(player.isPlaying());
        pause.performClick();
        assertTrue(player.isPlaying());

        // full screen: landscape, the title over the video, no angle list
        room.findViewById(R.id.video_toolbar_btn_fullscreen).performClick();
        // Full screen is checked through the requested orientation, which Robolectric records
        // without rotating anything.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_full_live_title).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.list_jiwei).getVisibility());

        // hide the player and bring it back
        room.findViewById(R.id.hide_live).performClick();
        // The hide click's posted work has to run before the player's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, room.findViewById(R.id.view_player).getVisibility());
        room.findViewById(R.id.it_click_playing).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_player).getVisibility());

        // a VR replay plays its mp4
        VrLiveActivity replay = Robolectric.buildActivity(VrLiveActivity.class, roomIntent("202")).setup().get();
        // The second room is built in the same test, so the replay case shares this test's server
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UVMediaPlayer replayPlayer = field(replay, "mediaPlayer");
        assertEquals("https://video.example/replay/202-vr.mp4", replayPlayer.getSourceUrl());
        assertEquals(UVMediaType.UVMEDIA_TYPE_MP4, replayPlayer.getSourceType());
        // The seek bar is shown for the MP4 replay.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.video_toolbar_time_seekbar).getVisibility());
    }

    @Test
    public void vrRoomRelatedTabListsThatLivesNews() throws Exception {
        // Setting news_status on live 201 and moving news 5004 onto it gives the related tab
        // exactly one news item to list.
        standIn.server.find("lives", "live_id", "201").put("news_status", 1);
        standIn.server.find("live_news", "news_id", "5004").put("live_id", "201");
        VrLiveActivity room = Robolectric.buildActivity(VrLiveActivity.class, roomIntent("201")).setup().get();
        ((android.support.v4.view.ViewPager) room.findViewById(R.id.live_pager)).setCurrentItem(2);
        // The about fragment is found by class among the room's fragments, so the test does not
        // depend on its position in the pager.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) LiveTests.fragment(room,
                com.alvatia.vrnew.ui.fragment.LiveAboutFragment.class).getView().findViewById(R.id.live_commend_listView)).getRefreshableView();
        // One news row plus two, the same two-row allowance that LiveTests.rows subtracts from the
        // adapter count.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2);
        // Rows exist as child views only after a layout pass, and StandIn.texts reads those child
        // views.
        LiveTests.layout(list);
        assertTrue(StandIn.texts(list).contains("两会专题"));
    }

    @Test
    public void vrReplayWithoutAnAngleListOpens() throws Exception {
        // With cameraAngleList removed from live 202, the replay must still open and keep the
        // angle list hidden.
        standIn.server.find("lives", "live_id", "202").remove("cameraAngleList");
        VrLiveActivity replay = Robolectric.buildActivity(VrLiveActivity.class, roomIntent("202")).setup().get();
        assertEquals(View.GONE, replay.findViewById(R.id.list_jiwei).getVisibility());
    }
}
