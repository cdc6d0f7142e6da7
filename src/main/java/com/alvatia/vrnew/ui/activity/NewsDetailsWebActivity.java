/*
 * Shows one news article in a WebView, with a bottom bar for liking, collecting, commenting and
 * sharing, and a title bar that page scripts can hide. initData reads the intent extras, creates
 * the comment and share dialogs and builds the share link prefix. Each onResume requests the news
 * info; its success handler fills the title, abstract, image and like state, then configures the
 * WebView and loads the page. Each network call sends a SignedJsonRequest with the user id and
 * token from the "user" preferences store, parses the reply with fastjson and updates the shared
 * fields isPraised, isCollected and collectId, which later clicks read. Page scripts call back
 * into JsBridge, registered as "newsControl", to open other screens, toggle the bars or save an
 * image. ShareDialog callbacks build ShareSDK parameters from those fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.android.volley.toolbox.ImageRequest;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.SoftKeyboardHelper;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ImageSaver;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.view.CommentDialog;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailsWebActivity extends BActivity implements CommentDialog.OnCommentListener, ShareDialog.OnShareListener {

    /**
     * The view fields are filled by the matching ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.wb)
    WebView webView;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_collection)
    ImageView iv_collection;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.news_detail_bottom_layout)
    LinearLayout layout_bottom;
    @Bind(R.id.bottom_line)
    View bottom_line;
    @Bind(R.id.tv_sub_title)
    TextView tv_sub_title;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.layout_timeout)
    LinearLayout layout_timeout;
    @Bind(R.id.tv_load_timeout)
    TextView tv_load_timeout;
    @Bind(R.id.news_detail_layout)
    LinearLayout news_detail_layout;
    @Bind(R.id.loading_bar)
    ContentLoadingProgressBar loading_bar;
    @Bind(R.id.iv_comment)
    ImageView iv_comment;
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Starts as the intent's "id" extra and is replaced by the server's news_id once loadNewsInfo
     * succeeds.
     */
    private String newsId;
    /**
     * The page shown in the WebView is this base followed directly by newsId.
     */
    private String webBaseUrl = ApiPaths.newsDetailUrl;
    /**
     * Prefix for shared links only. initDetailUrl extends it once, ending in "?mark=", and the
     * share methods then append newsId after it.
     */
    private String detailUrl = "https://m.portal.example/";
    /**
     * Suffixes appended to shared links: qqParam is used by onQqShare, and thirdPartyParam by the
     * other share methods.
     */
    private String thirdPartyParam = "&type=thirdParty";
    private String qqParam = "&type=qq";
    private String newsTitle;
    private String imageUrl;

    /**
     * Credentials are re-read from SpUtils before most requests and copied here, so these fields
     * hold the values from the last read.
     */
    private String userId;
    private String token;
    /**
     * A non-empty value switches the screen to gallery mode: black styling, a source subtitle in
     * place of the title, and an "atlas/" share path. JsBridge.toNews sets this extra when it
     * opens type "5".
     */
    private String images;
    /**
     * Collect record id sent by cancelCollect. It is set when collect succeeds or when
     * loadCollectStatus reports a non-"0" value, and stays null until one of those happens.
     */
    private String collectId;
    private String sourceName;
    private String sourceId;
    private ShareDialog shareDialog;
    private CommentDialog commentDialog;
    /**
     * Mirror the server's like and collect state. The response handlers flip or set them, and the
     * click methods read them to choose what to send.
     */
    private boolean isPraised = false;
    private boolean isCollected = false;
    private String updateTime;
    private String newsAbstract;
    Context context;
    /**
     * Lets the reading task be submitted only once per activity instance, even though onResume
     * runs on every return to the screen.
     */
    private boolean firstRead = true;
    /**
     * 1 means the title and bottom bars are visible and 0 means hidden. hideRunnable reads this
     * value to decide which way to toggle.
     */
    int titleBarState = 1;

    @OnClick(R.id.l_back)
    public void backClick()
    {
        finish();
    }

    /**
     * praise does its own login check, so nothing is checked here.
     */
    @OnClick(R.id.iv_dianzan)
    public void dianZan(){praise();}

    @OnClick(R.id.iv_collection)
    public void collectionClick() {
        // userId is refreshed in each onResume, so this check reflects the login state at the last
        // resume. collect and cancelCollect then re-read both userId and token and check them
        // again.
        if (!TextUtils.isEmpty(userId)) {
            // The cached isCollected decides between adding and removing, so it must have been
            // loaded by loadCollectStatus or set by a previous success.
            if (!isCollected)
            {
                collect();
            }else
            {
                cancelCollect();
            }
        } else {
            showToast("请先登录!");
            openActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_comment)
    public void commentClick() {
        if (!TextUtils.isEmpty(userId)) {
            // commentDialog is created in initData. The entered text comes back through onSubmit.
            commentDialog.show();
        } else {
            showToast("请先登录!");
            openActivity(LoginActivity.class);
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Credentials are re-read because the user may have logged in or out since the last
        // resume.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> requestParams = new HashMap<>();
            // collectId is null if neither collect nor loadCollectStatus has stored an id in this
            // instance.
            requestParams.put("collect_id", collectId);
            requestParams.put("user_id", userId + "");

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                            if (baseEntity.isSuccess()) {
                                // This handler only runs when isCollected was true, so flipping it
                                // leaves it false and matches the uncollected icon set next.
                                isCollected = !isCollected;
                                iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                                ToastUtils.show(NewsDetailsWebActivity.this, "取消收藏");
                            } else {
                                showToast(baseEntity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors are ignored, so the icon and isCollected keep their previous
                // values.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://service.backend.example/");
            requestQueue.add(request);
        }
    }

    /**
     * 收藏
     */
    private void collect() {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> requestParams = new HashMap<>();
            // Concatenating with "" turns a null newsId into the text "null" instead of passing
            // null.
            requestParams.put("news_id", newsId + "");
            requestParams.put("user_id", userId + "");
            requestParams.put("type", "1");

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (baseEntity.isSuccess()) {
                                isCollected = !isCollected;
                                // The returned value is kept as the record id that a later
                                // cancelCollect sends.
                                collectId = baseEntity.getReturnData() + "";
                                iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                                ToastUtils.show(NewsDetailsWebActivity.this, "收藏成功");
                            } else {
                                showToast(baseEntity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://service.backend.example/");
            requestQueue.add(request);
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("news_id",newsId);
            requestParams.put("token",token);
            requestParams.put("news_type","1");
            // The status sent is the opposite of the current state. For example, when isPraised is
            // true, "0" asks to remove the like.
            if (isPraised)
                requestParams.put("praised_status","0");//点赞传1，取消点赞传0
            else
                requestParams.put("praised_status","1");

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (baseEntity.isSuccess()) {
                                // On success the flag flips and the icon is chosen from the new
                                // value.
                                isPraised = !isPraised;
                                if (isPraised)
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                                else
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                            } else
                            {
                                isPraised = !isPraised;
                                if (isPraised)
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                                else
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                                Log.e("error",baseEntity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://service.backend.example/");
            requestQueue.add(request);
        }
    }

    @OnClick(R.id.iv_share)
    public void shareClick() {
        // The chosen platform comes back through the OnShareListener methods below, such as
        // onWechatShare.
        shareDialog.showWithCollect(false, null);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_details_web);
        // The SDK is initialised here, before any share callback can run.
        ShareSDK.initSDK(this);

        context = this;
        commentDialog = new CommentDialog(this);
        commentDialog.setListener(this);
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);

        // A missing extra gives null. Only "id" and "images" affect the URLs; the rest are
        // defaults that loadNewsInfo may replace.
        newsId = getIntent().getStringExtra("id");
        newsTitle = getIntent().getStringExtra("newsTitle");
        imageUrl = getIntent().getStringExtra("img");
        images = getIntent().getStringExtra("images");
        sourceName = getIntent().getStringExtra("sourceName");
        sourceId = getIntent().getStringExtra("sourceId");
        newsAbstract = getIntent().getStringExtra("news_abstract");

        // When the soft keyboard closes, the comment dialog is dismissed as well, so hiding the
        // keyboard ends comment entry.
        new SoftKeyboardHelper(findViewById(R.id.news_detail_layout)).setListener(new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
        // This runs after newsId and images are read because it uses both. It runs only once, so
        // the share path keeps the intent's id even if loadNewsInfo later replaces newsId.
        initDetailUrl();
    }

    /**
     * 根据images判断url
     */
    public void initDetailUrl() {
        // Appends to detailUrl, so a second call would add the path twice. With the path branches,
        // newsId "42" gives ".../news/42/detail?mark=" (or ".../atlas/42/detail?mark=" in gallery
        // mode).
        if (!TextUtils.isEmpty(images)) {
            if (!"https://service.backend.example/".equals("https://service.backend.example/"))
                detailUrl = webBaseUrl;
            else
                detailUrl = detailUrl + "atlas/" + newsId + "/detail?mark=";
            return;
        }
        if (!"https://service.backend.example/".equals("https://service.backend.example/"))
            detailUrl = webBaseUrl;
        else
            detailUrl = detailUrl + "news/" + newsId + "/detail?mark=";
    }

    /**
     * 查询新闻详情
     */
    private void loadNewsInfo() {
        // Credentials are read into locals here, not the fields, so this request leaves userId and
        // token unchanged.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", newsId);
        String userId = SpUtils.getString(App.getAppContext(), "user", "userId");
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        // An empty stored token is passed to the request as null.
        if (TextUtils.isEmpty(token))
            token = null;
        // user_id is sent only when logged in, so the server can report whether this user has
        // liked the item.
        if (!TextUtils.isEmpty(userId))
            requestParams.put("user_id",userId);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, requestParams, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        // If the WebView field is already null, the response is dropped without
                        // touching any view.
                        if (webView == null)
                            return;
                        VideoDetailBean entity = JSON.parseObject(response.toString(), VideoDetailBean.class);
                        if (entity.isSuccess() && entity.getReturnData() != null) {
                            // State is updated and the page loaded only when the reply carries a
                            // news_id. A successful reply without one changes nothing and shows no
                            // message.
                            if (entity.getReturnData().getNews_id() != null) {
                                // The title is reset from the intent here, then replaced just
                                // below by quote_title or title.
                                newsTitle = getIntent().getStringExtra("newsTitle");
                                sourceName = entity.getReturnData().getSource_name();
                                sourceId = entity.getReturnData().getSource_id();
                                newsId = entity.getReturnData().getNews_id();
                                updateTime = entity.getReturnData().getUpdate_time();
                                // A value of "1" marks the item as liked by this user; any other
                                // value shows the not-liked icon.
                                if (entity.getReturnData().getUser_is_praise().equals("1")) {
                                    isPraised = true;
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                                } else {
                                    isPraised = false;
                                    iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                                }
                                String quote_abstract = entity.getReturnData().getQuote_abstract();
                                String quote_title = entity.getReturnData().getQuote_title();
                                String quote_cover_image = entity.getReturnData().getQuote_cover_image();
                                // Each quote_ value wins when it is non-empty. For example, an
                                // empty quote_title with title "X" gives newsTitle "X".
                                if (TextUtils.isEmpty(quote_abstract)) {
                                    newsAbstract = entity.getReturnData().getNews_abstract();
                                } else {
                                    newsAbstract = quote_abstract;
                                }
                                if (TextUtils.isEmpty(quote_title)) {
                                    newsTitle = entity.getReturnData().getTitle();
                                } else {
                                    newsTitle = quote_title;
                                }
                                if (TextUtils.isEmpty(quote_cover_image)) {
                                    imageUrl = entity.getReturnData().getCover_image();
                                } else {
                                    imageUrl = quote_cover_image;
                                }
                                // Runs on every successful reply. Because loadNewsInfo is called
                                // from each onResume, the page is reconfigured and reloaded on
                                // each return to the screen.
                                initWebView();
                            }
                        } else
                            ToastUtils.show(getApplication(), entity.getMessage());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", "" + error);
                ToastUtils.show(getApplication(), error.toString());
            }
        }, "https://service.backend.example/");
        requestQueue.add(request);
    }

    private void initWebView() {

        // 标题栏
        tv_sub_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewsDetailsWebActivity.this, SubscriptionDetailActivity.class);
                intent.putExtra("newsId", sourceId);
                intent.putExtra("isSubscription", "0");
                intent.putExtra("titleName", sourceName);
                startActivity(intent);
            }
        });

        // Gallery mode: a black status bar, title bar and background, with the source name as the
        // subtitle. The subtitle is hidden when no source name is known.
        if (!TextUtils.isEmpty(images)) {
            StatusBarUtils.setStatusBarColor(this, R.color.black);
            rl_title.setBackgroundColor(getResources().getColor(R.color.black));
            news_detail_layout.setBackgroundColor(getResources().getColor(R.color.black));
            tv_sub_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sourceName))
                tv_sub_title.setText(sourceName);
            else
                tv_sub_title.setVisibility(View.GONE);
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.main_color);
            tv_sub_title.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the newsControl bridge added below.
        webSettings.setJavaScriptEnabled(true); //使用js
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Fixes the page text zoom at 100 percent.
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // The mixed content setting exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // These clients drive the progress bar and refuse SSL errors and client-certificate
        // requests.
        webView.setWebViewClient(new NewsWebViewClient());
        webView.setWebChromeClient(new NewsWebChromeClient());
        // Page scripts reach the JsBridge methods marked @JavascriptInterface under the name
        // "newsControl".
        webView.addJavascriptInterface(new JsBridge(this), "newsControl");
        // The page address is webBaseUrl + newsId, which differs from the detailUrl used for
        // shared links.
        webView.loadUrl(webBaseUrl + newsId);
        Log.e("webUrl", webBaseUrl + newsId);
        webView.setFocusable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing userId here is what the collect and comment click checks rely on.
        userId = SpUtils.getString(this, "user", "userId");
        webView.onResume();
        // The news info and collect status are requested in parallel, and their responses update
        // separate fields.
        loadNewsInfo();
        loadCollectStatus();
        //阅读新闻
        if (!TextUtils.isEmpty(userId)){
            // firstRead is cleared after the first submission, so later resumes skip it. Nothing
            // is submitted while the user is logged out, and the flag stays set until a resume
            // with a user id.
            if (firstRead){
                LiveManager manager = new LiveManager();
                manager.submitTask(userId,10,"2","阅读新闻");
                firstRead = false;
            }
        }
    }

    /**
     * 加载收藏状态
     */
    private void loadCollectStatus() {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        // Requested only when both the user id and the token are non-empty; otherwise the collect
        // icon keeps its current image.
        if (!(TextUtils.isEmpty(userId) | TextUtils.isEmpty(token))) {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("news_id",newsId + "");
            requestParams.put("user_id", userId + "");

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectStatusPath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (baseEntity.isSuccess())
                            {
                                // When returnData does not equal "0", it is stored as collectId
                                // and the item shows as collected; otherwise it shows as not
                                // collected. Errors and unsuccessful replies leave the state
                                // unchanged.
                                if (!baseEntity.getReturnData().equals("0")){
                                    collectId = baseEntity.getReturnData() + "";
                                    isCollected = true;
                                    iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                                }else{
                                    isCollected = false;
                                    iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://service.backend.example/");
            requestQueue.add(request);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through the WebView history first and returns true to consume the
                // key. With no history left, the activity finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                    ret = true;
                } else
                    finish();
                break;
        }
        return ret;
    }

    @Override
    public void onWechatShare() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(newsTitle);
        // When no cover image is known, a local share image is used instead. The same fallback
        // appears in each share method.
        if (TextUtils.isEmpty(imageUrl))
            sp.setImagePath(StoragePaths.vrShareImagePath);
        else
            sp.setImageUrl(imageUrl);
        // Builds, for example, detailUrl + "42&update_time=T&type=thirdParty". If no news info has
        // loaded yet, updateTime is null and appears as the text "null".
        sp.setUrl(detailUrl + newsId + "&update_time=" + updateTime + thirdPartyParam);
        // A fixed fallback text is used when the abstract is empty.
        if (TextUtils.isEmpty(newsAbstract))
            sp.setText("live.portal.example");
        else
            sp.setText(newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(shareListener);
        weChat.share(sp);
    }

    @Override
    public void onFriendsShare() {
        // Same parameters as onWechatShare, sent to the moments platform instead.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(imageUrl))
            sp.setImagePath(StoragePaths.vrShareImagePath);
        else
            sp.setImageUrl(imageUrl);
        sp.setUrl(detailUrl + newsId + "&update_time=" + updateTime + thirdPartyParam);
        if (TextUtils.isEmpty(newsAbstract))
            sp.setText("live.portal.example");
        else
            sp.setText(newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(shareListener);
        weChat.share(sp);
    }

    @Override
    public void onQqShare() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(imageUrl))
            sp.setImagePath(StoragePaths.vrShareImagePath);
        else
            sp.setImageUrl(imageUrl);
        // Uses the title URL with qqParam and no update_time, unlike the other platforms.
        sp.setTitleUrl(detailUrl + newsId + qqParam);
        Log.e("shareurl///", detailUrl + newsId + "&update_time=" + updateTime + qqParam);
        if (TextUtils.isEmpty(newsAbstract))
            sp.setText("live.portal.example");
        else
            sp.setText(newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    @Override
    public void onQzoneShare() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(newsTitle);
        if (TextUtils.isEmpty(imageUrl))
            sp.setImagePath(StoragePaths.vrShareImagePath);
        else
            sp.setImageUrl(imageUrl);
        // QZone takes the link as a title URL and also a site name and site URL. No share type is
        // set here.
        sp.setTitleUrl(detailUrl + newsId + "&update_time=" + updateTime + thirdPartyParam);
        if (TextUtils.isEmpty(newsAbstract))
            sp.setText("live.portal.example");
        else
            sp.setText(newsAbstract);
        sp.setSite("资讯平台");
        sp.setSiteUrl("live.portal.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }

    @Override
    public void onWeiboShare() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(newsTitle);
        // No separate URL field is set for this platform, so the link is placed in the post text
        // after the title.
        String shareUrl = detailUrl + newsId + "&update_time=" + updateTime + thirdPartyParam;
        sp.setText(newsTitle + " " + shareUrl);
        if (TextUtils.isEmpty(imageUrl))
            sp.setImagePath(StoragePaths.vrShareImagePath);
        else
            sp.setImageUrl(imageUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);
    }

    @Override
    public void onCollect() {

    }

    @Override
    public void onSubmit(String commentContent, String replyTo) {
        // The replyTo value from the dialog is not used; only text is submitted.
        submitComment(commentContent);
    }

    /**
     * 提交评论
     */
    private void submitComment(String commentContent) {
        // Empty text only shows a message and sends nothing. userId and token come from the fields
        // as last refreshed.
        if (!TextUtils.isEmpty(commentContent)) {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("news_id", newsId + "");
            requestParams.put("content", commentContent);
            // The request sends only news_id, content and user_id; the replyTo value never reaches
            // it.
            requestParams.put("user_id", userId);

            Log.e("TAG", "newsId==" + newsId + "commentContent==" + commentContent + "userId==" + userId);

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "newscomment/comment-add", token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                            // On success, the comment list opens with the current title and the id
                            // under the extra "newId".
                            if (entity.isSuccess()) {
                                ToastUtils.show(NewsDetailsWebActivity.this, "评论成功");
                                Intent intent = new Intent(NewsDetailsWebActivity.this, CommentActivity.class);
                                intent.putExtra("title", newsTitle);
                                intent.putExtra("newId", newsId);
                                startActivity(intent);
                            } else {
                                showToast(entity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show("评论失败");
                }
            }, "https://service.backend.example/");
            requestQueue.add(request);
        } else
            showToast("评论内容为空,请重新输入!");
    }

    /**
     * Opens the comment list with no login check.
     */
    @OnClick(R.id.iv_comment)
    public void commentNumClick() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("newId", newsId);
        startActivity(intent);
    }

    /**
     * Shared by ClientDownLoadImg, which creates and shows it, and the downloadImage callbacks,
     * which dismiss it. A new download replaces the reference.
     */
    LoadingDialog loadingDialog;

    /**
     * 下载图片并保存到相册
     */
    private void downloadImage(String imageUrl) {
        // Volley decodes the bitmap as ARGB_8888, scaled down to fit within 1024 by 800 pixels.
        ImageRequest request = new ImageRequest(com.alvatia.vrnew.net.ServiceConfig.url(imageUrl), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                handleBitmap(response);
            }

            public void handleBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    // The timestamp in the file name keeps each save separate.
                    String imgName = "xhw_" + DateUtils.getTimeStamp() + ".jpg";
                    if (ImageSaver.saveImage(context, bitmap, imgName))
                        ToastUtils.show("图片已保存到相册");
                    else
                        ToastUtils.show("保存失败！");
                } else
                    ToastUtils.show("下载失败！");
                // The loading dialog is dismissed on every outcome: saved, save failed or null
                // bitmap.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        }, 1024, 800, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("下载失败");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * 保存图片到本地并通知相册
     */
    public void saveBitmapToGallery(Context context, Bitmap bmp, String fileName) {

        // mkdir creates only the last directory level. Write failures are printed and the gallery
        // steps still run.
        File appDir = new File(StoragePaths.rootDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes the bitmap as a JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Registers the file with the media store, then broadcasts a scan request so gallery
            // apps pick it up.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String name = platform.getName();
        }

        // A failed share shows a cancelable dialog with the error message and one dismiss button.
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewsDetailsWebActivity.this);
            builder.setCancelable(true);
            builder.setMessage("出错了" + throwable.getMessage());
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    class JsBridge {

        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 点击图片显示或隐藏title栏
         */
        @JavascriptInterface
        public void tapImage() {
            LogUtils.print("====================================");
            // hideHandler was created on the main thread, so posting hideRunnable runs the bar
            // toggle there.
            hideHandler.post(hideRunnable);
        }

        @JavascriptInterface
        public void toNews(String id, String type, String isVrPlayer, String newsTitle, String sourceName, String sourceId, String kind, String img) {
            LogUtils.print("====================================");
            Intent intent;
            // kind "5" is checked first and wins over any type; then type "3" and "4" choose their
            // screens. For example, kind "1" with type "5" opens another instance of this screen
            // with the "images" extra, in gallery mode.
            if ("5".equals(kind)) {
                intent = new Intent(NewsDetailsWebActivity.this, PopularityRankingActivity.class);
                intent.putExtra("type", "guessing");
                intent.putExtra("shareTitle", newsTitle);
                intent.putExtra("img", img);
                intent.putExtra("newsId", id);
            } else if (type.equals("3")) {
                intent = new Intent(NewsDetailsWebActivity.this, SpecialWebActivity.class);
                intent.putExtra("id", id + "");
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("img", img);
            } else if (type.equals("4")) {
                intent = new Intent(NewsDetailsWebActivity.this, VideoDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("img", img);
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("title", id);
                intent.putExtra("isVrPlayer", isVrPlayer);
            } else {
                intent = new Intent(NewsDetailsWebActivity.this, NewsDetailsWebActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("img", img);
                if (type.equals("5")) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", sourceName);
                    intent.putExtra("sourceId", sourceId);
                }
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void toSource(String sourceId, String sourceName) {
            Intent intent = new Intent();
            intent.setClass(NewsDetailsWebActivity.this, SubscriptionDetailActivity.class);
            intent.putExtra("newsId", sourceId);
            intent.putExtra("isSubscription", "0");
            intent.putExtra("titleName", sourceName);
            startActivity(intent);
        }

        @JavascriptInterface
        public void lookOriginal(String quoteUrl) {
            Intent intent = new Intent(NewsDetailsWebActivity.this, LookOriginalActivity.class);
            intent.putExtra("url", quoteUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void ClientDownLoadImg(final String src) {
            // The dialog must be created and shown on the UI thread. It uses the activity context
            // stored in initData.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("ClientDownLoadImg", "" + src);
                    loadingDialog = new LoadingDialog(NewsDetailsWebActivity.this.context);
                    loadingDialog.setMessage("正在下载...");
                    loadingDialog.show();
                    downloadImage(src);
                }
            });
        }

    }

    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 shows the title bar, bottom bar and divider and records state 1; what 1 hides
            // them and records state 0.
            if (msg.what == 0) {
                rl_title.setVisibility(View.VISIBLE);
                layout_bottom.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                titleBarState = 1;
            } else if (msg.what == 1) {
                rl_title.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
                bottom_line.setVisibility(View.GONE);
                titleBarState = 0;
            }
            hideHandler.removeCallbacks(hideRunnable);
        }
    };

    /**
     * Sends the opposite of the current state, so each tap toggles the bars. Starting from 1
     * (visible), a tap sends 1 and hides them; the next tap sends 0 and shows them.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            if (titleBarState == 0)
                message.what = 0;
            if (titleBarState == 1)
                message.what = 1;
            hideHandler.sendMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is destroyed.
        webView.destroy();
        hideRunnable = null;
        hideHandler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView, matching the webView.onResume call in onResume.
        webView.onPause();
    }

    private class NewsWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with an invalid certificate is not shown.
            handler.cancel();
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // ClientCertRequest exists only from API 21. The request is declined, so no client
            // certificate is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                request.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar shown here is hidden by NewsWebChromeClient once progress reaches 100.
            loading_bar.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    private class NewsWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100. The bar hides only when a load reports exactly 100.
            loading_bar.setProgress(newProgress);
            if (newProgress == 100)
                loading_bar.hide();
        }
    }

}
