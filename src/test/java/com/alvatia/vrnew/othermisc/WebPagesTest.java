/*
 * Drives web-backed screens under Robolectric with the StandIn rule. Each test builds an activity
 * from an intent. It then waits until the WebView's last loaded URL or a retry view shows the
 * outcome, and checks started intents, dialogs or toasts. start gives every intent its component
 * before building the activity. loaded reads the WebView shadow's last URL. callBridge invokes a
 * registered JavaScript interface method by reflection with String arguments, as the page's own
 * script would. The tests cover the picture story page, a news page loaded by id, the ad page, the
 * web video list fragment and the coin mall hand-off.
 */
package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.AdActivity;
import com.alvatia.vrnew.ui.activity.PictureDescActivity;
import com.alvatia.vrnew.ui.activity.TextWebActivity;
import com.alvatia.vrnew.ui.activity.VideoPlay1Activity;
import com.alvatia.vrnew.ui.fragment.VideoMainFragment1;
import com.alvatia.vrnew.ui.guessing.CreditActivity;
import com.alvatia.vrnew.ui.guessing.ExchangeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** 网页页面：图说、测试新闻页、广告页、H5 视频列表、金币商城 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Setting the class on the intent lets callers pass either a bare Intent or one taken from
     * getNextStartedActivity. setup() runs create, start and resume before the live activity is
     * returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null until the WebView has been asked to load something, which is why the tests poll
     * it with waitFor rather than asserting once. The cast fails if the id names a view that is
     * not a WebView.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    /** Calls a method of the page's JavaScript bridge as the page would. */
    private static void callBridge(WebView webView, String name, String method, String... args) throws Exception {
        // Looks the interface up by the name the activity registered with addJavascriptInterface.
        // An unregistered name gives null, and the getMethod call below then throws.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        // Every parameter is taken to be a String, so the bridge method must have exactly
        // args.length String parameters; three arguments, for example, look up method(String,
        // String, String).
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // Allows the call even when the bridge class is not public, where a plain invoke would
        // throw IllegalAccessException.
        m.setAccessible(true);
        // The cast passes args as the varargs array itself, one element per parameter, instead of
        // wrapping it as a single argument.
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void pictureStoryShowsThePageOpensLinkedStoriesAndShares() throws Exception {
        String url = "https://m.newsportal.example/tushuo/1.html";
        PictureDescActivity page = start(PictureDescActivity.class, new Intent()
                .putExtra("newsUrl", url).putExtra("newsTitle", "春天来了").putExtra("imageUrl", "https://img.example/tushuo/1.png"));
        // The page loads asynchronously, so the test polls until the requested URL reaches the
        // WebView before checking the title bar and the hidden retry view.
        waitFor(() -> url.equals(loaded(page, R.id.column_webView)));
        assertTrue(texts(page.findViewById(R.id.rl_top)).contains("春天来了"));
        assertEquals(View.GONE, page.findViewById(R.id.column_retry).getVisibility());

        // Acts as the page script tapping a linked story; the activity answers by starting another
        // picture story page for the new URL, title and image.
        callBridge(page.findViewById(R.id.column_webView), "javaInterface", "tapTushuoNews",
                "https://m.newsportal.example/tushuo/2.html", "夏天", "https://img.example/tushuo/2.png");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureDescActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.newsportal.example/tushuo/2.html", next.getStringExtra("newsUrl"));
        // that page is not on the stand-in: the retry hint shows instead of the page
        PictureDescActivity missing = start(PictureDescActivity.class, next);
        // The second page is built from the captured intent; its failure is only reported after
        // the load attempt, hence the wait.
        waitFor(() -> missing.findViewById(R.id.column_retry).getVisibility() == View.VISIBLE);

        // The share button opens a channel dialog. Tapping a channel hands the story URL to
        // ShareSDK, whose platform keeps its last share params for the assertion.
        StandIn.click(page.findViewById(R.id.picture_desc_share));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.share2_wechat));
        assertEquals(url, ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl());
        // no client here: the share fails and says so
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享失败，请重试!"));
    }

    @Test
    public void pictureStoryWithoutALinkCloses() {
        // With no newsUrl extra the page toasts and finishes itself during setup.
        PictureDescActivity page = start(PictureDescActivity.class, new Intent());
        assertEquals("无效链接", StandIn.toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void testNewsPageLoadsTheNewsById() {
        TextWebActivity page = start(TextWebActivity.class, new Intent().putExtra("id", "42"));
        // The id extra becomes the query parameter of the detail URL; id 42 gives
        // newsDetail?id=42. No wait is used, so the load must be requested during setup.
        assertEquals("http://test-api.example/home/index/newsDetail?id=42", loaded(page, R.id.wb));
    }

    @Test
    public void adPageShowsTheAdAndGoesOnToTheMainScreen() throws Exception {
        String url = "https://ad.example/ad/spring.html";
        AdActivity ad = start(AdActivity.class, new Intent().putExtra("url", url));
        waitFor(() -> url.equals(loaded(ad, R.id.ad_webView)));
        // Back leaves the ad for the main screen with themeChange set to 0, and the ad page
        // finishes.
        StandIn.click(ad.findViewById(R.id.ad_back));
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("themeChange", -1));
        assertTrue(ad.isFinishing());

        // An ad URL that does not load hides the WebView and shows the retry view instead.
        AdActivity gone = start(AdActivity.class, new Intent().putExtra("url", "https://ad.example/ad/over.html"));
        waitFor(() -> gone.findViewById(R.id.ad_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gone.findViewById(R.id.ad_webView).getVisibility());
    }

    @Test
    public void webVideoListOpensTheTappedVideoRun() throws Exception {
        // The fragment is hosted through OldVideoListsTest's helper. On creation its WebView loads
        // the list page with a form query parameter.
        AppCompatActivity host = OldVideoListsTest.host(new VideoMainFragment1());
        WebView web = host.findViewById(R.id.webview_vf1);
        assertEquals("https://m.portal.example/app_videolist?form=Android", shadowOf(web).getLastLoadedUrl());
        // The list page's script reports a tapped video by its news id through the newsControl
        // bridge.
        callBridge(web, "newsControl", "tapevideo", "3101");
        Intent run = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlay1Activity.class.getName(), run.getComponent().getClassName());
        assertEquals("3101", run.getStringExtra("news_id"));
        // the run asks for the videos of that news (video/video-list: video area; the rows it shows
        // need the area's answer to carry each video's user_is_praise, so the page is only created)
        Robolectric.buildActivity(VideoPlay1Activity.class, run).create();
        // The request runs off the main thread, so the server's call log is polled.
        waitFor(() -> standIn.server.calls().contains("video/video-list"));
        assertEquals("3101", standIn.server.lastParams("video/video-list").get("news_id"));
    }

    @Test
    public void coinMallHandsOverToTheMallPage() {
        // The exchange screen starts the mall during setup and finishes at once, acting only as a
        // hand-off.
        ExchangeActivity exchange = start(ExchangeActivity.class, new Intent());
        Intent mall = shadowOf(exchange).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra("url").startsWith("http://www.duiba.com.cn/autoLogin/autologin?"));
        assertTrue(exchange.isFinishing());
        CreditActivity page = start(CreditActivity.class, mall);
        // creditsListener is a static field, so the test calls its copy-code callback directly
        // with a fresh WebView, as the mall page would; a dialog then shows the copied code.
        CreditActivity.creditsListener.onCopyCode(new WebView(page), "A1B2");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已复制，券码为：A1B2"));
    }
}
