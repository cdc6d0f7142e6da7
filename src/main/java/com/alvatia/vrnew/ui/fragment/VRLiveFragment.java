/*
 * Shows a paged list of live streams in a pull-to-refresh list and opens a player screen for the
 * chosen stream. initView loads page one. Pulling down reloads from page one and pulling up asks
 * for the next page. The page, adapter and refreshing fields decide whether a result replaces or
 * extends the static liveList, and whether the cache may answer first. A row tap or a guess tap
 * fetches that stream's details, then starts LiveActivity or VrLiveActivity with the row's fields
 * as extras. Subscribe taps post a toggle and flip the row's flag when the server reports success.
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
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.CacheUtil;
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

/**
 * VR直播fragment
 */
public class VRLiveFragment extends BaseFragment {

    /**
     * ButterKnife.unbind in onDestroyView runs the generated binder's unbind, which sets this back
     * to null.
     */
    @Bind(R.id.live_streaming_listView)
    PullToRefreshListView listView;

    /**
     * Null means the next successful list result replaces liveList and builds a fresh adapter.
     * Non-null means results are appended and the adapter is notified. Pull-down sets it to null
     * to force the replace path.
     */
    LiveStreamingListViewAdapter adapter;
    /**
     * Static and public, so the rows are shared across fragment instances. Click positions index
     * straight into it, and loadLiveDetail reads the same index again when its response arrives.
     */
    public static List<LiveStreamingItemBean.ReturnDataBean> liveList = new ArrayList<>();
    /**
     * Cleared at the start of each loadLiveList call, so it is non-empty only when the cache
     * answered that call.
     */
    String cachedJson = null;
    /**
     * Page currently requested. Pull-up increments it before the call, and a failed or
     * unsuccessful response steps it back. For example, if page 3 fails it becomes 2, so the next
     * pull-up asks for 3 again. The rollback never takes it below 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * False until the first pull. Once either pull sets it, no later loadLiveList call in this
     * file consults the cache.
     */
    boolean refreshing = false;
    /**
     * Assigned only in updateSubscribe. loadLiveList passes whatever value it holds at that moment
     * to its signed request.
     */
    String token;
    String userId;
    /**
     * Ends the pull-to-refresh indicator whenever it receives a message whose what is 0.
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
    /**
     * Rebuilt for each detail request. The LinkedHashMap keeps keys in insertion order: live_id
     * first, then token and user_id when they are present.
     */
    private LinkedHashMap<String, String> requestParams = null;
    /**
     * Sends a what-0 message to handler, so running it ends the refresh indicator on the handler's
     * thread.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    };
    /**
     * Last parsed detail response, which is also handed to App.getInstance() before navigation.
     */
    private LiveInfoBean liveInfo;
    LoadingDialog loadingDialog;
    /**
     * URL and device type of the first camera angle, kept from the most recent detail response
     * that took the camera-angle branch.
     */
    private String pullUrl;
    private int deviceType;

    @Override
    public int getLayoutId() {
        return R.layout.layout_vrfrag;
    }

