/*
 * Shows system messages in a pull-to-refresh list, paging them from the movement/message-all
 * endpoint and opening whichever message is tapped. onViewCreated binds the list and loads page 1.
 * Pulling down restarts at page 1 and replaces the list; pulling up appends the next page. Until
 * the first pull-down, short-term cached responses are used. A tap on a news_type 8 message goes
 * through openLiveRoom to LiveActivity or VrLiveActivity; any other message goes through
 * loadNewsInfo to openNewsDetail. Every request is a SignedJsonRequest sent on the shared queue
 * taken in onCreate.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.SystemMessageListBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.MyMessageAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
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

public class SystemMsgFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
    PullToRefreshListView refreshList;
    private ListView listView;
    MyMessageAdapter adapter;
    private String userId;
    private String token;
    LoadingDialog loadingDialog;
    /**
     * Only onItemLongClick touches this, lowering it by one on each long press.
     */
    private int pendingCount;
    /**
     * One-based number of the last requested page. Pull-down resets it to 1, pull-up increments
     * it, and a failed load steps it back by one unless it is already 1.
     */
    private int page = 1;
    /**
     * Fixed at 10 and sent as pageSize with every page request.
     */
    private int pageSize = 10;
    boolean isRefreshing = false;
    /**
     * Kept as a field so the response handler can store the body in the cache under the same key
     * that loadPage used for its lookup.
     */
    private LinkedHashMap<String, String> params;
    /**
     * The list the adapter shows. It is replaced by the returned list when the adapter is null,
     * and new pages are appended to it otherwise.
     */
    List<SystemMessageListBean.ReturnDataBean> messages = new ArrayList<>();

    /**
     * Set from the first camera angle's url when a live room with camera angles is opened.
     */
    private String liveUrl;
    private int deviceType;
    /**
     * Last parsed live-room response, handed to App through setLiveInfo before a live screen
     * starts.
     */
    private LiveInfoBean liveInfo;

    /**
     * The arguments bundle is empty, and nothing in this class reads arguments.
     */
    public static SystemMsgFragment newInstance() {
        SystemMsgFragment fragment = new SystemMsgFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView is overridden without BaseFragment's, so the shared queue is taken here.
        requestQueue = App.getInstance().getRequestQueue();
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");

    }

    /**
     * Returns 0 because the layout is inflated directly in onCreateView. initView stays empty
     * because views are bound in onViewCreated.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.message_refresh_list);
        initListView();
        // The first load asks for page 1, and because isRefreshing starts false it can be served
        // from cache without a network call.
        loadPage(page, pageSize);

    }

    private void initListView() {
        listView = refreshList.getRefreshableView();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is mapped to a message index by subtracting one, because
                // position 0 of the list is the refresh header. For example, tapping the first
                // message gives i = 1 and reads messages.get(0).
                if (!(messages == null | messages.size() == 0)) {
                    String url = messages.get(i - 1).getUrl() + "";
                    final String newsId = messages.get(i - 1).getNews_id();
                    if (TextUtils.isEmpty(url) | TextUtils.isEmpty(newsId)) {
                        ToastUtils.show("数据异常ˇ‸ˇ");
                    } else {
                        // The dialog stays up until the chosen request's success or error callback
                        // dismisses it.
                        loadingDialog.show();
                        // A news_type of "8" marks a live room, which is looked up by live_id. Any
                        // other type is fetched as a news item by its id.
                        if ("8".equals(messages.get(i - 1).getNews_type())) {
                            openLiveRoom(newsId, i - 1);
                        } else {
                            loadNewsInfo(newsId);
                        }
                    }
                }
            }
        });
//      触摸下拉刷新
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Together with Mode.BOTH above, this enables both pull-down refresh and pull-up paging,
        // blocks scrolling while a load runs, and turns off overscroll-triggered refresh.
        refreshList.setScrollingWhileRefreshingEnabled(false);
        refreshList.setPullToRefreshOverScrollEnabled(false);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1. Clearing adapter makes the response handler build a fresh
                // list and adapter instead of appending, and isRefreshing makes loadPage skip the
                // cache.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                adapter = null;
                isRefreshing = true;
                loadPage(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // The next page is appended because adapter stays non-null. If the load fails,
                // page is decremented again, so a retry asks for the same page: from page 2 a
                // failed page 3 leaves page at 2, and the next pull-up requests 3 again.
                page++;
                loadPage(page, pageSize);
            }
        });
    }

    /**
     * Fetches one page of messages, first from the short-lived cache and otherwise by a signed
     * POST. Either source builds the adapter when it is null or appends to messages. The page
     * parameter shadows the field, so the failure paths change the field through
     * SystemMsgFragment.this.page.
     */
    public void loadPage(int page, int pageSize) {
        String result = null;
        params = new LinkedHashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        // The first pull-down sets isRefreshing to true and no shown code sets it back, so from
        // then on every page comes from the network.
        if (!isRefreshing) {
            result = CacheUtil.getCache("movement/message-all", params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        // A missing or empty cache entry falls through to the network request.
        if (TextUtils.isEmpty(result)) {
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "movement/message-all", token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    // fastjson maps the whole response body onto SystemMessageListBean, and
                    // isSuccess decides between showing the data and rolling the page back.
                    SystemMessageListBean systemMessageListBean = JSON.parseObject(response.toString(), SystemMessageListBean.class);
                    if (systemMessageListBean.isSuccess()) {
                        // A null adapter, on the first load or after a pull-down, means the
                        // returned list itself becomes messages. Otherwise the page is appended to
                        // the existing list.
                        if (adapter == null) {
                            messages = systemMessageListBean.getReturnData();
                            adapter = new MyMessageAdapter(getActivity(), messages);
                            refreshList.setAdapter(adapter);
                        } else {
                            messages.addAll(systemMessageListBean.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                        // The raw body is stored under the endpoint plus the current params, the
                        // same key loadPage checks, so a later request for the same page can be
                        // served from cache.
                        CacheUtil.putCache("movement/message-all", params, response.toString());
                    } else {
                        if (SystemMsgFragment.this.page != 1) {
                            SystemMsgFragment.this.page--;
                        }
                        ToastUtils.show("获取数据失败");
                    }
                    // Called on both outcomes so the pull indicator always stops.
                    refreshList.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(getActivity(), error.toString());
                    refreshList.onRefreshComplete();
                    // A network error steps paging back like a failed result, leaving the adapter
                    // and the shown list as they are.
                    if (SystemMsgFragment.this.page != 1) {
                        SystemMsgFragment.this.page--;
                    }
                }
            }, "https://new.api.newsapp.example/");
            requestQueue.add(request);
        } else {
            // On the cached path the indicator is stopped first, and the cached body is then
            // applied the same way as a network success. Nothing is written back to the cache
            // here.
            refreshList.onRefreshComplete();
            SystemMessageListBean systemMessageListBean = JSON.parseObject(result, SystemMessageListBean.class);
            Log.e("TAG ", result);
            if (systemMessageListBean != null) {
                if (adapter == null) {
                    messages = systemMessageListBean.getReturnData();
                    adapter = new MyMessageAdapter(getActivity(), messages);
                    refreshList.setAdapter(adapter);
                } else {
                    messages.addAll(systemMessageListBean.getReturnData());
                    // setData hands messages to the adapter again before the change is announced.
                    adapter.setData(messages);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches full details for a news id, and when the returned record has a news_id it passes the
     * record to openNewsDetail. The user id and token are read again from preferences on each call
     * rather than taken from the fields.
     */
    public void loadNewsInfo(String newsId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", newsId);
        String userId = SpUtils.getString(App.getAppContext(), "user", "userId");
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        // An empty token is sent as null, and user_id is only added when one is stored.
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                VideoDetailBean videoDetailBean = JSON.parseObject(response.toString(), VideoDetailBean.class);
                // A failed or empty result shows the server's message. A result without news_id
                // shows an invalid-link toast.
                if (videoDetailBean.isSuccess() && videoDetailBean.getReturnData() != null) {
                    if (!TextUtils.isEmpty(videoDetailBean.getReturnData().getNews_id())) {
                        openNewsDetail(videoDetailBean);
                    } else {
                        ToastUtils.show("链接无效");
                    }
                } else {
                    ToastUtils.show(getActivity(), videoDetailBean.getMessage());
                }
                // The dialog opened on tap is dismissed on both the success and the error
                // callback.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", error + "");
                ToastUtils.show("链接无效");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(request);
    }

    /**
     * Chooses the detail screen. A reference_type of "5" wins over type and opens the ranking
     * screen in guessing mode. Otherwise type "4" opens the video screen, "3" the special web
     * screen, and any other type the news web screen, where type "5" also passes image and source
     * extras. For example, reference_type "5" with type "4" still opens PopularityRankingActivity.
     */
    public void openNewsDetail(VideoDetailBean info) {
        String type = info.getReturnData().getType();
        String id = info.getReturnData().getNews_id() + "";
        Intent intent = new Intent();
        if ("5".equals(info.getReturnData().getReference_type())) {
            intent.setClass(getActivity(), PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", info.getReturnData().getTitle());
            intent.putExtra("img", info.getReturnData().getCover_image());
            intent.putExtra("newsId", info.getReturnData().getNews_id() + "");
            intent.putExtra("description", info.getReturnData().getNews_abstract());
        } else if ("4".equals(type)) {
            intent.setClass(getActivity(), VideoDetailActivity.class);
            intent.putExtra("id", id + "");
            intent.putExtra("newsTitle", info.getReturnData().getTitle());
            intent.putExtra("img", info.getReturnData().getCover_image());
            intent.putExtra("title", id + "");
            // Appending "" turns the category into a string extra.
            intent.putExtra("isVrPlayer", info.getReturnData().getCategory() + "");
        } else if (type.equals("3")) {
            intent.setClass(getActivity(), SpecialWebActivity.class);
            intent.putExtra("id", id + "");
            intent.putExtra("newsTitle", info.getReturnData().getTitle());
            intent.putExtra("img", info.getReturnData().getCover_image());
        } else {
            intent.setClass(getActivity(), NewsDetailsWebActivity.class);
            intent.putExtra("id", id + "");
            intent.putExtra("newsTitle", info.getReturnData().getTitle());
            intent.putExtra("img", info.getReturnData().getCover_image());
            if (type.equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", info.getReturnData().getSource_name());
                intent.putExtra("sourceId", info.getReturnData().getSource_id() + "");
            }
        }
        startActivity(intent);
    }

    /**
     * Loads a live room by id and starts a player screen chosen from the response. The token, when
     * non-empty, is sent both as a body parameter and to SignedJsonRequest.
     */
    private void openLiveRoom(String id, int postion) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("live_id", id);
        String token = SpUtils.getString(getActivity(), "user", "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                Intent intent;
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                // A response without returnData shows an invalid-link toast instead of starting
                // any screen.
                if (liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    String liveId = liveInfo.getReturnData().getLive_id();
                    // status and category go through Integer.parseInt, so they must be decimal
                    // integer strings, or this callback throws NumberFormatException.
                    int state = Integer.parseInt(liveInfo.getReturnData().getStatus());
                    String roomId = liveInfo.getReturnData().getChatroom_id();
                    int quizStatus = liveInfo.getReturnData().getQuiz_status();
                    int newsStatus = liveInfo.getReturnData().getNews_status();
                    int isProps = liveInfo.getReturnData().getIs_props();
                    int category = Integer.parseInt(liveInfo.getReturnData().getCategory() + "");
                    String img = liveInfo.getReturnData().getImage_url();
                    // Screens are chosen in order. A non-empty rever_url opens LiveActivity when
                    // rever_video_category is 1 and VrLiveActivity otherwise. Without it and with
                    // no camera angles, befor_start_url is used the same way, or LiveActivity
                    // without a pullUrl when that is empty too. Otherwise the first camera angle
                    // decides.
                    if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                        if (liveInfo.getReturnData().getRever_video_category() == 1) {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", roomId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", state);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        } else {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", roomId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", state);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        }


                    } else if (liveInfo.getReturnData().getCameraAngleList() == null || liveInfo.getReturnData().getCameraAngleList().size() == 0) {
                        if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                            if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", roomId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", state);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", isProps);
                            } else {
                                intent = new Intent(getActivity(), VrLiveActivity.class);
                                intent.putExtra("targetId", roomId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", state);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", isProps);
                            }

                        } else {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", roomId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", state);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        }

                    } else {
//                        视角判别
                        liveUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                        deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                        // A device_type of 1 or 5 opens VrLiveActivity with the first angle's url.
                        // Any other value, for example 2, opens LiveActivity with that url.
                        if (deviceType == 1 | deviceType == 5) {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", roomId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", state);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("pullUrl", liveUrl);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        } else {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", roomId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", state);
                            intent.putExtra("pullUrl", liveUrl);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        }

                    }
                    // category is added after the branching so that every chosen screen receives
                    // it.
                    intent.putExtra("category", category);
                    startActivity(intent);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    ToastUtils.show("链接无效");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, when they carry a message, and the dialog is dismissed.
                // No toast is shown here.
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(request);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning true consumes the long press, so no item click follows it.
        pendingCount--;
        return true;
    }
}
