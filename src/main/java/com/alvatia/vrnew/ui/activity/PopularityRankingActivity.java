/*
 * Shows a server web page for voting, popularity ranking, guessing or a general news link in a
 * WebView, and shares that page to several social platforms. initData picks the page address from
 * the intent's type and extras and appends the stored user id and token. initWebView then hands
 * the result to loadUrlIfReachable, which probes it off the main thread and either loads it or
 * shows the retry text. baseUrl gets no credentials from this class and is what the share
 * callbacks build links from, while currentUrl is what is loaded, retried by reload and rebuilt by
 * onEventMainThread. Page scripts call back through the newsControl bridge, and fetchNewsDetail
 * can fill the share title, image and text from the news API.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;

import io.rong.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 人气排行榜
 *
 */
public class PopularityRankingActivity extends BaseActivity implements ShareDialog.OnShareListener {
    @Bind(R.id.ranking_retry)
    TextView ranking_retry;
    @Bind(R.id.ranking_webView)
    WebView webView;
    /**
     * Default address, replaced by initData. The vote, popularity and other branches append a
     * fresh sign query; the guessing branch uses none.
     */
    String baseUrl = "https://h5.newsportal.example/home/Areward/index?" + SignedJsonRequest.buildSignQuery();
    /**
     * baseUrl plus the user's credentials when both user id and token are stored, otherwise
     * baseUrl alone; the WebView loads it and reload retries it.
     */
    String currentUrl;
    /**
     * Selects the initData branch, how credentials are appended, the share link form and the login
     * prompt text. Values other than vote, popularity and guessing are handled as a general news
     * link.
     */
    String type;
    String userId;
    @Bind(R.id.huiwenbi_title)
    TextView huiwenbi_title;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    ShareDialog sharePopup;
    String token;
    String newsId;
    String shareText;
    String imageUrl;
    String newsTitle;
    /**
     * Suffixes appended to share links: thirdPartyParam for WeChat, Moments, Qzone and Weibo,
     * qqParam for QQ. Every initData branch that sets them assigns these same values.
     */
    private String thirdPartyParam = "&type=thirdParty";
    private String qqParam = "&type=qq";
    /**
     * retryText is found inside offlineHint and replaced by retryHtml, so Html.fromHtml colours
     * only that word.
     */
    String retryText="重试";
    String retryHtml="<font color='#2ea7e0'>重试</font>";
    String offlineHint="暂无网络，请点击重试";
    /**
     * Default share title. The vote and other branches overwrite it from the intent, and
     * fetchNewsDetail overwrites it again when its response carries a news id.
     */
    String shareTitle="“跤坛英雄榜”人气排行榜";


