/*
 * Shows a paged, pull-to-refresh list of live streams fetched by signed POST requests to listUrl,
 * and opens a player screen for a tapped row. Pull-down and refresh() reset page to 1 and null the
 * adapter, so the next response replaces liveList; pull-up increments page, so the response is
 * appended. Unless isRefreshing is set, a page is first looked up in CacheUtil, and successful
 * responses are cached. A row click or guess click fetches the stream's detail into liveInfo,
 * which then decides between LivePlayerActivity, LiveActivity and VrLiveActivity. Subscribe clicks
 * send a toggle request and update the row on success.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.LiveStreamingItemBean;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LivePlayerActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.LiveStreamingListViewAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快速直播直播大厅列表
 */
@SuppressLint("ValidFragment")
public class QuickLiveFragment extends BaseFragment {

    /**
     * Bound through the layout returned by getLayoutId and set back to null by ButterKnife.unbind
     * in onDestroyView.
     */
    @Bind(R.id.live_streaming_listView)
    PullToRefreshListView listView;
    @Override
    public int getLayoutId() {
        return R.layout.frag_live;
    }

    /**
     * Detail of the last stream fetched by loadLiveDetail; buildLiveIntent reads it, so it must be
     * set before that method runs.
     */
    private LiveInfoBean liveInfo;
    /**
     * Copied from the first camera angle inside buildLiveIntent and read only there, together with
     * cameraUrl.
     */
    private int deviceType;
    private String cameraUrl;
    /**
     * The system re-creates fragments through this no-argument constructor, which leaves listUrl
     * null until onCreate restores it from the saved state.
     */
    public QuickLiveFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listUrl passed to the one-argument constructor wins; the saved value is used only when
        // the fragment was re-created without it.
        if (listUrl == null && savedInstanceState != null) {
            listUrl = savedInstanceState.getString("listUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a re-created fragment still knows which list endpoint to query.
        outState.putString("listUrl", listUrl);
    }

    @SuppressLint("ValidFragment")
    public QuickLiveFragment(String url){
        listUrl=url;
    }
    @Override
    public void initView(View v) {
        // Views must be bound before setupListView touches listView, and the dialog must exist
        // before any click can show it.
        bindViews(v);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getResources().getString(R.string.app_progress));
        // userId is read again before each later request as well, so a login after this point is
        // picked up.
        userId= SpUtils.getString(getActivity(),"user","userId");
        setupListView();
        // The first load may be served from the cache, since isRefreshing is still false here.
        loadLiveList(page, pageSize);
    }



