/*
 * Shows the gift catalogue with the user's coin balance and turns a gift choice into an event.
 * initData loads the list, and onResume re-reads the login token and reloads the balance, which
 * handleMyAmount caches in preferences under "user"/"amount". When the adapter reports a pick, the
 * cached balance is compared with price times count. Enough coins post a GiftDetailTempBean on the
 * EventBus and close the screen; too few open a dialog that offers the charge screen. With no
 * stored token, the recharge label, the gift pick and the dialog's positive button all open
 * LoginActivity instead.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.GiftDetailTempBean;
import com.alvatia.vrnew.model.TempEntity.GiftListBean;
import com.alvatia.vrnew.model.TempEntity.MyAmountBean;
import com.alvatia.vrnew.ui.adapter.GiftDetailAdapter;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;

import io.rong.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GiftDetail extends BaseActivity {

    @Bind(R.id.gift_listview)
    PullToRefreshListView listView;
    @Bind(R.id.gift_myamount)
    TextView gift_myamount;
    @Bind(R.id.tv_zt)
    TextView tv_zt;

    /**
     * Default EventBus instance; postGiftEvent sends the chosen gift on it.
     */
    private EventBus eventBus;
    /**
     * Login token as read from preferences, refreshed in initData and on every onResume, and
     * passed to both requests.
     */
    String token;
    /**
     * Parameters of the latest request; each load method replaces it with a new map.
     */
    private LinkedHashMap<String, String> params;
    /**
     * Last gift list returned by the server; the giftIndex values the adapter reports are
     * positions in this list.
     */
    List<GiftListBean.ReturnDataBean> gifts;
    GiftDetailAdapter adapter;
    /**
     * The last pick and its count are recorded here, but the event itself is built straight from
     * the list entry.
     */
    GiftListBean.ReturnDataBean selectedGift;
    int selectedNumber = 1;
    /**
     * Moved by the refresh handlers: a pull-down sets it to 1 and a pull-up raises it.
     */
    int page = 1;
    int pageSize = 10;

    @OnClick(R.id.tv_zt)
    public void recharge() {
        // The token is read at click time. Without one the user is sent to log in instead of to
        // the charge screen.
        if (TextUtils.isEmpty(SpUtils.getString(this, "user", "token"))) {
            ToastUtils.show("请先登录");
            openActivity(LoginActivity.class);
        } else
            openActivity(ChargeActivity.class);
    }

    @OnClick(R.id.gift_detail_back)
    public void backClick()
    {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_gift_detail);
        eventBus = EventBus.getDefault();
        token = SpUtils.getString(this, "user", "token");
        initListView();
        loadGiftList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here fetches the balance again each time the screen returns to the foreground,
        // such as after ChargeActivity closes.
        token = SpUtils.getString(this, "user", "token");
        loadMyAmount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.getDefault().unregister(this);
        }
    }

    private void initListView() {
        // MANUAL_REFRESH_ONLY means refreshes start only from code, not from pulls. Scrolling
        // during a refresh and the over-scroll effect are also turned off.
        listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down starts over from the first page, drops the current adapter and
                // reloads. setupAdapter installs a new adapter when the list arrives.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // After a pull-down, only pulls from the top remain enabled.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter = null;
                loadGiftList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // A pull-up moves to the next page before asking for the list again.
                page++;
                loadGiftList();
            }
        });
    }

    public void loadMyAmount() {
        // Each call uses a new map. The token goes in only when one is stored, so a logged-out
        // user sends an empty parameter map.
        params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.myGoldPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleMyAmount((JSONObject) response);
            }

            public void handleMyAmount(JSONObject response) {
                MyAmountBean bean = JSON.parseObject(response.toString(), MyAmountBean.class);
                // On success the balance is cached under "user"/"amount", where confirmGift reads
                // it, and shown with the coin suffix. A failed response leaves both the cache and
                // the label unchanged.
                if (bean.isSuccess()) {
                    SpUtils.put(GiftDetail.this, "user", "amount", bean.getReturnData().getAmount());
                    gift_myamount.setText(bean.getReturnData().getAmount() +
                            "金币");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the label keeps its previous text.
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://api.example/");
        requestQueue.add(signedJsonRequest);
    }

    public void loadGiftList() {
        // The list request sends an empty parameter map; the token is handed to SignedJsonRequest
        // separately.
        params = new LinkedHashMap<>();

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.propListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleGiftList((JSONObject) response);
            }

            public void handleGiftList(JSONObject response) {
                GiftListBean bean = JSON.parseObject(response.toString(), GiftListBean.class);
                // A failed response and an empty or null list both end in the same "no gift list"
                // toast, and the current adapter stays in place.
                if (bean.isSuccess()) {
                    gifts = bean.getReturnData();
                    if (gifts != null && gifts.size() > 0) {
                        setupAdapter(gifts);
                    } else {
                        ToastUtils.show("未获取到礼物列表");
                    }
                } else {
                    ToastUtils.show("未获取到礼物列表");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("VolleyError", error.getMessage());
                }
            }
        }, "https://api.example/");
        requestQueue.add(signedJsonRequest);
    }

    private void setupAdapter(List<GiftListBean.ReturnDataBean> list) {
        // Builds a fresh adapter over the gifts field each time a list arrives, then registers the
        // pick listener on it.
        adapter = new GiftDetailAdapter(this, gifts);
        listView.setAdapter(adapter);
        adapter.setListener(new GiftDetailAdapter.OnGiftButtonListener() {
            @Override
            public void onGiftSelected(View v, int giftIndex, int giftNumber) {

                // The token is read at click time. Without one, the pick leads to LoginActivity
                // and nothing is recorded.
                if (TextUtils.isEmpty(SpUtils.getString(GiftDetail.this, "user", "token"))) {
                    ToastUtils.show("请先登录");
                    openActivity(LoginActivity.class);
                } else {
                    // giftIndex must be a valid position in gifts, or get throws.
                    if (gifts != null && gifts.size() > 0) {
                        selectedGift = gifts.get(giftIndex);
                        selectedNumber = giftNumber;
                        GiftDetailTempBean bean = new GiftDetailTempBean();
                        bean.setGiftId(gifts.get(giftIndex).getProp_id());
                        bean.setGiftname(gifts.get(giftIndex).getName());
                        bean.setGiftNumber(giftNumber);
                        // The price arrives as a string from the list item and is parsed in
                        // confirmGift.
                        confirmGift(giftNumber, gifts.get(giftIndex).getAmount(), bean);
                    }
                }
            }
        });
    }

    private void confirmGift(int giftNum, String amount, GiftDetailTempBean bean) {
        // Both the cached balance and the price must parse as integers, or parseInt throws. For
        // example, with a balance of "100" and a price of "30", 3 gifts cost 90 and the event is
        // posted, while 4 cost 120 and the dialog opens. The balance used is the one loadMyAmount
        // last cached, not a fresh server value.
        if (Integer.parseInt(SpUtils.getString(this, "user", "amount")) < Integer.parseInt(amount) * giftNum) {
            showInsufficientDialog();
        } else {
            postGiftEvent(bean);
        }
    }

    private void postGiftEvent(GiftDetailTempBean bean) {
        // Any subscriber on the default bus receives the bean, and then this screen closes.
        eventBus.post(bean);
        finish();
    }

    private void showInsufficientDialog() {
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setTitle("余额不足");
        dialog.setMessage("您的金币数量不足，去充值？");
        dialog.setPositiveText("充值");
        dialog.setNegativeText("取消");
        dialog.setColor(getResources().getColor(R.color.gray_f1f1f1));
        dialog.setOnButtonClickListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // The positive button checks the login again before opening the charge screen.
                if (TextUtils.isEmpty(SpUtils.getString(GiftDetail.this, "user", "token"))) {
                    ToastUtils.show("请先登录");
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ChargeActivity.class);
                }

            }

            @Override
            public void onNegativeClick(View v) {

            }
        });
        dialog.create().show();
    }
}
