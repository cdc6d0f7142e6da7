/*
 * Drives the old live lists and the bookings screen through Robolectric against the StandIn rule's
 * server and data. Each test builds its screen, waits until the list has an adapter (set only once
 * the list request has answered), then lays the decor view out at a tall size so rows exist before
 * texts are read. Booking from a row changes the row's label and the server's vr_subscribes array,
 * and opening a row captures the started intent and replays it into LiveActivity. The bookings
 * tests need StandIn.signIn before the activity is built, and any seeded subscriptions must be
 * added before setup, because the lists load during setup.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.MyBookingActivity;
import com.alvatia.vrnew.ui.fragment.AllLiveFragment;
import com.alvatia.vrnew.ui.fragment.AllVRLiveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The old VR live lists (grouped by day, booking from a row) and "my bookings". */
@RunWith(RobolectricTestRunner.class)
public class VrLiveListTest {
    /**
     * Gives each test the fake server; standIn.server.data is read and changed directly to set up
     * and check state.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void liveListBooksAndUnbooksFromARow() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Ui.host(new AllLiveFragment());
        // The id holds a pull-to-refresh wrapper; rows, adapter and header count live on its inner
        // refreshable ListView.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        // A ListView creates no child views until it is measured and laid out, so texts and
        // getChildAt would find nothing without this.
        Ui.layout(host.getWindow().getDecorView());
        List<String> texts = StandIn.texts(list);
        // Passing the whole list as the message shows every text on screen when the title is
        // missing.
        assertTrue(texts.toString(), texts.contains("城市篮球联赛 第12轮"));
        assertTrue(texts.contains("春季音乐节现场"));

        // the future match's row (the day groups come by start time; an earlier day is first)
        ListView day = (ListView) ((ViewGroup) list.getChildAt(list.getHeaderViewsCount() + 1)).findViewById(R.id.lv_live_item);
        // Each day row nests its own ListView; child 0 is the first live of that day.
        assertEquals("城市篮球联赛 第12轮", ((TextView) day.getChildAt(0).findViewById(R.id.tv_category_name)).getText().toString());
        TextView book = (TextView) day.getChildAt(0).findViewById(R.id.tv_live_status);
        assertEquals("预约", book.getText().toString());
        // The click only sends the booking; the label changes when the reply arrives, hence the
        // wait below.
        StandIn.click(book);
        waitFor(() -> "已预约".equals(book.getText().toString()));
        // The booking is checked on the server side too, not just the label.
        assertTrue(standIn.server.data.getJSONArray("vr_subscribes").toString().contains("101"));
        // A second click on the same label unbooks, and the label returns to its first text.
        StandIn.click(book);
        waitFor(() -> "预约".equals(book.getText().toString()));

        // a row opens its room as this version's lists do: the live fetched by id first
        day.performItemClick(day.getChildAt(0), 0, 0);
        // The room is started only after the live is fetched by id, so the intent appears later;
        // peek leaves it in place and the next line takes it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        android.content.Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        // Replaying the captured intent runs the room's own setup and requests with the extras the
        // list built.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, room).setup().get();
        assertTrue(StandIn.texts(live.getWindow().getDecorView()).contains("城市足球联赛 红队对蓝队"));
    }

    @Test
    public void vrLiveListShowsOnlyVrLives() throws Exception {
        // Runs without signing in.
        AppCompatActivity host = Ui.host(new AllVRLiveFragment());
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        Ui.layout(host.getWindow().getDecorView());
        List<String> texts = StandIn.texts(list);
        assertTrue(texts.toString(), texts.contains("VR 看海底世界"));
        // A live shown in the general list must be absent from the VR one.
        assertFalse(texts.contains("春季音乐节现场"));
    }

    @Test
    public void myBookingsSplitUpcomingAndEnded() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Seeds two extra subscriptions before the activity is built, since its lists are filled
        // during setup.
        for (String id : new String[]{"102", "201"}) {
            // user_id "1" ties each entry to the signed-in user; broadcastId is written as a
            // number.
            standIn.server.data.getJSONArray("vr_subscribes").add(com.alibaba.fastjson.JSON.parseObject("{\"user_id\":\"1\",\"broadcastId\":" + id + "}"));
        }
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ListView begin = (ListView) activity.findViewById(R.id.lv_begin);
        waitFor(() -> begin.getAdapter() != null);
        Ui.layout(activity.getWindow().getDecorView());
        assertTrue(StandIn.texts(begin).contains("春季音乐节现场"));
        assertTrue(StandIn.texts(activity.findViewById(R.id.lv_bookend)).contains("足球友谊赛"));
        // The counters beside each list give how many bookings fall under upcoming and ended.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_begin)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void endedBookingShowsItsStartTime() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ListView end = (ListView) activity.findViewById(R.id.lv_bookend);
        waitFor(() -> end.getAdapter() != null);
        Ui.layout(activity.getWindow().getDecorView());
        // 足球友谊赛 starts at 1577872800 (2020-01-01 10:00 UTC): hour and minute of that moment
        String start = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(1577872800000L));
        // Child 0 of the ended list is that booking's row.
        assertEquals(start, ((TextView) end.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
    }
}
