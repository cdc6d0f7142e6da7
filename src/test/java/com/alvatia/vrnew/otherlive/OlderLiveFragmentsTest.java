/*
 * Hosts older live fragments and a gift popup in bare activities and checks them against the
 * rule's server. The image-text live is a WebView: the tests check the URL it loads, the
 * activities its bridge calls start, and its retry after a load error once the system has
 * recreated the activity. The PK tab is checked only for the ranking request it sends once shown.
 * The props popup is driven from signed out to a purchase, and the server's stored balance and
 * gift rows confirm the result.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.ShowImage;
import com.alvatia.vrnew.ui.activity.VideoPlayActivity;
import com.alvatia.vrnew.ui.fragment.ImgTxtLiveFragment;
import com.alvatia.vrnew.ui.fragment.PlayTourFragment;
import com.alvatia.vrnew.ui.popupwindow.LiveGiftPopupWindow;
import com.alvatia.vrnew.model.LiveGiftBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Older live tabs: the image-text live as an H5 page, and the PK gifts ranking. */
@RunWith(RobolectricTestRunner.class)
public class OlderLiveFragmentsTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void imageTextLivePageOpensImagesAndVideos() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // The live id given to the fragment and the signed-in user's token both end the loaded
        // URL.
        AppCompatActivity host = Ui.host(new ImgTxtLiveFragment("301"));
        WebView web = (WebView) host.findViewById(R.id.img_txt_live_webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the start and the end are fixed, so the query parameters between them may change.
        assertTrue(url, url.startsWith("https://live.newsapp.example:8081/app/live?") && url.endsWith("&id=301&token=token-1"));

        // showImage passes the image URL on unchanged as the imageUrl extra of a ShowImage launch.
        Ui.bridge(web, "control", "showImage", "https://img.example/live/301-1.png");
        Intent image = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), image.getComponent().getClassName());
        assertEquals("https://img.example/live/301-1.png", image.getStringExtra("imageUrl"));
        // videoPlay starts VideoPlayActivity.
        Ui.bridge(web, "control", "videoPlay", "https://video.example/live/301.mp4");
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageTextLivePageShowsTheLivesMessages() throws Exception {
        // the system recreates the page's activity: the tab comes back for the same live
        org.robolectric.android.controller.ActivityController<AppCompatActivity> tab =
                org.robolectric.Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment at once, so it exists before recreate; the fragment found
        // afterwards is the one restored into the new activity, not the one built here.
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImgTxtLiveFragment("104")).commitNow();
        AppCompatActivity host = tab.recreate().get();
        WebView web = (WebView) host.findViewById(R.id.img_txt_live_webView);
        // the page's host can't be reached: 暂无网络, and the user taps 重试
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
        StandIn.click(host.findViewById(R.id.img_txt_live_retry));
        // After a retry the WebView is shown again and the retry view is hidden.
        waitFor(() -> web.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, host.findViewById(R.id.img_txt_live_retry).getVisibility());
        // Fetches the URL the retried load points at, resolved through ServiceConfig.url, to check
        // it serves this live's messages.
        String page = new java.util.Scanner(new java.net.URL(com.alvatia.vrnew.net.ServiceConfig.url(shadowOf(web).getLastLoadedUrl())).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("欢迎收看两会图文直播") && page.contains("开幕会开始"));
    }

    @Test
    public void pkRankingLoadsWhenItsTabIsShown() throws Exception {
        PlayTourFragment tour = new PlayTourFragment();
        Ui.host(tour);
        // the pager that holds the tab tells it when it is shown; the ranking is the live area's path
        tour.setUserVisibleHint(true);
        waitFor(() -> standIn.server.calls().contains("competitor/competitorlist"));
    }

    @Test
    public void propsPopupBuysASelectedPropForATeam() throws Exception {
        AppCompatActivity room = Ui.host(new android.support.v4.app.Fragment());
        LiveGiftPopupWindow popup = new LiveGiftPopupWindow(room, LiveGiftPopupWindow.SUPPORT_TEAM_A, "101", room);
        // the room hands the popup its props
        popup.setGifts(com.alibaba.fastjson.JSON.parseArray(standIn.server.data.getJSONArray("vr_props").toJSONString(), LiveGiftBean.class));
        popup.showAtLocation(room.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        // Signed out, sending is refused with 请先登录! before any prop selection is checked.
        StandIn.click(popup.getContentView().findViewById(R.id.tv_gift_send));
        assertEquals("请先登录!", StandIn.toast());

        StandIn.signIn(RuntimeEnvironment.getApplication());
        popup.showAtLocation(room.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        StandIn.click(popup.getContentView().findViewById(R.id.tv_gift_send));
        // Signed in but with nothing selected, sending is refused with 请选择道具.
        assertEquals("请选择道具", StandIn.toast());
        popup.showAtLocation(room.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        Ui.layout(popup.getContentView());
        android.widget.GridView grid = (android.widget.GridView) popup.getContentView().findViewById(R.id.grid_gift);
        // Clicking the first grid cell selects the first prop.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StandIn.click(popup.getContentView().findViewById(R.id.tv_gift_send));
        waitFor(() -> standIn.server.calls().contains("VRVideo/api/l_u_prop/buy"));
        waitFor(() -> "赠送成功".equals(StandIn.toast()));
        // The buy request changes the first user's stored amount to 95 and records the gift with
        // team 1, the value stored for SUPPORT_TEAM_A.
        assertEquals("95", standIn.server.data.getJSONArray("users").getJSONObject(0).getString("amount"));
        assertEquals(1, standIn.server.data.getJSONArray("vr_prop_gifts").getJSONObject(0).getIntValue("team"));

        // The recharge button starts MyBalanceActivity.
        StandIn.click(popup.getContentView().findViewById(R.id.tv_gift_recharge));
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertEquals("com.alvatia.vrnew.ui.activity.MyBalanceActivity", recharge.getComponent().getClassName());
    }
}
