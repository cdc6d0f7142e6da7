/*
 * Shows a paged, pull-to-refresh list of live sessions for one column, with a banner above it that
 * rotates through upcoming entries. initData reads the column extras, configures the text
 * switchers and the list, then sends the banner request and the first page request as POSTs on the
 * shared requestQueue. loadLives tries a short-lived cache for the same parameters unless
 * forceRefresh is set, and either path builds the adapter on first data or appends to liveList
 * afterwards. Subscription toggles from the adapter and from EventBus events update liveList in
 * place and refresh the adapter. onDestroy unregisters from EventBus and stops the banner
 * rotation.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LiveActionUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.OnResultListener;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewliveListActivity extends BActivity {
    /**
     * Shown for the first page load and when a tapped live opens; both load paths dismiss it.
     */
    LoadingDialog loadingDialog;
    @Bind(R.id.new_live_streaming_listView)
    PullToRefreshListView mListView;
    @Bind(R.id.textSwitcher_tag)
    TextSwitcher textSwitcher_tag;
    @Bind(R.id.textSwitcher_title)
    TextSwitcher textSwitcher_title;
    @Bind(R.id.new_live_top_advance)
    RelativeLayout new_live_top_advance;
    @Bind(R.id.l_back)
    LinearLayout l_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    String userId;
    String token;
    /**
     * Reset to null at the start of each loadLives, so a value read for earlier parameters is
     * never reused.
     */
    String cachedJson = null;
    private String columnType, columnName;
    /**
     * The adapter is built over this list; later pages are appended to the same list and appear
     * after notifyDataSetChanged.
     */
    private List<NewLiveListEntivity.ReturnDataBean> liveList;
    /**
     * Set to null on pull-down so the next successful load replaces liveList and builds a fresh
     * adapter instead of appending.
     */
    private NewLiveListAdapter adapter;
    /**
     * Starts at 1. Pull-up increments it before loading, and a failed load steps it back: page 2
     * shown, pull-up makes 3, the request fails, page returns to 2, and the next pull-up asks for
     * 3 again.
     */
    private int page = 1;
    private int pageSize = 1;
    /**
     * Each pull sets it to true and nothing resets it, so every load after the first pull skips
     * the cache.
     */
    boolean forceRefresh = false;
    private String columnId = "1";
    /**
     * 0 until the first loadLives, which shows the dialog and sets it to 1; later loads rely on
     * the pull indicator instead of the dialog.
     */
    private int loadingState = 0;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_newlive_list);
        StatusBarUtils.setColor(this, R.color.main_color);
        // Registers for NewLiveEventEntity events handled in onEventMainThread; the unregister in
        // onDestroy balances it.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        // The column values are taken as given; loadLives substitutes defaults for nulls,
        // loadTopAdvance does not.
        columnType = extras.getString("column_type");
        columnId = extras.getString("column_id");
        columnName = extras.getString("column_name");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.app_progress));
        userId = SpUtils.getString(NewliveListActivity.this, "user", "userId");
        tv_title.setText(columnName + "新直播列表");
        // The factory creates the views the switcher alternates between on each setText: a single
        // ellipsized 15sp line for the tag and a plain 12sp line for the title.
        textSwitcher_tag.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(NewliveListActivity.this);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
                return textView;
            }
        });
        textSwitcher_title.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(NewliveListActivity.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return textView;
            }
        });

        // The banner and the first page are requested independently, so their responses can arrive
        // in either order.
        setupListView();
        loadTopAdvance();
        loadLives(page, pageSize);
    }

    /**
     * Back finishes the activity; the banner opens the advance list for the same column type and
     * id.
     */
    @OnClick({R.id.l_back, R.id.new_live_top_advance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_back:
                finish();
                break;
            case R.id.new_live_top_advance:
                startActivity(new Intent(NewliveListActivity.this, NewLiveAdvanceActivity.class)
                        .putExtra("column_type", columnType)
                        .putExtra("column_id", columnId));
                break;
        }
    }

    /**
     * Loads one page for the column from cache or network, then either replaces liveList and
     * builds the adapter, or appends to it, depending on whether an adapter exists.
     */
    private void loadLives(final int pageNum, final int pageSize) {
        if (loadingState == 0) {
            loadingDialog.show();
            loadingState = 1;
        }
        cachedJson = null;
        userId = SpUtils.getString(NewliveListActivity.this, "user", "userId");
        token = SpUtils.getString(NewliveListActivity.this, "user", "token");
        final Map<String, String> map = new HashMap<>();
        // Null extras fall back to column type "0" and column id "1"; the page goes as a decimal
        // string, e.g. "3".
        map.put("column_type", columnType == null ? "0" : columnType);
        map.put("column_id", columnId == null ? "1" : columnId);
        map.put("page", pageNum + "");
        // user_id is sent only when a user id is stored.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!forceRefresh) {
            // Looked up with the same path and parameter map that a successful network response is
            // stored under below.
            cachedJson = CacheUtil.get(ApiPaths.liveListPath, map, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        // With no cached text a network request is queued; otherwise the cached JSON is parsed and
        // handled at once.
        if (TextUtils.isEmpty(cachedJson)) {
            SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveListPath, token, map,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("NewliveFragment-->", response.toString());
                    NewLiveListEntivity entivity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                    // Result code "0005" clears the stored "user" preferences; the rest of the
                    // response is still handled normally.
                    if (entivity.getResultCode().equals("0005")) {
                        SpUtils.clear(NewliveListActivity.this, "user");
                    }
                    loadingDialog.dismiss();
                    if (entivity.isSuccess()) {
                        // No adapter means first load or a pull-down, so the returned list
                        // replaces liveList; otherwise page 2's items are added after page 1's.
                        if (adapter == null) {
                            liveList = entivity.getReturnData();
                            setupAdapter();
                        } else {
                            liveList.addAll(entivity.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        // Only successful responses are cached.
                        CacheUtil.put(ApiPaths.liveListPath, map, response.toString());
                    } else {
                        // After a pull-down nulled the adapter, a failed load rebuilds it over the
                        // earlier liveList so the old rows stay visible.
                        if (adapter == null && liveList != null) {
                            setupAdapter();
                        }
                        // Undoes the pull-up increment so the same page is requested next time;
                        // page 1 is never decremented.
                        if (page != 1) {
                            page--;
                        }
                    }
                    // The pull indicator is closed whether the load succeeded or not.
                    mListView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    if (adapter == null && liveList != null) {
                        setupAdapter();
                    }
                    mListView.onRefreshComplete();
                    if (page != 1) {
                        page--;
                    }
                }
            }, "https://api.example/");
            requestQueue.add(apiRequest);
        } else {
            // No request is pending on a cache hit, so the dialog and refresh indicator are closed
            // before parsing.
            loadingDialog.dismiss();
            mListView.onRefreshComplete();
            NewLiveListEntivity entivity = JSON.parseObject(cachedJson, NewLiveListEntivity.class);
            Log.e("TAG ", cachedJson);
            if (entivity != null) {
                if (adapter == null) {
                    liveList = entivity.getReturnData();
                    setupAdapter();
                } else {
                    liveList.addAll(entivity.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a new adapter over liveList and attaches it; row callbacks from the adapter toggle
     * that row's subscription.
     */
    private void setupAdapter() {
        adapter = new NewLiveListAdapter(liveList, this);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewLiveListAdapter.OnLiveItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (liveList == null | liveList.size() == 0) {
                    return;
                }
                userId = SpUtils.getString(NewliveListActivity.this, "user", "userId");
                // Without a stored user id the login screen opens instead of subscribing.
                if (TextUtils.isEmpty(userId)) {
                    ActivityStarter.startActivity(NewliveListActivity.this, LoginActivity.class);
                } else {
                    NewLiveListEntivity.ReturnDataBean bean = liveList.get(position);
                    String is_subscribe = "";
                    // "0" becomes "1" and "1" becomes "0"; any other value sends an empty string.
                    if (bean.getIs_subscribe().equals("0")) {
                        is_subscribe = "1";
                    }
                    if (bean.getIs_subscribe().equals("1")) {
                        is_subscribe = "0";
                    }
                    LiveActionUtils.subscribe(NewliveListActivity.this, bean.getSection_id(), position, is_subscribe,
                            new OnResultListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The String returned through onSuccess becomes the row's new
                                    // subscription state.
                                    liveList.get(position).setIs_subscribe((String) data);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Object data) {
                                }
                            }, requestQueue);
                }
            }
        });
    }

    /**
     * Keeps counting across ticks and rotation restarts; the modulo keeps it in range, so with 5
     * items an index of 7 shows item 2.
     */
    private int switchIndex;
    /**
     * Created on the first rotation and reused afterwards so earlier callbacks can be removed from
     * it.
     */
    private Handler switchHandler;

    /**
     * Requests page 1 of the advance list: a non-empty success shows the banner and starts
     * rotation, an empty success hides it, and an unsuccessful result shows its message as a
     * toast.
     */
    private void loadTopAdvance() {
        userId = SpUtils.getString(NewliveListActivity.this, "user", "userId");
        token = SpUtils.getString(NewliveListActivity.this, "user", "token");
        Map<String, String> map = new HashMap<>();
        // Column values are sent as read, without the defaults loadLives applies.
        map.put("column_type", columnType);
        map.put("column_id", columnId);
        map.put("page", "1");
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveAdvanceListPath, token, map,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                NewLiveListEntivity entivity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                if (entivity.isSuccess()) {
                    if (entivity.getReturnData() != null && entivity.getReturnData().size() > 0) {
                        new_live_top_advance.setVisibility(View.VISIBLE);
                        startTitleRotation(entivity.getReturnData());
                    } else {
                        new_live_top_advance.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(entivity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "https://api.example/");
        requestQueue.add(apiRequest);
    }

    private void startTitleRotation(final List<NewLiveListEntivity.ReturnDataBean> items) {
        if (switchHandler == null) {
            switchHandler = new Handler();
        } else {
            // Clearing pending callbacks stops the previous loop, so reloading the banner on
            // pull-down never leaves two rotations running.
            switchHandler.removeCallbacksAndMessages(null);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With 3 items and switchIndex 4, item 1 is shown and the index becomes 5.
                NewLiveListEntivity.ReturnDataBean item = items.get(switchIndex++ % items.size());
                textSwitcher_tag.setText(item.getTitle());
                textSwitcher_title.setText(item.getStart_time());
                // Reposts itself every 2000 ms until the handler's callbacks are removed.
                switchHandler.postDelayed(this, 2000);
            }
        };
        // The first item appears only after this initial 2000 ms delay.
        switchHandler.postDelayed(runnable, 2000);
    }

    private void setupListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loadingDialog.show();
                // The refresh list counts a header row at position 0, so i - 1 indexes liveList.
                String id = liveList.get(i - 1).getSection_id();
                LiveActionUtils.openLive(NewliveListActivity.this, id, i - 1, loadingDialog, 0,
                        requestQueue, "live-section/get-live-by-id");
            }
        });
        // 设置pullRefreshListView刷新
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置是否在刷新的时候允许ListView滚动
        mListView.setScrollingWhileRefreshingEnabled(false);
        // Mode BOTH enables pull-down and pull-up; pulling from overscroll is turned off.
        mListView.setPullToRefreshOverScrollEnabled(false);
        // 监听下拉刷新和上拉加载
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; with the adapter nulled and forceRefresh set, the
                // network response replaces the whole list.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refreshing));
                // 下拉刷新时提示文字
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh));
                // 释放刷新时提示文字
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_release));
                // 下拉时刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                // Restores both pull directions.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                adapter = null;
                forceRefresh = true;
                loadLives(page, pageSize);
                // The banner is reloaded as well; startTitleRotation cancels the running loop
                // before starting a new one.
                loadTopAdvance();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载时刷新文字
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refresh_loading));
                // 上拉加载时提示文字
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.refresh_up_pull));
                // 释放刷新时提示文字
                refreshView.getLoadingLayoutProxy().setReleaseLabel(
                        getResources().getString(R.string.refresh_fail_release));
                // 上拉时刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                // 上拉时更新content
                page++;
                // Pull-up also bypasses the cache and appends the next page through the existing
                // adapter.
                forceRefresh = true;
                loadLives(page, pageSize);
            }
        });
    }

    /**
     * EventBus calls this on the main thread, by its method name, which lets it update the adapter
     * directly; it sets the subscription state of the row at the event's position.
     */
    public void onEventMainThread(NewLiveEventEntity event) {
        liveList.get(event.getPosition()).setIs_subscribe(event.getIsSub());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the handler callbacks stops the banner loop from updating the switchers after
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (switchHandler != null) {
            switchHandler.removeCallbacksAndMessages(null);
        }
    }
}