    @OnClick(R.id.ranking_back)
    public void back() {
        finish();
    }
    /**
     * Back first walks the WebView's history and closes the screen only when there is nothing left
     * to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Reads type and newsId from the intent, sets baseUrl and the title per type, then builds
     * currentUrl and starts the first load. A missing type closes the screen, but registration and
     * the detail request above have already happened by then.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_popularity_ranking);
        EventBus.getDefault().register(this);
        ShareSDK.initSDK(this);

        type = getIntent().getStringExtra("type");
        newsId = getIntent().getStringExtra("newsId");
        // The detail request runs for any type and answers later, so share fields set
        // synchronously by the branches below can be replaced when it returns.
        if (!TextUtils.isEmpty(newsId)) {
            fetchNewsDetail(newsId);
        }
        if (TextUtils.isEmpty(type)) {
            finish();
        } else {

            if (type.equals("vote")) {//投票
                huiwenbi_title.setText("投票");
                // The vote URL ends in an empty token= so that appending the raw token later
                // yields token=<token>. is_type=3 is what the share methods swap to is_type=2. For
                // example, voteUrl a?x=1 becomes a?x=1&<sign>&is_type=3&token=.
                baseUrl = getIntent().getStringExtra("voteUrl") + "&" + SignedJsonRequest.buildSignQuery() + "&is_type=3" + "&token=";
                imageUrl = getIntent().getStringExtra("img");
                shareTitle = getIntent().getStringExtra("shareTitle");
                thirdPartyParam = "&type=thirdParty";
                qqParam = "&type=qq";
                Log.e("toupiaourl", baseUrl);
            } else if (type.equals("popularity")) {//人气
                huiwenbi_title.setText("人气排名");
                baseUrl = getIntent().getStringExtra("linkUrl") + "&" + SignedJsonRequest.buildSignQuery();
                thirdPartyParam = "&type=thirdParty";
                qqParam = "&type=qq";
                Log.e("renqipaiming", baseUrl);

            } else if (type.equals("guessing")) { //竞猜
                huiwenbi_title.setText("竞猜详情");
                // Guessing pages are addressed by ApiPaths.newsDetailUrl and the news id only.
                baseUrl = ApiPaths.newsDetailUrl + newsId;
                thirdPartyParam = "&type=thirdParty";
                qqParam = "&type=qq";

            } else {//其他
                newsTitle = getIntent().getStringExtra("newsTitle");
                shareTitle=getIntent().getStringExtra("newsTitle");

                baseUrl = getIntent().getStringExtra("linkUrl") + "&" + SignedJsonRequest.buildSignQuery();
                Log.e("thisUrl", baseUrl);

                // With no linkUrl the method returns here, so sharePopup, currentUrl and the
                // WebView setup below are all skipped. shareClick checks sharePopup for null to
                // cover this case.
                if (TextUtils.isEmpty(getIntent().getStringExtra("linkUrl"))) {
                    ToastUtils.show("页面出错，请返回并刷新重试！");
                    return;
                }
                if (!TextUtils.isEmpty(newsTitle)) {
                    huiwenbi_title.setText(newsTitle);
                } else {
                    huiwenbi_title.setText("新闻详情");
                }
                thirdPartyParam = "&type=thirdParty";
                qqParam = "&type=qq";
            }

            sharePopup = new ShareDialog(this);
            sharePopup.setListener(this);

            // Credentials come from the user preferences. Both must be non-empty, or the page
            // loads without them.
            userId = SpUtils.getString(this, "user", "userId");
            token = SpUtils.getString(this, "user", "token");
            // For a token abc, vote gives baseUrl+abc because its baseUrl already ends in token=.
            // Popularity gives baseUrl&token=abc, and guessing and other types add
            // &user_id=<id>&token=abc.
            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                currentUrl = baseUrl;
            } else {
                if (type.equals("vote")) {
                    currentUrl = baseUrl + token;
                } else if (type.equals("popularity")) {
                    currentUrl = baseUrl + "&token=" + token;
                } else if (type.equals("guessing")) {
                    currentUrl = baseUrl + "&user_id=" + userId + "&token=" + token;
                } else {
                    currentUrl = baseUrl + "&user_id=" + userId + "&token=" + token;
                }
            }
            // The same text view serves as the retry button bound to reload.
            ranking_retry.setText(Html.fromHtml(offlineHint.replaceAll(retryText,retryHtml)));

            // Must come after currentUrl is set, because initWebView starts the first load with
            // it.
            initWebView();
        }

    }
    /**
     * Pairs with the register in initData, which also runs when initData closes the screen early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retries through the same reachability probe, so a tap while still offline just leaves the
     * retry text shown.
     */
    @OnClick(R.id.ranking_retry)
    public void reload() {
        if (webView != null) {
            loadUrlIfReachable(webView, currentUrl);
        }
    }

