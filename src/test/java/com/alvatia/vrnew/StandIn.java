package com.alvatia.vrnew;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.ui.utils.ToastUtils2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * Test helper: runs the stand-in server (default data plus the test's own files) and points the
 * app's setting at it; waits for the app's answers by idling the main looper.
 */
public class StandIn extends ExternalResource {
    private final String[] extraData;
    public StandInServer server;

    public StandIn(String... extraData) {
        this.extraData = extraData;
    }

    @Override
    protected void before() throws Throwable {
        List<File> files = new ArrayList<>();
        files.add(new File("stubs/server/data"));
        for (String f : extraData) {
            files.add(new File("src/test/resources/data", f));
        }
        server = new StandInServer(files).start(0);
        phone(RuntimeEnvironment.getApplication());
        // the app keeps its last toast for reuse; one from an earlier test's application is not this one's
        Field lastToast = ToastUtils2.class.getDeclaredField("lastToast");
        lastToast.setAccessible(true);
        lastToast.set(null, null);
        System.setProperty(ServiceConfig.SERVER_PROPERTY, server.url());
        ServiceConfig.init();
    }

    @Override
    protected void after() {
        // an answer still on its way is dropped, so that it reaches no later test's screens
        App.getInstance().getRequestQueue().cancelAll(request -> true);
        System.clearProperty(ServiceConfig.SERVER_PROPERTY);
        ServiceConfig.init();
        server.stop();
    }

    /**
     * Signs the default data's user 1 in, as LoginActivity leaves it: its token and id stored in
     * the app's "user" preferences.
     */
    public static void signIn(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userId", "1").putString("token", "token-1").putString("rongtoken", "rong-1")
                .putString("nickName", "小明").putString("mobilePhone", "13800000001")
                .putString("mobile_code", "+86").putString("amount", "100").commit();
    }

    /** The host is a phone: it has a device id, and the app may read it (phone-state permission). */
    public static void phone(Application application) {
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Another member (chat token "member") joins the chat room and says text there. */
    public static void memberSays(String chatRoomId, String text) {
        io.rong.imlib.RongIMClient.connect("member", null);
        idle();
        io.rong.imlib.RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, null);
        idle();
        io.rong.imlib.RongIMClient.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(chatRoomId,
                io.rong.imlib.model.Conversation.ConversationType.CHATROOM, io.rong.message.TextMessage.obtain(text)), null, null, null);
        idle();
    }

    /** True once no request of the app's Volley queue is still open (each answer delivered). */
    public static boolean requestsDone() {
        AtomicInteger open = new AtomicInteger();
        App.getInstance().getRequestQueue().cancelAll(request -> open.incrementAndGet() < 0);
        return open.get() == 0;
    }

    /**
     * Runs a call as the WebView runs a page script's bridge method: on a thread of its own, not
     * the main one. What the call throws fails the test.
     */
    public static void onBridgeThread(Callable<?> call) throws InterruptedException {
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call.call();
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    /** Runs what the main looper holds (answers delivered, clicks' posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then what it posted (ButterKnife's listeners take no click until that has run). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The personal tab as MainActivity hosts it (a new main screen). */
    public PersonalFragment personalTab() throws Exception {
        return personalTab(Robolectric.buildActivity(MainActivity.class));
    }

    /**
     * The personal tab of the main screen the controller builds; signed in, once both of its
     * profile answers (the view's and the resume's) have arrived, so none lands after what the
     * test does next.
     */
    public PersonalFragment personalTab(ActivityController<MainActivity> controller) throws Exception {
        MainActivity main = controller.setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        click(main.findViewById(R.id.btn_personal));
        PersonalFragment[] found = new PersonalFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalFragment && f.getView() != null) {
                    found[0] = (PersonalFragment) f;
                }
            }
            return found[0] != null;
        });
        if (main.getSharedPreferences("user", 0).contains("userId")) {
            waitFor(() -> Collections.frequency(server.calls(), "user/get-my-info") >= 2
                    && requestsDone());
        }
        return found[0];
    }

    /** A finger drag over a view, from one height to another, then what it posted. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** A pull on a pull-to-refresh view: down at its top (refresh) or up at its end (more). */
    public static void pull(PullToRefreshBase<?> view, boolean down) {
        if (view.getRefreshableView() instanceof ListView) {
            ListView list = (ListView) view.getRefreshableView();
            for (int i = 0; i < 100 && list.canScrollVertically(down ? -1 : 1); i++) {
                list.scrollListBy(down ? -300 : 300);
            }
        }
        drag(view, down ? 100 : 900, down ? 900 : 100);
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
