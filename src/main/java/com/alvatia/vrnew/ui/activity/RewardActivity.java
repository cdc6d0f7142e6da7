/*
 * Shows the user's reward list and balance. initData reads the user id, token and amount from
 * SpUtils and closes the screen if the id or token is empty; otherwise it sets up the
 * XRecyclerView and requests page 1. The first successful, non-empty response builds the adapter,
 * and later responses append to rewardList. onLoadMore advances page, and both request listeners
 * step it back when that page brings nothing. Item clicks route by the item's type string either
 * to live entry or to one of three detail screens.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.RewardBean;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.adapter.RewardRecyclerViewAdapter;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.LiveEntryHelper;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的打赏
 */

public class RewardActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.my_amount)
    TextView my_amount;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    String userId;
    String token;
    RewardRecyclerViewAdapter adapter;
    @Bind(R.id.my_reward_recyclerView)
    XRecyclerView mRecyclerView;
    /**
     * This is a 1-based page cursor shared by onLoadMore and both request listeners. It rises only
     * on a load-more and falls only when that page brings nothing, so it never goes below 1.
     */
    int page = 1;
    int pageSize = 10;
    List<RewardBean.ReturnDataBean.ListBean> rewardList = new ArrayList<>();
    /**
     * Stays true until the first successful, non-empty page arrives, and decides whether a
     * response creates the adapter or appends to the list.
     */
    boolean isFirstLoad = true;
    String amount;
    RewardRecyclerViewAdapter.OnRewardItemClickListener itemClickListener = new RewardRecyclerViewAdapter.OnRewardItemClickListener() {
        @Override
        public void onItemClick(View view, int position, RewardBean.ReturnDataBean.ListBean bean) {
            // Items with no type or no hw_money are rejected with a toast before any routing.
            if (TextUtils.isEmpty(bean.getType()) | TextUtils.isEmpty(bean.getHw_money())) {
                ToastUtils.show("\u65e0\u6548\u9009\u9879\uff01");
                return;
            }
            String type = bean.getType();
            Intent mIntent = new Intent();
            // Type strings 8 through 13 go to LiveEntryHelper with the live id and a freshly shown
            // loading dialog. Every other type opens a detail activity with the news id as a
            // string.
            if ("8".equals(type) | "9".equals(type) | "10".equals(type) | "11".equals(type) | "12".equals(type)
                    | "13".equals(type)) {
                //直播详情
                //显示正在加载的对话框
                loadingDialog = new LoadingDialog(RewardActivity.this);
                loadingDialog.setMessage("\u8bf7\u7a0d\u540e...");
                loadingDialog.show();

                LiveEntryHelper helper = new LiveEntryHelper();
                helper.setActivity(RewardActivity.this);
                helper.enterLive(bean.getLive_id(), loadingDialog, null, 4);
            } else if ("4".equals(bean.getType())) {
                mIntent.setClass(RewardActivity.this, VideoDetailActivity.class);
                mIntent.putExtra("newsTitle", bean.getInfo().getTitle());

                // Both the id and the title extras carry the news id, turned into a string by the
                // empty-string concatenation.
                mIntent.putExtra("id", "" + bean.getNews_id());
                mIntent.putExtra("title", "" + bean.getNews_id());
                startActivity(mIntent);
            } else if (bean.getType().equals("3")) {
                mIntent.setClass(RewardActivity.this, SpecialWebActivity.class);
                mIntent.putExtra("id", "" + bean.getNews_id());
                mIntent.putExtra("newsTitle", bean.getInfo().getTitle());
                startActivity(mIntent);
            } else {
                mIntent.setClass(RewardActivity.this, NewsDetailsWebActivity.class);
                mIntent.putExtra("id", "" + bean.getNews_id());
                mIntent.putExtra("newsTitle", bean.getInfo().getTitle());
                if (bean.getType().equals("5")) {
                    mIntent.putExtra("images", "images");
                    mIntent.putExtra("sourceName", bean.getInfo().getSource_name());
                }
                startActivity(mIntent);
            }
        }
    };
    /**
     * 进入直播时显示的加载对话框
     */
    private LoadingDialog loadingDialog;

    /**
     * 点击跳转到充值界面，若尚未登录，则跳转到登陆界面
     */
    @OnClick(R.id.my_reward_recharge)
    public void recharge() {
        // Reads the token again from SpUtils instead of using the field, so the check reflects
        // what is stored at click time. An empty token shows a toast and opens LoginActivity.
        String token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.show("\u8bf7\u5148\u767b\u5f55");
            ActivityStarter.startActivity(this, LoginActivity.class);
        } else {
            ActivityStarter.startActivity(this, ChargeActivity.class);
        }
    }

    /**
     * 点击事件，返回上一页
     */
    @OnClick(R.id.my_reward_back)
    public void back() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward);
        // Runs after setContentView because it restyles rl_title from this layout.
        applyTheme();

        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        amount = SpUtils.getString(this, "user", "amount");
        // Without both a user id and a token the activity finishes and no request is sent, since
        // initRecyclerView and the first load run only in the else branch. An empty stored amount
        // is shown as 0.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            finish();
        } else {
            if (TextUtils.isEmpty(amount)) {
                my_amount.setText("0");
            } else {
                my_amount.setText("" + amount);
            }
            initRecyclerView();
        }
    }

    /**
     * 主题切换
     */
    private void applyTheme() {
        // Theme mode 1 swaps the title background and the status bar colour; mode 0 and any other
        // value leave the layout as inflated.
        int currentTheme = BaseActivity.getThemeMode();
        switch (currentTheme) {
            case 0:
                break;
            case 1:
                rl_title.setBackground(ContextCompat.getDrawable(this, R.drawable.christmas_head));
                StatusBarUtils.setColor(this, R.color.christmas_red);
                StatusBarUtils.refresh(this);
                break;
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLoadingMoreProgressStyle(8);
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setLoadingListener(this);
        // The first request uses the field defaults, page 1 with pageSize 10.
        loadRewards(page, pageSize);
    }

    /**
     * 请求打赏列表
     *
     * @param page
     * @param pageSize
     */
    public void loadRewards(int page, int pageSize) {
        // LinkedHashMap keeps the parameters in insertion order (user_id, page, pageSize), all
        // sent as strings.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("user_id", userId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);

        // The request carries the stored token. The success listener is raw-typed, so the payload
        // is cast to JSONObject before it is parsed.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.rewardListPath, token, params, null, new Response.Listener() {


            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                // fastjson maps the response text onto RewardBean. A page counts only when
                // isSuccess is true and the list is non-empty.
                RewardBean bean = JSON.parseObject(response.toString(), RewardBean.class);
                if (bean.isSuccess() && bean.getReturnData().getList().size() > 0) {
                    // Only the first good page builds the adapter; each later one is appended and
                    // the adapter is notified.
                    if (isFirstLoad) {
                        showRewardList(bean);
                        isFirstLoad = false;
                    } else {
                        rewardList.addAll(bean.getReturnData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed or empty page undoes the onLoadMore increment. Page 2 becomes 1, so
                    // the next load-more asks for page 2 again, while page 1 is left as it is.
                    if (RewardActivity.this.page != 1)
                        RewardActivity.this.page--;
                }
                // Runs after both branches here; the error listener completes it on a network error.
                mRecyclerView.loadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error undoes the increment from onLoadMore so the same page is
                // requested again.
                if (RewardActivity.this.page != 1)
                    RewardActivity.this.page--;
                mRecyclerView.loadMoreComplete();
            }
        }, "https://api.media.example/");
        requestQueue.add(request);
    }

    /**
     * 展示打赏列表
     *
     * @param bean
     */
    private void showRewardList(RewardBean bean) {
        // The field is reassigned to the parsed list, so later appends go into the same list
        // object the new adapter receives. The shared itemClickListener is attached here.
        rewardList = bean.getReturnData().getList();
        adapter = new RewardRecyclerViewAdapter(this, rewardList);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Left empty because initRecyclerView turns pull refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advances the cursor before requesting, and loadRewards' listeners step it back if this
        // page fails or comes back empty.
        page++;
        loadRewards(page, pageSize);
    }
}