    /**
     * JavaScript must be enabled for the page to reach the newsControl bridge. Text zoom is fixed
     * at 100 percent so system font scaling does not resize the page.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content is blocked by default; compatibility mode lets an
            // https page load some http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Scripts reach this object as window.newsControl; it is added before the first load so
        // that page can already use it.
        webView.addJavascriptInterface(new NewsJsBridge(this), "newsControl");
        // The load is asynchronous. onPostExecute runs on the main thread only after this method
        // returns, so the clients set below are in place before the URL is loaded.
        loadUrlIfReachable(webView, currentUrl);

        // the loaded URL carries the user's token, so only the base part is logged
        Log.e("urlllll", baseUrl);

        webView.setFocusable(true);
        webView.setWebViewClient(new LocalWebViewClient());


        // Replaces the page's alert with a non-cancelable CustomDialog. Both buttons confirm the
        // JsResult the script is waiting on, and returning true tells the WebView the alert is
        // handled here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                CustomDialog.Builder builder = new CustomDialog.Builder(PopularityRankingActivity.this);
                builder.setTitle("提示");
                builder.setContent(message);
                builder.setButtonText("确定");
                builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        result.confirm();
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        result.confirm();
                    }
                });

                CustomDialog dialog = builder.build();
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }
        });
    }

    /**
     * Vote pages rebuild the share link from the page currently shown. Other types keep the
     * baseUrl built in initData.
     */
    @OnClick(R.id.iv_share)
    public void shareClick() {
        // For example, ...&is_type=3&token=abc&p=2 becomes ...&is_type=3&token=&p=2, and the share
        // methods then turn is_type=3 into is_type=2.
        if (type.equals("vote")) {
            // the loaded page carries the user's token, which the shared link must not
            baseUrl = webView.getUrl().replaceAll("token=[^&]*", "token=");
        }
        // a page opened without its link stops before the share dialog is made
        if (sharePopup != null) {
            sharePopup.showWithCollect(false, null);
        }
    }

    /**
     * Shares a web page card to WeChat. The title is shareTitle, and the image is imageUrl or,
     * when that is empty, the local share image. The link is baseUrl plus thirdPartyParam, and the
     * body is shareText or a fixed site text. The outcome goes to shareListener.
     */
    @Override
    public void onWechatShare() {

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(imageUrl);
        }

        String shareUrl;
        if (type.equals("vote")) {
            // replaceAll takes a regex, but this pattern has no special characters. For example,
            // ...&is_type=3&token= becomes ...&is_type=2&token=&type=thirdParty.
            shareUrl = baseUrl.replaceAll("is_type=3", "is_type=2") + thirdPartyParam;
        } else {
            shareUrl = baseUrl + thirdPartyParam;
        }
        sp.setUrl(shareUrl);

        if (!TextUtils.isEmpty(shareText)) {
            sp.setText(shareText);
        } else {
            sp.setText("live.newsportal.example");
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(shareListener);
        wx.share(sp);

    }

    @Override
    public void onCollect() {

    }

    /**
     * Builds the same parameters as onWechatShare and sends them to WeChat Moments.
     */
    @Override
    public void onFriendsShare() {

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(imageUrl);
        }
        String shareUrl;
        if (type.equals("vote")) {
            shareUrl = baseUrl.replaceAll("is_type=3", "is_type=2") + thirdPartyParam;
        } else {
            shareUrl = baseUrl + thirdPartyParam;
        }
        sp.setUrl(shareUrl);


        if (!TextUtils.isEmpty(shareText)) {
            sp.setText(shareText);
        } else {
            sp.setText("live.newsportal.example");
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        wx.setPlatformActionListener(shareListener);
        wx.share(sp);

    }

