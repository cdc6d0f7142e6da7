package com.alvatia.vrnew.coins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;

import org.robolectric.Robolectric;

/** Small test helpers of the coins area: toasts, started screens, pulls on a refresh list. */
class Screens {

    /** Clicks a row of the personal tab and returns the screen it starts. */
    static Intent click(PersonalFragment personal, int id) {
        StandIn.click(personal.getView().findViewById(id));
        return started(personal.getActivity());
    }

    /** Waits until the screen's WebView was given a URL, and returns it. */
    static String loadedUrl(WebView webView) throws Exception {
        StandIn.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Calls a method of the page's JavaScript bridge, as the page's script would. */
    static void callJs(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                StandIn.idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen another one started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the window out again at once (what the next frame would do). */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** The visible texts under a view after the next frames were drawn. */
    static java.util.List<String> shown(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return StandIn.texts(view);
    }

    /** The rows a list shows from its adapter, without the pull header and footer; -1 before one is set. */
    static int rows(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    static void longPress(android.widget.ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }
}
