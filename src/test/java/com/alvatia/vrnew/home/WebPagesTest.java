/*
 * Robolectric tests of the app's web-page screens: the original-article viewer, the special-topic
 * page, the external-link page and the ranking page in its vote, popularity, guessing and fallback
 * modes. They use the server and page fixtures that the StandIn rule loads from "home-pages.json".
 * Each activity is started directly with start, and most checks wait on the address its WebView
 * last loaded. The page's JavaScript is imitated with call, which invokes bridge methods off the
 * main thread and then idles the main looper so any dialog or activity start those methods post
 * has happened before the asserts. answerDialog reads and confirms the dialog a bridge call opens,
 * and share results are read from the ShareSDK Wechat platform's last share parameters.
 */
package com.alvatia.vrnew.home;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.click;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.LookOriginalActivity;
import com.alvatia.vrnew.ui.activity.OuterUrlActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;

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

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public StandIn standIn = new StandIn("home-pages.json");

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass an intent holding only extras; setup()
        // then runs create, start and resume.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(Activity activity, int webId) {
        // Returns null while the WebView has loaded nothing, which is how the tests show that a
        // page was held back.
        return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
    }

    /** Calls a bridge method as the page's script does: on the WebView's own thread, not the main one. */
    private static void call(Activity activity, int webId, String bridgeName, String method, Object... args) throws Exception {
        // Looks up the object the activity registered on its WebView under bridgeName, the name
        // the page's script would use.
        Object bridge = shadowOf((WebView) activity.findViewById(webId)).getJavascriptInterface(bridgeName);
        // Methods are matched by name only, so overloads are not told apart and args must fit the
        // first method found.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the bridge's class is not public, since reflection otherwise refuses
                // to invoke even its public methods.
                m.setAccessible(true);
                StandIn.onBridgeThread(() -> m.invoke(bridge, args));
                // Work the bridge posts back to the main thread, such as showing a dialog or
                // starting an activity, runs here, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The latest dialog's content, then a tap on its main button. */
    private static String answerDialog() {
        // getLatestDialog returns the most recently shown dialog, so this reads the one the
        // preceding bridge call or tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        // Tapping the main button confirms the dialog; callers then check what it started, such as
        // the login screen.
        click(dialog.findViewById(R.id.dialog_btn));
        return content;
    }

    @Test
    public void originalIsLoadedOnlyAfterItsAddressAnswers() throws Exception {
        String url = standIn.server.url() + "pages/original-10.html";
        LookOriginalActivity original = start(LookOriginalActivity.class, new Intent().putExtra("url", url));
        // The viewer checks the address first and hands it to the WebView only when it answers, so
        // the load is awaited rather than expected at setup.
        waitFor(() -> url.equals(loaded(original, R.id.lookoriginal_webview)));
        assertEquals(View.GONE, original.findViewById(R.id.lookoriginal_retry).getVisibility());

        // A page the fake server does not serve: the check fails, a retry toast appears, the retry
        // view replaces the WebView, and no address is ever loaded.
        LookOriginalActivity missing = start(LookOriginalActivity.class,
                new Intent().putExtra("url", standIn.server.url() + "pages/gone.html"));
        waitFor(() -> "请重试".equals(toast()));
        assertEquals(View.VISIBLE, missing.findViewById(R.id.lookoriginal_retry).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.lookoriginal_webview).getVisibility());
        assertNull(loaded(missing, R.id.lookoriginal_webview));

        // An empty address is refused during setup, which is why its toast can be read without
        // waiting and the activity is already finishing.
        LookOriginalActivity empty = start(LookOriginalActivity.class, new Intent().putExtra("url", ""));
        assertEquals("地址无效！", toast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void specialPageLoadsForTheUserAndCollects() throws Exception {
        // The signed-in session supplies user id 1 and token "token-1", both of which show up in
        // the addresses below.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("id", "3").putExtra("newsTitle", "全运会").putExtra("special_abstract", "全运会全程报道");
        SpecialWebActivity special = start(SpecialWebActivity.class, intent);
        // The detail address is loaded during setup: the base detail URL, then the id, user_id and
        // token, so id 3 gives "...3&user_id=1&token=token-1".
        assertEquals(ApiPaths.newsDetailUrl + "3&user_id=1&token=token-1", loaded(special, R.id.wb));
        // the detail and the collect state both answered, so neither lands after the taps below
        waitFor(() -> "全运会专题".equals(((TextView) special.findViewById(R.id.tv_title)).getText().toString())
                && StandIn.requestsDone());

        // The share icon opens a dialog whose collect entry is labelled from the collect state
        // that was fetched earlier.
        click(special.findViewById(R.id.iv_share));
        TextView collect = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coll);
        assertEquals("收藏", collect.getText().toString());
        click(collect);
        waitFor(() -> "收藏成功".equals(toast()));
        // Collecting stores a collections row for news 3 whose type field is "3".
        assertEquals("3", standIn.server.find("collections", "news_id", "3").getString("type"));
        click(special.findViewById(R.id.iv_share));
        TextView uncollect = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coll);
        assertEquals("取消收藏", uncollect.getText().toString());
        click(uncollect);
        waitFor(() -> "取消收藏成功!".equals(toast()));
        // Cancelling the collection removes that row from the server again.
        assertNull(standIn.server.find("collections", "news_id", "3"));

        // the page's script: open a live, another item, or ask to log in
        call(special, R.id.wb, "control", "toLive", "101");
        // The live screen may start after call returns, so the check waits with peek, which leaves
        // the intent for getNextStartedActivity to consume on the next line.
        waitFor(() -> shadowOf(special).peekNextStartedActivity() != null);
        assertEquals(LiveActivity.class.getName(), shadowOf(special).getNextStartedActivity().getComponent().getClassName());
        // A toNews call with nine string arguments whose last one is a vote link; with these
        // values the ranking page opens in vote mode.
        call(special, R.id.wb, "control", "toNews", "6", "1", "0", "最美少年投票", "", "", "0", "", "https://vote.example/v?id=6");
        Intent vote = shadowOf(special).getNextStartedActivity();
        assertEquals(PopularityRankingActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("vote", vote.getStringExtra("type"));
        call(special, R.id.wb, "control", "toLogin");
        assertEquals("登录后才能预约，是否去登录？", answerDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(special).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalPageLoadsItsLinkAndAnswersItsScript() throws Exception {
        String url = standIn.server.url() + "pages/marathon.html";
        OuterUrlActivity outer = start(OuterUrlActivity.class, new Intent().putExtra("outer_url", url)
                .putExtra("title", "城市马拉松报名开启").putExtra("newsId", "5"));
        // The external link is loaded only once it answers, as on the original-article viewer.
        waitFor(() -> url.equals(loaded(outer, R.id.other_webView)));
        // The title passed as an extra is shown somewhere in the window.
        assertTrue(texts(outer.getWindow().getDecorView()).contains("城市马拉松报名开启"));

        // A request to recharge asks the user first; confirming the dialog opens the daily-task
        // screen.
        call(outer, R.id.other_webView, "newsControl", "toRecharge");
        assertEquals("您的示例币数量不足，可通过完成每日任务获得示例币，去查看任务？", answerDialog());
        assertEquals(EveryDayTaskActivity.class.getName(), shadowOf(outer).getNextStartedActivity().getComponent().getClassName());
        call(outer, R.id.other_webView, "newsControl", "toMyGuess");
        assertEquals(MyGuessingActivity.class.getName(), shadowOf(outer).getNextStartedActivity().getComponent().getClassName());
        // toResult with "ok" shows the success dialog, which answerDialog then closes.
        call(outer, R.id.other_webView, "newsControl", "toResult", "ok");
        assertEquals("送礼成功", answerDialog());
        call(outer, R.id.other_webView, "newsControl", "toLogin");
        assertEquals("是否去登录？", answerDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(outer).getNextStartedActivity().getComponent().getClassName());

        // the page hands over what to share
        call(outer, R.id.other_webView, "newsControl", "getShareData", "小华", "一中", "https://img.example/p/1.png");
        // The share title puts the second argument before the first: "一中" and then "小华". The
        // shared URL is the page's own address.
        click(outer.findViewById(R.id.other_share));
        // Picking Wechat in the share dialog performs the share, so the Wechat platform's last
        // params hold this share.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin));
        assertEquals("一中小华正在参加“2017保定最美少年选拔赛”，请为他投上一票！",
                ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getTitle());
        assertEquals(url, ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl());

        // a link that does not answer shows the retry text instead
        OuterUrlActivity broken = start(OuterUrlActivity.class, new Intent().putExtra("outer_url", standIn.server.url() + "pages/gone.html"));
        // The check is asynchronous, so the assertion waits until the retry view is shown.
        waitFor(() -> broken.findViewById(R.id.other_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, broken.findViewById(R.id.other_webView).getVisibility());
    }

    private static boolean signed(String url, String start, String end) {
        // True when the address is start followed directly by "&timestamp=", contains "&sign=" and
        // ends with end; a null address gives false. The timestamp and signature change from run
        // to run, so only their presence is checked.
        return url != null && url.startsWith(start + "&timestamp=") && url.contains("&sign=") && url.endsWith(end);
    }

    @Test
    public void votePopularityAndGuessPagesBuildTheirAddresses() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // The vote link already carries a query, so the added parameters are joined with "&".
        String voteUrl = standIn.server.url() + "pages/vote.html?vote_id=6";
        PopularityRankingActivity vote = start(PopularityRankingActivity.class, new Intent().putExtra("type", "vote")
                .putExtra("voteUrl", voteUrl).putExtra("shareTitle", "最美少年投票").putExtra("newsId", "6"));
        // the link, the signature query (timed), then the vote page's own parameters
        waitFor(() -> signed(loaded(vote, R.id.ranking_webView), voteUrl, "&is_type=3&token=token-1"));
        // The header title is chosen from the type extra: "vote" gives this one, "popularity" and
        // "guessing" give the ones checked further down.
        assertEquals("投票", ((TextView) vote.findViewById(R.id.huiwenbi_title)).getText().toString());
        call(vote, R.id.ranking_webView, "newsControl", "toLogin");
        // On the vote page, the login prompt uses vote wording.
        assertEquals("登录后才能投票，是否去登录？", answerDialog());
        // the shared link is the vote page without the user's token
        click(vote.findViewById(R.id.iv_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin));
        String shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl();
        // The shared address keeps the signature, but with is_type=2, an empty token and
        // "type=thirdParty", whereas the loaded address has is_type=3 and the user's token.
        assertTrue(shared, signed(shared, voteUrl, "&is_type=2&token=&type=thirdParty"));

        String link = standIn.server.url() + "pages/areward.html?id=1";
        PopularityRankingActivity popularity = start(PopularityRankingActivity.class, new Intent().putExtra("type", "popularity")
                .putExtra("linkUrl", link));
        // In popularity mode, the signed link ends with only the token, without is_type.
        waitFor(() -> signed(loaded(popularity, R.id.ranking_webView), link, "&token=token-1"));
        assertEquals("人气排名", ((TextView) popularity.findViewById(R.id.huiwenbi_title)).getText().toString());

        // a guess detail shows the news item's page and asks the item for its share data
        PopularityRankingActivity guess = start(PopularityRankingActivity.class, new Intent().putExtra("type", "guessing").putExtra("newsId", "9"));
        assertEquals("竞猜详情", ((TextView) guess.findViewById(R.id.huiwenbi_title)).getText().toString());
        // In guessing mode, the page loads the same detail address as the special page, here for
        // news 9.
        waitFor(() -> (ApiPaths.newsDetailUrl + "9&user_id=1&token=token-1").equals(loaded(guess, R.id.ranking_webView)));
        // the share data is asked for beside the page's probe, so it may reach the server after the page
        waitFor(() -> standIn.server.calls().contains("information/new-info"));
        PopularityRankingActivity unknown = start(PopularityRankingActivity.class, new Intent().putExtra("type", "guessing").putExtra("newsId", "99"));
        // News 99 is not in the fixture, so its lookup fails and the screen shows the retry view
        // together with the not-found toast.
        waitFor(() -> unknown.findViewById(R.id.ranking_retry).getVisibility() == View.VISIBLE && "新闻不存在".equals(toast()));

        // no type: nothing to show; an "other" page without a link says the page is broken
        assertTrue(start(PopularityRankingActivity.class, new Intent()).isFinishing());
        PopularityRankingActivity broken = start(PopularityRankingActivity.class, new Intent().putExtra("type", "other").putExtra("newsTitle", "活动"));
        // The "other" mode without a link shows its error toast at setup.
        assertEquals("页面出错，请返回并刷新重试！", toast());
        // with nothing loaded, its share icon does nothing
        StandIn.click(broken.findViewById(R.id.iv_share));
        // Nothing was loaded, so the share tap opens nothing; the page stays open, and an
        // exception would fail the test.
        assertFalse(broken.isFinishing());
    }
}
