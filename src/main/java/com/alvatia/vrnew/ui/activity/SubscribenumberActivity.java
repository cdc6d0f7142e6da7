/*
 * Lists the user's subscribed sources in a pull-to-refresh list and opens a detail screen for a
 * tapped entry. onCreate binds the views, reads userId and token from the "user" preferences, and
 * configures the list. loadSubscriptions runs on every onResume and on each pull. It posts user_id
 * with the token, and a successful response replaces both the list and the adapter. Clicks on the
 * back and "more" views go through onClick.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.SubscriptionItemEntity;
import com.alvatia.vrnew.ui.adapter.SubscriptionAdapter;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 我的订阅号页面
 */
public class SubscribenumberActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.l_bookmore)
    LinearLayout lBookmore;
    @Bind(R.id.subn_refreshListView)
    PullToRefreshListView subRefreshListView;
    private String userId, token;
    private ListView listView;
    private int page = 1;
    boolean loading = false;
    /**
     * Replaced on each successful load and read by onItemClick to find the tapped entry.
     */
    List<SubscriptionItemEntity.ReturnDataBean> subscriptions = new ArrayList<>();
    SubscriptionAdapter adapter;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the layout; ButterKnife.bind in onCreate looks views up in the current content
        // view, so it has to run after the layout is set.
        setContentView(R.layout.layout_subn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both values come from the "user" preferences file and are sent with every list request.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        initRefresh();
    }

    private void initRefresh() {
        listView = subRefreshListView.getRefreshableView();
        subRefreshListView.setOnItemClickListener(this);
        // Only pulling down from the top is enabled, so under this mode the pull-up callback is
        // not triggered.
        subRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subRefreshListView.setScrollingWhileRefreshingEnabled(false);
        subRefreshListView.setPullToRefreshOverScrollEnabled(false);// 滑到底部不回弹
        subRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Drops the old adapter before reloading; a successful response builds a new one.
                adapter = null;
                loadSubscriptions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                loadSubscriptions();
            }
        });
    }

    @OnClick({R.id.l_sub_back,R.id.l_bookmore})
    public void onClick(View view) {
        // Both bound ids arrive here and are told apart by view id.
        switch (view.getId()){
            case R.id.l_sub_back:
               finish();
                break;
            case R.id.l_bookmore:
                ActivityStarter.startActivity(this, BookMoreActivity.class);
                break;
        }
    }
    private void loadSubscriptions() {
        // The body carries only user_id; the token goes to SignedJsonRequest as a separate
        // argument.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id",userId);
        System.out.println("请求参数map"+map.toString());
        SignedJsonRequest request = new SignedJsonRequest(com.android.volley.Request.Method.POST,
                ApiPaths.subscribeListPath, token, map, null,new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("返回参数response"+response.toString());
                // Stops the refresh indicator before the response is parsed, so it ends even if
                // the parse fails.
                subRefreshListView.onRefreshComplete();
                LogUtils.log(response.toString());
                SubscriptionItemEntity entity = JSON.parseObject(response.toString(), SubscriptionItemEntity.class);
                // An unsuccessful result, or one with null data, leaves the current list and
                // adapter as they were.
                if (entity.isSuccess()) {
                    List<SubscriptionItemEntity.ReturnDataBean> data = entity.getReturnData();
                    if (data != null){
                        // Replaces the list rather than appending to it, so each load shows only
                        // the latest response.
                        subscriptions = data;

                        adapter = new SubscriptionAdapter(subscriptions,SubscribenumberActivity.this);
                        subRefreshListView.setAdapter(adapter);
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error also ends the refresh indicator, then shows the error text in a toast.
                subRefreshListView.onRefreshComplete();
                ToastUtils.show(error.toString());
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(SubscribenumberActivity.this, SubscriptionDetailActivity.class);
        // The pull-to-refresh list counts its header row as position 0, so position 1 maps to
        // subscriptions index 0. Appending "" turns the id and name into strings.
        intent.putExtra("newsId", subscriptions.get(position - 1).getSource_id() + "");
        intent.putExtra("isSubscription","1");
        intent.putExtra("titleName",subscriptions.get(position-1).getName()+"");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen comes back to the front, including right after onCreate,
        // so the list fills without a pull.
        super.onResume();
        loadSubscriptions();
    }
}
