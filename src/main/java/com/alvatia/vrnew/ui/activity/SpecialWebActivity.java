/*
 * Shows a special-topic page in a WebView and lets the user share it, collect it, and open items
 * linked from it. initData reads intent extras and the stored login, starts the detail request,
 * configures the WebView and loads the page. The detail response then replaces newsId, title,
 * abstract and cover, which the share handlers read. Collect state is kept in collectId, refreshed
 * on every onResume and toggled through onCollect. Script on the page calls the bridge object
 * named control to ask for login, open another article or enter a live room via loadLiveById. A
 * token event reloads the page as the logged-in user.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专题界面
 */
public class SpecialWebActivity extends BaseActivity implements ShareDialog.OnShareListener {

    /**
     * The view fields are filled by SpecialWebActivity$$ViewBinder and nulled on unbind;
     * loadingBar is not bound that way and is looked up in initData.
     */
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.wb)
    WebView webView;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_share)
    ImageView iv_share;


    @Bind(R.id.layout_outtime)
    LinearLayout layout_outtime;

    ContentLoadingProgressBar loadingBar;

    /**
     * "0" means not collected; any other value is the server's collect id, which cancelCollect
     * sends back to delete it, so onCollect picks add or delete from this string alone.
     */
    private String collectId = "0";
    private boolean isCollected = false;//默认没有收藏

    private ShareDialog shareDialog;

    /**
     * shareBaseUrl is rebuilt in initData, so its initial value is only the prefix used there.
     */
    private String detailBaseUrl = ApiPaths.newsDetailUrl;
    private String shareBaseUrl = "https://m.newsapp.example/";

    private String newsTitle;
    private String userId;
    private String token;
    private String newsId;
    private String coverImage;

    private String newsAbstract;

    private String updateTime;

    /**
     * Appended after newsId and update_time in share links; QQ links get qqSuffix instead and no
     * update_time.
     */
    private String thirdPartySuffix = "&type=thirdParty";
    private String qqSuffix = "&type=qq";

    private LoadingDialog loadingDialog;
    private String pullUrl;
    private int deviceType;

    /**
     * Set when a token event reloads the page, so doUpdateVisitedHistory clears history once the
     * new URL is recorded.
     */
    private boolean clearHistoryPending = false;

    /**
     * Starts true and is cleared after the first read task is submitted, so each activity instance
     * reports the read at most once.
     */
    boolean readRecorded = true;

    /**
     * Registered on every platform just before share is called; onComplete only reads the platform
     * name, and the error and cancel callbacks do nothing.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功的回调
            String name = platform.getName();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //分享失败的回调
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //分享取消的回调
        }
    };

    /**
     * Finishes at once, unlike the hardware back key, which first steps back through WebView
     * history in onKeyDown.
     */
    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    /**
     * Passes the current collectId ("0" when not collected) so the dialog's collect option matches
     * the known state.
     */
    @OnClick(R.id.iv_share)
    public void sharebackClick() {
        shareDialog.showWithCollect(true, collectId);
    }

    /**
     * Order matters here: the layout must be set before findViewById, and loadingBar must be
     * assigned before loadUrl, because PageLoadClient and ProgressChromeClient call it during
     * loading.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_special_web);

        // ShareSDK is initialised before any ShareSDK.getPlatform call made by the share handlers.
        ShareSDK.initSDK(this);

        // Registration lets onEventMainThread receive MessageEntry events; onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(SpecialWebActivity.this);
        userId = SpUtils.getString(SpecialWebActivity.this, "user", "userId");
        token = SpUtils.getString(SpecialWebActivity.this, "user", "token");
        // These extras are placeholders; requestNewsDetail overwrites newsId, abstract, title and
        // cover when the server returns a news_id.
        newsId = getIntent().getStringExtra("id");
        newsAbstract = getIntent().getStringExtra("special_abstract");
        newsTitle = getIntent().getStringExtra("newsTitle");
        coverImage = getIntent().getStringExtra("img");

        loadingBar = (ContentLoadingProgressBar) findViewById(R.id.loading_bar);
        // Runs in parallel with the page load below, so the title bar text appears only when this
        // response arrives.
        requestNewsDetail();

        WebSettings settings = this.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLightTouchEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A fixed zoom of 100 keeps page text at its designed size regardless of the system font
        // scale.
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);// 自适应屏幕
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // setMixedContentMode exists only from Lollipop, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page script reaches JsInterface through the global object name control.
        webView.addJavascriptInterface(new JsInterface(SpecialWebActivity.this), "control");
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageLoadClient());
        // With a token, the login is appended as query parameters, for example newsId "12", userId
        // "7" and token "abc" give detailBaseUrl + "12&user_id=7&token=abc"; the log line prints
        // only the URL without credentials.
        if (!TextUtils.isEmpty(token)) {
            webView.loadUrl(detailBaseUrl + newsId + "&user_id=" + userId + "&token=" + token);
            Log.e("speurl", detailBaseUrl + newsId);
        } else {
            webView.loadUrl(detailBaseUrl + newsId);
            Log.e("speurl", detailBaseUrl + newsId);
        }
        if (!"https://api.newsapp.example/".equals("https://api.newsapp.example/")) {
            shareBaseUrl = detailBaseUrl;
        } else {
            shareBaseUrl = shareBaseUrl + "special/" + newsId + "/detail?mark=";
        }

    }

    /**
     * Called from the detail response; newsTitle may come from quote_title or title there.
     */
    private void showTitle() {
        tv_title.setText(newsTitle);
        tv_title.setTextColor(getResources().getColor(R.color.white_ffffff));
    }

    /**
     * Runs on every return to the screen, so collect state is re-read after a login or a change
     * made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView, paired with webView.onPause in onPause.
        webView.onResume();
        userId = SpUtils.getString(SpecialWebActivity.this, "user", "userId");
        requestNewsStatus();
        // The read task needs a user id; if the user logs in while this screen is paused, the next
        // onResume submits it because readRecorded is still true.
        if(!TextUtils.isEmpty(userId)){
            if(readRecorded){
                new LiveManager().submitTask(userId, 10, "2", "阅读新闻");
                readRecorded = false;
            }
        }
    }

    /**
     * 请求文章详情
     */
    private void requestNewsDetail() {

        // The local userId and token below shadow the fields, so this request does not change the
        // stored login state held by the activity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", newsId);

        String userId = SpUtils.getString(App.getAppContext(), "user", "userId");
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        // An empty token is turned into null before it is handed to SignedJsonRequest.
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }


        // Posts to information/new-info with id and, when logged in, user_id; success is judged by
        // isSuccess plus a non-null returnData.
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                VideoDetailBean detailInfo = JSON.parseObject(response.toString(), VideoDetailBean.class);
                if (detailInfo.isSuccess() && detailInfo.getReturnData() != null) {
                    String type = detailInfo.getReturnData().getSource_id();
                    // Without a news_id the response changes nothing, and the intent extras remain
                    // the share data.
                    if (detailInfo.getReturnData().getNews_id() != null) {
                        newsId = detailInfo.getReturnData().getNews_id();
                        updateTime = detailInfo.getReturnData().getUpdate_time();
                        String quoteContent = detailInfo.getReturnData().getQuote_abstract();
                        String quoteTitle = detailInfo.getReturnData().getQuote_title();
                        String quoteImg = detailInfo.getReturnData().getQuote_cover_image();
                        // Each quote_* field wins when non-empty, otherwise the plain field is
                        // used; for example an empty quote_title with title "Topic" sets newsTitle
                        // to "Topic".
                        if (TextUtils.isEmpty(quoteContent)) {
                            newsAbstract = detailInfo.getReturnData().getNews_abstract();
                        } else {
                            newsAbstract = quoteContent;
                        }
                        if (TextUtils.isEmpty(quoteTitle)) {
                            newsTitle = detailInfo.getReturnData().getTitle();
                        } else {
                            newsTitle = quoteTitle;
                        }

                        if (TextUtils.isEmpty(quoteImg)) {
                            coverImage = detailInfo.getReturnData().getCover_image();
                        } else {
                            coverImage = quoteImg;
                        }

                        showTitle();
                    }


                } else {
                    // A parsed but unsuccessful reply shows the server message; network failures
                    // take the error listener instead.
                    ToastUtils.show(SpecialWebActivity.this.getApplication(), detailInfo.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", error + "");
                ToastUtils.show(SpecialWebActivity.this.getApplication(), error.toString());
            }
        },"https://api.newsapp.example/");

        requestQueue.add(signedJsonRequest);
    }

    /**
     * 请求初始状态
     */
    private void requestNewsStatus() {

        // Both the id and the token are needed; if either is missing no request is sent and
        // collectId keeps its last value.
        userId = SpUtils.getString(SpecialWebActivity.this, "user", "userId");
        token = SpUtils.getString(SpecialWebActivity.this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put("news_id", "" + newsId);
        params.put("user_id", "" + userId);

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectStatusPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // returnData is the collect id, or "0" when not collected, and becomes collectId
                // as a string; errors are ignored and leave collectId unchanged.
                BaseIntEntity results = JSON.parseObject(response.toString(), BaseIntEntity.class);
                if (results.isSuccess()) {
                    collectId = results.getReturnData() + "";
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        },"https://api.newsapp.example/");


        requestQueue.add(signedJsonRequest);

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history and finishes the activity only when there is
        // nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Keys other than back return false, so the default handling still applies to them.
        return false;
    }

    /**
     * 微信分享
     */
    @Override
    public void onWechatShare() {
        // The share handlers follow one pattern: title, the cover URL or a local fallback image
        // when coverImage is empty, the link, text from the abstract or a fixed site string, then
        // share through ShareSDK with shareListener.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(coverImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(coverImage);
        }
        // With shareBaseUrl as built in initData, newsId "12" and updateTime "t", the link is
        // ".../special/12/detail?mark=12&update_time=t&type=thirdParty".
        sp.setUrl(shareBaseUrl + newsId + "&update_time=" + updateTime + thirdPartySuffix);
        if (TextUtils.isEmpty(newsAbstract)) {
            sp.setText("live.newsapp.example");
        } else {
            sp.setText(newsAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(shareListener);
        wechat.share(sp);
    }

    /**
     * 朋友圈分享
     */
    @Override
    public void onFriendsShare() {

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(coverImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(coverImage);
        }
        sp.setUrl(shareBaseUrl + newsId + "&update_time=" + updateTime + thirdPartySuffix);
        if (TextUtils.isEmpty(newsAbstract)) {
            sp.setText("live.newsapp.example");
        } else {
            sp.setText(newsAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform circleOfFriend = ShareSDK.getPlatform(WechatMoments.NAME);
        circleOfFriend.setPlatformActionListener(shareListener);
        circleOfFriend.share(sp);
    }

    /**
     * qq分享
     */
    @Override
    public void onQqShare() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(coverImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(coverImage);
        }
        // QQ uses a title URL rather than setUrl, and its link omits update_time and ends in
        // "&type=qq".
        sp.setTitleUrl(shareBaseUrl + newsId + qqSuffix);
        Log.e("shareurl///", shareBaseUrl + newsId + "&update_time=" + updateTime + qqSuffix);
        if (TextUtils.isEmpty(newsAbstract)) {
            sp.setText("live.newsapp.example");
        } else {
            sp.setText(newsAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    /**
     * qq空间分享
     */
    @Override
    public void onQzoneShare() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(coverImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(coverImage);
        }
        // QZone also sets a site name and site URL and sets no share type.
        sp.setTitleUrl(shareBaseUrl + newsId + "&update_time=" + updateTime + thirdPartySuffix);
        if (TextUtils.isEmpty(newsAbstract)) {
            sp.setText("live.newsapp.example");
        } else {
            sp.setText(newsAbstract);
        }

        sp.setSite("资讯台");
        sp.setSiteUrl("live.newsapp.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }

    /**
     * 微博分享
     */
    @Override
    public void onWeiboShare() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(newsTitle);
        // No URL field is set for Weibo, so the link is carried inside the text after the title
        // and a space.
        String shareUrl_sina = shareBaseUrl + newsId + "&update_time=" + updateTime + thirdPartySuffix;
        sp.setText(newsTitle + " " + shareUrl_sina);
        if (TextUtils.isEmpty(coverImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(coverImage);
        }

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);
    }

    /**
     * 收藏
     */
    @Override
    public void onCollect() {
        // Only the exact string "0" counts as not collected; any other id, including one left from
        // an earlier reply, leads to a delete request.
        if (collectId.equals("0")) {
            collectNews();
        } else {
            cancelCollect();
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Without a stored login, both collect actions open LoginActivity instead of sending a
        // request; collectId is re-read on the next onResume.
        userId = SpUtils.getString(SpecialWebActivity.this, "user", "userId");
        token = SpUtils.getString(SpecialWebActivity.this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put("collect_id", collectId);
        params.put("user_id", "" + userId);

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                if (baseEntity.isSuccess()) {
                    // Resetting to "0" makes the next onCollect add the item again.
                    collectId = "0";
                    ToastUtils.show(SpecialWebActivity.this, "取消收藏成功!");
                } else {
                    showToast(baseEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        },"https://api.newsapp.example/");
        requestQueue.add(signedJsonRequest);
    }

    /**
     * 收藏新闻
     */
    private void collectNews() {

        userId = SpUtils.getString(SpecialWebActivity.this, "user", "userId");
        token = SpUtils.getString(SpecialWebActivity.this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }


        Map<String, String> params = new HashMap<>();

        params.put("news_id", "" + newsId);
        params.put("user_id", "" + userId);
        // type "3" is sent with the collect request for this page; the reply's returnData becomes
        // the new collectId.
        params.put("type", "3");

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                BaseIntEntity results = JSON.parseObject(response.toString(), BaseIntEntity.class);
                if (results.isSuccess()) {
                    collectId = results.getReturnData() + "";
                    ToastUtils.show(SpecialWebActivity.this, "收藏成功");
                } else {
                    showToast(results.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },"https://api.newsapp.example/");

        requestQueue.add(signedJsonRequest);
    }

    /**
     * EventBus calls this on the main thread; a non-empty content value is taken as the new token.
     */
    public void onEventMainThread(MessageEntry event) {
        if (webView != null) {
            if (!TextUtils.isEmpty(event.getContent())) {
                // The cache is cleared and the page reloaded with user_id and token so it renders
                // as the logged-in user.
                webView.clearCache(true);
                userId = SpUtils.getString(this, "user", "userId");
                token = event.getContent();
                // The flag is read by doUpdateVisitedHistory after the reload is recorded, so back
                // cannot return to the page as it was before login.
                clearHistoryPending = true;
                webView.loadUrl(detailBaseUrl + newsId + "&user_id=" + userId + "&token=" + token);
            }
        }
    }

    /**
     * 根据liveID 跳转直播详情
     *
     * @param liveId
     */
    private void loadLiveById(String liveId) {
        // The dialog is shown before the request and dismissed in both the success and the error
        // listener.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.show();

        String user_id = SpUtils.getString(this, "user", "userId");
        // A LinkedHashMap keeps the parameters in the order live_id, token, user_id; token and
        // user_id are added only when non-empty.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("live_id", liveId);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }


        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        LiveInfoBean info = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        // A null returnData means the live room does not exist, and no screen is
                        // opened.
                        if (info.getReturnData() == null) {
                            ToastUtils.show("该直播不存在！");
                        } else {
                            App.getInstance().setLiveInfo(info);
                            String live_id = info.getReturnData().getLive_id();
                            // status must be a numeric string here, otherwise parseInt throws
                            // inside the listener.
                            int status = Integer.parseInt(info.getReturnData().getStatus());

                            String targetId = info.getReturnData().getChatroom_id();
                            int quiz_status = info.getReturnData().getQuiz_status();
                            int news_status = info.getReturnData().getNews_status();
                            int is_props = info.getReturnData().getIs_props();
                            int category = Integer.parseInt(info.getReturnData().getCategory() + "");
                            String img = info.getReturnData().getImage_url();

                            Intent intent;
                            // The target screen is chosen in priority order: a non-empty rever_url
                            // (LiveActivity when its category is 1, else VrLiveActivity), then the
                            // first camera angle (VrLiveActivity for device type 1 or 5, else
                            // LiveActivity), then a non-empty befor_start_url (same category
                            // rule), and otherwise LiveActivity.
                            if (!TextUtils.isEmpty(info.getReturnData().getRever_url())) {
                                if (info.getReturnData().getRever_video_category() == 1) {
                                    intent = new Intent(SpecialWebActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("pullUrl",info.getReturnData().getRever_url());
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                } else {
                                    intent = new Intent(SpecialWebActivity.this, VrLiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("pullUrl",info.getReturnData().getRever_url());
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                }
                            } else if (info.getReturnData().getCameraAngleList() != null && info.getReturnData().getCameraAngleList().size() != 0) {
                                // pullUrl and deviceType are stored in fields but come from only
                                // the first entry in the camera angle list.
                                pullUrl = info.getReturnData().getCameraAngleList().get(0).getUrl();
                                deviceType = info.getReturnData().getCameraAngleList().get(0).getDevice_type();
                                if (deviceType == 1 || deviceType == 5) {
                                    intent = new Intent(SpecialWebActivity.this, VrLiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("pullUrl",pullUrl);
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                } else {
                                    intent = new Intent(SpecialWebActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("pullUrl", pullUrl);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                }
                            } else if (!TextUtils.isEmpty(info.getReturnData().getBefor_start_url())){
                                if(info.getReturnData().getBefor_video_category() == 1){
                                    intent = new Intent(SpecialWebActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("pullUrl",info.getReturnData().getBefor_start_url());
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                }else {
                                    intent = new Intent(SpecialWebActivity.this, VrLiveActivity.class);
                                    intent.putExtra("targetId",targetId);
                                    intent.putExtra("liveid",live_id);
                                    intent.putExtra("status",status);
                                    intent.putExtra("quiz_status",quiz_status);
                                    intent.putExtra("news_status",news_status);
                                    intent.putExtra("pullUrl",info.getReturnData().getBefor_start_url());
                                    intent.putExtra("img",img);
                                    intent.putExtra("is_props",is_props);
                                }
                            } else {
                                intent = new Intent();
                                intent.setClass(SpecialWebActivity.this, LiveActivity.class);
                                intent.putExtra("targetId",targetId);
                                intent.putExtra("liveid",live_id);
                                intent.putExtra("status",status);
                                intent.putExtra("quiz_status",quiz_status);
                                intent.putExtra("news_status",news_status);
                                if (info.getReturnData().getCameraAngleList() != null && info.getReturnData().getCameraAngleList().size() > 0) {
                                    intent.putExtra("pullUrl", info.getReturnData().getCameraAngleList().get(0).getUrl());
                                    if (info.getReturnData().getCameraAngleList().get(0).getDevice_type() == 1 || info.getReturnData().getCameraAngleList().get(0).getDevice_type() == 5) {
                                        intent.setClass(SpecialWebActivity.this, VrLiveActivity.class);
                                    }
                                }
                                intent.putExtra("img",img);
                                intent.putExtra("is_props",is_props);
                            }
                            // category is added whatever branch built the intent; the other shared
                            // extras are targetId, liveid, status, quiz_status, news_status, img
                            // and is_props.
                            intent.putExtra("category",category);
                            startActivity(intent);
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                },"https://api.newsapp.example/"
        );

        if (loadingDialog != null)
            loadingDialog.dismiss();

        requestQueue.add(signedJsonRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed in the activity's own onDestroy, after EventBus has been told
        // nothing yet, then unregistration follows so no token event reaches a destroyed WebView.
        webView.destroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    class JsInterface {

        Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toLogin() {
            // runOnUiThread moves dialog creation onto the UI thread; the positive button opens
            // LoginActivity and the negative one only closes the dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(SpecialWebActivity.this);
                    builder.setTitle("提示");
                    builder.setContent("登录后才能预约，是否去登录？");
                    builder.setButtonText("登录");
                    builder.setCancelText("取消");
                    builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            openActivity(LoginActivity.class);
                        }

                        @Override
                        public void onNegativeClick(View v) {
                        }
                    });
                    CustomDialog dialog = builder.build();
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void toLive(String id) {

            // The Message carries the live id with what 0; messageHandler, created as part of
            // JsInterface in initData, is bound to the main looper, so loadLiveById and its dialog
            // run on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.obj = id;
                    msg.what = 0;
                    messageHandler.sendMessage(msg);
                }
            }).run();
        }

        @JavascriptInterface
        public void toNews(String id, String news_type, String isVrPlayer,String title,String source_name,String source_id,String type_id, String img,String share_url) {
            LogUtils.log("====================================");

            Intent intent;
            // Routing order: a non-empty share_url opens the vote ranking, type_id "5" opens
            // guessing, and otherwise news_type chooses the screen; news_type must be non-null by
            // then, because equals is called on it.
            if (!TextUtils.isEmpty(share_url)) {
                intent = new Intent(SpecialWebActivity.this, PopularityRankingActivity.class);
                intent.putExtra("type","vote");
                intent.putExtra("voteUrl",share_url);
                intent.putExtra("shareTitle",title);
                intent.putExtra("img",img);
                intent.putExtra("newsId",id);
            }else if("5".equals(type_id)){
                intent = new Intent(SpecialWebActivity.this, PopularityRankingActivity.class);
                intent.putExtra("type","guessing");
                intent.putExtra("shareTitle",title);
                intent.putExtra("img",img);
                intent.putExtra("newsId",id);
            }else {
                if (news_type.equals("3")) {
                    // Topic type "3" opens a new instance of this activity with the linked id.
                    intent = new Intent(SpecialWebActivity.this, SpecialWebActivity.class);
                    intent.putExtra("id", "" + id);
                    intent.putExtra("newsTitle", title);
                    intent.putExtra("img", img);
                } else if (news_type.equals("4")) {
                    intent = new Intent(SpecialWebActivity.this, VideoDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("img", img);
                    intent.putExtra("newsTitle",title);
                    intent.putExtra("title", id);
                    intent.putExtra("isVrPlayer", isVrPlayer);
                } else {
                    intent = new Intent(SpecialWebActivity.this, NewsDetailsWebActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("newsTitle",title);
                    intent.putExtra("img", img);
                    // Type "5" goes to the same detail screen with extra image and source data.
                    if (news_type.equals("5")) {
                        intent.putExtra("images", "images");
                        intent.putExtra("sourceName", source_name);
                        intent.putExtra("sourceId", source_id);
                    }
                }
            }
            startActivity(intent);

        }

        /**
         * handleMessage acts only on what 0 and treats obj as the live id string.
         */
        Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    String liveId = (String) msg.obj;
                    loadLiveById(liveId);
                }
            }
        };
    }


    private class PageLoadClient extends WebViewClient {

        /**
         * The bar is shown on every page start, including the reload after a token event, and
         * ProgressChromeClient hides it again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingBar.show();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * History is cleared here rather than right after loadUrl so the newly loaded page is
         * already recorded when the older entries are dropped.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (clearHistoryPending) {
                clearHistoryPending = false;
                webView.clearHistory();
            }
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loadingBar.setProgress(newProgress);
            // The bar is hidden only when progress reaches 100; until then it tracks the reported
            // percentage.
            if (newProgress == 100) {
                loadingBar.hide();
            }
        }
    }
}
