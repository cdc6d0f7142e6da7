package com.alvatia.vrnew.live;

import com.alvatia.vrnew.StandIn;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.fragment.LiveMainFragment;
import com.alvatia.vrnew.ui.fragment.VRLiveFragment;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the live tests: the live tab, pull gestures, rows, entering a room. */
public final class LiveTests {
    private LiveTests() {
    }

    /** The main screen on its live tab; returns the tab's child fragment of the given class. */
    static <F extends Fragment> F liveTab(Class<F> list) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        main.findViewById(R.id.btn_live).performClick();
        StandIn.idle();
        if (list == VRLiveFragment.class) {
            main.findViewById(R.id.btn_vr_live).performClick();
            StandIn.idle();
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveMainFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (list.isInstance(child)) {
                        return list.cast(child);
                    }
                }
            }
        }
        throw new AssertionError("no " + list.getSimpleName());
    }

    /** The list view of a list fragment, once it shows at least `rows` rows. */
    static ListView rows(Fragment fragment, int rows) throws Exception {
        PullToRefreshBase<?> p = fragment.getView().findViewById(R.id.live_streaming_listView);
        ListView lv = (ListView) p.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    /** The row view of a list showing the given title (scrolls to it first). */
    static View row(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            lv.setSelection(i);
            layout(lv);
            for (int c = 0; c < lv.getChildCount(); c++) {
                if (hasText(lv.getChildAt(c), title)) {
                    return lv.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Lays the window out again at its size, as the next frame would. */
    static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent the app builds to open a live (as the home feed does, through LiveManager). */
    static Intent roomIntent(String liveId) throws Exception {
        while (nextStarted() != null) {
            // drop screens started earlier
        }
        LiveManager manager = new LiveManager();
        manager.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        manager.fetchLiveInfo(liveId, null, null);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** A private field's value (state the stand-in players and views keep to themselves). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The texts of the danmaku waiting or running on a danmaku view. */
    public static java.util.List<String> danmaku(View view) throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String list : new String[]{"runningItems", "waitingItems"}) {
            for (Object item : (java.util.List<?>) field(view, list)) {
                out.add(String.valueOf((CharSequence) field(item, "content")));
            }
        }
        return out;
    }

    /** A fragment of the given class among an activity's fragments. */
    static <F extends Fragment> F fragment(android.support.v4.app.FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
    }

}