    /**
     * QQ receives the link as the title URL and uses qqParam, so a link ends in &type=qq instead
     * of &type=thirdParty.
     */
    @Override
    public void onQqShare() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(imageUrl);
        }
        Log.e("img+++", String.valueOf(imageUrl));

        String shareUrl;
        if (type.equals("vote")) {
            shareUrl = baseUrl.replaceAll("is_type=3", "is_type=2") + qqParam;
        } else {
            shareUrl = baseUrl + qqParam;
        }
        sp.setTitleUrl(shareUrl);

        if (!TextUtils.isEmpty(shareText)) {
            sp.setText(shareText);
        } else {
            sp.setText("live.newsportal.example");
        }

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp); // 执行图文分享
    }

    /**
     * Qzone also takes the link as the title URL and adds a site name and site URL. Unlike the
     * other platforms it sets no share type.
     */
    @Override
    public void onQzoneShare() {

        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(imageUrl);
        }
        String shareUrl;
        if (type.equals("vote")) {
            shareUrl = baseUrl.replaceAll("is_type=3", "is_type=2") + thirdPartyParam;
        } else {
            shareUrl = baseUrl + thirdPartyParam;
        }
        sp.setTitleUrl(shareUrl);


        if (!TextUtils.isEmpty(shareText)) {
            sp.setText(shareText);
        } else {
            sp.setText("live.newsportal.example");
        }
        sp.setSite("掌上资讯");
        sp.setSiteUrl("live.newsportal.example");
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(shareListener);
        qZone.share(sp);
    }

    /**
     * Weibo has no separate link field. The link goes into the text after the title, and the image
     * is always the local share image, never imageUrl.
     */
    @Override
    public void onWeiboShare() {

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareTitle);

        String shareUrl;
        if (type.equals("vote")) {
            shareUrl = baseUrl.replaceAll("is_type=3", "is_type=2") + thirdPartyParam;
        } else {
            shareUrl = baseUrl + thirdPartyParam;
        }
        // For example, title T and link L give the text "T L".
        sp.setText(shareTitle + " " + shareUrl);

        sp.setImagePath(StoragePaths.vrShareImagePath);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);

    }

    /**
     * Only failures reach the user, as a cancelable dialog. The completion and cancel callbacks
     * have no visible effect.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

            AlertDialog.Builder builder = new AlertDialog.Builder(PopularityRankingActivity.this);
            builder.setCancelable(true);
            builder.setMessage("分享失败，请重试!");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            String platformName = platform.getName();
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    };

    /**
     * EventBus delivers this on the main thread after the register in initData. A MessageEntry
     * with non-empty content has its content appended as the token and, outside vote and
     * popularity, its title as the user id. For example, popularity with content abc loads
     * baseUrl&token=abc.
     */
    public void onEventMainThread(MessageEntry entry) {
        if (webView != null && !TextUtils.isEmpty(entry.getContent())) {
            if (type.equals("vote")) {
                currentUrl = baseUrl + entry.getContent();
            } else if (type.equals("popularity")) {
                currentUrl = baseUrl + "&token=" + entry.getContent();
            } else {
                currentUrl = baseUrl + "&user_id=" + entry.getTitle() + "&token=" + entry.getContent();
            }
            // Clearing cache and history keeps the back key from returning to pages loaded with
            // the old credentials. This load goes straight to the WebView without the reachability
            // probe.
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Page scripts call these methods as newsControl.<name> on a WebView background thread. The
     * methods that show dialogs therefore switch to the UI thread with runOnUiThread.
     */
    class NewsJsBridge {
        Context context;

        public NewsJsBridge(Context context) {
            this.context = context;
        }


        /**
         * The prompt wording depends on type: vote, popularity, or anything else. Confirming opens
         * LoginActivity, and this page is reloaded with new credentials only through
         * onEventMainThread.
         */
        @JavascriptInterface
        public void toLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PopularityRankingActivity.this);
                    builder.setTitle("提示");
                    if (type.equals("vote")) {

                        builder.setContent("登录后才能投票，是否去登录？");
                    } else if (type.equals("popularity")) {

                        builder.setContent("登录后才能打赏，是否去登录？");
                    } else {
                        builder.setContent("登录后才能竞猜，是否去登录？");
                    }
                    builder.setButtonText("登录");
                    builder.setCancelText("取消");
                    builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            PopularityRankingActivity.this.openActivity(LoginActivity.class);
                        }

                        @Override
                        public void onNegativeClick(View view) {

                        }
                    });
                    CustomDialog dialog = builder.build();
                    dialog.show();
                }
            });
        }

        /**
         * The string ok shows a fixed success message; any other string is shown to the user as
         * given.
         */
        @JavascriptInterface
        public void toResult(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("tologin", "++++++++++++");
                    CustomDialog.Builder builder = new CustomDialog.Builder(PopularityRankingActivity.this);

                    if ("ok".equals(str)) {
                        builder.setTitle("提示");
                        builder.setContent("送礼成功");
                        builder.setButtonText("确定");
                    } else {
                        builder.setTitle("提示");
                        builder.setContent(str);
                        builder.setButtonText("确定");
                    }
                    CustomDialog dialog = builder.build();
                    dialog.show();
                }
            });
        }

        /**
         * Shows the insufficient-balance dialog on the UI thread.
         */
        @JavascriptInterface
        public void toRecharge() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInsufficientBalanceDialog();
                }
            });
        }

        @JavascriptInterface
        public void toSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PopularityRankingActivity.this);

                    builder.setTitle("提示");
                    builder.setContent("打赏成功");
                    builder.setButtonText("确定");

                    CustomDialog dialog = builder.build();
                    dialog.show();
                }
            });
        }

        /**
         * Starts MyGuessingActivity directly from the bridge thread, without runOnUiThread.
         */
        @JavascriptInterface
        public void toMyGuess() {
            PopularityRankingActivity.this.openActivity(MyGuessingActivity.class);
        }


        /**
         * Only url is kept, as the share image; name and school are only logged. The field is
         * written on the bridge thread and read later by the share methods on the UI thread.
         */
        @JavascriptInterface
        public void getShareData(String name, String school, String url) {
            Log.e("aaaa", "name=" + name + " school=" + school + " url=" + url);

            imageUrl = url;
        }

        /**
         * The type parameter hides the activity's type field inside this method. Category 5
         * reopens this activity in guessing mode. Otherwise type 3 opens SpecialWebActivity, type
         * 4 opens VideoDetailActivity, and any other type opens NewsDetailsWebActivity, with type
         * 5 adding the images, sourceName and sourceId extras.
         */
        @JavascriptInterface
        public void toNews(String newsId, String type, String vr_player, String title, String sourceName,
                           String sourceId, String category, String new_img) {

            LogUtils.log("====================================");
            Intent intent;
            // For example, category 5 with newsId 12 starts a new instance with type guessing and
            // newsId 12. Its initData then fetches that detail and loads newsDetailUrl followed by
            // 12.
            if ("5".equals(category)) {
                intent = new Intent(PopularityRankingActivity.this, PopularityRankingActivity.class);
                intent.putExtra("type", "guessing");
                intent.putExtra("shareTitle", title);
                intent.putExtra("img", new_img);
                intent.putExtra("newsId", newsId);

            } else {
                if (type.equals("3")) {
                    intent = new Intent(PopularityRankingActivity.this, SpecialWebActivity.class);
                    intent.putExtra("id", "" + newsId);
                    intent.putExtra("newsTitle", title);
                    intent.putExtra("img", new_img);
                } else if (type.equals("4")) {
                    intent = new Intent(PopularityRankingActivity.this, VideoDetailActivity.class);
                    intent.putExtra("id", newsId);
                    intent.putExtra("img", new_img);
                    intent.putExtra("newsTitle", title);
                    intent.putExtra("title", newsId);
                    intent.putExtra("isVrPlayer", vr_player);
                } else {
                    intent = new Intent(PopularityRankingActivity.this, NewsDetailsWebActivity.class);
                    intent.putExtra("id", newsId);
                    intent.putExtra("newsTitle",title);
                    intent.putExtra("img", new_img);
                    if(type.equals("5"))
                    {
                        intent.putExtra("images","images");
                        intent.putExtra("sourceName",sourceName);
                        intent.putExtra("sourceId",sourceId);
                    }
                }
            }
            startActivity(intent);
        }
    }


    /**
     * Returning false keeps every link navigation inside this WebView.
     */
    private class LocalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Must run on the UI thread, which toRecharge ensures. The positive button opens
     * EveryDayTaskActivity, and the cancel callback does nothing.
     */
    private void showInsufficientBalanceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("余额不足");
        builder.setContent("您的汇闻币数量不足，可通过完成每日任务获得汇闻币，去查看任务？");
        builder.setButtonText("查看任务");
        builder.setCancelText("取消");
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                ActivityStarter.startActivity(PopularityRankingActivity.this, EveryDayTaskActivity.class);

            }

            @Override
            public void onNegativeClick(View view) {
            }
        });
        CustomDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Null or empty URLs are ignored. A worker thread opens a connection and reads only its status
     * code. On the main thread, a 200 makes the WebView visible and loads the URL. Any other code,
     * or -1 after an exception, hides the WebView and shows the retry text.
     */
    private void loadUrlIfReachable(final WebView webView, final String url) {
        if (url == null || url.equals("")) {
            return;
        }

        // probe the URL first and only load it into the WebView when it answers with 200
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                return getStatusCode((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                applyStatus((Integer) o);
            }

            protected Integer getStatusCode(String... params) {
                final String url = params[0];
                // -1 stays the result when building the URL, connecting or reading the response
                // throws, for example with no network. applyStatus treats it like any other
                // non-200 code.
                int statusCode = -1;
                HttpURLConnection c = null;
                try {
                    // The probe requests ServiceConfig.url(url), while applyStatus later loads the
                    // unmodified url.
                    URL u = new URL(com.alvatia.vrnew.net.ServiceConfig.url(url));
                    c = (HttpURLConnection) u.openConnection();
                    statusCode = c.getResponseCode();
                } catch (Exception e) {
                } finally {
                    // disconnect runs in finally, so the connection is released whether or not
                    // getResponseCode succeeded.
                    if (c != null) {
                        c.disconnect();
                    }
                }
                return statusCode;
            }

            // Runs through onPostExecute on the main thread, so the view changes here happen on
            // the UI thread.
            protected void applyStatus(Integer statusCode) {
                if (statusCode != HttpURLConnection.HTTP_OK) {//连接异常
                    ranking_retry.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    ranking_retry.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    webView.loadUrl(url);
                }
            }
        }.execute(new String[]{url});
    }


    /**
     * A message with what equal to 1 switches the screen to the retry view; other values do
     * nothing.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ranking_retry.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    };
    private long timeout = 5000L;


    /**
     * POSTs the news id, plus the stored user id when present, to information/new-info through a
     * SignedJsonRequest on requestQueue. An empty stored token is passed as null. A successful
     * reply can replace shareTitle, imageUrl and shareText; a failed one shows the server message
     * or a generic toast.
     */
    public void fetchNewsDetail(String newsId) {

        Map<String, String> param = new HashMap<>();
        param.put("id", newsId);
        String uid = SpUtils.getString(App.getAppContext(), "user", "userId");
        String tokenId = SpUtils.getString(App.getAppContext(), "user", "token");
        if (TextUtils.isEmpty(tokenId)) {
            tokenId = null;
        }
        if (!TextUtils.isEmpty(uid)) {
            param.put("user_id", uid);
        }

        SignedJsonRequest jsonObjectRequest = new SignedJsonRequest(Request.Method.POST,
                "information/new-info",
                tokenId,
                param,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("TAG", response.toString());
                // The reply is parsed with fastjson. The share fields change only when success,
                // returnData and a non-empty news_id all hold; otherwise the title and image from
                // the intent stay in place.
                VideoDetailBean bean = JSON.parseObject(response.toString(), VideoDetailBean.class);
                if (bean.isSuccess() && bean.getReturnData() != null) {

                    if (!TextUtils.isEmpty(bean.getReturnData().getNews_id())) {
                        shareTitle = bean.getReturnData().getTitle();
                        imageUrl = bean.getReturnData().getCover_image();
                        shareText = bean.getReturnData().getNews_abstract();
                    }
                } else {
                    ToastUtils.show(getApplication(), bean.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", "" + error);
                ToastUtils.show("数据错误，请重新进入");

            }
        },"https://new.api.newsportal.example/");
        requestQueue.add(jsonObjectRequest);
    }
}
