/*
 * Robolectric tests of the H5 pages. HYQActivity loads the URL passed as outer_url, HYQFragment
 * loads a live list for a live id, and HYQVideoPlayActivity plays the url extra it is given. The
 * tests call the pages' JavaScript bridge through Ui.bridge under the name newsControl, then check
 * the URL the WebView last loaded, the next activity started, and the posts stored on the StandIn
 * server. Sign-in state changes the results: signing in before a page opens puts the token into
 * its URL, and commenting requires it.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.HYQActivity;
import com.alvatia.vrnew.ui.activity.HYQVideoPlayActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.HYQFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "huiyouquan" H5 pages: the page with history, the live feed with its bridge, the video player. */
@RunWith(RobolectricTestRunner.class)
public class HyqTest {
    /**
     * Public so JUnit applies the rule; the comment test reads its server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void pageOpensWithTheTokenOrOffersARetry() throws Exception {
        // Signing in before the page opens is what puts token-1 into the loaded URL.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        HYQActivity page = open("https://m.newsportal.example/huiyouquan/list");
        WebView web = (WebView) page.findViewById(R.id.hyq_webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // device=app and the signed-in token are appended to outer_url as query parameters.
        assertEquals("https://m.newsportal.example/huiyouquan/list?device=app&token=token-1", shadowOf(web).getLastLoadedUrl());
        // the page asks for a login through its bridge
        Ui.bridge(web, "newsControl", "toLogin");
        // The toLogin bridge call starts LoginActivity from the page's activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The missing page fails to load asynchronously, so the test waits for the retry view and
        // then expects the WebView to be hidden.
        HYQActivity broken = open("https://m.newsportal.example/huiyouquan/missing");
        View retry = broken.findViewById(R.id.hyq_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, broken.findViewById(R.id.hyq_webView).getVisibility());
    }

    @Test
    public void liveFeedPlaysVideosAndCommentsWhenSignedIn() throws Exception {
        // Ui.host puts the fragment inside an activity; nobody is signed in here, so the URL below
        // carries no token.
        AppCompatActivity host = Ui.host(new HYQFragment("301"));
        WebView web = (WebView) host.findViewById(R.id.hyq_webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The live id given to the fragment's constructor ends up as the live_id parameter of the
        // URL.
        assertEquals("https://m.newsportal.example/huiyouquan/live_list?device=app&live_id=301", shadowOf(web).getLastLoadedUrl());

        // playVideo starts HYQVideoPlayActivity; the test then builds that activity from the
        // captured intent.
        Ui.bridge(web, "newsControl", "playVideo", "https://video.example/hyq/801.mp4");
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(HYQVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        HYQVideoPlayActivity player = Robolectric.buildActivity(HYQVideoPlayActivity.class, play).setup().get();
        // An .mp4 URL is accepted, so the finish text stays hidden; compare the .avi case below.
        assertEquals(View.GONE, player.findViewById(R.id.tv_video_finish).getVisibility());

        // commenting on a post: signed out goes to login, signed in opens the input
        Ui.bridge(web, "newsControl", "tapComment", "801");
        // The toast and the login screen appear only after the looper has run.
        StandIn.idle();
        assertEquals("请先登录!", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // After signing in, the same bridge call opens the comment input instead of going to
        // login.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Ui.bridge(web, "newsControl", "tapComment", "801");
        StandIn.idle();
        // The latest dialog is the comment input that the second tapComment opened.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_text)).setText("一起去看车展吧");
        StandIn.click(input.findViewById(R.id.tv_send));
        // the reply is counted on the post, and the page is told the new count
        waitFor(() -> standIn.server.find("hyq_posts", "tid", "801").getIntValue("replies") == 3);
        // The page learns the new count when a javascript: URL calling refreshComment with the
        // post id as its first argument is loaded; String.valueOf turns a null URL into text so
        // startsWith does not throw.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:refreshComment(\"801\""));
    }

    @Test
    public void videoPlayerRefusesAnUnknownFormat() throws Exception {
        // The player is given a URL ending in .avi.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HYQVideoPlayActivity.class).putExtra("url", "https://video.example/hyq/801.avi");
        HYQVideoPlayActivity player = Robolectric.buildActivity(HYQVideoPlayActivity.class, intent).setup().get();
        // The refusal is visible right after setup, with no waiting.
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_video_finish).getVisibility());
    }

    /**
     * setup() takes the page through create, start and resume, so the URL load has begun by the
     * time the page is returned.
     */
    private HYQActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HYQActivity.class).putExtra("outer_url", url);
        return Robolectric.buildActivity(HYQActivity.class, intent).setup().get();
    }
}