    /**
     * Order matters here. The dialog must exist before any tap can show it, the listeners need
     * listView, and userId must be read before the first list load so that user_id is sent.
     */
    @Override
    public void initView(View view) {
        bindViews(view);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("");
        userId = SpUtils.getString(getActivity(), "user", "userId");
        initListeners();
        loadLiveList(page, pageSize);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadingDialog.show();
                // Positions reported by the pull-to-refresh list count its header row, so one is
                // subtracted to index liveList. The third argument 0 means no isguess extra is
                // added.
                final String live_id = liveList.get(position - 1).getLive_id();
               loadLiveDetail(live_id, position-1, 0);

            }
        });
        // BOTH enables pull-down to reload and pull-up to fetch the next page, and scrolling is
        // blocked while a refresh runs.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        // OnRefreshListener2 reports the two pull directions separately, so each can set its own
        // labels and page handling.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 and clearing adapter make the next successful response
                // replace liveList instead of appending to it. Setting refreshing skips the cache.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Mode is set back to BOTH so pull-up stays available after a reload.
                listView.setMode(PullToRefreshBase.Mode.BOTH);


                adapter = null;
                refreshing = true;
                loadLiveList(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());

                // Incremented before the request; the failure paths in loadLiveList undo it.
                page++;
                refreshing = true;
                loadLiveList(page, pageSize);
            }
        });

    }

    /**
     * Fetches one stream's details and, when returnData is present, starts a player screen built
     * from liveList[position] plus the detail URLs. A guess value of 1 adds isguess=true. position
     * must still index the same row when the answer arrives.
     */
    private void loadLiveDetail(final String l_id, final int position, final int guess) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        requestParams = new LinkedHashMap<>();
        requestParams.put("live_id", l_id);

        // This local token shadows the field. It is added to the params only when non-empty, but
        // it is always passed to SignedJsonRequest.
        String token = SpUtils.getString(getActivity(), "user", "token");
        if(!TextUtils.isEmpty(token)) {
            requestParams.put("token", token);
        }
        if(!TextUtils.isEmpty(userId)) {
            requestParams.put("user_id", userId);
        }
        SignedJsonRequest request=new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id",token, requestParams, null, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleJsonResponse((JSONObject) o);
            }
            public void handleJsonResponse(JSONObject jsonObject) {
                // The dialog shown by the tap is dismissed before parsing, so it also closes when
                // nothing is opened.
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("TAG",jsonObject.toString());
                liveInfo = JSON.parseObject(jsonObject.toString(), LiveInfoBean.class);
                // Without returnData no screen is started and the tap ends with no message.
                if(liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    // Row fields come from liveList, not from the detail response. Only the stream
                    // URL and the player choice come from liveInfo.
                    String live_id = liveList.get(position).getLive_id();
                    int status = liveList.get(position).getStatus();
                    String chatroom_id = liveList.get(position).getChatroom_id();
                    int is_subscribe = liveList.get(position).getIs_subscribe();
                    int quiz_status = liveList.get(position).getQuiz_status();
                    int news_status = liveList.get(position).getNews_status();
                    int is_props = liveList.get(position).getIs_props();
                    int category = liveList.get(position).getCategory();
                    String image_url = liveList.get(position).getImage_url();
                    Intent intent = null;

                    // The player choice tries sources in this order: replay URL, then first camera
                    // angle, then pre-start URL, and otherwise LiveActivity with no pullUrl. For
                    // the replay and pre-start URLs, video category 1 selects LiveActivity and any
                    // other value selects VrLiveActivity.
                    if(!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                        if(liveInfo.getReturnData().getRever_video_category() == 1) {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        } else {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        }
                    } else if(liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                        // Only the first angle is used. Device types 1 and 5 go to VrLiveActivity
                        // and any other type goes to LiveActivity. For example, an empty replay
                        // URL with a first angle of type 5 opens VrLiveActivity with that angle's
                        // url.
                        pullUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                        deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();

                        if(deviceType == 1 || deviceType == 5) {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", pullUrl);
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        } else {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("pullUrl", pullUrl);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        }
                    } else if(!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                        if(liveInfo.getReturnData().getBefor_video_category() == 1) {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        } else {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props", is_props);
                        }
                    } else {
                        // Fallback when no URL is known, so no pullUrl extra is put.
                        intent = new Intent(getActivity(), LiveActivity.class);
                        intent.putExtra("targetId", chatroom_id);
                        intent.putExtra("liveid", live_id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quiz_status);
                        intent.putExtra("news_status", news_status);
                        intent.putExtra("is_subscribe", is_subscribe);
                        intent.putExtra("img", image_url);
                        intent.putExtra("is_props", is_props);
                    }
                    // Only guess taps pass 1.
                    if(guess==1){
                        intent.putExtra("isguess", true);
                    }
                    // category comes from the row and is added on every branch.
                    intent.putExtra("category", category);
                    getActivity().startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error only the dialog closes; no message is shown and no screen opens.
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.live-news.example/");
        // Tagged with the fragment so that cancelAll in onDestroyView can drop it.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Loads one page of category-2 streams. The parameters shadow the page fields, which is why
     * the rollbacks write VRLiveFragment.this.page. The cache lookup uses the same path and params
     * that a successful network answer is saved under, so only an identical page, size and user
     * combination can hit.
     */
    private void loadLiveList(final int page, final int pageSize) {
        cachedJson = null;
        // Values are sent as text; for example, page 2 with size 10 sends "2" and "10".
        Map params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", pageSize + "");
        params.put("category", "2");
        if(!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        // The cache is consulted only while refreshing is still false.
        if(!refreshing) {
            cachedJson = CacheUtil.getCache(ApiPaths.liveListPath, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        if(TextUtils.isEmpty(cachedJson)) {
            SignedJsonRequest jsRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveListPath, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleJsonResponse((JSONObject) response);
                }

                public void handleJsonResponse(JSONObject jsonObject) {
                    Log.e("TAG",jsonObject.toString());
                    LiveStreamingItemBean liveStreamingItemBean = JSON.parseObject(jsonObject.toString(), LiveStreamingItemBean.class);
                    // On success the result replaces or extends the list depending on adapter, and
                    // the raw JSON is then saved under the same key the lookup above uses.
                    if(liveStreamingItemBean.isSuccess()) {
                        if(adapter == null) {
                            liveList = liveStreamingItemBean.getReturnData();
                            setupAdapter();
                        } else {
                            liveList.addAll(liveStreamingItemBean.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        CacheUtil.saveCache(ApiPaths.liveListPath, params, jsonObject.toString());
                    } else {
                        // On an unsuccessful answer the adapter is still built over whatever
                        // liveList holds, so earlier rows stay visible. A page advanced by pull-up
                        // is stepped back.
                        if (adapter == null && liveList != null) {
                            setupAdapter();
                        }
                        if (VRLiveFragment.this.page != 1) {
                            VRLiveFragment.this.page = VRLiveFragment.this.page - 1;
                        }
                    }
                    // Called on both outcomes so the pull indicator stops.
                    listView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors get the same recovery as an unsuccessful answer, including
                    // the page rollback.
                    if (adapter == null && liveList != null) {
                        setupAdapter();
                    }
                    listView.onRefreshComplete();
                    if (VRLiveFragment.this.page != 1) {
                        VRLiveFragment.this.page = VRLiveFragment.this.page - 1;
                    }
                }
            }, "https://api.live-news.example/");
            jsRequest.setTag(this);
            requestQueue.add(jsRequest);
        } else {
            // The cache answers synchronously, so the refresh indicator is ended at once.
            listView.onRefreshComplete();
            LiveStreamingItemBean liveStreamingItemBean = JSON.parseObject(cachedJson, LiveStreamingItemBean.class);
          Log.e("TAG ",cachedJson);
            // A parse that yields null leaves the list as it was.
            if(liveStreamingItemBean != null) {
                if(adapter == null) {
                    liveList = liveStreamingItemBean.getReturnData();
                    setupAdapter();
                } else {
                    liveList.addAll(liveStreamingItemBean.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the adapter over the current liveList reference. The replace path assigns a new list,
     * which is why it always builds a new adapter rather than notifying the old one.
     */
    private void setupAdapter() {
        adapter = new LiveStreamingListViewAdapter(liveList, getActivity());
        listView.setAdapter(adapter);
        // Both listeners are registered on every new adapter, because pull-down replaces it.
        adapter.setSubscribeListener(new LiveStreamingListViewAdapter.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(View v, int position) {
                // A tap on an empty list does nothing. Login is checked fresh from preferences on
                // each tap, and without a userId the login screen opens.
                boolean isEmptyList = (liveList.size() == 0);
                boolean isNullList = (liveList == null);
                if(isNullList | isEmptyList) {
                    return;
                } else {
                    userId = SpUtils.getString(getActivity(), "user", "userId");
                    if(TextUtils.isEmpty(userId)) {
                        ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                    } else {
                        LiveStreamingItemBean.ReturnDataBean bean = liveList.get(position);
                        // Requests the opposite of the current flag. The row changes only later in
                        // the response callback, so the second check still sees the old value and
                        // at most one request goes out per tap. Any value other than 0 or 1 sends
                        // none.
                        if (bean.getIs_subscribe() == 0) {
                            updateSubscribe(liveList.get(position), position, 1);
                        }
                        if (bean.getIs_subscribe() == 1) {
                            updateSubscribe(liveList.get(position), position, 0);
                        }
                    }
                }
            }
        });
        adapter.setGuessListener(new LiveStreamingListViewAdapter.GuessClickListener() {
            @Override
            public void onGuessClick(View v, int position) {
                // Guess taps use the adapter's position directly, with no header offset, and pass
                // 1 so the player receives isguess.
                loadingDialog.show();
                final String live_id = liveList.get(position).getLive_id();
                loadLiveDetail(live_id, position, 1);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a detail or list answer still on its way would reach a detached fragment
        requestQueue.cancelAll(this);
        ButterKnife.unbind(this);
    }


    /**
     * Posts status 1 to subscribe or 0 to unsubscribe for the row's stream. Both userId and token
     * must be non-empty, otherwise the login screen opens instead. On a successful answer the
     * row's is_subscribe is set to status and the adapter is redrawn. Errors are only logged and
     * leave the row unchanged.
     */
    private void updateSubscribe(final LiveStreamingItemBean.ReturnDataBean data, final int position, final int status) {
        if(data == null) {
            ToastUtils.show("");
        } else {
            userId = SpUtils.getString(getActivity(), "user", "userId");
            token = SpUtils.getString(getActivity(), "user", "token");
            if(TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                openActivity(LoginActivity.class);
                ToastUtils.show("");
            } else {
                    Map map = new HashMap();
                    if(!TextUtils.isEmpty(userId)) {
                        map.put("user_id", userId);
                    }
                    map.put("live_id", data.getLive_id());
                    map.put("status", status + "");
                    SignedJsonRequest jsRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, map, null, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleJsonResponse((JSONObject) response);
                        }

                        public void handleJsonResponse(JSONObject jsonObject) {
                             Log.e("TAG",jsonObject.toString());
                            MakeAnAppointmentLiveStreamingBean bean = JSON.parseObject(jsonObject.toString(), MakeAnAppointmentLiveStreamingBean.class);
                            // position is read again at answer time, so it must still refer to the
                            // same row in liveList.
                            if(bean.isSuccess()) {
                                if (status == 1) {
                                    liveList.get(position).setIs_subscribe(1);
                                }
                                if (status == 0) {
                                    liveList.get(position).setIs_subscribe(0);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d("", volleyError+"");
                        }
                    }, "https://api.live-news.example/");
                    requestQueue.add(jsRequest);
            }
        }
    }

}
