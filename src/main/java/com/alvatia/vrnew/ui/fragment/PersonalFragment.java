/*
 * Shows the personal-center screen and handles its actions for a user whose session lives in the
 * "user" store read through SpUtils. refreshUserView runs from initView and on each onResume. It
 * switches between logged-out and logged-in layouts, paints cached values, then asks the server
 * for fresh user info, which is saved back to the store and repainted. The click handlers check
 * for a stored userId and either send the user to LoginActivity or open the target screen; sign-in
 * and exchange also post signed requests through the inherited requestQueue. Invitations build a
 * share URL and hand it to ShareDialog, whose listener shares through ShareSDK platforms. A
 * callback placed in the static CreditActivity.creditCallback links the credit web screen back to
 * this fragment until onDestroy.
 */
package com.alvatia.vrnew.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.alvatia.vrnew.model.TempEntity.DuibaUrlBean;
import com.alvatia.vrnew.model.TempEntity.GetUserByTokenBean;
import com.alvatia.vrnew.model.TempEntity.SigninBean;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.activity.CollectionActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.MyInfoActivity;
import com.alvatia.vrnew.ui.activity.MyMessageActivity;
import com.alvatia.vrnew.ui.activity.SettingActivity;
import com.alvatia.vrnew.ui.activity.SubscribenumberActivity;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.guessing.CreditActivity;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.guessing.HuiwenbiActivity;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment {


    @Bind(R.id.iv_icon)
    CircleImageView iv_icon;//头像
    @Bind(R.id.iv_sex)
    ImageView iv_sex;//性别
    @Bind(R.id.tv_login)
    TextView tv_login;//登录
    @Bind(R.id.ll_islogin)
    RelativeLayout ll_islogin;//已登录状态
    @Bind(R.id.tv_name)
    TextView tv_name;//昵称
    @Bind(R.id.tv_edit)
    ImageView tv_edit;//编辑
    @Bind(R.id.ll_booking)
    RelativeLayout ll_booking;//预约
    @Bind(R.id.ll_collection)
    RelativeLayout ll_collection;//收藏
    @Bind(R.id.ll_message)
    RelativeLayout ll_message;//消息
    @Bind(R.id.ll_setting)
    RelativeLayout ll_setting;//设置
    @Bind(R.id.rl_meminfo)
    RelativeLayout rl_meminfo;
    /**
     * Shown only in the logged-in layout; refreshUserView hides it when no userId is stored.
     */
    @Bind(R.id.flayout_bt)
    FrameLayout flayout_bt;
    /**
     * Its text, colour and selected state are set only through setSigninState.
     */
    @Bind(R.id.tv_signin)
    TextView tv_signin;
    /**
     * Shows the stored coin amount followed by the "汇闻币" suffix, and opens HuiwenbiActivity when
     * tapped.
     */
    @Bind(R.id.tv_huiwenbi)
    TextView tv_huiwenbi;
    @Bind(R.id.ll_task)
    RelativeLayout ll_task;
    @Bind(R.id.ll_exchange)
    RelativeLayout ll_exchange;
    @Bind(R.id.ll_guessing)
    RelativeLayout ll_guessing;

    /**
     * Created in initView; exchangeClick shows it and the request callbacks in requestDuibaUrl
     * dismiss it.
     */
    LoadingDialog loadingDialog;
    private ShareDialog shareDialog;
    /**
     * Cached copy of the stored userId. Some handlers re-read the store before use, while
     * toMyInfo, collectionClick and bookingClick use whatever value was last loaded here.
     */
    private String userId;
    /**
     * Cached token. refreshUserView, exchangeClick and ll_invitationClick refresh it, and
     * requestSignin sends the cached value.
     */
    private String token;
    private String amount;
    /**
     * Remembers the exact callback placed in CreditActivity.creditCallback, so onDestroy can tell
     * whether the static still points to this fragment's instance.
     */
    private CreditActivity.CreditCallback ownCreditCallback;
    /**
     * Base invite URL plus the signed query. ll_invitationClick rebuilds it and appends user_id;
     * each share method then appends thirdPartyParam or qqParam and an invite_type.
     */
    private String shareUrl = "https://h5.app.example/home/user/getuser?" + SignedJsonRequest.buildSignQuery();
    private String thirdPartyParam = "&type=thirdParty";
    private String qqParam = "&type=qq";
    private String shareTitle = " 看新闻、约直播，VR互动，和我一起来兑好礼，赢大奖！\n 约吗？";

    /**
     * Re-reads userId from the store, so a login finished elsewhere counts even before onResume
     * refreshes the cache.
     */
    @OnClick(R.id.tv_huiwenbi)
    public void huiwenbiClick() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录！");
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        ActivityStarter.startActivity(getActivity(), HuiwenbiActivity.class);
    }


    /**
     * An empty issign and any value other than "1" both send the request. Only "1" skips the
     * network and just marks the button as signed, which also corrects the button if it was
     * showing unsigned.
     */
    @OnClick(R.id.tv_signin)
    public void signinClick() {
        String issign = SpUtils.getString(getActivity(), "user", "issign");
        if (TextUtils.isEmpty(issign)) {
            requestSignin();
        } else {
            if ("1".equals(issign)) {//已签到
                ToastUtils.show("今日已签到,无需重复签到！");
                setSigninState(true);
            } else {//已登录，未签到，去签到
                requestSignin();
            }
        }
    }

    /**
     * The 60 in this text matches the operate_cnt of 60 sent by requestSignin.
     */
    private void showSigninSuccess() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("签到成功");
        builder.setContent("恭喜您获得60汇闻币");
        builder.setButtonText("我知道了");
        CustomDialog customDialog = builder.build();
        customDialog.show();
    }

    @OnClick(R.id.ll_task)
    public void taskClick() {
        ActivityStarter.startActivity(getActivity(), EveryDayTaskActivity.class);
    }

    /**
     * The loading dialog is shown before the request goes out; every response and error path in
     * requestDuibaUrl dismisses it. The empty currentUrl is passed through unchanged as the
     * currentUrl parameter.
     */
    @OnClick(R.id.ll_exchange)
    public void exchangeClick() {
        loadingDialog.show();
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        requestDuibaUrl(userId, token, "");
    }

    // 请求兑吧地址，成功后在 CreditActivity 中打开
    private void requestDuibaUrl(String userId, String token, String currentUrl) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            token = null;
            map.put("user_id", "");
        } else {
            map.put("user_id", userId);
        }
        map.put("currentUrl", currentUrl);
        // POSTs to ApiPaths.autoLoginPath against the given base URL; Volley delivers the JSON
        // body to the listener below or the failure to the error listener.
        SignedJsonRequest autoLogin = new SignedJsonRequest(Request.Method.POST, ApiPaths.autoLoginPath, token, map, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleDuibaResponse((JSONObject) response);
            }

            private void handleDuibaResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                DuibaUrlBean duibaUrlBean = JSON.parseObject(response.toString(), DuibaUrlBean.class);
                if (duibaUrlBean.isSuccess()) {
                    String url = duibaUrlBean.getReturnData().getUrl();
                    Log.e("duibaUrl", "" + url);
                    // A success with no URL is treated as a failure. The dismiss is repeated here
                    // because the early return skips the shared dismiss at the end.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.show("请求失效");
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        return;
                    }
                    // The colours are passed as hex strings next to the URL for CreditActivity to
                    // read. The dialog is dismissed after startActivity, on the shared path below.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CreditActivity.class);
                    intent.putExtra("navColor", "#2ea7e0");
                    intent.putExtra("titleColor", "#ffffff");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请求失败");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.app.example/");
        requestQueue.add(autoLogin);
    }


    /**
     * Re-checks login from the store because signinClick calls it without checking userId. The
     * token comes from the cached field and is sent both as the "token" parameter and as the
     * request's token argument.
     */
    private void requestSignin() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        if (TextUtils.isEmpty(userId)) {//如果userId为空，跳转到登录页
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("operate_cnt", "60");
        map.put("operate", "1");
        map.put("operate_name", "签到");
        map.put("task_id", "1");
        map.put("token", token);
        SignedJsonRequest signIn = new SignedJsonRequest(Request.Method.POST, ApiPaths.addAmountPath, token, map, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleSigninResponse((JSONObject) response);
            }

            private void handleSigninResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                SigninBean signinBean = JSON.parseObject(response.toString(), SigninBean.class);
                // On success the returned amount is turned into a string, stored under "amount"
                // and shown; an amount of 180 shows as "180汇闻币". Any non-success response is
                // handled as already signed today, which sets the button to signed and shows the
                // repeat toast.
                if (signinBean.isSuccess()) {
                    String aamout = signinBean.getReturnData().getAmount() + "";
                    SpUtils.put(getActivity(), "user", "amount", aamout);
                    tv_huiwenbi.setText(aamout + "汇闻币");
                    setSigninState(true);
                    showSigninSuccess();
                } else {
                    setSigninState(true);
                    ToastUtils.show("今日已签到,无需重复签到！");
                }
            }

        }, new Response.ErrorListener() {
            // A network failure is only logged; the button keeps its current state, so the user
            // can tap again.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://api.app.example/");
        requestQueue.add(signIn);
    }

    /**
     * true shows the selected state with black text and "已签到"; false shows the unselected state
     * with white text and "签到".
     */
    private void setSigninState(boolean issigned) {
        if (issigned) {
            tv_signin.setSelected(true);
            tv_signin.setTextColor(getResources().getColor(R.color.black));
            tv_signin.setText("已签到");

        } else {
            tv_signin.setSelected(false);
            tv_signin.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_signin.setText("签到");

        }
    }

    @OnClick(R.id.tv_login)
    public void toLogin() {
        openActivity(LoginActivity.class);
    }

    @OnClick(R.id.ll_setting)
    public void toSetting() {
        openActivity(SettingActivity.class);
    }

    /**
     * Shared by the avatar, the edit icon and the member row. It checks the cached userId without
     * re-reading the store.
     */
    @OnClick({R.id.rl_meminfo, R.id.tv_edit, R.id.iv_icon})
    public void toMyInfo() {
        if (TextUtils.isEmpty(userId)) {
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        openActivity(MyInfoActivity.class);

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_mine;
    }

    /**
     * ButterKnife.bind must come first because refreshUserView writes to the bound views. The
     * dialogs and ShareSDK are set up before any click can use them, and initCreditCallback
     * registers the static callback last.
     */
    @Override
    public void initView(View v) {
        ButterKnife.bind(this, v);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setListener(shareListener);
        ShareSDK.initSDK(getActivity());
        refreshUserView();
        initCreditCallback();
    }


    //刷新用户信息
    public void refreshUserView() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        amount = SpUtils.getString(getActivity(), "user", "amount");
        String userIconUrl = SpUtils.getString(getActivity(), "user", "userUrl");
        String nickName = SpUtils.getString(getActivity(), "user", "nickName");
        int sex = SpUtils.getInt(getActivity(), "user", "Sex");
        if (TextUtils.isEmpty(userId)) {//未登录
            ll_islogin.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.wode_touxiang);
            flayout_bt.setVisibility(View.GONE);
            setSigninState(false);
            iv_icon.setClickable(false);
        } else {//已登录
            fetchUserInfo(token);//请求用户信息及签到状态
            iv_icon.setClickable(true);
            ll_islogin.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            flayout_bt.setVisibility(View.VISIBLE);
            // With no stored avatar URL the icon keeps whatever image it already has; otherwise
            // Picasso loads it with the default avatar as placeholder and error image.
            if (!TextUtils.isEmpty(userIconUrl)){
                Picasso.with(getActivity()).load(userIconUrl).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(iv_icon);
            }
            tv_name.setText(nickName);
            // Sex 0 hides the icon, 1 and 2 choose an image, and any other value leaves the icon
            // visible with its previous image.
            if (sex == 0) {//未设置性别
                iv_sex.setVisibility(View.GONE);
            } else if (sex == 1) {//男
                iv_sex.setImageResource(R.drawable.wode_nan);
            } else if (sex == 2) {//女
                iv_sex.setImageResource(R.drawable.wode_nv);
            }
            if (TextUtils.isEmpty(amount)) {
                tv_huiwenbi.setText("0汇闻币");
            } else {
                tv_huiwenbi.setText(amount + "汇闻币");
            }
            //签到状态
            String issign = SpUtils.getString(getActivity(), "user", "issign");
            // Same rule as the server response: only "1" counts as signed, and empty or any other
            // value shows the unsigned state.
            if (TextUtils.isEmpty(issign)) {
                setSigninState(false);
            } else {
                if ("1".equals(issign)) {//已签到
                    setSigninState(true);
                } else {//已登录，未签到
                    setSigninState(false);
                }
            }
        }
    }


    @OnClick(R.id.ll_collection)
    public void collectionClick() {
        if (TextUtils.isEmpty(userId)) {
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        ActivityStarter.startActivity(getActivity(), CollectionActivity.class);

    }

    /**
     * Re-reads userId and passes it to MyGuessingActivity as the "userId" extra.
     */
    @OnClick(R.id.ll_guessing)
    public void guessingClick() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录！");
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        Intent intent = new Intent(getActivity(), MyGuessingActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);

    }

    @OnClick(R.id.ll_booking)
    public void bookingClick() {
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录！");
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        ActivityStarter.startActivity(getActivity(), SubscribenumberActivity.class);
    }

    /**
     * Opens messages without any login check, unlike the other entries.
     */
    @OnClick(R.id.ll_message)
    public void ll_messageClick() {
        ActivityStarter.startActivity(getActivity(), MyMessageActivity.class);
    }

    /**
     * Refreshing here means that coming back from LoginActivity, MyInfoActivity or SettingActivity
     * repaints the screen from the store.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserView();
    }

    /**
     * Clears the static callback only if it is still this fragment's, so a newer instance that
     * registered its own callback keeps it.
     */
    @Override
    public void onDestroy() {
        if (CreditActivity.creditCallback == ownCreditCallback) {
            CreditActivity.creditCallback = null;
        }
        ownCreditCallback = null;
        super.onDestroy();
    }

    /**
     * 请求用户信息
     */
    private void fetchUserInfo(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        Log.e("TAG", "token==" + (TextUtils.isEmpty(token) ? "" : "***"));
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, "user/get-my-info", token, map, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleUserInfoResponse((JSONObject) response);
            }

            private void handleUserInfoResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                GetUserByTokenBean userByTokenBean = JSON.parseObject(response.toString(), GetUserByTokenBean.class);
                // Only a success response changes anything: the data is saved, then the amount and
                // sign-in state are repainted. A non-success body and a network error leave the
                // cached view as it was.
                if (userByTokenBean.isSuccess()) {
                    saveUserInfo(userByTokenBean.getReturnData());
                    String userSignIn = userByTokenBean.getReturnData().getIs_sign();//签到状态
                    String amount = userByTokenBean.getReturnData().getAmount();
                    if (TextUtils.isEmpty(amount)) {
                        tv_huiwenbi.setText("0汇闻币");
                    } else {
                        tv_huiwenbi.setText(amount + "汇闻币");
                    }
                    if (TextUtils.isEmpty(userSignIn)) {
                        setSigninState(false);
                    } else {
                        if ("1".equals(userSignIn)) {//已签到
                            setSigninState(true);
                        } else {//已登录，未签到
                            setSigninState(false);
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://api.app.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * Writes the keys refreshUserView reads (nickName, userUrl, Sex, amount, issign) plus others
     * used elsewhere. userId and token are not written here, so the login state itself is
     * unchanged.
     */
    private void saveUserInfo(GetUserByTokenBean.ReturnDataBean returnDataBean) {
        SpUtils.put(getActivity(), "user", "nickName", returnDataBean.getNickname());
        SpUtils.put(getActivity(), "user", "userName", returnDataBean.getUsername());
        SpUtils.put(getActivity(), "user", "userUrl", returnDataBean.getAvatar());
        SpUtils.put(getActivity(), "user", "mobilePhone", returnDataBean.getMobile_phone());
        SpUtils.put(getActivity(), "user", "Sex", returnDataBean.getSex());
        SpUtils.put(getActivity(), "user", "birthday", returnDataBean.getBirthday());
        SpUtils.put(getActivity(), "user", "amount", returnDataBean.getAmount());
        SpUtils.put(getActivity(), "user", "issign", returnDataBean.getIs_sign());
        SpUtils.put(getActivity(), "user", "mobile_code", returnDataBean.getCountries_regions());
    }

    /**
     * The chained assignment stores one instance in both the static CreditActivity.creditCallback
     * and ownCreditCallback, which the identity check in onDestroy relies on.
     */
    private void initCreditCallback() {
        CreditActivity.creditCallback = ownCreditCallback = new CreditActivity.CreditCallback() {
            @Override
            public void onLoginRequired(WebView view, String intendUrl) {
                // The dialog is built on the WebView's context, not on the fragment's. intendUrl
                // is not used, and "是" only opens LoginActivity.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("跳转登录")
                        .setMessage("跳转到登录页面？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }

            @Override
            public void onCouponCopied(WebView view, String coupon) {
                // The clipboard gets the trimmed coupon while the message shows it untrimmed. Both
                // buttons only close the dialog.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(coupon.trim());
                new AlertDialog.Builder(view.getContext())
                        .setTitle("复制券码")
                        .setMessage("已复制，券码为：" + coupon)
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();
            }

            @Override
            public void onCouponEvent(WebView view, String coupon) {

            }

        };
    }


    //邀请好友
    @OnClick(R.id.ll_invitation)
    public void ll_invitationClick() {
        // Rebuilt from the base each time so user_id is not appended twice. With userId "42" the
        // result is the signed base URL followed by "&user_id=42". The login check comes after the
        // rebuild, so a logged-out tap still resets shareUrl.
        shareUrl = "https://h5.app.example/home/user/getuser?" + SignedJsonRequest.buildSignQuery();
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录");
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        shareUrl = shareUrl + "&user_id=" + userId;
        Log.e("url", shareUrl);
        // The first argument is false and the listener is null; the chosen platform then calls the
        // matching method on shareListener.
        shareDialog.showWithCollect(false, null);
    }


    //分享弹窗事件
    ShareDialog.OnShareListener shareListener = new ShareDialog.OnShareListener() {

        @Override
        public void onCollect() {

        }

        /**
         * 新浪微博分享
         */
        @Override
        public void onWeiboShare() {
            SinaWeibo.ShareParams wb = new SinaWeibo.ShareParams();
            wb.setTitle(shareTitle);
            // Weibo gets the link inside the text body after the title, since no separate URL
            // field is set here.
            String url = shareUrl + thirdPartyParam + "&invite_type=4";
            wb.setText(shareTitle + " " + url);
            wb.setImagePath(StoragePaths.shareImagePath);
            Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            platform.setPlatformActionListener(shareCallback); // 设置分享事件回调
            // 执行图文分享
            platform.share(wb);
        }

        /**
         * qq空间分享
         */
        @Override
        public void onQzoneShare() {
            QZone.ShareParams sp = new QZone.ShareParams();
            sp.setTitle(shareTitle);
            String url = shareUrl + thirdPartyParam + "&invite_type=3";
            sp.setTitleUrl(url);
            sp.setText("live.app.example");
            sp.setImagePath(StoragePaths.shareImagePath);
            sp.setSite("示例资讯");
            sp.setSiteUrl("live.app.example");
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(shareCallback); // 设置分享事件回调
            // 执行图文分享
            qzone.share(sp);

        }

        /**
         * qq分享
         */
        @Override
        public void onQqShare() {
            QQ.ShareParams sp = new QQ.ShareParams();
            sp.setTitle(shareTitle);
            // QQ is the only platform given qqParam ("&type=qq") instead of thirdPartyParam.
            String url = shareUrl + qqParam + "&invite_type=2";
            sp.setTitleUrl(url);
            sp.setText("live.app.example");
            sp.setImagePath(StoragePaths.shareImagePath);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(shareCallback); // 设置分享事件回调
            // 执行图文分享
            qq.share(sp);
        }

        /**
         * 微信朋友圈分享
         */
        @Override
        public void onFriendsShare() {
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setTitle(shareTitle);
            String url = shareUrl + thirdPartyParam + "&invite_type=0";
            sp.setUrl(url);
            sp.setText("live.app.example");
            sp.setImagePath(StoragePaths.shareImagePath);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            wechat.setPlatformActionListener(shareCallback); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);
        }

        /**
         * 微信分享
         */
        @Override
        public void onWechatShare() {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(shareTitle);
            sp.setImagePath(StoragePaths.shareImagePath);
            String url = shareUrl + thirdPartyParam + "&invite_type=1";
            sp.setUrl(url);
            sp.setText("live.app.example");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(shareCallback); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);

        }


    };

    /**
     * onComplete re-reads userId and reports an "invite_friends" event to MobclickAgent with it; a
     * missing userId is sent as null and logged as "null". onError shows the platform's exception
     * message in a cancelable dialog, and onCancel does nothing.
     */
    PlatformActionListener shareCallback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String platformName = platform.getName();
            userId = SpUtils.getString(getActivity(), "user", "userId");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            MobclickAgent.onEvent(getActivity(), "invite_friends", map);
            Log.e("邀请成功", userId + "");

        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                    getActivity());
            builder.setCancelable(true);
            builder.setMessage("出错了" + throwable.getMessage());
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };


}
