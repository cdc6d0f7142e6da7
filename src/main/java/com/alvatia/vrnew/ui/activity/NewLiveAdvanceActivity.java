/*
 * Shows a pull-to-refresh list of live sections for the column named in the launching intent,
 * paging through a signed POST endpoint with a per-request cache. loadPage either replays a cached
 * reply or posts the request. It then builds the adapter when none exists, or appends to dataList.
 * Pull-down resets page to 1 and drops the adapter so the next result replaces the list, while
 * pull-up increments page. Row taps enter a live section, the adapter's callback toggles a
 * subscription, and EventBus events keep subscription flags in step.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.NewLiveEventEntity;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.alvatia.vrnew.ui.adapter.NewLiveListAdapter;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LiveActionUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.OnResultListener;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预告页面
 */

public class NewLiveAdvanceActivity extends BActivity {
    /**
     * page is the 1-based number sent as the "page" param. Pull-up increments it before loading,
     * and a failed load on page 2 or later decrements it again, so a failed load of page 3 leaves
     * page at 2.
     */
    private int page = 1;
    private int pageSize = 1;

    private String columnType;
    private String columnId;
    private String token;
    private String userId;

    /**
     * forceRefresh makes loadPage skip the cache lookup. Both pull gestures set it and this class
     * never clears it, so after the first pull every load goes to the network.
     */
    boolean forceRefresh = false;
    String cachedResponse = null;

    /**
     * loadingShown becomes 1 on loadPage's first call, so loadPage shows the dialog only for the
     * initial load, though every load still hides it.
     */
    private int loadingShown = 0;
    private NewLiveListAdapter adapter;
    /**
     * The adapter is built over dataList, and appends go into it in place so notifyDataSetChanged
     * shows the new rows. Row positions and event positions index into it.
     */
    private List<NewLiveListEntivity.ReturnDataBean> dataList;

