/*
 * Hosts the old video fragments in a bare AppCompatActivity, waits for a title, and clicks its
 * row, then checks the VideoDetailActivity intent's id and isVrPlayer extras. The local host
 * overload passes an intent to the host activity, which the VR tests use to set isVrPlayer. open
 * finds the first ListView depth-first and uses Shown.row to reach the row holding the title. One
 * test removes a fragment while its first request is still unanswered, and another pulls up to
 * load an empty next page.
 */
package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.fragment.VRVideoFragment;
import com.alvatia.vrnew.ui.fragment.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 旧版视频：分类标签，每类的视频列表，点开视频详情 */
@RunWith(RobolectricTestRunner.class)
public class OldVideoListsTest {
    @Rule
    public StandIn standIn = new StandIn();

    static AppCompatActivity host(Fragment fragment) {
        // An empty intent gives the host no extras.
        return host(fragment, new Intent());
    }

    static AppCompatActivity host(Fragment fragment, Intent intent) {
        // Extras given here end up on the host activity's intent, not on the fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Opens the row of the first list on screen that shows the title; returns the intent it started. */
    private static Intent open(AppCompatActivity host, String title) throws Exception {
        View root = host.getWindow().getDecorView();
        // The title shows only after the category's videos have loaded, so nothing is clicked
        // before then.
        waitFor(() -> texts(root).contains(title));
        // Depth-first in child order: if a screen holds several lists, the one earliest in the
        // tree is used.
        ListView list = firstList(root);
        View row = Shown.row(list, title);
        // The position comes from the row view itself, so header rows in front of it are counted.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Returns null if the click started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Searches the view and its descendants; returns null when there is no ListView anywhere.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoCategoriesListTheirVideosAndOpenTheOrdinaryPlayer() throws Exception {
        // leaving before the categories come (the server answers once the screen is gone)
        VideoFragment leaving = new VideoFragment();
        // The fragment is hosted and removed while the server's monitor is held, so a reply made
        // under that monitor can only come after the removal has committed.
        synchronized (standIn.server) {
            host(leaving).getSupportFragmentManager().beginTransaction().remove(leaving).commitNow();
        }
        // Waiting for every request lets the late reply reach the removed fragment before the
        // second screen is built.
        waitFor(StandIn::requestsDone);

        AppCompatActivity host = host(new VideoFragment());
        Intent detail = open(host, "早高峰地铁见闻");
        View root = host.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("热门", "搞笑", "城市夜景延时摄影")));
        assertFalse(texts(root).contains("VR 雪山日出"));
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The ordinary list opens the detail with id "2002" and isVrPlayer "1"; the VR test below
        // expects "2".
        assertEquals("2002", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("isVrPlayer"));
    }

    @Test
    public void vrCategoriesListVrVideosAndOpenTheVrPlayer() throws Exception {
        AppCompatActivity host = host(new VRVideoFragment(), new Intent().putExtra("isVrPlayer", true));
        Intent detail = open(host, "VR 海底漫游");
        View root = host.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("VR风景", "VR体育", "VR 雪山日出")));
        assertFalse(texts(root).contains("城市夜景延时摄影"));
        assertEquals("2102", detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("isVrPlayer"));
    }

    @Test
    public void pullingUpAVrCategoryKeepsItsVideos() throws Exception {
        AppCompatActivity host = host(new VRVideoFragment(), new Intent().putExtra("isVrPlayer", true));
        View root = host.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("VR 海底漫游"));
        ListView list = firstList(root);
        // The adapter is kept by reference; a new adapter after the pull shows the next page's
        // reply has been applied.
        android.widget.ListAdapter firstPage = list.getAdapter();
        // the next page is empty: what was listed stays
        StandIn.pull((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) list.getParent(), false);
        waitFor(() -> list.getAdapter() != firstPage);
        // The same count as before the pull means the empty page added nothing and removed
        // nothing.
        assertEquals(firstPage.getCount(), list.getAdapter().getCount());
        assertTrue(texts(root).contains("VR 海底漫游"));
    }
}
