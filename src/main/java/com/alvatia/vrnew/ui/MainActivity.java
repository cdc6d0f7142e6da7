/*
 * Hosts the app's bottom-tab screen and opens content named by a push notification. On create it
 * binds views, starts push and posts a version check. The server reply decides whether three or
 * four tabs exist, creates their fragments and may show an update dialog, so no tab content exists
 * until that request answers or fails. Each tab tap becomes an index into the parallel fragments
 * and tabButtons arrays, and switchTab hides the previous fragment and shows the chosen one. A
 * notification in the launch intent is resolved by a second request into either a live room or a
 * detail screen.
 */
package com.alvatia.vrnew.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.model.VersionEntity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.fragment.HomeFragment;
import com.alvatia.vrnew.ui.fragment.LiveMainFragment;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.ui.fragment.VideoMainFragment;
import com.alvatia.vrnew.ui.service.DownloadAPKService;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    @Bind(R.id.btn_home)
    Button btnHome;
    @Bind(R.id.btn_live)
    Button btnLive;
    @Bind(R.id.btn_video)
    Button btnVideo;
    @Bind(R.id.btn_personal)
    Button btnPersonal;
    @Bind(R.id.layout_main_bottom)
    LinearLayout layoutMainBottom;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.l_container)
    LinearLayout l_container;
    /**
     * Both values index fragments and tabButtons at once. They start at 0, which matches the home
     * tab that initTabs adds, shows and selects.
     */
    private int currentTab;
    private int lastTab;
    /**
     * Stays null until initTabs runs from the version-check callback; switchTab tests it so taps
     * made earlier do nothing.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Button[] tabButtons;
    VideoMainFragment videoFragment;
    HomeFragment homeFragment;
    LiveMainFragment liveFragment;
    PersonalFragment personalFragment;

    /**
     * Filled from the server reply. The error path sets it to empty, which makes showUpdateDialog
     * return without showing anything.
     */
    String latestVersion;//最新版本
    String appVersionName;//当前安装的版本
    /**
     * 版本更新
     */
    private AlertDialog updateDialog;
    /**
     * Set only on a successful version reply, before initTabs runs. onClick reads its show_video
     * value to find the personal tab's index.
     */
    VersionEntity.ReturnData versionData;
    protected RequestQueue requestQueue = null;
    /**
     * Static so the update button's listener reads the URL written by the version reply. onDestroy
     * sets it to null.
     */
    public static String apkDownloadUrl = "";
    /**
     * The APK's target path in the root of external storage, handed to DownloadAPKService along
     * with the download URL.
     */
    public static final String apkSavePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "XHW.apk";
    private final String flagOff = "0", flagOn = "1";
    /**
     * Time of the back press that last showed the exit prompt. Starting at 0 means the first press
     * always takes the prompt branch, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    /**
     * liveInfo, pullUrl and deviceType are written by the openLiveById response handler as it
     * chooses which live screen to open.
     */
    private LiveInfoBean liveInfo;
    private String pullUrl;
    private String userId;
    private int deviceType;
    NotificationBean notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SpUtils.put(this, "version", "version", "version");
        // The push payload is read as a serializable under "notificationbean" inside a bundle
        // extra named "bundle". Without that bundle, notification stays null and no content is
        // opened.
        Bundle pushBundle = getIntent().getBundleExtra("bundle");
        notification = pushBundle == null ? null : (NotificationBean) pushBundle.getSerializable("notificationbean");
        requestQueue = App.getInstance().getRequestQueue();
        // Binding must come after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        fragmentManager = getSupportFragmentManager();
        StatusBarUtils.setColor(MainActivity.this, R.color.white_ffffff);
        StatusBarUtils.apply(MainActivity.this);
        // Tabs are built inside this request's callbacks, not here, so the tab area stays empty
        // until the server replies or the request fails.
        checkAppVersion();//版本更新
        // Runs only on a fresh launch. When the activity is recreated with saved state it skips
        // this, so the same notification does not open its content twice. Both id and type must be
        // non-empty. Type "8" is treated as a live room id, and any other type as an article or
        // video id.
        if (notification != null && savedInstanceState == null) {
            if (!TextUtils.isEmpty(notification.getNew_id()) && !TextUtils.isEmpty(notification.getNew_type())) {
                if ("8".equals(notification.getNew_type())) {
                    openLiveById(MainActivity.this, notification.getNew_id());
                } else {
                    openInfoById(MainActivity.this, notification.getNew_id());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity. checkAppVersion sets that tag, so a version
        // reply arriving after destruction is not delivered and cannot call initTabs on a finished
        // activity.
        requestQueue.cancelAll(this);
        updateDialog = null;
        versionData = null;
        // apkDownloadUrl is static and would outlive this instance, so it is cleared here together
        // with the instance fields.
        apkDownloadUrl = null;
    }

    /**
     * Builds tabButtons and fragments as parallel arrays from show_video. With 0 the arrays are
     * home, live, personal and the video button is hidden. With 1 they are home, live, video,
     * personal. Either way the home button starts selected to match currentTab and lastTab at 0.
     */
    private void initTabs(VersionEntity.ReturnData returnData) {
        if (returnData.getShow_video() == 0) {
            //不显示VR视频
            btnVideo.setVisibility(View.GONE);
            tabButtons = new Button[3];
            tabButtons[0] = btnHome;
            tabButtons[1] = btnLive;
            tabButtons[2] = btnPersonal;
            tabButtons[0].setSelected(true);

            homeFragment = new HomeFragment();
            liveFragment = new LiveMainFragment();
            personalFragment = new PersonalFragment();
            fragments = new Fragment[]{homeFragment, liveFragment, personalFragment};
        } else if (returnData.getShow_video() == 1) {
            //显示VR视频
            btnVideo.setVisibility(View.VISIBLE);
            tabButtons = new Button[4];
            tabButtons[0] = btnHome;
            tabButtons[1] = btnLive;
            tabButtons[2] = btnVideo;
            tabButtons[3] = btnPersonal;
            tabButtons[0].setSelected(true);

            homeFragment = new HomeFragment();
            liveFragment = new LiveMainFragment();
            videoFragment = new VideoMainFragment();
            personalFragment = new PersonalFragment();
            fragments = new Fragment[]{homeFragment, liveFragment, videoFragment, personalFragment};
        }

        // Removes every fragment the manager already holds, such as those the system restores
        // after recreation, so they do not stack in the container with the new ones. Only the home
        // fragment is added now; the others are added the first time switchTab selects them.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored != null) fragmentTransaction.remove(restored);
            }
        }
        fragmentTransaction.add(R.id.fragment_container, homeFragment);
        fragmentTransaction.show(homeFragment).commit();
    }

    @OnClick({R.id.btn_home, R.id.btn_live, R.id.btn_video, R.id.btn_personal})
    public void onClick(View view) {
        // Each case sets the index of the tapped tab, lets switchTab move the fragments, and then
        // gives the status bar that tab's color.
        switch (view.getId()) {
            case R.id.btn_home:
                currentTab = 0;
                switchTab();
                StatusBarUtils.apply(MainActivity.this);
                StatusBarUtils.setColor(MainActivity.this, R.color.white_ffffff);
                StatusBarUtils.apply(MainActivity.this);
                break;
            case R.id.btn_live:
                currentTab = 1;
                switchTab();
                StatusBarUtils.setColor(MainActivity.this, R.color.main_color);
                StatusBarUtils.apply(MainActivity.this);
                break;
            case R.id.btn_video:
                currentTab = 2;
                switchTab();
                StatusBarUtils.setColor(MainActivity.this, R.color.main_color);
                StatusBarUtils.apply(MainActivity.this);
                break;
            case R.id.btn_personal:
                // The personal tab's index depends on the tab count. With the video tab it is 3.
                // Otherwise it is 2, because the three-element arrays are home, live, personal.
                // Example: show_video 0, or no versionData yet, gives index 2.
                if (versionData != null && versionData.getShow_video() == 1) {
                    currentTab = 3;
                } else {
                    currentTab = 2;
                }

                switchTab();
                StatusBarUtils.setColor(MainActivity.this, R.color.color_129aee);
                StatusBarUtils.apply(MainActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 切换首页、直播、VR视频、用户中心
     */
    private void switchTab() {

        // Ignores taps made before initTabs has created the arrays. It acts only when the tab
        // changes, so tapping the current tab does nothing. A fragment is added the first time it
        // is selected and reused after that, and lastTab is updated last so the next switch hides
        // the right fragment and clears the right button.
        if (fragments != null) {
            fragmentTransaction = fragmentManager.beginTransaction();

            if (lastTab != currentTab) {
                if (!fragments[currentTab].isAdded()) {
                    fragmentTransaction.add(R.id.fragment_container, fragments[currentTab]);
                }
                fragmentTransaction.hide(fragments[lastTab]).show(fragments[currentTab]).commit();
                tabButtons[lastTab].setSelected(false);
                tabButtons[currentTab].setSelected(true);
                lastTab = currentTab;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms end the process. Example: a press at 10000 ms shows the
        // prompt and records 10000. A press at 11500 ms is 1500 ms later, which is not above 2000,
        // so System.exit runs. A press at 12500 ms is 2500 ms later and shows the prompt again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(MainActivity.this, "再按一次返回键关闭程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {

            System.exit(0);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push and analytics SDKs are paired with matching onPause calls so they can track
        // when this screen is in the foreground.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * 检查App最新版本
     */
    private void checkAppVersion() {
        // loadVersionName must run first. Its result is sent as the "version" parameter and is
        // checked again in showUpdateDialog.
        loadVersionName();
        SpUtils.get(MainActivity.this, "user", "token");
        Map<String, String> params = new HashMap<>();
        params.put("version", appVersionName);

        SignedJsonRequest jsObjRequest = new SignedJsonRequest(Request.Method.POST, "version/get-android-version", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is converted to a string and parsed into VersionEntity, so
                        // a null entity or missing return data leaves the tab setup to the
                        // branches below.
                        VersionEntity versionEntity = JSON.parseObject(response.toString(), VersionEntity.class);
                        if (versionEntity != null) {
                            if (versionEntity.getReturnData() != null) {
                                // versionData is stored before initTabs so that onClick picks the
                                // personal index that matches the tab layout just built.
                                versionData = versionEntity.getReturnData();
                                initTabs(versionEntity.getReturnData());

                                latestVersion = versionEntity.getReturnData().getVersion();
                                apkDownloadUrl = versionEntity.getReturnData().getUrl();

                                //是否忽略了当前最新版本
                                String versionIgnore = SpUtils.get(MainActivity.this, "user", "version_ignore");
                                // The dialog is skipped only when the stored ignored version
                                // equals the server's latest version exactly. A newer version
                                // string shows it again.
                                if (TextUtils.isEmpty(versionIgnore) || !versionIgnore.equals(latestVersion)) {
                                    //版本更新弹窗
                                    showUpdateDialog(versionEntity);
                                }
                            } else {
                                // no version data: the tabs still show, without the VR video tab
                                initTabs(new VersionEntity.ReturnData());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast("未知错误");
                // Clearing latestVersion keeps any later showUpdateDialog call from showing a
                // dialog. Tabs are still built from an empty ReturnData, so the screen works
                // without the server.
                latestVersion = "";
                initTabs(new VersionEntity.ReturnData());
            }
        }, "https://backend.example/");
        // The tag is what lets onDestroy cancel this request.
        jsObjRequest.setTag(this);
        requestQueue.add(jsObjRequest);
    }

    /**
     * 读取当前安装的App版本号
     */
    private void loadVersionName() {
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionName = "";
        }
    }

    private void showUpdateDialog(final VersionEntity versionEntity) {
        // Returns without a dialog when either version is empty, when the server id is "-1", or
        // when the release info is empty.
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(appVersionName)) return;
        VersionEntity.ReturnData returnData = versionEntity.getReturnData();
        if (returnData.getId().equals("-1") || TextUtils.isEmpty(returnData.getInfo())) {
            return;
        }
        updateDialog = new AlertDialog.Builder(this, R.style.DialogCheckVersion).create();
        // Back presses and outside taps do not close the dialog, so only its buttons dismiss it.
        updateDialog.setCancelable(false);
        updateDialog.setTitle("发现新版本V" + latestVersion);
        // update_mode "0" is the optional case: the server's info is the message and an ignore
        // button is added. Any other mode shows fixed text and only the update button, so the one
        // way out of the non-cancelable dialog is to start the download.
        if (versionEntity.getReturnData().getUpdate_mode().equals("0")) {
            updateDialog.setMessage(versionEntity.getReturnData().getInfo());
        } else {
            updateDialog.setMessage("尊敬的用户，您好：\n       您目前使用的APP版本较低，若继续使用将导致应用内某些功能无法正常进行，请点击下方“立即更新”按钮下载最新" +
                    "版本，对此给您带来的不便，我们深表歉意！");
        }
        updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download runs in DownloadAPKService, which gets the server's URL and the
                // fixed save path as extras.
                Intent downloadApkIntent = new Intent(MainActivity.this, DownloadAPKService.class);
                downloadApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                downloadApkIntent.putExtra("KEY_DOWNURL", apkDownloadUrl);
                downloadApkIntent.putExtra("KEY_STOREURL", apkSavePath);
                startService(downloadApkIntent);
            }
        });
        if (versionEntity.getReturnData().getUpdate_mode().equals("0")) {
            updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the version under "version_ignore". checkAppVersion compares this
                    // value with the next reply's latest version.
                    SpUtils.put(MainActivity.this, "user", "version_ignore", versionEntity.getReturnData().getVersion());
                    dialog.dismiss();
                }
            });
        }
        // getButton is called after show(), because the dialog creates its buttons only when it is
        // shown.
        updateDialog.show();
        Button btnCancel = updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btnCancel != null) {
            btnCancel.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 跳转到直播间
     */
    private void openLiveById(final Context context, String liveId) {
        // userId goes into the field. Token and user_id are added only when non-empty, and
        // LinkedHashMap keeps the parameters in the order live_id, token, user_id.
        userId = SpUtils.get(context, "user", "userId");//用户ID
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("live_id", liveId);
        String token = SpUtils.get(context, "user", "token");//token
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        // The parsed result is kept in a field and, when it has return data,
                        // stored app-wide in App before a live screen opens.
                        liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        if (liveInfo.getReturnData() != null) {
                            App.getInstance().setLiveInfo(liveInfo);
                            String liveid = liveInfo.getReturnData().getLive_id();
                            // status arrives as a string and is parsed to int. category is turned
                            // into its string form and then parsed, so both reach the intent as
                            // ints.
                            int status = Integer.parseInt(liveInfo.getReturnData().getStatus());
                            String targetId = liveInfo.getReturnData().getChatroom_id();
                            int quiz_status = liveInfo.getReturnData().getQuiz_status();
                            int news_status = liveInfo.getReturnData().getNews_status();
                            int is_props = liveInfo.getReturnData().getIs_props();
                            int category = Integer.parseInt("" + liveInfo.getReturnData().getCategory());
                            String liveImage = liveInfo.getReturnData().getImage_url();
                            Intent intent = null;
                            // Chooses the screen and stream URL, and the first matching source
                            // wins: replay URL, then the first camera angle, then the pre-start
                            // URL. With none of these it opens LiveActivity with no pullUrl. For
                            // replay and pre-start URLs, a video category of 1 picks LiveActivity
                            // and any other value picks VrLiveActivity.
                            if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                                if (liveInfo.getReturnData().getRever_video_category() == 1) {
                                    intent = new Intent(context, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveid);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("img", liveImage);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(context, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveid);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("img", liveImage);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else {
                                if (liveInfo.getReturnData().getCameraAngleList() != null &&
                                        liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                                    // Only the first camera angle in the list is used; its URL
                                    // becomes the stream and its device type picks the screen.
                                    pullUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                                    deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();

                                    // Device types 1 and 5 open VrLiveActivity and every other
                                    // type opens LiveActivity. Example: with an empty replay URL
                                    // and a first angle of type 5, VrLiveActivity gets that
                                    // angle's URL. With type 2, LiveActivity gets the same URL.
                                    if (deviceType == 1 || deviceType == 5) {
                                        //VR视频直播
                                        intent = new Intent(context, VrLiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", liveid);
                                        intent.putExtra("status", status);
                                        intent.putExtra("quiz_status", quiz_status);
                                        intent.putExtra("news_status", news_status);
                                        intent.putExtra("pullUrl", pullUrl);
                                        intent.putExtra("img", liveImage);
                                        intent.putExtra("is_props", is_props);
                                    } else {
                                        intent = new Intent(context, LiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", liveid);
                                        intent.putExtra("status", status);
                                        intent.putExtra("pullUrl", pullUrl);
                                        intent.putExtra("quiz_status", quiz_status);
                                        intent.putExtra("news_status", news_status);
                                        intent.putExtra("img", liveImage);
                                        intent.putExtra("is_props", is_props);
                                    } 
                                }else {
                                    if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                                        if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                            intent = new Intent(context, LiveActivity.class);
                                            intent.putExtra("targetId", targetId);
                                            intent.putExtra("liveid", liveid);
                                            intent.putExtra("status", status);
                                            intent.putExtra("quiz_status", quiz_status);
                                            intent.putExtra("news_status", news_status);
                                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                            intent.putExtra("img", liveImage);
                                            intent.putExtra("is_props", is_props);
                                        } else {
                                            intent = new Intent(context, VrLiveActivity.class);
                                            intent.putExtra("targetId", targetId);
                                            intent.putExtra("liveid", liveid);
                                            intent.putExtra("status", status);
                                            intent.putExtra("quiz_status", quiz_status);
                                            intent.putExtra("news_status", news_status);
                                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                            intent.putExtra("img", liveImage);
                                            intent.putExtra("is_props", is_props);
                                        }
                                    } else {
                                        // With no replay, camera or pre-start URL, LiveActivity
                                        // gets the room's details but no pullUrl extra.
                                        intent = new Intent(context, LiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", liveid);
                                        intent.putExtra("status", status);
                                        intent.putExtra("quiz_status", quiz_status);
                                        intent.putExtra("news_status", news_status);
                                        intent.putExtra("img", liveImage);
                                        intent.putExtra("is_props", is_props);
                                    }
                                }
                            }
                            // Whichever branch built the intent, it gets category and the same
                            // flags. NEW_TASK is included because context is typed as a plain
                            // Context.
                            intent.putExtra("category", category);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showToast("链接无效");
                    }
                }, "https://backend.example/");
        requestQueue.add(request);
    }

    /**
     * 根据ID打开文章、视频详情页
     *
     * @param id 文章id
     */
    public void openInfoById(final Context context, String id) {
        // Sends the id, plus user_id when one is stored.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String userId = SpUtils.get(context, "user", "userId");//用户ID
        String token = SpUtils.get(context, "user", "token");//token
        // An empty token becomes null, so the request gets null rather than an empty string.
        if (TextUtils.isEmpty(token)) token = null;
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        VideoDetailBean videoDetailBean = JSON.parseObject(response.toString(), VideoDetailBean.class);
                        // The detail screen opens only when the reply has a success flag, return
                        // data and a non-empty news_id. Otherwise the server message or an
                        // invalid-link note is only logged.
                        if (videoDetailBean.isSuccess() && videoDetailBean.getReturnData() != null) {
                            if (!TextUtils.isEmpty(videoDetailBean.getReturnData().getNews_id())) {
                                // The application context is passed, not this Activity, which is
                                // why openDetailPage sets FLAG_ACTIVITY_NEW_TASK; Android requires
                                // that flag when an activity is started from a non-Activity
                                // context.
                                openDetailPage(App.getAppContext(), videoDetailBean);
                            } else {
                                Log.e("PUSH", "链接无效");
                            }
                        } else {
                            Log.e("PUSH", videoDetailBean.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("访问错误", error + "");
                        ToastUtils.showToast("链接无效");
                        Log.e("PUSH", "链接无效");
                    }
                }, "https://backend.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * 跳转到详情页
     */
    public void openDetailPage(Context context, VideoDetailBean videoDetailBean) {
        // reference_type is checked before type, so it takes priority. Example: reference_type "5"
        // with type "4" opens the ranking screen, not the video screen.
        String type = videoDetailBean.getReturnData().getType();
        String newsId = "" + videoDetailBean.getReturnData().getNews_id();
        Intent intent = new Intent();
        if ("5".equals(videoDetailBean.getReturnData().getReference_type())) {
            intent.setClass(context, PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", videoDetailBean.getReturnData().getTitle());//分享文章标题
            intent.putExtra("img", videoDetailBean.getReturnData().getCover_image());//分享文章图片
            intent.putExtra("newsId", "" + videoDetailBean.getReturnData().getNews_id());//分享文章ID
            intent.putExtra("description", videoDetailBean.getReturnData().getNews_abstract());//分享文章描述
        } else if ("4".equals(type)) {
            intent.setClass(context, VideoDetailActivity.class);
            intent.putExtra("id", "" + newsId);
            intent.putExtra("newsTitle", videoDetailBean.getReturnData().getTitle());
            intent.putExtra("img", videoDetailBean.getReturnData().getCover_image());
            intent.putExtra("title", "" + newsId);
            // The category is passed as a string under "isVrPlayer".
            intent.putExtra("isVrPlayer", "" + videoDetailBean.getReturnData().getCategory());
        } else if (type.equals("3")) {
            intent.setClass(context, SpecialWebActivity.class);
            intent.putExtra("id", "" + newsId);
            intent.putExtra("newsTitle", videoDetailBean.getReturnData().getTitle());
            intent.putExtra("img", videoDetailBean.getReturnData().getCover_image());
        } else {
            intent.setClass(context, NewsDetailsWebActivity.class);
            intent.putExtra("id", "" + newsId);
            intent.putExtra("newsTitle", videoDetailBean.getReturnData().getTitle());
            intent.putExtra("img", videoDetailBean.getReturnData().getCover_image());
            // Type "5" also adds an "images" marker and the source's name and id for the news
            // page.
            if (type.equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", videoDetailBean.getReturnData().getSource_name());
                intent.putExtra("sourceId", "" + videoDetailBean.getReturnData().getSource_id());

            }
        }
        // NEW_TASK lets this start from the application context used by openInfoById. CLEAR_TOP
        // reuses an existing instance of the target screen by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
