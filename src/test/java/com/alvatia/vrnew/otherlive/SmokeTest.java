package com.alvatia.vrnew.otherlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alvatia.vrnew.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Rule
    public StandIn standIn = new StandIn();

    String[] acts = {"ui.NewLiveActivity", "ui.MyBookingActivity", "ui.activity.LiveRoomActivity", "ui.activity.LivePlayerActivity",
            "ui.activity.HYQActivity", "ui.activity.HYQVideoPlayActivity", "ui.activity.NewliveListActivity", "ui.activity.NewLiveAdvanceActivity",
            "ui.activity.QuickLiveListActivity", "ui.activity.LiveRankActivity", "ui.activity.MineQuizActivity", "ui.activity.MyBalanceActivity"};
    String[] frags = {"NewLiveFragment", "NewLiveAttentionFragment", "NewLiveImgTvFragment", "NewLiveSeriesFragment", "ChatRoomFragment",
            "LiveGoodsFragment", "NewImageTxtFragment", "ImgTxtLiveFragment", "PlayTourFragment", "FragmentGuess", "FragmentSpeak",
            "FragmentContribute", "AllLiveFragment", "AllVRLiveFragment", "QuickLiveFragment", "QuickLiveFragment1", "BettingFragment",
            "ParticipateFragment", "HYQFragment"};

    @Test
    public void smoke() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        for (String a : acts) {
            try {
                Class<? extends Activity> c = Class.forName("com.alvatia.vrnew." + a).asSubclass(Activity.class);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("liveid", "1").putExtra("outer_url", "https://m.example/x").putExtra("url", "rtmp://x/y").putExtra("column_id", "1").putExtra("column_type", "1");
                Robolectric.buildActivity(c, i).setup();
                Thread.sleep(300);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                System.out.println("SMOKE OK " + a);
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + a + " " + t);
                t.printStackTrace(System.out);
            }
        }
        for (String f : frags) {
            try {
                Fragment fr = (Fragment) Class.forName("com.alvatia.vrnew.ui.fragment." + f).newInstance();
                AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fr).commitNow();
                Thread.sleep(300);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                System.out.println("SMOKE OK " + f);
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + f + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