    @Bind(R.id.new_live_advance_listView)
    PullToRefreshListView mListView;

    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_live_advance);
        StatusBarUtils.setColor(this,R.color.main_color);
        Intent intent = getIntent();
        columnType = intent.getStringExtra("column_type");
        columnId = intent.getStringExtra("column_id");
        // The dialog must exist before loadPage runs, because loadPage shows it right away.
        progressDialog = new LoadingDialog(NewLiveAdvanceActivity.this);
        progressDialog.setLoadingText(getResources().getString(R.string.app_progress));
        setupListeners();
        loadPage(page,pageSize);

        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.l_back})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.l_back:
                finish();
                break;
        }
    }
    /**
     * 加载预告页面
     */
    private void loadPage(final int page, int pageSize) {
        if (loadingShown == 0) {
            progressDialog.showLoading();
            loadingShown = 1;
        }
        // userId and token are reread from preferences on every load, so a login made after the
        // screen opened is used by the next page or refresh.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        final Map<String, String> params = new HashMap<>();
        params.put("column_type", columnType);
        params.put("column_id", columnId);
        // The same params map is the cache key, so each page number is cached separately.
        params.put("page", page + "");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!forceRefresh) {
            cachedResponse = CacheUtil.getCache(ApiPaths.liveColumnListPath, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        } else {
            // a forced refresh must not reuse an earlier cached page
            cachedResponse = null;
        }
        // An empty or missing cached string sends the request. Otherwise the cached JSON is parsed
        // and used without a network call.
        if (TextUtils.isEmpty(cachedResponse)) {
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveColumnListPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onLoadPageResponse(response);
                }

                public void onLoadPageResponse(JSONObject response) {
                    Log.e("TAG", response.toString());
                    NewLiveListEntivity newLiveListEntivity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                    progressDialog.hideLoading();
                    if (newLiveListEntivity.isSuccess()) {
                        // A null adapter means either the first load or a pull-down; in both cases
                        // the reply's list replaces dataList.
                        if (adapter == null) {
                            dataList = newLiveListEntivity.getReturnData();
                            setupAdapter();
                        } else {
                            dataList.addAll(newLiveListEntivity.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        // Only successful replies are cached, keyed by path plus params, so a
                        // later non-forced load of the same page reads this text back.
                        CacheUtil.putCache(ApiPaths.liveColumnListPath, params, response.toString());
                    } else {
                        // After a pull-down the adapter is null but dataList still holds the old
                        // rows, so rebuilding the adapter puts them back on screen.
                        if (adapter == null && dataList != null) {
                            setupAdapter();
                        }
                        // The failed page is rolled back so the next pull-up asks for it again,
                        // and page never drops below 1.
                        if (NewLiveAdvanceActivity.this.page != 1) {
                            NewLiveAdvanceActivity.this.page--;
                        }
                    }
                    mListView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.hideLoading();
                    mListView.onRefreshComplete();
                    if (adapter == null && dataList != null) {
                        setupAdapter();
                    }
                    if (NewLiveAdvanceActivity.this.page != 1) {
                        NewLiveAdvanceActivity.this.page--;
                    }
                }
            }, "https://api.example/");
            requestQueue.add(request);
        }else {
            // This branch does not check isSuccess, since only successful replies are ever written
            // to the cache.
            progressDialog.hideLoading();
            mListView.onRefreshComplete();
            NewLiveListEntivity newLiveListEntivity = JSON.parseObject(cachedResponse, NewLiveListEntivity.class);
            Log.e("TAG ", cachedResponse);
            if (newLiveListEntivity != null) {
                if (adapter == null) {
                    dataList = newLiveListEntivity.getReturnData();
                    setupAdapter();
                } else {
                    dataList.addAll(newLiveListEntivity.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // Each call builds a fresh adapter over the current dataList and attaches it and its item
        // callback.
        adapter = new NewLiveListAdapter(dataList, NewLiveAdvanceActivity.this);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewLiveListAdapter.OnLiveItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                boolean isError = dataList.size() == 0;
                isError |= dataList == null;
                if (!isError) {
                    userId = SpUtils.getString(NewLiveAdvanceActivity.this, "user", "userId");
                    // Without a saved userId the tap opens the login screen instead of
                    // subscribing.
                    if (TextUtils.isEmpty(userId)) {
                        ActivityStarter.startActivity(NewLiveAdvanceActivity.this, LoginActivity.class);
                    } else {
                        NewLiveListEntivity.ReturnDataBean returnDataBean = dataList.get(position);
                        String sub = "";
                        // An is_subscribe of "0" sends "1" and "1" sends "0"; any other value
                        // sends an empty string.
                        if (returnDataBean.getIs_subscribe().equals("0")) {
                            sub = "1";
                        }
                        if (returnDataBean.getIs_subscribe().equals("1")) {
                            sub = "0";
                        }
                        LiveActionUtils.subscribe(NewLiveAdvanceActivity.this, returnDataBean.getSection_id(), position, sub, new OnResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                NewLiveListEntivity.ReturnDataBean returnDataBean1 = dataList.get(position);
                                returnDataBean1.setIs_subscribe((String) o);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Object o) {

                            }
                        },requestQueue);
                    }
                }
            }
        });
    }

    private void setupListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                progressDialog.showLoading();
                // Rows are indexed with position - 1, so the first data row, at position 1, maps
                // to dataList element 0.
                NewLiveListEntivity.ReturnDataBean data = dataList.get(position - 1);
                String section_Id = data.getSection_id();
                LiveActionUtils.enterLive(NewLiveAdvanceActivity.this, section_Id, position - 1, progressDialog, 0, requestQueue, "live-section/get-live-by-id");
            }
        });

        // BOTH enables both pull directions: pull-down reloads from page 1, and pull-up fetches
        // the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setScrollingWhileRefreshingEnabled(false);
        mListView.setPullToRefreshOverScrollEnabled(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refreshing));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Dropping the adapter makes the response handling in loadPage replace dataList
                // with the reply instead of appending to it.
                adapter = null;
                forceRefresh = true;
                loadPage(page, pageSize);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refresh_loading));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.refresh_up_pull));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_fail_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                page++;
                forceRefresh = true;
                loadPage(page, pageSize);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted NewLiveEventEntity, by the
     * onEventMainThread naming convention. The event's position picks the row and its value
     * becomes that row's is_subscribe, so position 2 with "1" marks the third row as subscribed.
     */
    public void onEventMainThread(NewLiveEventEntity event) {
        NewLiveListEntivity.ReturnDataBean bean = dataList.get(event.getPosition());
        bean.setIs_subscribe(event.getIsSub());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
