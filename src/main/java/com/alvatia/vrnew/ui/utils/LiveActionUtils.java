/*
 * Static actions for section live streams. Each network step builds a SignedJsonRequest from a
 * path, the stored token, a parameter map, listeners and a base URL, and adds it to the caller's
 * Volley RequestQueue. Responses are read as JSON with a boolean "Success", a "Message" and a
 * "ReturnData". Paid actions converge on pay, which asks for a channel; requestCharge then fetches
 * a charge and hands it to Ping++. The public static payType, giftName and giftCount carry state
 * from these calls to whatever handles the payment result, and resetGift clears them.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.NewLiveInfoEntity;
import com.alvatia.vrnew.model.TempEntity.PropListEntity;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.NewLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.reward.RewardDialog;
import com.alvatia.vrnew.ui.widget.OnResultListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目直播（NewLiveActivity、直播列表、系列、商城）的操作：进入直播间、预约、付费验证、
 * 关注图、礼物、红包、充值和下单支付（经 Ping++，结果回到发起页面的 onActivityResult）、
 * 发评论。需要登录的操作在未登录（SpUtils "user"/"userId" 为空）时打开登录页。
 */
public class LiveActionUtils {

    private static final String TAG = "LiveActionUtils";
    /**
     * Host for every request here except sendComment.
     */
    private static final String BASE_URL = "https://api.example/";
    /**
     * Host used only by sendComment.
     */
    private static final String CHAT_BASE_URL = "https://new.api.example/";
    /** 下单 */
    private static final String CREATE_ORDER_PATH = "goods/create-order";

    /** 支付用途：1 礼物，2 充值，3 商城订单，4 付费观看，5 红包 */
    private static final int PAY_GIFT = 1;
    /**
     * Codes 2 and 3 have no constant; pay accepts any int and forwards it as pay_type.
     */
    private static final int PAY_VERIFY = 4;
    private static final int PAY_RED_PACKET = 5;

    /** 最近一次发起的支付用途，支付结果回来时页面据此决定后续动作 */
    public static int payType;
    /** 最近一次买的礼物名和数量，礼物支付成功后用来发“送出 N 个 X”的评论 */
    public static String giftName;
    /**
     * showGiftDialog always sets this to "1"; the same value is sent as num.
     */
    public static String giftCount;

    /**
     * Private constructor: only static members are used.
     */
    private LiveActionUtils() {
    }

