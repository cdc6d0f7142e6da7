/*
 * Checks how the app handles JPush broadcasts. Each test sends the intent the push SDK would send,
 * drains the main looper so the manifest receiver runs, and inspects the activities the
 * application was asked to start. Opened notifications carry a JSON extra with new_id and new_type
 * that selects the screen to open. While the app runs, the item opens directly. When it does not,
 * the item is handed along the welcome, ad page and main screen chain. The rule seeds its server
 * with live and video data so that live notifications resolve into a VR room or a replay.
 */
package com.alvatia.vrnew.push;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.AdPageActivity;
import com.alvatia.vrnew.ui.activity.MyMessageActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The two named files seed the rule's server with the live data that type 8 notifications are
     * resolved against.
     */
    @Rule
    public StandIn standIn = new StandIn("push-lives.json", "video-links.json");

    /**
     * Used both to send broadcasts and to read the started-activity queue of the shadow
     * application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends the broadcast JPush sends; the manifest's receiver takes it. */
    private void jpush(String action, String extraName, String extra) {
        // setPackage limits delivery to this app's own receivers, and the category mirrors the one
        // the push SDK adds.
        Intent intent = new Intent(action).addCategory("com.alvatia.vrnew").setPackage("com.alvatia.vrnew");
        // A null extraName sends the action bare, which models a notification with no extra.
        if (extraName != null) {
            intent.putExtra(extraName, extra);
        }
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper; idling runs the receiver before the
        // caller looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void opened(String extra) {
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, extra);
    }

    private Intent waitStarted() throws Exception {
        // A one-element array lets the lambda store its result, because lambdas only capture
        // effectively final locals. Each poll that finds an intent removes it from the queue, so
        // exactly that one is returned.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private void appNotRunning() {
        // Empty process and task lists make the app look stopped, which sends the notification
        // path through the welcome screen.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.emptyList());
        shadowOf(am).setTasks(Collections.emptyList());
    }

    @Test
    public void registrationIdIsStored() {
        jpush(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-abc");
        // The ID ends up in the push_id preferences under registration_id.
        assertEquals("reg-abc", app.getSharedPreferences("push_id", 0).getString("registration_id", ""));
    }

    @Test
    public void openedNotificationOpensTheItemWhileTheAppRuns() throws Exception {
        // new_type 4 opens video detail with the id and an isVrPlayer flag. NEW_TASK is required
        // because the receiver starts an activity from a non-activity context.
        opened("{\"new_id\":\"301\",\"new_type\":\"4\"}");
        Intent video = waitStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("301", video.getStringExtra("id"));
        assertEquals("1", video.getStringExtra("isVrPlayer"));
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // new_type 1 opens the special web page.
        opened("{\"new_id\":\"903\",\"new_type\":\"1\"}");
        assertEquals(SpecialWebActivity.class.getName(), waitStarted().getComponent().getClassName());

        // 直播（new_type 8）：第一个机位是 VR 设备，开 VR 直播间；平面回放开普通直播间
        opened("{\"new_id\":\"9101\",\"new_type\":\"8\"}");
        // The VR intent carries the live id, the pull URL of the first camera position and the
        // chat room target, all taken from the server's live data.
        Intent vr = waitStarted();
        assertEquals(VrLiveActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("9101", vr.getStringExtra("liveid"));
        assertEquals("https://stream.example/live/9101-vr.m3u8", vr.getStringExtra("pullUrl"));
        assertEquals("room-9101", vr.getStringExtra("targetId"));
        opened("{\"new_id\":\"9102\",\"new_type\":\"8\"}");
        // A flat replay goes to the normal live room with category 1 and the replay file as its
        // pull URL.
        Intent replay = waitStarted();
        assertEquals(LiveActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("https://stream.example/replay/9102.mp4", replay.getStringExtra("pullUrl"));
        assertEquals(1, replay.getIntExtra("category", 0));
    }

    @Test
    public void notificationWithoutExtraOpensTheMessages() throws Exception {
        // Without an extra the message list opens. The queue is read once, without polling,
        // because this path starts the activity during the idle in jpush.
        opened(null);
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // id 或类型为空：什么也不开
        opened("{\"new_id\":\"301\"}");
        // A notification with a new_id but no new_type leaves the start queue empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appNotRunningGoesThroughWelcomeAndMainToTheItem() throws Exception {
        // A stored version value means the app has run before, so the welcome screen below is
        // expected to start the ad page rather than the guide.
        app.getSharedPreferences("version", 0).edit().putString("version", "version").commit();
        appNotRunning();
        opened("{\"new_id\":\"301\",\"new_type\":\"4\"}");
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The pushed item travels as a Serializable NotificationBean inside a Bundle extra named
        // bundle.
        NotificationBean bean = (NotificationBean) welcome.getBundleExtra("bundle").getSerializable("notificationbean");
        assertEquals("301", bean.getNew_id());

        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        Intent toAd = shadowOf(w).getNextStartedActivity();
        assertEquals(AdPageActivity.class.getName(), toAd.getComponent().getClassName());
        AdPageActivity ad = Robolectric.buildActivity(AdPageActivity.class, toAd).setup().get();
        // The ad page moves on after three seconds, so the looper clock is advanced by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toMain = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Intent item;
        // The main screen may start other activities before the pushed item, so queued intents are
        // consumed until the video detail one appears.
        do {
            item = waitStarted();
        } while (!VideoDetailActivity.class.getName().equals(item.getComponent().getClassName()));
        assertEquals("301", item.getStringExtra("id"));

        // 没有附加数据：只开启动页
        opened(null);
        // Without an extra the welcome screen still starts, but with no bundle.
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getBundleExtra("bundle"));
    }
}
