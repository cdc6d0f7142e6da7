package com.alvatia.vrnew.otherlive;

import com.alvatia.vrnew.StandIn;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.robolectric.Robolectric;

/** Test steps shared by this area's tests: host a fragment, lay a screen out, click. */
final class Ui {
    private Ui() {
    }

    /** Hosts a fragment the way an activity of the app would: added to the content view. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lays a tall screen out, so list rows exist. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StandIn.idle();
    }

    /** The view with this id in the newest window that has one (popups are windows too). */
    static View window(int id) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (found != null && windows.get(i).isShown()) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens a section's live room the way the app's lists do (LiveActionUtils.enterLive: the
     * details, then NewLiveActivity with the extras built from them).
     */
    static com.alvatia.vrnew.ui.NewLiveActivity openSectionRoom(String sectionId) throws Exception {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        com.alvatia.vrnew.ui.utils.LiveActionUtils.enterLive(from, sectionId, 0, null, 0,
                com.alvatia.vrnew.ui.app.App.getInstance().getRequestQueue(), "live-section/get-live-by-id");
        com.alvatia.vrnew.StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(com.alvatia.vrnew.ui.NewLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The fragment of this type the activity holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type);
    }

    /** Calls a method of a WebView's JavaScript bridge, as the page would. */
    static void bridge(android.webkit.WebView web, String name, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }
}