    /** 屏幕高度（像素） */
    public static int getScreenHeight() {
        // Reads the application context's metrics, so it does not depend on any activity.
        return App.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** 未登录时提示并打开登录页，返回 false */
    private static boolean checkLogin(Activity activity) {
        // Only userId decides login, and an empty token does not block; the login page opens on
        // top of the current activity.
        if (TextUtils.isEmpty(SpUtils.getString(activity, "user", "userId"))) {
            ToastUtils.show("请先登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    private static String token(Activity activity) {
        String token = SpUtils.getString(activity, "user", "token");
        // An empty stored token becomes null before it reaches SignedJsonRequest.
        return TextUtils.isEmpty(token) ? null : token;
    }

    // ---------------------------------------------------------------- 进入直播间

    /**
     * 取栏目直播的详情（path，如 live-section/get-live-by-id），存进 App 后打开 NewLiveActivity。
     *
     * @param position 列表中的位置，随 intent 带给直播间（预约状态改变时回传）
     * @param guess    为 1 时直播间打开竞猜
     */
    public static void enterLive(final Activity activity, final String sectionId, final int position,
                                 final LoadingDialog loadingDialog, final int guess, RequestQueue requestQueue, String path) {
        Map<String, String> params = new HashMap<String, String>();
        // Concatenation turns a null sectionId into the string "null" rather than failing.
        params.put("section_id", "" + sectionId);
        String userId = SpUtils.getString(activity, "user", "userId");
        // user_id is optional here, so guests can still enter a live room.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, path, token(activity), params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loading dialog may be null, and it is dismissed on both success and
                        // error.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // fastjson maps the whole response, not just ReturnData, onto
                        // NewLiveInfoEntity.
                        NewLiveInfoEntity liveInfo = JSON.parseObject(response.toString(), NewLiveInfoEntity.class);
                        // A response without ReturnData, including an unsuccessful one, ends with
                        // a toast and no navigation.
                        if (liveInfo == null || liveInfo.getReturnData() == null) {
                            ToastUtils.show("直播信息获取失败");
                            return;
                        }
                        // The parsed details are kept in App as well as being copied into the
                        // intent extras.
                        App.getInstance().setLiveInfo(liveInfo);
                        activity.startActivity(buildLiveIntent(activity, sectionId, liveInfo, position, guess));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged and toasted, and nothing is stored in App.
                Log.e(TAG, "" + error);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show("网络错误");
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    /** 同 enterLive */
    public static void openLive(Activity activity, String sectionId, int position, LoadingDialog loadingDialog,
                                int guess, RequestQueue requestQueue, String path) {
        enterLive(activity, sectionId, position, loadingDialog, guess, requestQueue, path);
    }

    private static Intent buildLiveIntent(Activity activity, String sectionId, NewLiveInfoEntity liveInfo, int position, int guess) {
        NewLiveInfoEntity.ReturnDataBean data = liveInfo.getReturnData();
        Intent intent = new Intent(activity, NewLiveActivity.class);
        intent.putExtra("targetId", data.getChatroom_id());
        intent.putExtra("liveid", sectionId);
        // Stays -1 when the status text is not an integer.
        int status = -1;
        try {
            status = Integer.parseInt(data.getStatus());
        } catch (NumberFormatException e) {
            Log.e(TAG, "status: " + data.getStatus());
        }
        intent.putExtra("status", status);
        intent.putExtra("img", data.getImage_url());
        // 拉流地址：第一个机位的 pull_url，其次它的 rever_url，再次栏目的 rever_url
        String pullUrl = data.getRever_url();
        // Example: channel 0 with an empty pull_url and rever_url "r1" gives "r1"; with no
        // channels at all, the section's own rever_url is used, which may be null.
        if (data.getChannel() != null && data.getChannel().size() > 0) {
            NewLiveInfoEntity.ReturnDataBean.ChannelBean channel = data.getChannel().get(0);
            if (!TextUtils.isEmpty(channel.getPull_url())) {
                pullUrl = channel.getPull_url();
            } else if (!TextUtils.isEmpty(channel.getRever_url())) {
                pullUrl = channel.getRever_url();
            }
        }
        intent.putExtra("pullUrl", pullUrl);
        intent.putExtra("show_type", data.getShow_type());
        intent.putExtra("type", data.getType());
        intent.putExtra("position", position);
        // For any other guess value, the isguess extra is simply absent.
        if (guess == 1) {
            intent.putExtra("isguess", true);
        }
        return intent;
    }

    // ---------------------------------------------------------------- 预约

    /**
     * 预约 / 取消预约栏目直播（需登录）。isSubscribe 为要设成的值（"1" 预约，"0" 取消）；
     * 成功时 onSuccess 得到新的预约状态（服务端返回的，没有时为所发的值）。
     */
    public static void subscribe(Activity activity, String sectionId, int position, final String isSubscribe,
                                 final OnResultListener listener, RequestQueue requestQueue) {
        // When not logged in, the user gets a toast and the login page, and listener gets no
        // callback at all.
        if (!checkLogin(activity)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("section_id", "" + sectionId);
        params.put("user_id", SpUtils.getString(activity, "user", "userId"));
        // status carries the state being requested, not the current one.
        params.put("status", isSubscribe);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token(activity),
                params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    String result = response.optString("ReturnData");
                    // optString gives "" for a missing key, so anything other than "0" or "1",
                    // such as "" or an object, falls back to the value sent.
                    if (!"0".equals(result) && !"1".equals(result)) {
                        result = isSubscribe;
                    }
                    ToastUtils.show("1".equals(result) ? "预约成功" : "已取消预约");
                    if (listener != null) {
                        // onSuccess receives the string "0" or "1".
                        listener.onSuccess(result);
                    }
                } else {
                    ToastUtils.show(response.optString("Message"));
                    if (listener != null) {
                        // Server failures pass the message string, while the network error path
                        // below passes the VolleyError itself.
                        listener.onFailure(response.optString("Message"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("网络错误");
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    /** 同 subscribe（直播间里的预约按钮） */
    public static void subscribeLive(Activity activity, String sectionId, int position, String isSubscribe,
                                     OnResultListener listener, RequestQueue requestQueue) {
        subscribe(activity, sectionId, position, isSubscribe, listener, requestQueue);
    }

    // ---------------------------------------------------------------- 付费观看与关注图

    /**
     * 付费观看的提示：未验证（user_verify 0）时遮住播放窗口（windowCover）并询问是否支付；
     * 已验证时去掉遮挡，扣着的关注图（attentionPending）随即显示。
     */
    public static void showVerifyPrompt(final Activity activity, String showType, final NewLiveInfoEntity liveInfo,
                                        final RequestQueue requestQueue, ImageView windowCover,
                                        boolean attentionPending, String attentionImageUrl) {
        if (liveInfo == null || liveInfo.getReturnData() == null) {
            return;
        }
        // Any non-zero user_verify counts as paid: the cover is hidden, and the attention image is
        // shown only when attentionPending is set.
        if (liveInfo.getReturnData().getUser_verify() != 0) {
            if (windowCover != null) {
                windowCover.setVisibility(View.GONE);
            }
            if (attentionPending) {
                showAttentionImage(activity, attentionImageUrl);
            }
            return;
        }
        if (windowCover != null) {
            // The cover stays visible while the dialog is up, and after it is dismissed with
            // cancel.
            windowCover.setVisibility(View.VISIBLE);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("本直播需付费后观看");
        builder.setPositiveText("去支付");
        builder.setNegativeText("取消");
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // Login is checked at click time, not when the prompt is built.
                if (!checkLogin(activity)) {
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("section_id", "" + liveInfo.getReturnData().getSection_id());
                // An amount of 0 leaves pricing to the server, which gets section_id; the section
                // id also goes as live_id, and with no listener, charge failures only toast.
                pay(activity, 0, requestQueue, liveInfo.getReturnData().getSection_id(), PAY_VERIFY, params, null);
            }

            @Override
            public void onNegativeClick(View v) {
            }
        });
        builder.create().show();
    }

    /**
     * 付费后重新取直播详情：已验证则去掉播放窗口的遮挡，否则 showPrompt 为 true 时再次提示支付
     */
    public static void refreshVerifyPrompt(final Activity activity, final RequestQueue requestQueue, String liveId,
                                           final boolean showPrompt, final String attentionImageUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("section_id", "" + liveId);
        // Unlike enterLive, user_id is always put here, possibly empty.
        params.put("user_id", SpUtils.getString(activity, "user", "userId"));
        // The path is fixed here, whatever path enterLive was given.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live-section/get-live-by-id",
                token(activity), params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewLiveInfoEntity liveInfo = JSON.parseObject(response.toString(), NewLiveInfoEntity.class);
                if (liveInfo == null || liveInfo.getReturnData() == null) {
                    return;
                }
                // The fresh details replace the ones held by App before the cover is updated.
                App.getInstance().setLiveInfo(liveInfo);
                // The cover is looked up by id in the activity; if the layout lacks it, the null
                // is tolerated below.
                ImageView cover = (ImageView) activity.findViewById(R.id.new_live_window_bg);
                if (liveInfo.getReturnData().getUser_verify() != 0) {
                    if (cover != null) {
                        cover.setVisibility(View.GONE);
                    }
                } else if (showPrompt) {
                    // attentionPending is passed as false, so this path never opens the attention
                    // image.
                    showVerifyPrompt(activity, liveInfo.getReturnData().getShow_type(), liveInfo, requestQueue,
                            cover, false, attentionImageUrl);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the cover keeps its current visibility.
                Log.e(TAG, "" + error);
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    /** 在弹窗里显示关注图（如公众号二维码） */
    public static void showAttentionImage(Activity activity, String imageUrl) {
        // Nothing happens without a URL, or when the activity is finishing and can no longer host
        // a dialog.
        if (TextUtils.isEmpty(imageUrl) || activity.isFinishing()) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // Half the screen width is the minimum size, so the dialog keeps its size while the image
        // loads.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        // The same drawable serves as both placeholder and error image.
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
        new AlertDialog.Builder(activity)
                .setView(imageView)
                .setPositiveButton("关闭", null)
                .show();
    }

    // ---------------------------------------------------------------- 礼物、红包

    /**
     * 礼物：取道具列表让用户选一个，选中后按道具价格支付（用途 1，数量 1）
     */
    public static void showGiftDialog(final Activity activity, final RequestQueue requestQueue, final String liveId) {
        if (!checkLogin(activity)) {
            return;
        }
        // The prop list request has no parameters of its own and is sent with the stored token.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.propListPath, token(activity),
                new HashMap<String, String>(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PropListEntity entity = JSON.parseObject(response.toString(), PropListEntity.class);
                // Failure, missing data and an empty list all end in the same "no gifts" toast.
                if (entity == null || !entity.getSuccess() || entity.getReturnData() == null
                        || entity.getReturnData().getList() == null || entity.getReturnData().getList().isEmpty()) {
                    ToastUtils.show("暂无礼物");
                    return;
                }
                final List<PropListEntity.ReturnDataBean.ListBean> props = entity.getReturnData().getList();
                String[] items = new String[props.size()];
                for (int i = 0; i < props.size(); i++) {
                    // Example label: a prop named "Rose" priced "6" shows as "Rose  ¥6".
                    items[i] = props.get(i).getProp_name() + "  ¥" + props.get(i).getProp_price();
                }
                new AlertDialog.Builder(activity)
                        .setTitle("送礼物")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the row index, and it matches props because items was
                                // built in the same order.
                                PropListEntity.ReturnDataBean.ListBean prop = props.get(which);
                                giftName = prop.getProp_name();
                                // giftName and giftCount are set before pay, so they keep these
                                // values even if the payment is later cancelled.
                                giftCount = "1";
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("prop_id", "" + prop.getProp_id());
                                params.put("num", giftCount);
                                // An unparseable price becomes 0, so amount is left out of the
                                // charge request and only prop_id and num describe the purchase.
                                pay(activity, parseAmount(prop.getProp_price()), requestQueue, liveId, PAY_GIFT, params, null);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("网络错误");
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    /**
     * 红包：在打赏弹窗里选或输入金额（元），然后支付（用途 5）
     */
    public static void showRedPacketDialog(final Activity activity, final RequestQueue requestQueue, final String liveId) {
        if (!checkLogin(activity)) {
            return;
        }
        final RewardDialog dialog = new RewardDialog(activity);
        dialog.setOnRewardListener(new RewardDialog.OnRewardListener() {
            @Override
            public void onReward(View v, String rewardCoin, String rewardMoney, int selectedTab) {
                // Tab 1 reads the coin field and every other tab reads the money field; either is
                // parsed as a number of yuan.
                double amount = parseAmount(selectedTab == 1 ? rewardCoin : rewardMoney);
                // Zero, negative and unparseable input all stop here, with the reward dialog still
                // open.
                if (amount <= 0) {
                    ToastUtils.show("请输入或选择红包金额！");
                    return;
                }
                // The reward dialog closes before the channel chooser opens.
                dialog.dismiss();
                // With no extra params, the charge request carries only the amount, live_id and
                // the fixed fields.
                pay(activity, amount, requestQueue, liveId, PAY_RED_PACKET, null, null);
            }
        });
        dialog.create().show();
    }

    /** 清掉上一次的礼物和支付用途 */
    public static void resetGift() {
        // Returns the shared payment state to its defaults; payType 0 matches none of the purpose
        // codes.
        giftName = null;
        giftCount = null;
        payType = 0;
    }

    // ---------------------------------------------------------------- 支付

    /**
     * 充值金额选择：选中的一项高亮，其余取消；amountInput 填入金额。selected 为 null 时全部取消高亮。
     */
    public static void selectAmount(TextView[] options, TextView selected, int amount, EditText amountInput) {
        if (amountInput != null) {
            amountInput.setText(String.valueOf(amount));
            // Moves the cursor to the end of the new text.
            amountInput.setSelection(amountInput.getText().length());
        }
        for (TextView option : options) {
            if (option != null) {
                // Identity comparison, so exactly the selected view is marked, and a null selected
                // clears them all.
                option.setSelected(option == selected);
            }
        }
    }

    /**
     * 发起支付：先选支付渠道（微信 / 支付宝），再向服务端取支付凭据，交给 Ping++；结果由 Ping++
     * 送回 activity 的 onActivityResult。
     *
     * @param amount      金额（元），不大于 0 时由服务端按 params 定价
     * @param liveId      所在直播
     * @param type        用途：1 礼物，2 充值，3 商城订单，4 付费观看，5 红包
     * @param extraParams 随请求发送的其他参数，如 order_id
     * @param listener    取凭据失败时回调 onFailure，可为 null
     */
    public static void pay(final Activity activity, final double amount, final RequestQueue requestQueue, final String liveId,
                           final int type, final Map<String, String> extraParams, final OnResultListener listener) {
        if (!checkLogin(activity)) {
            return;
        }
        // payType is set before the channel chooser, so it holds this purpose even if the user
        // then cancels.
        payType = type;
        // Index order matches the labels below: 0 is WeChat ("wx") and 1 is Alipay.
        final String[] channels = {"wx", "alipay"};
        new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setItems(new String[]{"微信支付", "支付宝支付"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCharge(activity, amount, requestQueue, liveId, type, extraParams, channels[which], listener);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void requestCharge(final Activity activity, double amount, RequestQueue requestQueue, String liveId,
                                      int type, Map<String, String> extraParams, String channel, final OnResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        if (extraParams != null) {
            // Extras go in first, so the fixed fields put afterwards replace any same-named extra,
            // for example a user_id in extraParams.
            params.putAll(extraParams);
        }
        params.put("user_id", SpUtils.getString(activity, "user", "userId"));
        // The token goes into the parameters as well as into the request's token argument, and
        // here it is sent even when empty.
        params.put("token", SpUtils.getString(activity, "user", "token"));
        params.put("channel", channel);
        params.put("pay_type", String.valueOf(type));
        if (!TextUtils.isEmpty(liveId)) {
            params.put("live_id", liveId);
        }
        if (amount > 0) {
            // String.valueOf(double) keeps a decimal part, so 6 yuan is sent as "6.0".
            params.put("amount", String.valueOf(amount));
        }
        final LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("数据请求中，请稍后...");
        // The loading dialog stays until one of the two callbacks dismisses it.
        loading.show();
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.payIndexPath, token(activity),
                params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading.dismiss();
                JSONObject charge = response.optJSONObject("ReturnData");
                // A missing or non-object ReturnData counts as failure; an empty message falls
                // back to a generic toast, but the listener gets the raw, possibly empty, message.
                if (!response.optBoolean("Success") || charge == null) {
                    String message = response.optString("Message");
                    ToastUtils.show(TextUtils.isEmpty(message) ? "支付请求失败" : message);
                    if (listener != null) {
                        listener.onFailure(message);
                    }
                    return;
                }
                String failureCode = charge.optString("failure_code");
                // An empty code, "200" or the literal "null" counts as no failure; any other code
                // toasts failure_msg and stops before payment.
                if (!TextUtils.isEmpty(failureCode) && !"200".equals(failureCode) && !"null".equals(failureCode)) {
                    ToastUtils.show(charge.optString("failure_msg"));
                    if (listener != null) {
                        listener.onFailure(charge.optString("failure_msg"));
                    }
                    return;
                }
                // The charge object goes to Ping++ as a JSON string; the outcome arrives later in
                // the activity, never through listener.
                Pingpp.createPayment(activity, charge.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                ToastUtils.show("服务器连接失败");
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    /** 支付成功的提示 */
    public static void onPaySuccess(Activity activity) {
        showResultDialog(activity, "支付成功");
    }

    /** 支付失败的提示 */
    public static void onPayFailed(Activity activity) {
        showResultDialog(activity, "支付失败");
    }

    private static void showResultDialog(Activity activity, String message) {
        // No dialog is shown on a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveText("确定");
        builder.create().show();
    }

    /**
     * 商城下单：成功时 onSuccess 得到服务端返回的整个 JSONObject（含 ReturnData.order_id），
     * 失败时 onFailure 得到提示文字或网络错误
     */
    public static void createOrder(String token, Map<String, String> params, final OnResultListener listener,
                                   RequestQueue requestQueue) {
        // There is no login check here: the caller supplies the token, and an empty one is sent as
        // null. listener must not be null, since both callbacks call it directly.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, CREATE_ORDER_PATH,
                TextUtils.isEmpty(token) ? null : token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    // onSuccess gets the whole response, not just ReturnData.
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(response.optString("Message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error);
            }
        }, BASE_URL);
        requestQueue.add(request);
    }

    // ---------------------------------------------------------------- 评论

    /** 在直播聊天里发一条评论；空内容不发 */
    public static void sendComment(String token, RequestQueue requestQueue, String liveId, String userId, String content) {
        // Empty content is dropped silently; a missing userId gets the login toast but, unlike
        // checkLogin, does not open the login page.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("live_id", "" + liveId);
        params.put("user_id", userId);
        params.put("content", content);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.userSendMsgPath,
                TextUtils.isEmpty(token) ? null : token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success is silent, and only a server-side failure message is toasted.
                if (!response.optBoolean("Success")) {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("评论发送失败");
            }
        }, CHAT_BASE_URL);
        requestQueue.add(request);
    }

    private static double parseAmount(String text) {
        try {
            // Null input throws on trim and, like unparseable text, yields 0; " 12.5 " gives 12.5.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