    LiveStreamingListViewAdapter adapter;
    /**
     * Rows shown by the adapter; replaced wholesale when the adapter is null at response time and
     * appended to otherwise. Click positions index into it.
     */
    public List<LiveStreamingItemBean.ReturnDataBean> liveList = new ArrayList<>();
    /**
     * Holds the cached body for the current load and is reset at the start of every loadLiveList
     * call.
     */
    String cachedResponse = null;
    /**
     * 1-based page number sent as "page"; rolled back by one after a failed load past page 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Once true, loadLiveList skips the cache lookup and goes to the network.
     */
    boolean isRefreshing = false;
    /**
     * Bound to the looper of the thread that creates the fragment; message 0 ends the
     * pull-to-refresh animation on that thread.
     */
    Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 结束刷新
                listView.onRefreshComplete();
            }
        }

        ;
    };
    LoadingDialog loadingDialog;
    private String listUrl;
    String userId;
    String token;
    /**
     * Row index of the last stream opened in LivePlayerActivity.
     */
    private int clickedPosition;
    /**
     * Rebuilt on every loadLiveDetail call; the LinkedHashMap keeps insertion order: live_id, then
     * token, then user_id.
     */
    private LinkedHashMap<String, String> requestParams=null;
    /**
     * Fetches one stream's detail and opens a screen for it; position indexes liveList, and
     * isguess 1 adds the isguess extra. Callers show loadingDialog first, and both the response
     * path and the error path dismiss it.
     */
    private void loadLiveDetail(final String liveId, final int position,final int isguess) {
        userId= SpUtils.getString(getActivity(),"user","userId");
        requestParams = new LinkedHashMap<String, String>();
        requestParams.put("live_id", liveId);
        // This local token shadows the field. It is sent both as a parameter and to SignedJsonRequest,
        // and is left out when empty.
        String token = SpUtils.getString(getActivity(), "user", "token");
        if (!TextUtils.isEmpty(token)) {
            requestParams.put("token",token);
        }
        if(!TextUtils.isEmpty(userId)){
            requestParams.put("user_id",userId);
        }
        // Sent to the relative path live/get-live-by-id with the same token that went into the
        // params.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, requestParams, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleLiveDetailResponse((JSONObject) response);
            }

            private void handleLiveDetailResponse(JSONObject response) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                Log.e("TAG",response.toString());
                // The parsed detail is kept in liveInfo and, when it has return data, shared
                // through App; a response without return data dismisses the dialog and opens
                // nothing.
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                if (liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    // These row fields come from liveList at the position captured when the click
                    // happened.
                    String liveId=liveList.get(position).getLive_id();
                    int status = liveList.get(position).getStatus();
                    String chatroom_id = liveList.get(position).getChatroom_id();
                    int is_subscribe = liveList.get(position).getIs_subscribe();
                    int quiz_status = liveList.get(position).getQuiz_status();
                    int news_status = liveList.get(position).getNews_status();
                    int is_props = liveList.get(position).getIs_props();
                    int category = liveList.get(position).getCategory();
                    String img_url = liveList.get(position).getImage_url();
                    String is_fast = liveList.get(position).getIs_fast();
                    String screen = liveList.get(position).getScreen();
                    // detailStatus comes from the detail response, not from the list row. It is what gets
                    // passed on as "status".
                    String statusStr = liveInfo.getReturnData().getStatus();
                    // Integer.valueOf throws NumberFormatException if the status text is null or
                    // not a whole number.
                    int detailStatus = Integer.valueOf(statusStr);
                    // Fast streams are routed by category; a row whose is_fast is null or "0" goes
                    // straight to buildLiveIntent.
                    if (!"0".equals(is_fast) && is_fast != null) {
                        if (category == 1 || category == 6) {
                            Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                            // Detail status maps to PLAY_TYPE: 4 gives 2, 5 gives 3, 2 gives 4,
                            // and 3 gives 1 together with is_subscribe; any other status sends no
                            // PLAY_TYPE.
                            if ("4".equals(statusStr)) {
                                intent.putExtra("PLAY_TYPE",2);
                            } else if ("5".equals(statusStr)) {
                                intent.putExtra("PLAY_TYPE", 3);
                            } else if ("2".equals(statusStr)) {
                                intent.putExtra("PLAY_TYPE", 4);
                            } else if ("3".equals(statusStr)) {
                                intent.putExtra("PLAY_TYPE", 1);
                                intent.putExtra("is_subscribe", is_subscribe);
                            }
                            intent.putExtra("screen", screen);
                            intent.putExtra("category", category);
                            Log.e("TAG","" + screen);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liveDetail", liveInfo);
                            intent.putExtras(bundle);
                            clickedPosition = position;
                            // Started from the host activity with request code 100, so the result
                            // arrives at the activity's onActivityResult, not at this fragment's.
                            getActivity().startActivityForResult(intent, 100);
                        } else if(category == 4) {
                            // Category 4 with a non-empty rever_url and status "5" opens
                            // LiveActivity directly on that URL, whatever rever_video_category is;
                            // otherwise buildLiveIntent decides.
                            if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url()) && "5".equals(statusStr)) {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", chatroom_id);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", detailStatus);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", img_url);
                                intent.putExtra("is_props", is_props);
                                if (isguess == 1) {
                                    intent.putExtra("isguess", true);
                                }
                                intent.putExtra("category", category);
                                getActivity().startActivity(intent);
                            }else{
                                Intent intent=buildLiveIntent(null, chatroom_id, liveId, detailStatus, quiz_status,
                                        news_status, is_subscribe, img_url, is_props, isguess, category);
                                getActivity().startActivity(intent);

                            }
                        }else{
                            Intent intent=buildLiveIntent(null, chatroom_id, liveId, detailStatus, quiz_status,
                                    news_status, is_subscribe, img_url, is_props, isguess, category);
                            getActivity().startActivity(intent);

                        }
                    } else {
                        Intent intent=buildLiveIntent(null, chatroom_id, liveId, detailStatus, quiz_status, news_status, is_subscribe, img_url, is_props, isguess, category);
                        getActivity().startActivity(intent);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is closed; no screen is opened and no message is
                // shown.
                if(loadingDialog!=null) {
                    loadingDialog.dismiss();
                }
            }
        },"https://new.api.livenews.example/");
        requestQueue.add(request);
    }

    /**
     * Picks the screen and pullUrl from liveInfo in priority order: rever_url with status 5, then
     * the first camera angle, then befor_start_url, else LiveActivity with no pullUrl. The intent
     * argument is replaced in every branch, and callers pass null. Example: status 3, no rever_url
     * and a camera list whose first entry has device_type 5 gives VrLiveActivity with that entry's
     * URL.
     */
    private Intent buildLiveIntent(Intent intent, String chatroom_id, String liveid, int status, int quiz_status,int news_status,int is_subscribe,
                                   String img_url,int is_props, int isguess, int category) {
        if(!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url()) && status == 5){
            // rever_video_category 1 selects LiveActivity; every other value selects
            // VrLiveActivity.
            if(liveInfo.getReturnData().getRever_video_category()==1){
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }else{
                intent = new Intent(getActivity(), VrLiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("TAGvr","vr1");
        } else if(liveInfo.getReturnData().getCameraAngleList()!=null&&liveInfo.getReturnData().getCameraAngleList().size() != 0){

            // Only the first camera angle is used; its URL becomes pullUrl.
            cameraUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
            deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
            // device_type 1 or 5 selects VrLiveActivity; any other value, say 2, selects
            // LiveActivity.
            if(deviceType != 1 && deviceType != 5){
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("pullUrl", cameraUrl);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }else {
                intent = new Intent(getActivity(), VrLiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("pullUrl", cameraUrl);
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("TAGvr","vr2");
        }else if(!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())){
            // Same split as the rever case: befor_video_category 1 picks LiveActivity, and
            // anything else picks VrLiveActivity.
            if(liveInfo.getReturnData().getBefor_video_category()==1){
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }else{
                intent = new Intent(getActivity(), VrLiveActivity.class);
                intent.putExtra("targetId", chatroom_id);
                intent.putExtra("liveid", liveid);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", news_status);
                intent.putExtra("pullUrl",liveInfo.getReturnData().getBefor_start_url());
                intent.putExtra("is_subscribe", is_subscribe);
                intent.putExtra("img", img_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("TAGvr","vr3");
        }else {
            // Fallback with no pullUrl extra at all.
            intent = new Intent(getActivity(), LiveActivity.class);
            intent.putExtra("targetId", chatroom_id);
            intent.putExtra("liveid", liveid);
            intent.putExtra("status", status);
            intent.putExtra("quiz_status", quiz_status);
            intent.putExtra("news_status", news_status);
            intent.putExtra("is_subscribe", is_subscribe);
            intent.putExtra("img", img_url);
            intent.putExtra("is_props", is_props);
            Log.e("TAGvr","vr4");
        }
        // isguess and category are added to whichever intent was built.
        if (isguess == 1) {
            intent.putExtra("isguess", true);
        }
        intent.putExtra("category", category);
        return intent;
    }


    /**
     * Posting this from any thread ends the refresh on refreshHandler's thread through message 0.
     */
    Runnable refreshCompleteTask = new Runnable() {
        public void run() {
            Message message = new Message();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }
    };

    /**
     * Creates a new adapter over the current liveList and wires its subscribe and guess callbacks.
     * It is called whenever a load finds adapter null, so each reset load gets a fresh adapter
     * bound to the new list.
     */
    private void setupAdapter() {
        adapter = new LiveStreamingListViewAdapter(liveList, getActivity());
        listView.setAdapter(adapter);
        adapter.setSubscribeListener(new LiveStreamingListViewAdapter.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(View v, int poistion) {
                boolean empty=liveList.size()==0;
                if(!(empty | liveList==null)){
                    userId=SpUtils.getString(getActivity(),"user","userId");
                    // Without a stored userId the login screen opens instead of sending a request.
                    if(TextUtils.isEmpty(userId)){
                        ActivityStarter.startActivity(getActivity(),LoginActivity.class);
                    }else {
                        LiveStreamingItemBean.ReturnDataBean item = liveList.get(poistion);
                        // Only one of the two checks fires for a value of 0 or 1, because
                        // is_subscribe changes only in the response handler; for example, 0 sends
                        // status 1. Other values send nothing.
                        if (item.getIs_subscribe() == 0) {
                            updateSubscribe(liveList.get(poistion), poistion, 1);
                        }
                        if (item.getIs_subscribe() == 1) {
                            updateSubscribe(liveList.get(poistion), poistion, 0);
                        }
                    }
                }
            }
        });
        adapter.setGuessListener(new LiveStreamingListViewAdapter.GuessClickListener() {
            @Override
            public void onGuessClick(View v, int poistion) {
                // Guess clicks pass the adapter's position unchanged, unlike item clicks, and set
                // isguess to 1.
                loadingDialog.show();
                String liveId = liveList.get(poistion).getLive_id();
                loadLiveDetail(liveId, poistion, 1);
            }
        });
    }

    private void setupListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int poisition, long l) {
                loadingDialog.show();
                // The list's item positions run one ahead of liveList, so position 1 maps to
                // liveList.get(0).
                String liveId = liveList.get(poisition - 1).getLive_id();
                loadLiveDetail(liveId, poisition - 1, 0);
            }
        });
        // BOTH enables pull-down to reload and pull-up to load the next page; scrolling while
        // refreshing is turned off.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        // 设置下拉刷新文本
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and nulling the adapter makes the response replace liveList and
                // rebuild the adapter instead of appending to it.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refreshing));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                adapter = null;
                isRefreshing = true;
                loadLiveList(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refresh_loading));
                refreshView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.refresh_up_pull));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.refresh_fail_release));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.refresh_updatetime) + DateUtils.getCurrentTime());
                // page is advanced before the request. A failure moves it back, for example from 3
                // to 2, so the next pull-up asks for page 3 again.
                page++;
                isRefreshing = true;
                loadLiveList(page, pageSize);
            }
        });
    }

    /**
     * Loads one page either from the short-lived cache or from listUrl. The page parameter shadows
     * the field, so the response code uses QuickLiveFragment.this.page to roll back.
     */
    private void loadLiveList(final int page, int pagesize) {
        cachedResponse = null;
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token=SpUtils.getString(getActivity(),"user","token");
        final Map<String, String> params = new HashMap<String, String>();
        // The same params map is passed to both the cache lookup and the cache write.
        params.put("page", "" + page);
        if(!TextUtils.isEmpty(userId)){
            params.put("user_id", userId);
        }
        if (!isRefreshing) {
            cachedResponse = CacheUtil.getCache(listUrl, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        // An empty or missing cached body falls through to the network request.
        if (TextUtils.isEmpty(cachedResponse)) {
            SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, listUrl, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleLiveListResponse((JSONObject) response);
                }

                private void handleLiveListResponse(JSONObject response) {
                    Log.e("TAG", response.toString());
                    LiveStreamingItemBean liveStreaming = JSON.parseObject(response.toString(), LiveStreamingItemBean.class);
                    if (liveStreaming.isSuccess()) {
                        // A null adapter means a first load or a reset, so the page replaces
                        // liveList; otherwise the page is appended and the adapter is notified.
                        if (adapter == null) {
                            liveList = liveStreaming.getReturnData();
                            setupAdapter();
                        } else {
                            liveList.addAll(liveStreaming.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        // Only successful responses are cached, under the same listUrl and params
                        // as the lookup.
                        CacheUtil.putCache(listUrl,params,response.toString());
                    } else {
                        // On an unsuccessful body the page counter is stepped back, except on page
                        // 1.
                        if (QuickLiveFragment.this.page != 1) {
                            QuickLiveFragment.this.page--;
                        }
                    }
                    listView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listView.onRefreshComplete();
                    if (QuickLiveFragment.this.page != 1) {
                        QuickLiveFragment.this.page--;
                    }
                }
            },"https://new.api.livenews.example/");
            requestQueue.add(apiRequest);
        } else {
            // On the cached path the refresh indicator ends at once, and the cached body is parsed
            // the same way as a network response.
            listView.onRefreshComplete();
            LiveStreamingItemBean liveStreamingItemBean = JSON.parseObject(cachedResponse, LiveStreamingItemBean.class);
            Log.e("TAG ", cachedResponse);
            if (liveStreamingItemBean != null) {
                if (adapter == null) {
                    liveList = liveStreamingItemBean.getReturnData();
                    setupAdapter();
                } else {
                    liveList.addAll(liveStreamingItemBean.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listView back to null through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Sends status for the row's live_id. On a successful response it stores status into that
     * row's is_subscribe and redraws the list.
     */
    private void updateSubscribe(final LiveStreamingItemBean.ReturnDataBean item, final int poisition, final int status) {
        if (item == null) {
            ToastUtils.show(getResources().getString(R.string.no_data));
        } else {
            userId=SpUtils.getString(getActivity(),"user","userId");
            token = SpUtils.getString(getActivity(), "user", "token");
            // Both userId and token are required; if either is missing, login opens and a toast is
            // shown.
            boolean isEmpty= TextUtils.isEmpty(userId)| TextUtils.isEmpty(token);
            if(isEmpty){
                openActivity(LoginActivity.class);
                ToastUtils.show(getResources().getString(R.string.please_login));
            }else{
                Map<String, String> params = new HashMap<String, String>();
                if (!TextUtils.isEmpty(userId)) {
                    params.put("user_id", userId);
                }
                params.put("live_id", item.getLive_id());
                // category is always sent as "1" here, whatever the row's own category is.
                params.put("category", "1");
                params.put("status", "" + status);
                SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, params, null, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleSubscribeResponse((JSONObject) response);
                    }

                    private void handleSubscribeResponse(JSONObject response) {
                        Log.e("TAG",response.toString());
                        MakeAnAppointmentLiveStreamingBean bean = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                        // Only a successful body updates the row; errors are just logged, so the
                        // row keeps its old is_subscribe.
                        if (bean.isSuccess()) {
                            if (status == 1) {
                                liveList.get(poisition).setIs_subscribe(1);
                            }
                            if (status == 0) {
                                liveList.get(poisition).setIs_subscribe(0);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("访问错误",""+error);
                    }
                },"https://new.api.livenews.example/");
                requestQueue.add(apiRequest);
            }
        }

    }
    /**
     * Same reset as a pull-down, without updating the pull labels; the next response replaces
     * liveList and a new adapter is created.
     */
    public void refresh() {
        page = 1;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = null;
        isRefreshing = true;
        loadLiveList(page, pageSize);
    }
}
