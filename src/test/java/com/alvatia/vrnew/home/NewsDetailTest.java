/*
 * Robolectric tests of NewsDetailsWebActivity, opened with the same extras the feed sends. open
 * builds the activity and waits until its WebView has loaded a URL, and call invokes a named
 * method of the JavaScript interface registered as newsControl through StandIn.onBridgeThread. The
 * tests cover the loaded URL and collect state, the source link of picture sets, an unknown item,
 * like and collect behind login, the comment length check, bridge navigation and bar toggling, and
 * saving an image with and without a writable folder. Results are read from the server's lists
 * (collections, praises, comments), from toast() and from the next started intent.
 */
package com.alvatia.vrnew.home;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.click;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.activity.CommentActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.LookOriginalActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.SubscriptionDetailActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Opens an item the way the feed does. */
    private NewsDetailsWebActivity open(String id, boolean pictures) throws Exception {
        // The img extra is built from the id, so each item gets its own image address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsWebActivity.class)
                .putExtra("id", id).putExtra("newsTitle", "标题").putExtra("img", "https://img.example/news/" + id + ".png");
        // These three extras make the activity treat the item as a picture set with a source.
        if (pictures) {
            intent.putExtra("images", "images").putExtra("sourceName", "图说天下").putExtra("sourceId", "12");
        }
        NewsDetailsWebActivity activity = Robolectric.buildActivity(NewsDetailsWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wb);
        // Blocks until a URL is loaded. An item the server rejects never loads one, so the
        // unknown-item case builds the activity directly instead of calling open.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return activity;
    }

    /**
     * Runs every task that is due on the main looper without moving its clock, enough for the
     * bridge's posted view changes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the resource id the drawable was created from, so icons can be compared with
     * R.drawable ids. This only works for drawables loaded from a resource.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Calls a bridge method as the page's script does: on the WebView's own thread, not the main one. */
    private static void call(WebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("newsControl");
        // getMethods includes inherited public methods. The first one with a matching name is
        // used, so args must fit that method's parameters.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                StandIn.onBridgeThread(() -> m.invoke(bridge, args));
                return;
            }
        }
        // Reached when the interface has no public method with that name.
        throw new AssertionError("no bridge method " + name);
    }

    @Test
    public void articlePageLoadsItsUrlDetailsAndCollectState() throws Exception {
        // Signs in before opening, so the collect state is looked up for user 1.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        JSONObject collect = new JSONObject();
        collect.put("collect_id", "77");
        collect.put("user_id", "1");
        collect.put("news_id", "10");
        collect.put("type", "1");
        // A type-1 collection of news 10 by user 1, which should make the icon show as collected.
        standIn.server.list("collections").add(collect);

        NewsDetailsWebActivity activity = open("10", false);
        WebView web = activity.findViewById(R.id.wb);
        assertEquals(ApiPaths.newsDetailUrl + "10", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("newsControl"));
        ImageView collectIcon = activity.findViewById(R.id.iv_collection);
        waitFor(() -> imageOf(collectIcon) == R.drawable.zhiboxiangqing_collected);
        // An ordinary article hides the source text in the title bar.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_sub_title).getVisibility());

        // a picture set shows its source in the title bar, which opens the source's page
        NewsDetailsWebActivity pictures = open("2", true);
        TextView source = pictures.findViewById(R.id.tv_sub_title);
        assertEquals(View.VISIBLE, source.getVisibility());
        assertEquals("图说天下", source.getText().toString());
        click(source);
        Intent toSource = shadowOf(pictures).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), toSource.getComponent().getClassName());
        assertEquals("12", toSource.getStringExtra("newsId"));
        assertEquals("图说天下", toSource.getStringExtra("titleName"));

        // an item the server does not know: its message, and no page
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsWebActivity.class).putExtra("id", "404");
        NewsDetailsWebActivity missing = Robolectric.buildActivity(NewsDetailsWebActivity.class, gone).setup().get();
        waitFor(() -> "新闻不存在".equals(toast()));
        // No URL is loaded after the error message.
        assertNull(shadowOf((WebView) missing.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void likeAndCollectNeedLoginThenToggleOnTheServer() throws Exception {
        NewsDetailsWebActivity guest = open("10", false);
        // As a guest, each tap leads to the login screen instead of a server change.
        click(guest.findViewById(R.id.iv_dianzan));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
        click(guest.findViewById(R.id.iv_collection));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewsDetailsWebActivity activity = open("10", false);
        ImageView like = activity.findViewById(R.id.iv_dianzan);
        // Each tap toggles the like: the first adds a praise record for news 10, the second
        // removes it.
        click(like);
        waitFor(() -> imageOf(like) == R.drawable.zhiboxiangqing_yidianzan);
        assertNotNull(praise("10"));
        click(like);
        waitFor(() -> imageOf(like) == R.drawable.zhiboxiangqing_dianzan);
        assertNull(praise("10"));

        ImageView collect = activity.findViewById(R.id.iv_collection);
        click(collect);
        // The new collection record belongs to user 1 and has type 1.
        waitFor(() -> "收藏成功".equals(toast()));
        JSONObject collection = standIn.server.find("collections", "news_id", "10");
        assertEquals("1", collection.getString("user_id"));
        assertEquals("1", collection.getString("type"));
        assertEquals(R.drawable.zhiboxiangqing_collected, imageOf(collect));
        click(collect);
        waitFor(() -> "取消收藏".equals(toast()));
        assertNull(standIn.server.find("collections", "news_id", "10"));
    }

    private JSONObject praise(String newsId) {
        return standIn.server.find("praises", "news_id", newsId);
    }

    @Test
    public void commentNeedsSixCharactersThenOpensTheCommentList() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewsDetailsWebActivity activity = open("10", false);
        click(activity.findViewById(R.id.tv_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.ed_text);
        // The text is 7 characters with its spaces but is still rejected, so the spaces are not
        // counted toward the minimum of 6.
        input.setText("  太短了  ");
        click(dialog.findViewById(R.id.tv_send));
        assertEquals("请填写评论，最少6个字", toast());
        // A rejected comment leaves the dialog open.
        assertTrue(dialog.isShowing());

        // 8 characters, so it passes.
        input.setText("这篇文章写得真好");
        click(dialog.findViewById(R.id.tv_send));
        waitFor(() -> "评论成功".equals(toast()));
        // A sent comment opens the comment list for news 10.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("10", list.getStringExtra("newId"));
        JSONObject comment = standIn.server.find("comments", "content", "这篇文章写得真好");
        assertEquals("10", comment.getString("news_id"));
        // The nickname saved with the comment is the signed-in user's.
        assertEquals("小明", comment.getString("nickname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps, for saving the image to the gallery
    public void pageScriptBridgeOpensScreensAndTogglesTheBars() throws Exception {
        NewsDetailsWebActivity activity = open("10", false);
        WebView web = activity.findViewById(R.id.wb);

        // Each tapImage call toggles the title and bottom bars: the first hides both, the second
        // shows the title again.
        call(web, "tapImage");
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.news_detail_bottom_layout).getVisibility());
        call(web, "tapImage");
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title).getVisibility());

        // These calls differ mainly in their second, third and seventh arguments. Each one opens
        // the same screen the feed would open for that kind of item.
        call(web, "toNews", "3", "3", "0", "全运会专题", "", "", "0", "");
        assertEquals(SpecialWebActivity.class.getName(), next(activity).getComponent().getClassName());
        call(web, "toNews", "4", "4", "2", "VR带你看极光", "", "", "0", "");
        Intent video = next(activity);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("isVrPlayer"));
        call(web, "toNews", "2", "5", "0", "春日花海图集", "图说天下", "12", "0", "");
        Intent pictures = next(activity);
        assertEquals(NewsDetailsWebActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("images", pictures.getStringExtra("images"));
        call(web, "toNews", "9", "1", "0", "竞猜", "", "", "5", "");
        Intent guess = next(activity);
        assertEquals(PopularityRankingActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals("guessing", guess.getStringExtra("type"));

        call(web, "toSource", "11", "汇闻日报");
        Intent source = next(activity);
        assertEquals(SubscriptionDetailActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("11", source.getStringExtra("newsId"));

        call(web, "lookOriginal", "https://origin.example/a/1.html");
        Intent original = next(activity);
        assertEquals(LookOriginalActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("https://origin.example/a/1.html", original.getStringExtra("url"));

        // save an image of the page to the gallery
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The server answers the image path with these bytes.
        standIn.server.route("img/keep.png", req -> png);
        call(web, "ClientDownLoadImg", "https://img.example/img/keep.png");
        waitFor(() -> "图片已保存到相册".equals(toast()));
        // A saved picture is named with the xhw_ prefix and the .jpg suffix inside
        // StoragePaths.rootDir.
        String[] saved = new File(StoragePaths.rootDir).list();
        assertTrue(java.util.Arrays.stream(saved).anyMatch(name -> name.startsWith("xhw_") && name.endsWith(".jpg")));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        NewsDetailsWebActivity activity = open("10", false);
        WebView web = activity.findViewById(R.id.wb);
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        standIn.server.route("img/keep.png", req -> png);
        // the storage folder above rootDir is missing, so the picture cannot be written
        File storage = new File(StoragePaths.rootDir).getParentFile();
        try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(storage.toPath())) {
            // Reverse order puts children before their folders, since File.delete fails on a
            // folder that is not empty.
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        call(web, "ClientDownLoadImg", "https://img.example/img/keep.png");
        // Waits for either message, so a wrong success message ends the wait and fails the check
        // below instead of timing out.
        waitFor(() -> "保存失败！".equals(toast()) || "图片已保存到相册".equals(toast()));
        assertEquals("保存失败！", toast());
    }
}
