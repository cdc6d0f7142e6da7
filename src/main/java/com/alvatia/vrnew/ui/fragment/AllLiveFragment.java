/*
 * Shows live entries in a pull-to-refresh list, grouped by the day of their start time. initView
 * reads the type id from the arguments and loads page 1. Pulling down clears the grouping, resets
 * to page 1 and forces a network fetch, while pulling up asks for the next page. loadData builds
 * the parameters, tries the cache unless forceRefresh is set, and otherwise POSTs and caches only
 * successful responses. parseLiveList merges entries into items, rebuilds dates and itemsByDate,
 * and installs a new LiveAdapter each time; page, forceRefresh and requestParams are the state
 * shared across these steps.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.alvatia.vrnew.model.LiveList;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.adapter.LiveAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播列表，按日期分组显示
 */

public class AllLiveFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument key for the type id. If there are arguments but this key is absent, getInt yields
     * 0; with no arguments at all, typeId stays -1.
     */
    private static String STATUS_KEY = "statusKey";
    @Bind(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Day of the previous item during the grouping pass in parseLiveList; it only matters inside
     * that loop.
     */
    private String lastDate;
    private int typeId = -1;
    /**
     * One-based page sent to the server. parseLiveList reads this field, not the loadData
     * argument, to choose between replacing and appending entries.
     */
    private int page = 1;
    LiveAdapter adapter;
    /**
     * Set by pull-down so loadData skips the cache lookup. Nothing here sets it back to false, so
     * every load after the first pull-down goes to the network.
     */
    boolean forceRefresh = false;
    /**
     * All entries loaded so far across pages; dates holds the distinct days in run order, and
     * itemsByDate maps each day to its entries for the adapter.
     */
    List<LiveList.ReturnDataBean> items = new ArrayList<>();
    HashMap<String, List<LiveList.ReturnDataBean>> itemsByDate = new HashMap<>();
    List<String> dates = new ArrayList<>();
    /**
     * Parameters of the latest request. They are kept in a field so the success callback can save
     * the response under the same cache key.
     */
    private LinkedHashMap<String, String> requestParams;

    @Override
    public int getLayoutId() {
        return R.layout.frag_alllive;
    }

    @Override
    public void initView(View convertView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt(STATUS_KEY);
        }
        bindViews(convertView);
        // The first load starts before the list modes and refresh listener are set. A cache hit
        // parses and completes the refresh synchronously here.
        loadData(typeId, page);

        // BOTH turns on pull-down refresh at the top and pull-up paging at the bottom.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setScrollingWhileRefreshingEnabled(false);
        listview.setPullToRefreshOverScrollEnabled(false);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the grouping for a fresh page 1; items itself is replaced when the
                // response is parsed.
                itemsByDate.clear();
                dates.clear();
                page = 1;
                forceRefresh = true;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                loadData(typeId, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Next page; its response is appended to items and the whole grouping is rebuilt.
                page += 1;
                loadData(typeId, page);
            }
        });
    }

    private void loadData(int typeId, int page) {
        String json = null;
        // A new LinkedHashMap on each call keeps the parameters in the order put here. The token
        // is added only when the app holds a non-empty one.
        requestParams = new LinkedHashMap<>();
        requestParams.put("direction", "2");
        requestParams.put("typeId", typeId + "");
        if (!TextUtils.isEmpty(App.getInstance().getToken()))
            requestParams.put("token", App.getInstance().getToken());
        requestParams.put("page", page + "");
        requestParams.put("category", "1");
        requestParams.put("rows", "10");
        LogUtils.log("direction&" + typeId + "page=" + page);
        // The cache is keyed by path plus parameters, so each page and type id has its own entry.
        // A null or empty result falls through to the network request.
        if (!forceRefresh)
            json = CacheUtil.getCache("live/getList", requestParams, CacheUtil.CacheModel.CACHE_MODEL_MEDIUM);
        if (TextUtils.isEmpty(json)) {
            SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST,
                    "live/getList", requestParams, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject result = (JSONObject) response;
                    LogUtils.log(result.toString());
                    parseLiveList(result.toString());
                    // The response is parsed a second time to test its success flag, so failed
                    // responses are never cached.
                    if (JSON.parseObject(result.toString(), LiveList.class).isSuccess()) {
                        CacheUtil.saveCache("live/getList", requestParams, result.toString());
                    }
                    // Ends the pull indicator after a network response; the error and cache paths
                    // do the same.
                    listview.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.showToast(getActivity(), error.toString());
                    listview.onRefreshComplete();
                }
            }, "https://203.0.113.10:8080/VRVideo/api/");
            requestQueue.add(jsonRequest);
        } else {
            parseLiveList(json);
            listview.onRefreshComplete();
        }
    }

    /**
     * 解析list数据并显示
     *
     * @param jsonStr
     */
    private void parseLiveList(String jsonStr) {
        // Page 1 replaces items with the server list. A later page with no entries returns early,
        // which leaves the current adapter in place; otherwise the entries are appended.
        LiveList liveList = JSON.parseObject(jsonStr, LiveList.class);
        if (page == 1) {
            items.clear();
            items = liveList.getReturnData();
        } else if (liveList.getReturnData().size() == 0) {
            return;
        } else {
            items.addAll(liveList.getReturnData());
        }
        // items has already been updated above. This check only decides between regrouping and
        // rebinding, or toasting the server message.
        if (liveList.isSuccess()) {
            dates.clear();
            // A date is recorded each time it differs from the previous item's. Input ordered by
            // start time therefore yields each day once, while days A, A, B, A give dates A, B, A.
            for (int index = 0; index < items.size(); index++) {
                String dateTime = DateUtils.formatTime(items.get(index).getStartTime(), "yyyy-MM-dd");
                if (index == 0) {
                    dates.add(dateTime);
                    lastDate = dateTime;
                } else {
                    LogUtils.log(dateTime);
                    if (!lastDate.equalsIgnoreCase(dateTime)) {
                        lastDate = dateTime;
                        dates.add(lastDate);
                    }
                }
            }
            // Each date collects every item of that day wherever it sits in items, so a repeated
            // date rebuilds the same map entry.
            for (int i = 0; i < dates.size(); i++) {
                List<LiveList.ReturnDataBean> data = new ArrayList<>();
                for (int j = 0; j < items.size(); j++) {
                    String dateTime = DateUtils.formatTime(items.get(j).getStartTime(), "yyyy-MM-dd");
                    if (dates.get(i).equalsIgnoreCase(dateTime)) {
                        data.add(items.get(j));
                    }
                }
                itemsByDate.put(dates.get(i), data);
            }
            // A new adapter is built from the full grouping on every parse instead of updating the
            // old one.
            adapter = new LiveAdapter(itemsByDate, getActivity(), dates, typeId);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } else {
            ToastUtils.showToast(getActivity(), liveList.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so listview is nulled once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens LiveActivity with the type id as its title text; the clicked position is
        // not used.
        ActivityStarter.startActivityWithTitle(getActivity(), LiveActivity.class, typeId + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
