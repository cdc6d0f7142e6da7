/*
 * Shows the paged news list of one source and lets the user subscribe to or unsubscribe from it.
 * onCreate reads the source id, initial subscription flag and title from the launching intent,
 * requests page 1 and wires the listeners. Pull-down reloads from page 1 and pull-up asks for the
 * next page, both through loadSubscriptions, whose callbacks either start a new adapter or append
 * to the shared subscriptionItems list. The right title icon calls updateSubscription, which picks
 * the add or delete endpoint from the subscribed field and flips that field on success.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.SubDeatilListEntity;
import com.alvatia.vrnew.ui.adapter.NewsListAdapter3;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.subScription_list)
    PullToRefreshListView subScriptionList;

    private ListView listView;
    /**
     * Backs the adapter; it is replaced by the first page's list when a new adapter is built, and
     * appended to for later pages.
     */
    private List<SubDeatilListEntity.ReturnDataBean.ListBean> subscriptionItems = new ArrayList<>();
    private NewsListAdapter3 adapter;
    private String userId = "";
    private String token;
    private String sourceId = "";
    private String isSubscription = "";
    private String titleName = "";
    /**
     * page is the last page asked for, counted from 1; failed loads step it back so the same page
     * is requested again.
     */
    private int page = 1, pageSize = 20;
    /**
     * Holds 1 when the source is shown as subscribed and 0 otherwise; it decides both the right
     * icon and which endpoint the next tap calls.
     */
    private int subscribed = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.subscription_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the annotated fields are touched, which happens on the very
        // next lines.
        ButterKnife.bind(this);
        rlTitle.setBackgroundResource(R.color.main_color);
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        sourceId = getIntent().getStringExtra("newsId");
        isSubscription = getIntent().getStringExtra("isSubscription");
        titleName = getIntent().getStringExtra("titleName");
        tvTitle.setText("" + titleName);
        // A missing or empty flag leaves subscribed at 0 and the icon as the layout sets it; only
        // the exact text "1" counts as subscribed.
        if (!TextUtils.isEmpty(isSubscription)) {
            if (isSubscription.equals("1")) {
                ivRight.setImageResource(R.drawable.quxiaodingyue);
                subscribed = 1;
            } else {
                ivRight.setImageResource(R.drawable.dingyue_plus);
                subscribed = 0;
            }
        }
        /**
         * 加载数据
         */
        loadSubscriptions(page, pageSize);

        setListeners();
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is passed as the type, so 1 sends a delete request and 0 an
                // add request.
                if (subscribed == 1) {
                    updateSubscription(sourceId, 1);
                } else {
                    updateSubscription(sourceId, 0);
                }
            }
        });

        listView = subScriptionList.getRefreshableView();
        subScriptionList.setOnItemClickListener(this);

        // BOTH enables the pull-down and pull-up callbacks below, and scrolling is turned off
        // while a refresh runs.
        subScriptionList.setMode(PullToRefreshBase.Mode.BOTH);
        subScriptionList.setScrollingWhileRefreshingEnabled(false);
        subScriptionList.setPullToRefreshOverScrollEnabled(false);
        subScriptionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                subScriptionList.setMode(PullToRefreshBase.Mode.BOTH);
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // With no adapter, the next non-empty successful response replaces
                // subscriptionItems and sets a fresh adapter instead of appending, and re-reads
                // the subscription flag.
                page = 1;
                adapter = null;
                loadSubscriptions(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                subScriptionList.setMode(PullToRefreshBase.Mode.BOTH);
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Advanced before the request, and stepped back by the failure paths: if page 3
                // fails, page returns to 2, so the next pull-up asks for 3 again.
                page++;
                loadSubscriptions(page, pageSize);
            }
        });

    }

    /**
     * The page argument shadows the field, so the callbacks change the field through
     * SubscriptionDetailActivity.this.page. The credentials are read again on every call, so a
     * login made after the screen opened is used.
     */
    private void loadSubscriptions(int page, int pageSize) {
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        Map<String, String> map = new HashMap<>();
        // user_id is sent only when a user is stored; source_id and the paging values are always
        // sent.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        map.put("source_id", sourceId);
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.sourceDetailPath, token, map, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject jsonObject) {
                Log.e("TAG ", jsonObject.toString());
                SubDeatilListEntity entity = JSON.parseObject(jsonObject.toString(), SubDeatilListEntity.class);
                if (entity.isSuccess()) {
                    // An empty page changes nothing except ending the refresh below.
                    if (entity.getReturnData().getList().size() > 0) {
                        // No adapter means this is the first page or a pull-down reload, so the
                        // returned list becomes the backing list and the icon is synced from
                        // is_subscribe; later pages append in place.
                        if (adapter == null) {
                            subscriptionItems = entity.getReturnData().getList();
                            adapter = new NewsListAdapter3(SubscriptionDetailActivity.this, subscriptionItems);
                            subScriptionList.setAdapter(adapter);
                            if (entity.getReturnData().getIs_subscribe().equals("1")) {
                                ivRight.setImageResource(R.drawable.quxiaodingyue);
                                subscribed = 1;
                            } else {
                                ivRight.setImageResource(R.drawable.dingyue_plus);
                                subscribed = 0;
                            }
                        } else {
                            subscriptionItems.addAll(entity.getReturnData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An adapter is still set on failure, so the list view has one even when the
                    // very first load fails.
                    if (adapter == null) {
                        adapter = new NewsListAdapter3(SubscriptionDetailActivity.this, subscriptionItems);
                        subScriptionList.setAdapter(adapter);
                    }
                    // Undoes the page advance made by onPullUpToRefresh, and never steps page
                    // below 1.
                    if (SubscriptionDetailActivity.this.page != 1) {
                        SubscriptionDetailActivity.this.page--;
                    }
                }
                // Reached in both branches, so the pull animation always stops once a response is
                // parsed.
                subScriptionList.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors get the same recovery as an unsuccessful reply: an
                // adapter is ensured, the refresh stops and the page is rolled back.
                if (adapter == null) {
                    adapter = new NewsListAdapter3(SubscriptionDetailActivity.this, subscriptionItems);
                    subScriptionList.setAdapter(adapter);
                }
                subScriptionList.onRefreshComplete();
                if (SubscriptionDetailActivity.this.page != 1) {
                    SubscriptionDetailActivity.this.page--;
                }

            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the item index, so position 1 reads the first
        // entry of subscriptionItems.
        SubDeatilListEntity.ReturnDataBean.ListBean listBean = subscriptionItems.get(position - 1);
        // Stores true under the item's news id in the news preferences before the item is opened.
        SpUtils.put(SubscriptionDetailActivity.this, "news", listBean.getNews_id()+"", true);
        Intent intent = new Intent();
        // Type 4 opens the video screen, passing the id in its own type and isVrPlayer 2. Type 3
        // opens the special page. Any other type opens the web detail, and type 5 adds the images
        // and source extras.
        if ("4".equals(listBean.getType())) {
            intent.setClass(this, VideoDetailActivity.class);
            intent.putExtra("id", listBean.getNews_id());
            intent.putExtra("newsTitle", listBean.getTitle());
            intent.putExtra("img", listBean.getCover_image());
            intent.putExtra("title", listBean.getNews_id()+"");
            intent.putExtra("isVrPlayer", "2");

        } else {
            if (listBean.getType().equals("3")) {
                intent.setClass(this, SpecialWebActivity.class);
                intent.putExtra("id", listBean.getNews_id() + "");
                intent.putExtra("newsTitle", listBean.getTitle());
                intent.putExtra("img", listBean.getCover_image());
            } else {
                intent.setClass(this, NewsDetailsWebActivity.class);
                intent.putExtra("id", listBean.getNews_id()+"");
                intent.putExtra("newsTitle", listBean.getTitle());
                intent.putExtra("img", listBean.getCover_image());
                if (listBean.getType().equals("5")) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", listBean.getSource_name());
                    intent.putExtra("sourceId",listBean.getSource_id()+"");
                }
            }
        }
        startActivity(intent);
    }

    /**
     * type carries the state before the tap: 0 calls the add endpoint and on success sets
     * subscribed to 1, while 1 calls the delete endpoint and sets it to 0.
     */
    private void updateSubscription(String sourceId, final int type) {
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        // With no stored user, no request is sent; the login screen opens and a prompt is shown
        // instead.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            params.put("source_id", sourceId);
            System.out.println("请求参数map" + params.toString());
            String url = "";
            if (type == 0) {
                url = ApiPaths.subscribeAddPath;
            } else {
                url = ApiPaths.subscribeDelPath;
            }
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, url, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject jsonObject) {
                    BaseEntity entity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                    if (entity.isSuccess()) {
                        ToastUtils.show(entity.getMessage().toString());
                        if (type == 1) {
                            subscribed = 0;
                        } else {
                            subscribed = 1;
                        }
                    } else {
                        ToastUtils.show(entity.getMessage().toString());
                    }
                    // The icon is redrawn from subscribed after every parsed response, so an
                    // unsuccessful reply keeps the previous icon.
                    if (subscribed == 0) {
                        ivRight.setImageResource(R.drawable.dingyue_plus);
                    } else {
                        ivRight.setImageResource(R.drawable.quxiaodingyue);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only shows a toast, and subscribed and the icon stay as they
                    // were.
                    ToastUtils.show(error.toString());
                }
            }, "https://api.example/");
            requestQueue.add(request);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
