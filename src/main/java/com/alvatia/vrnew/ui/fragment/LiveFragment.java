/*
 * Shows a paged list of live streams in a pull-to-refresh list and opens a player screen when a
 * row or its guess button is tapped. Pages load through signed POST requests or from a short-lived
 * response cache. requestLiveList fetches one page: with no adapter the page replaces liveItems
 * and a new adapter is built, otherwise it is appended. Pull-down resets page to 1 and drops the
 * adapter; pull-up increments page and moves it back on failure. Taps go through
 * requestLiveDetail, which picks LiveActivity or VrLiveActivity from the detail answer, and
 * subscribe buttons go through requestSubscribe, which flips the row's is_subscribe flag on
 * success. List and detail requests carry the fragment as their tag, so onDestroyView can cancel
 * them before unbinding the views.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.LiveStreamingItemBean;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.LiveStreamingListViewAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveFragment extends BaseFragment {
    /**
     * Filled by LiveFragment$$ViewBinder and set to null on unbind, so it can only be used between
     * initView and onDestroyView.
     */
    @Bind(R.id.live_streaming_listView)
    PullToRefreshListView listView;
    /**
     * Null means the next successful page replaces liveItems and builds a new adapter; non-null
     * means pages are appended. Pull-down sets it to null to start over.
     */
    LiveStreamingListViewAdapter adapter;
    /**
     * Row data used by the adapter, the click listeners and the detail and subscribe callbacks,
     * all of which index into it by position.
     */
    public List<LiveStreamingItemBean.ReturnDataBean> liveItems = new ArrayList<>();
    /**
     * Within this class token is assigned only in requestSubscribe; requestLiveList passes
     * whatever it holds, which is null before any subscribe attempt.
     */
    String userId, token;
    /**
     * Cached list answer for the current request; it is reset to null at the start of every
     * requestLiveList call.
     */
    String cachedJson = null;
    /**
     * 1-based page of the list last asked for. Pull-up increments it, and a failed request moves
     * it back one, but never below 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private LiveInfoBean liveInfo;
    /**
     * When true, requestLiveList skips the cache read. Both pull gestures set it, and nothing in
     * this class sets it back, so after the first pull every load goes to the network.
     */
    boolean forceRefresh = false;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that creates the
     * fragment; message code 0 ends the list's refresh animation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                listView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.frag_live;
    }

    /**
     * listView must be bound before setupListView registers listeners on it. The first page is
     * then requested with page 1 and size 10, once the listeners are in place.
     */
    @Override
    public void initView(View layoutView) {
        bindViews(layoutView);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("");
        // userId feeds the list request's user_id parameter, which is left out when userId is
        // empty.
        userId = SpUtils.getString(getActivity(),"user","userId");
        setupListView();
        requestLiveList(page, pageSize);
    }

    /**
     * Shown by the row and guess click handlers, and dismissed by either the success or the error
     * callback of the detail request.
     */
    LoadingDialog loadingDialog;
    /**
     * Taken from the first camera angle of the last detail answer that had an empty getRever_url.
     */
    private String cameraUrl;
    private int deviceType;

    /**
     * Asks for one live's detail, then starts a player for the row at position in liveItems;
     * isguess 1 marks a launch from the guess button. userId and token are read again from
     * preferences on each call, and the local token shadows the token field.
     */
    private void requestLiveDetail(String live_id, final int position, final int isguess) {
        userId = SpUtils.getString(getActivity(),"user","userId");
        params = new LinkedHashMap();
        params.put("live_id", live_id);
        String token = SpUtils.getString(getActivity(), "user", "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed before parsing, so it also closes when
                        // getReturnData is null and no screen opens.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Log.e("TAG", response.toString());
                        liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        if (liveInfo.getReturnData() != null) {
                            // The whole detail answer is stored on the App instance before any
                            // screen starts.
                            App.getInstance().setLiveInfo(liveInfo);
                            // Row fields come from liveItems at the position captured at tap time,
                            // not from the detail answer.
                            String live_id = liveItems.get(position).getLive_id();
                            int status = liveItems.get(position).getStatus();
                            String targetId = liveItems.get(position).getChatroom_id();
                            int is_subscribe = liveItems.get(position).getIs_subscribe();
                            int quiz_status = liveItems.get(position).getQuiz_status();
                            int news_status = liveItems.get(position).getNews_status();
                            int is_props = liveItems.get(position).getIs_props();
                            int category = liveItems.get(position).getCategory();
                            String live_img = liveItems.get(position).getImage_url();
                            Intent intent;
                            // The first matching rule picks the player. A non-empty getRever_url
                            // is used with category 1 opening LiveActivity and any other value
                            // opening VrLiveActivity. Otherwise a non-empty camera angle list is
                            // used. Otherwise a non-empty getBefor_start_url follows the same
                            // category rule. Otherwise LiveActivity opens without a pullUrl.
                            if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                                if (liveInfo.getReturnData().getRever_video_category() == 1) {
                                    intent = new Intent(getActivity(), LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", live_id);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("is_subscribe", is_subscribe);
                                    intent.putExtra("img", live_img);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(getActivity(), VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", live_id);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("is_subscribe", is_subscribe);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("img", live_img);
                                    intent.putExtra("is_props", is_props);
                                }

                            } else if (liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {

                                // Only the first angle is used. Device type 1 or 5 opens
                                // VrLiveActivity and any other value opens LiveActivity; for
                                // example, a first angle with device type 3 goes to LiveActivity
                                // with that angle's URL.
                                cameraUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                                deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                                if (deviceType == 1 || deviceType == 5) {
                                    intent = new Intent(getActivity(), VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", live_id);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", cameraUrl);
                                    intent.putExtra("is_subscribe", is_subscribe);
                                    intent.putExtra("img", live_img);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(getActivity(), LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", live_id);
                                    intent.putExtra("status", status);
                                    intent.putExtra("pullUrl", cameraUrl);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("is_subscribe", is_subscribe);
                                    intent.putExtra("img", live_img);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else {
                                if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                                    if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                        intent = new Intent(getActivity(), LiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", live_id);
                                        intent.putExtra("status", status);
                                        intent.putExtra("quiz_status", quiz_status);
                                        intent.putExtra("news_status", news_status);

                                        intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                        intent.putExtra("is_subscribe", is_subscribe);
                                        intent.putExtra("img", live_img);
                                        intent.putExtra("is_props", is_props);
                                    } else {
                                        intent = new Intent(getActivity(), VrLiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", live_id);
                                        intent.putExtra("status", status);
                                        intent.putExtra("quiz_status", quiz_status);
                                        intent.putExtra("news_status", news_status);
                                        intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                        intent.putExtra("is_subscribe", is_subscribe);
                                        intent.putExtra("img", live_img);
                                        intent.putExtra("is_props", is_props);
                                    }
                                } else {
                                    // No stream URL is known on this path, so pullUrl is the one
                                    // extra left out.
                                    intent = new Intent(getActivity(), LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", live_id);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("is_subscribe", is_subscribe);
                                    intent.putExtra("img", live_img);
                                    intent.putExtra("is_props", is_props);
                                }
                            }
                            // isguess is only added when it is true: the row click passes 0 and
                            // the guess button passes 1.
                            if (isguess == 1) {
                                intent.putExtra("isguess", true);
                            }
                            intent.putExtra("category", category);
                            // This needs the fragment to still be attached; the tag set below lets
                            // onDestroyView cancel the request.
                            getActivity().startActivity(intent);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.live.example/");
        // The fragment tag is what requestQueue.cancelAll(this) matches in onDestroyView.
        signedJsonRequest.setTag(this);
        requestQueue.add(signedJsonRequest);
    }




    /**
     * Used only by requestLiveDetail, which replaces it with a new map on each call.
     */
    private LinkedHashMap params = null;

    /**
     * Sending message code 0 instead of calling onRefreshComplete directly lets this run from any
     * thread, while the handler does the view work on its own looper.
     */
    Runnable completeRefreshTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    };

    /**
     * Sets up tap handling and both pull directions for the list.
     */
    private void setupListView() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are shifted by the header: a tap at position 3 reads liveItems index 2 and
                // passes index 2 on, with isguess 0.
                loadingDialog.show();
                // the list's header takes position 0
                String live_id = liveItems.get(position - 1).getLive_id();
                requestLiveDetail(live_id, position - 1,0);
            }
        });
        // BOTH turns on pull-down and pull-up; scrolling during a refresh and overscroll pulls are
        // turned off.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and drops the adapter, so the answer replaces
                // liveItems instead of being appended. The old rows stay in liveItems until the
                // answer arrives, and forceRefresh sends the request past the cache.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                // The label is a fixed prefix followed by the time from DateUtils.getCurrentTime.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                adapter = null;
                forceRefresh = true;
                requestLiveList(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // The field advances before the request, and a failure moves it back. For example,
                // from page 2 a pull-up asks for page 3; if that fails the field returns to 2, so
                // the next pull-up asks for 3 again.
                page++;
                forceRefresh = true;
                requestLiveList(page, pageSize);
            }
        });
    }

    /**
     * The parameters shadow the fields, so the callbacks use LiveFragment.this.page to reach the
     * field.
     */
    private void requestLiveList(int page, int pageSize) {
        cachedJson = null;
        // This map is the cache key, together with ApiPaths.liveListPath, for both the read and
        // the write on success. For page 2 it holds page=2, size=10, category=1 and user_id when
        // signed in.
        final Map params = new HashMap();
        params.put("page", "" + page);
        params.put("size", "" + pageSize);
        params.put("category", "1");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!forceRefresh) {
            cachedJson = CacheUtil.getCache(ApiPaths.liveListPath, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        // A null or empty cache result goes to the network; otherwise the cached JSON is used and
        // no request is sent.
        if (TextUtils.isEmpty(cachedJson)) {
            SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveListPath, token, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            final LiveStreamingItemBean beans = JSON.parseObject(response.toString(), LiveStreamingItemBean.class);
                            // Success with no adapter replaces liveItems with the answer's list
                            // and builds the adapter; with an adapter the rows are appended and
                            // the view refreshed. Only successful answers are cached.
                            if (beans.isSuccess()) {
                                if (adapter == null) {
                                    liveItems = beans.getReturnData();
                                    setupAdapter();
                                } else {
                                    liveItems.addAll(beans.getReturnData());
                                    adapter.notifyDataSetChanged();
                                }
                                CacheUtil.putCache(ApiPaths.liveListPath, params, response.toString());
                            } else{
                                // After a pull-down the adapter is null while liveItems still
                                // holds the old rows, so a failed answer rebuilds the adapter over
                                // those rows instead of leaving the list empty.
                                if (adapter == null && liveItems != null) {
                                    setupAdapter();
                                }
                                if (LiveFragment.this.page!=1){
                                    LiveFragment.this.page--;
                                }
                            }
                            // Ends the pull animation for successful and failed answers alike.
                            listView.onRefreshComplete();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors get the same recovery as a failed answer: the adapter is
                    // rebuilt over the rows already held, the refresh ends, and page steps back
                    // unless it is 1.
                    if (adapter == null && liveItems != null) {
                        setupAdapter();
                    }
                    listView.onRefreshComplete();
                    if (LiveFragment.this.page!=1){
                        LiveFragment.this.page--;
                    }
                }

            }, "https://api.live.example/");
            signedJsonRequest.setTag(this);
            requestQueue.add(signedJsonRequest);
        } else {
            // The cache path runs synchronously, so the refresh ends before parsing; a null parse
            // leaves both the list and the adapter unchanged.
            listView.onRefreshComplete();
            LiveStreamingItemBean bean = JSON.parseObject(cachedJson, LiveStreamingItemBean.class);
            Log.e("TAG ", cachedJson);
            if (bean != null) {
                if (adapter == null) {
                    liveItems = bean.getReturnData();
                    setupAdapter();
                } else {
                    liveItems.addAll(bean.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a new adapter over the current liveItems and attaches the subscribe and guess
     * listeners; each call replaces the list view's adapter.
     */
    private void setupAdapter() {
        adapter = new LiveStreamingListViewAdapter(liveItems, getActivity());
        listView.setAdapter(adapter);
        adapter.setSubscribeListener(new LiveStreamingListViewAdapter.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(View v, int position) {
                if (liveItems.size() == 0 | liveItems == null) {

                } else {
                    // userId is read again at tap time; a signed-out user is sent to LoginActivity
                    // and no request goes out.
                    userId = SpUtils.getString(getActivity(),"user","userId");
                    if (TextUtils.isEmpty(userId)) {
                        ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                    } else {
                        // Is_subscribe 0 sends status 1 and 1 sends status 0, while any other
                        // value sends nothing. The flag only changes in the response, so at most
                        // one of the two checks matches here.
                        LiveStreamingItemBean.ReturnDataBean bean = liveItems.get(position);
                        if (bean.getIs_subscribe() == 0 ) {
                            requestSubscribe(liveItems.get(position), position, 1);
                        }
                        if (bean.getIs_subscribe() ==1) {
                            requestSubscribe(liveItems.get(position), position, 0);
                        }
                    }

                }
            }
        });

        adapter.setGuessListener(new LiveStreamingListViewAdapter.GuessClickListener() {
            @Override
            public void onGuessClick(View v, int position) {
                // Guess button positions are liveItems indexes with no header offset, and isguess
                // 1 adds the guess extra to the screen that opens.
                loadingDialog.show();
                String live_id = liveItems.get(position).getLive_id();
                requestLiveDetail(live_id, position,1);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a list or detail answer still on its way would reach the unbound list view or a
        // detached fragment
        requestQueue.cancelAll(this);
        // Unbinding after the cancel sets listView to null through the view binder.
        ButterKnife.unbind(this);
    }

    /**
     * Sends a subscribe (status 1) or unsubscribe (status 0) for one row and updates that row's
     * flag on success. A null bean only shows a toast.
     */
    private void requestSubscribe(LiveStreamingItemBean.ReturnDataBean bean, final int position, final int status) {
        if (bean == null) {
            ToastUtils.showToast("");
        } else {
            userId = SpUtils.getString(getActivity(),"user","userId");
            token = SpUtils.getString(getActivity(),"user","token");
            // Both userId and token are needed; if either is missing, LoginActivity opens instead
            // of a request being sent.
            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                openActivity(LoginActivity.class);
                ToastUtils.showToast("");
            } else {
                Map params = new HashMap();
                if (!TextUtils.isEmpty(userId)) {
                    params.put("user_id", userId);
                }
                params.put("live_id", bean.getLive_id());
                params.put("category", "1");
                params.put("status", "" + status);
                SignedJsonRequest subscribeRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, params, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("TAG", response.toString());
                                MakeAnAppointmentLiveStreamingBean subscribeLiveBeen = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                                // position is the index captured at tap time. The row's flag is
                                // set to the requested status only when the answer reports
                                // success, and a failed answer changes nothing.
                                if (subscribeLiveBeen.isSuccess()) {
                                    if (status == 1) {
                                        liveItems.get(position).setIs_subscribe(1);
                                    }
                                    if (status == 0) {
                                        liveItems.get(position).setIs_subscribe(0);
                                    }
                                    // a pull-down refresh drops the adapter until its list arrives
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, and the row keeps its old flag.
                        Log.d("",""+error);
                    }
                }, "https://api.live.example/");
                requestQueue.add(subscribeRequest);
            }
        }

    }


}
