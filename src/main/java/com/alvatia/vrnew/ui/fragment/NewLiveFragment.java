/*
 * Shows a paged list of live sessions with pull-to-refresh in both directions and a rotating
 * banner of upcoming items above it, and opens a tapped session in NewLiveActivity. initView binds
 * the views, sets up the two TextSwitchers and the list, then queues the banner request and the
 * first page request. List pages come from CacheUtil or from a signed POST and go into liveList,
 * which the adapter shares. A tap fetches the session details by section id, stores them on App,
 * and builds the launch Intent from those details and the row's fields. The page counter, the
 * refreshing flag and whether adapter is null decide if a response replaces or extends the list.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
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
import com.alvatia.vrnew.model.TempEntity.NewLiveInfoEntity;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.alvatia.vrnew.ui.NewLiveActivity;
import com.alvatia.vrnew.ui.activity.NewLiveAdvanceActivity;
import com.alvatia.vrnew.ui.adapter.NewLiveListAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewLiveFragment extends BaseFragment {
    @Bind(R.id.new_live_streaming_listView)
    PullToRefreshListView mListView;
    @Bind(R.id.textSwitcher_tag)
    TextSwitcher textSwitcher_tag;
    @Bind(R.id.textSwitcher_title)
    TextSwitcher textSwitcher_title;
    @Bind(R.id.new_live_top_advance)
    RelativeLayout new_live_top_advance;

    /**
     * Backs the adapter directly. Later pages are appended in place and the adapter is told to
     * redraw. After a pull-down, the next successful page replaces it.
     */
    private List<NewLiveListEntivity.ReturnDataBean> liveList;
    private NewLiveListAdapter adapter;
    /**
     * Page number sent with the next list request. It starts at 1, grows on pull-up and is stepped
     * back when a page beyond the first fails.
     */
    private int page = 1;
    private int size;
    private NewLiveInfoEntity liveInfo;
    String userId;
    /**
     * Endpoint for the list pages. Together with the params it also forms the cache key.
     */
    private String apiUrl = ApiPaths.liveListPath;
    /**
     * Counts banner ticks. It is taken modulo the item count, so it cycles through the items while
     * the counter itself keeps growing.
     */
    private int tickIndex = 0;
    /**
     * Carries the banner rotation runnables. It is bound to the looper of the thread that creates
     * the fragment and is emptied in onDestroyView.
     */
    private final Handler rotateHandler = new Handler();
    LoadingDialog loadingDialog;
    /**
     * Set by both pull gestures. Once it is true, loadLiveList skips the cache read on every later
     * call in this class.
     */
    boolean refreshing;
    /**
     * Holds the cached body for the request being built and is reset at the start of every
     * loadLiveList call.
     */
    String cachedJson;
    String token;

    @Override
    public int getLayoutId() {
        return R.layout.flag_new_live;
    }

    @Override
    public void onDestroyView() {
        // Removes all pending banner ticks. Each tick reposts itself, so without this it would
        // keep writing to the switchers after the views are gone.
        rotateHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getResources().getString(R.string.app_progress));
        userId = SpUtils.getString(getActivity(), "user", "userId");
        // A TextSwitcher needs a factory before setText works. It calls makeView twice to build
        // the pair of children it flips between.
        textSwitcher_tag.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
                return textView;
            }
        });
        textSwitcher_title.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return textView;
            }
        });
        // The switchers get their factories before the banner request is queued, because the
        // banner callback writes to them.
        setupListView();
        loadTopAdvance();
        // On the first call page is 1, so this loads the first page, from the cache when an entry
        // exists.
        loadLiveList(page, size);
    }

    @OnClick({R.id.new_live_top_advance})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.new_live_top_advance:
                openActivity(NewLiveAdvanceActivity.class);
                break;
        }
    }


    /**
     * Requests the first page of the advance list and shows the banner only when it has items. The
     * user id is sent only when one is stored. A success with items makes the banner visible and
     * starts rotation, and an empty or null list hides it. A failed result shows the server
     * message, and network errors leave the banner as it is.
     */
    private void loadTopAdvance() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        Map<String, String> params = new HashMap<>();
        params.put("column_type", "0");
        params.put("column_id", "1");
        params.put("page", "1");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest newListDataRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveAdvanceListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                NewLiveListEntivity homeTempEntity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                if (homeTempEntity.isSuccess()) {
                    if (homeTempEntity.getReturnData() != null && !homeTempEntity.getReturnData().isEmpty()) {
                        new_live_top_advance.setVisibility(View.VISIBLE);
                        rotateTitles(homeTempEntity.getReturnData());
                    } else {
                        new_live_top_advance.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(homeTempEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "https://api.example/");
        requestQueue.add(newListDataRequest);
    }

    /**
     * Loads one page of the live list and merges it into liveList. Unless a pull gesture has run,
     * the short-lived cache keyed by apiUrl and params is tried first, and a hit is parsed locally
     * without a request. Otherwise a signed POST is sent, and a successful body is written back
     * under the same key. The page parameter shadows the field, so the failure paths reach the
     * field through NewLiveFragment.this to roll it back.
     */
    private void loadLiveList(final int page, final int size) {
        cachedJson = null;
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        final Map<String, String> params = new HashMap<>();
        params.put("column_type", "0");
        params.put("column_id", "1");
        // page + "" gives the decimal text of the number, so 3 becomes "3".
        params.put("page", page + "");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!refreshing) {
            cachedJson = CacheUtil.getCache(apiUrl, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        if (TextUtils.isEmpty(cachedJson)) {
            SignedJsonRequest newListDataRequest = new SignedJsonRequest(Request.Method.POST, apiUrl, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    Log.e("NewliveFragment-->", response.toString());
                    NewLiveListEntivity homeTempEntity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                    if (homeTempEntity.isSuccess()) {
                        // adapter is null on the first load and after a pull-down, so the response
                        // replaces liveList. Otherwise the rows are appended. Example: a pull-down
                        // nulls adapter, and page 1 becomes the whole list; a pull-up then asks
                        // for page 2, whose rows go to the end.
                        if (adapter == null) {
                            liveList = homeTempEntity.getReturnData();
                            setupAdapter();
                        } else {
                            liveList.addAll(homeTempEntity.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        // Only successful bodies are cached, so the next call for this page made
                        // without a pull gesture is served locally.
                        CacheUtil.putCache(apiUrl, params, response.toString());
                    } else {
                        // If a pull-down nulled the adapter but an earlier list exists, the old
                        // rows are reattached so the list keeps an adapter.
                        if (adapter == null && liveList != null) {
                            setupAdapter();
                        }
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again. For example, a failed page 3 drops back to 2.
                        if (NewLiveFragment.this.page != 1) {
                            NewLiveFragment.this.page--;
                        }
                    }
                    // Ends the refresh indicator on both the success and the failure result.
                    mListView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (adapter == null && liveList != null) {
                        setupAdapter();
                    }
                    mListView.onRefreshComplete();
                    if (NewLiveFragment.this.page != 1) {
                        NewLiveFragment.this.page--;
                    }
                }
            }, "https://api.example/");
            requestQueue.add(newListDataRequest);
        } else {
            // The cache path ends the refresh indicator at once, since no request is outstanding.
            mListView.onRefreshComplete();
            NewLiveListEntivity homeTempEntity = JSON.parseObject(cachedJson, NewLiveListEntivity.class);
            Log.e("TAG ", cachedJson);
            // A null parse result leaves the list unchanged.
            if (homeTempEntity != null) {
                if (adapter == null) {
                    liveList = homeTempEntity.getReturnData();
                    setupAdapter();
                } else {
                    liveList.addAll(homeTempEntity.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Creates an adapter over the current liveList object. Because the adapter shares that list,
     * later addAll calls show up after notifyDataSetChanged.
     */
    private void setupAdapter() {
        adapter = new NewLiveListAdapter(liveList, getActivity());
        mListView.setAdapter(adapter);
    }

    /**
     * Every 2000 ms on the main thread, shows one item's title and start time. Each tick advances
     * tickIndex by one.
     */
    private void rotateTitles(final List<NewLiveListEntivity.ReturnDataBean> items) {
        // The runnable reposts itself after each tick, so rotation runs until onDestroyView
        // empties rotateHandler. With three items the ticks show items 0, 1, 2, 0 and so on. items
        // must be non-empty, which loadTopAdvance checks before calling.
        final Handler handler = rotateHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NewLiveListEntivity.ReturnDataBean item = items.get(tickIndex++ % items.size());
                textSwitcher_tag.setText(item.getTitle());
                textSwitcher_title.setText(item.getStart_time());
                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    /**
     * Mode BOTH lets a pull-down reload and a pull-up fetch the next page. Scrolling is blocked
     * while a refresh runs.
     */
    private void setupListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadingDialog.showLoading();
                // The tapped position is one ahead of the liveList index, so position 1 opens
                // liveList.get(0). The same index is passed on as pos.
                String sectionId = liveList.get(position - 1).getSection_id();
                // With guess 0 the intent gets no isguess extra.
                enterLive(sectionId, position - 1, 0);
            }
        });
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setScrollingWhileRefreshingEnabled(false);
        mListView.setPullToRefreshOverScrollEnabled(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page 1 and nulls adapter so the response replaces liveList rather than
                // appending. Setting refreshing makes the call bypass the cache.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refreshing));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getNowTime());
                // Puts the mode back to BOTH, so load-more is available again after a reload.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                adapter = null;
                refreshing = true;
                loadLiveList(page, size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refresh_loading));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.refresh_up_pull));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_fail_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getNowTime());
                // Moves to the next page before the request. loadLiveList's failure paths undo
                // this when the page is not 1.
                page++;
                refreshing = true;
                loadLiveList(page, size);
            }
        });
    }

    /**
     * @param livesectionid 直播id
     * @param pos           列表中的位置
     * @param guess         为 1 时表示竞猜
     */
    private void enterLive(final String livesectionid, final int pos, final int guess) {
        // Fetches the session details for the tapped row, then opens NewLiveActivity. The loading
        // dialog shown by the click is hidden on both outcomes. The token sent here is the field
        // value read by the last banner or list load.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        Map<String, String> params = new HashMap<>();
        params.put("section_id", livesectionid);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest liveInfoRequest = new SignedJsonRequest(Request.Method.POST, "live-section/get-live-by-id", token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                Log.e("NewLiveFragment-->", response.toString());
                liveInfo = JSON.parseObject(response.toString(), NewLiveInfoEntity.class);
                // Only a response with returnData opens the live screen. liveInfo stays in the
                // field because buildLiveIntent reads the pull URLs from it.
                if (liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    String groupId = liveList.get(pos).getChatroom_id();
                    String img_url = liveList.get(pos).getImage_url();
                    String live_id = livesectionid;
                    //快速进入的标志位也在里面
                    String is_fast = liveList.get(pos).getIs_fast();
                    String screen = liveList.get(pos).getScreen();
                    String show_type = liveList.get(pos).getShow_type();
                    String type = liveList.get(pos).getType();
                    // The status comes from the detail response, not from the list row, and is
                    // parsed from text to an int for the intent extra.
                    int status = Integer.valueOf(liveInfo.getReturnData().getStatus());
                    Intent intent = buildLiveIntent(null, groupId, live_id, status, img_url, guess, show_type, type);
                    getActivity().startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("NewLiveFragment-->", error.toString());
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }
        }, "https://api.example/");
        requestQueue.add(liveInfoRequest);
    }

    /**
     * Builds the NewLiveActivity intent. The intent argument is replaced at once, so callers pass
     * null. The pull URL is chosen in this order: the first channel's pull_url, then that
     * channel's rever_url, then the session's own rever_url, which is also used when there are no
     * channels. Example: if channel 0 has an empty pull_url but a rever_url, that rever_url is
     * sent. isguess is added only when guess is 1.
     */
    private Intent buildLiveIntent(Intent intent, String groupId, String live_id, int status, String img_url, int guess, String show_type, String type) {
        intent = new Intent(getActivity(), NewLiveActivity.class);
        //直播群组id
        intent.putExtra("targetId", groupId);
        //直播id
        intent.putExtra("liveid", live_id);
        //直播状态
        intent.putExtra("status", status);
        //配置直播封面
        intent.putExtra("img", img_url);
        //拉流地址配置
        if (liveInfo.getReturnData().getChannel() == null || liveInfo.getReturnData().getChannel().size() == 0) {
            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
        } else {
            String pull_url = liveInfo.getReturnData().getChannel().get(0).getPull_url();
            String rever_url = liveInfo.getReturnData().getChannel().get(0).getRever_url();
            if (!TextUtils.isEmpty(pull_url)) {
                intent.putExtra("pullUrl", pull_url);
            } else if (!TextUtils.isEmpty(rever_url)) {
                intent.putExtra("pullUrl", rever_url);
            } else {
                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
            }
        }
        intent.putExtra("show_type", show_type);
        intent.putExtra("type", type);
        Log.e("TAGvr", "vr4");
        if (guess == 1) {
            //是否竞猜
            intent.putExtra("isguess", true);
        }
        return intent;
    }
}
