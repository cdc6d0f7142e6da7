package com.alvatia.vrnew.video;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void routes() throws Exception {
        SharedRoutes.serveMissing(standIn.server);
    }

    static Intent open(String id, String category) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("id", id).putExtra("title", id).putExtra("isVrPlayer", category);
    }

    @Test
    public void flatVideo() throws Exception {
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, open("301", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> standIn.server.calls().contains("newslink/getnewslink"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println(standIn.server.calls());
        android.widget.ListView l = a.findViewById(com.alvatia.vrnew.R.id.relevance_list);
        System.out.println("REL " + l.getVisibility() + " " + (l.getAdapter()==null? -1 : l.getAdapter().getCount()) + " h=" + l.getLayoutParams().height + " children=" + l.getChildCount()+ " mh=" + l.getHeight());
        a.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("REL " + l.getChildCount()+ " mh=" + l.getHeight());
        System.out.println(StandIn.texts(a.getWindow().getDecorView()));
    }
}
