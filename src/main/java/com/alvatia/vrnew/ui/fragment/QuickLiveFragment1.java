/*
 * Shows a paged, pull-to-refresh list of live items for one column, and opens a player screen when
 * an item is tapped. initView loads page 1 through loadLiveList. That method reads a short-lived
 * cache unless a refresh flag is set, and otherwise posts a signed request. Each answer either
 * replaces liveList and builds a new adapter, when adapter is null, or is appended to the existing
 * list. Row taps and guess taps call loadLiveInfo, whose detail answer is kept in liveInfo and
 * turned into a launch intent, either directly or through buildLiveIntent. Subscribe taps go to
 * toggleSubscribe, which flips one row's flag once the server reports success.
 */
package com.alvatia.vrnew.ui.fragment;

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
import com.alvatia.vrnew.ui.activity.QuickLiveListActivity;
import com.alvatia.vrnew.ui.adapter.LiveStreamingListViewAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuickLiveFragment1 extends BaseFragment {

    /**
     * Assigned by the generated ViewBinder and set back to null on unbind, which onDestroyView
     * triggers.
     */
    @Bind(R.id.live_streaming_listView)
    PullToRefreshListView listView;

    /**
     * Re-read from shared preferences before every request, so a login that happens after the view
     * is created is picked up.
     */
    String userId;

    // 保存直播数据
    public List<LiveStreamingItemBean.ReturnDataBean> liveList = new ArrayList<>();

    // 保存适配器
    LiveStreamingListViewAdapter adapter;

    // 加载动画
    LoadingDialog loadingDialog;

    // 保存直播单项列表页所需参数
    private String columnType;    // 栏目类型
    /**
     * Sent with columnType and coverNewsId in every list request; until setColumnInfo runs, all
     * three go out as the text null.
     */
    private String columnId;      // 栏目ID
    private String coverNewsId;   // 封面新闻ID
    private int pageSize = 10;    // 每页数目
    private String channelName;   // 栏目名称
    /**
     * Raised before a pull-up request and lowered by one when that request fails, so it tracks the
     * last page that loaded; page 1 is never lowered.
     */
    private int page = 1;         // 当前加载页码
    /**
     * Reloaded in loadLiveList and toggleSubscribe; loadLiveInfo reads its own local token and
     * leaves this field unchanged.
     */
    String token;                 // 用户token

    /**
     * Reset to null at the start of each load; a non-empty value means the page came from the
     * cache and no request is sent.
     */
    String cacheJson = null;      // 缓存的json数据

    /**
     * Nothing here sets it back to false, so once any pull or resetAndReload has run, every later
     * load skips the cache.
     */
    boolean refreshing = false;   // 是否处于下拉加载或上拉刷新状态的标识符
    /**
     * The msg.what value that refreshHandler acts on; any other message is ignored by the switch.
     */
    private static final int REFRESH_COMPLETE = 0; // 刷新完成消息
    // 下拉刷新标识句柄
    Handler refreshHandler = new Handler()
    {
        // Runs on the looper of the thread that created the Handler and ends the list's pull
        // animation.
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case REFRESH_COMPLETE: // 停止刷新
                    listView.onRefreshComplete();
                    break;
            }
        }
    };
    // 发送刷新完成消息
    Runnable refreshRunnable = new Runnable()
    {
        // Sends REFRESH_COMPLETE to refreshHandler, so onRefreshComplete runs on the handler's
        // thread instead of the caller's.
        public void run()
        {
            Message msg = new Message();
            msg.what = REFRESH_COMPLETE;
            refreshHandler.sendMessage(msg);
        }
    };


    @Override
    public int getLayoutId() {
      return R.layout.frag_live;
    }

    @Override
    public void initView(View view) {
       // Runs before any use of listView, since setupListView and loadLiveList below both
       // dereference it.
       bindViews(view);

        // 初始化加载动画
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText("");

        // 获取缓存保存的userId
        userId = SpUtils.getString(getActivity(),"user","userId");

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        final QuickLiveListActivity mQuickLiveListActivity = ((QuickLiveListActivity) getActivity());

        mQuickLiveListActivity.refreshFragment();

        // 设置列表监听
       setupListView();

        // 加载直播列表数据
        loadLiveList(page, pageSize);
    }

    //加载直播详情
    LinkedHashMap<String, String> params = null;
    /**
     * Holds the last detail answer; buildLiveIntent reads it without checks, so a response with
     * non-null returnData must have set it first.
     */
    private LiveInfoBean liveInfo;
    /**
     * deviceType and pullUrl are both set only in buildLiveIntent's camera-angle branch, from the
     * first entry of that list.
     */
    private int deviceType;
    private String pullUrl;
    /**
     * Row that opened LivePlayerActivity; it is recorded just before that launch.
     */
    private int clickedPosition = 0;
    /**
     * Logs a visit event, then posts the detail request for live_id. When the answer has a
     * returnData, it opens a screen chosen from the row's is_fast and category and from the detail
     * status. position indexes liveList, and guess 1 adds isguess to the launch intent.
     */
    private void loadLiveInfo(final String live_id , final int position, final int guess) {

        final LiveStreamingItemBean.ReturnDataBean item = liveList.get(position);

        Map<String, String> umMap = new HashMap<>();
        // Appending an empty string turns a null field into the text null in the analytics map.
        umMap.put("news_id", item.getLive_id() + "");
        umMap.put("news_name", item.getName() + "");
        umMap.put("channel_name", channelName + "");
        MobclickAgent.onEvent(getActivity(), "news_visits", umMap);

        userId = SpUtils.getString(getActivity(), "user", "userId");
        params = new LinkedHashMap<>();
        params.put("live_id", live_id);
        // This local token shadows the field, so the field keeps its old value.
        String token = SpUtils.getString(getActivity(), "user", "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        SignedJsonRequest mLiveRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
               // The click handler showed the dialog before calling here, so both callbacks hide
               // it.
               if(loadingDialog!=null)
                loadingDialog.hideLoading();
                Log.e("TAG", response.toString());
                // fastjson maps the whole answer onto LiveInfoBean; a null returnData means the
                // callback does nothing beyond hiding the dialog.
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                if (liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    // The launch extras come from the tapped row in liveList; only the status
                    // comes from the detail answer.
                    String liveId = liveList.get(position).getLive_id();
                    final String chatroomId = liveList.get(position)
                            .getChatroom_id();
                    int isSubscribe = liveList.get(position)
                            .getIs_subscribe();
                    int quizStatus = liveList.get(position)
                            .getQuiz_status();
                    int newsStatus = liveList.get(position)
                            .getNews_status();
                    int is_props = liveList.get(position).getIs_props();
                    int category = liveList.get(position).getCategory();
                    String image_url = liveList.get(position).getImage_url();
                    String is_fast = liveList.get(position).getIs_fast();
                    String screen = liveList.get(position).getScreen();
                    String status = liveInfo.getReturnData().getStatus();
                    // Integer.valueOf throws NumberFormatException if the status string is null or
                    // not numeric.
                    final int detailStatus = Integer.valueOf(status);
                    //0是false
                    if (!"0".equals(is_fast) && is_fast != null) {
                        // Categories 1 and 6 open LivePlayerActivity, with status 4, 5, 3 and 2
                        // mapped to PLAY_TYPE 2, 3, 1 and 4; any other status sends no PLAY_TYPE.
                        if (category == 1 || category == 6) {
                            Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                            if ("4".equals(status)) {
                                intent.putExtra("PLAY_TYPE", 2);
                            } else if ("5".equals(status)) {
                                intent.putExtra("PLAY_TYPE", 3);
                            } else if ("3".equals(status)) {
                                intent.putExtra("PLAY_TYPE", 1);
                                // Only status 3 also carries the row's is_subscribe flag.
                                intent.putExtra("is_subscribe", isSubscribe);
                            } else if ("2".equals(status)) {
                                intent.putExtra("PLAY_TYPE", 4);
                            }
                            intent.putExtra("screen", screen);
                            intent.putExtra("category", category);
                            Log.e("TAG", screen + "");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liveDetail", liveInfo);
                            intent.putExtras(bundle);
                            clickedPosition = position;
                            // Started from the host activity, so the result for request code 100
                            // goes to that activity's onActivityResult and not to this fragment.
                            getActivity().startActivityForResult(intent, 100);
                        } else if (category == 4) {
                            // A local pullUrl that shadows the field of the same name.
                            String pullUrl = liveInfo.getReturnData().getRever_url();
                            if (!TextUtils.isEmpty(pullUrl) && "5".equals(status)) {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", chatroomId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", detailStatus);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("pullUrl", liveInfo.getReturnData()
                                        .getRever_url());
                                intent.putExtra("is_subscribe", isSubscribe);
                                intent.putExtra("img", image_url);
                                intent.putExtra("is_props", is_props);
                                // Same rule as in buildLiveIntent: isguess is added only when
                                // guess is 1.
                                if (guess == 1) {
                                    intent.putExtra("isguess", true);//是猜题模式
                                }
                                intent.putExtra("category", category);
                                getActivity().startActivity(intent);
                            } else {
                                // buildLiveIntent overwrites the null passed in as intent in every
                                // branch, so a fresh intent always comes back.
                                Intent intent = buildLiveIntent(null, chatroomId, liveId, detailStatus, quizStatus, newsStatus, isSubscribe, image_url, is_props, guess, category);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            Intent intent = buildLiveIntent(null, chatroomId, liveId, detailStatus, quizStatus, newsStatus, isSubscribe, image_url, is_props, guess, category);
                            getActivity().startActivity(intent);

                        }

                    } else {
                        Intent intent = buildLiveIntent(null, chatroomId, liveId, detailStatus, quizStatus, newsStatus, isSubscribe, image_url, is_props, guess, category);
                        getActivity().startActivity(intent);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is hidden; nothing is shown to the user and nothing
                // is retried.
                if(loadingDialog!=null)
                loadingDialog.hideLoading();
            }
        }, "https://api.livenews.example/");
        // This request gets no tag, so cancelAll(this) in onDestroyView does not reach it.
        requestQueue.add(mLiveRequest);
    }

    //跳转vrLiveActivity 和普通的livactivity
    private Intent buildLiveIntent(Intent intent, String chatroomId, String liveId, int status,int quiz_status ,
                                   int newsStatus, int isSubscribe, String image_url, int is_props, int guess, int category) {
        // Picks the stream in a fixed order: a non-empty rever_url with status 5, then the first
        // camera angle, then befor_start_url, else LiveActivity with no pullUrl. For example,
        // status 3 with two camera angles plays angle 0. Callers must have checked that returnData
        // is non-null.
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url()) && status==5) {
            // A rever_video_category of 1 opens LiveActivity, and any other value opens
            // VrLiveActivity.
            if (liveInfo.getReturnData().getRever_video_category()==1) {
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            }else {
                intent = new Intent(getActivity(),VrLiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("","");
        } else if(liveInfo.getReturnData().getCameraAngleList()!=null&&liveInfo.getReturnData().getCameraAngleList().size()!=0){
            pullUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
            deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();

            // device_type 1 or 5 opens VrLiveActivity; any other value opens LiveActivity.
            if (deviceType == 1||deviceType == 5) {
                intent = new Intent(getActivity(), VrLiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("pullUrl", pullUrl);
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            } else {
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("pullUrl", pullUrl);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("","");
        }else if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
            // Same split as the rever branch: befor_video_category 1 opens LiveActivity, and
            // anything else opens VrLiveActivity.
            if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            } else {
                intent = new Intent(getActivity(),VrLiveActivity.class);
                intent.putExtra("targetId", chatroomId);
                intent.putExtra("liveid", liveId);
                intent.putExtra("status", status);
                intent.putExtra("quiz_status", quiz_status);
                intent.putExtra("news_status", newsStatus);
                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                intent.putExtra("is_subscribe", isSubscribe);
                intent.putExtra("img", image_url);
                intent.putExtra("is_props", is_props);
            }
            Log.e("","");
        }else{
            // With no usable URL, the intent carries no pullUrl extra at all.
            intent = new Intent(getActivity(), LiveActivity.class);
            intent.putExtra("targetId", chatroomId);
            intent.putExtra("liveid", liveId);
            intent.putExtra("status", status);
            intent.putExtra("quiz_status", quiz_status);
            intent.putExtra("news_status", newsStatus);
            intent.putExtra("is_subscribe", isSubscribe);
            intent.putExtra("img", image_url);
            intent.putExtra("is_props", is_props);
            Log.e("","");
        }
        // Added after the branches so every intent gets category, and isguess when guess is 1.
        if (guess == 1) {
            intent.putExtra("isguess", true);//是猜题模式
        }
        intent.putExtra("category", category);
        return intent;
    }

    /**
     * 设置列表点击和刷新监听
     */
    private void setupListView() {
        // 点击直播item项进入当前视频界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shown before the detail request; both of loadLiveInfo's callbacks hide it.
                loadingDialog.showLoading();
                // Click positions run one ahead of liveList indices, so row 1 maps to
                // liveList.get(0); that index is passed on to loadLiveInfo.
                String live_id = liveList.get(position - 1).getLive_id();
                loadLiveInfo(live_id,position - 1, 0);
            }
        });

        // 设置上拉加载和下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新时，listView禁止滑动
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1, whatever page was loaded before.
                page = 1;
                // 设置上拉下拉的Label
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // With adapter null, the next success replaces liveList and builds a new adapter
                // instead of appending to it.
                adapter = null;
                // Set before loading so the cache lookup is skipped and fresh data is requested.
                refreshing = true;
                loadLiveList(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 设置上拉下拉的Label
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());

                // Raised before the request. With page 1 loaded, a pull-up asks for page 2 and
                // drops back to 1 if it fails.
                page++;
                refreshing = true;
                loadLiveList(page, pageSize);
            }
        });
    }

    /**
     * 加载直播列表数据
     * 数据请求结果回调
     */
    private void loadLiveList(final int page, final int pageSize) {
        // Cleared first so a value left from an earlier call cannot make this call skip the
        // request.
        cacheJson = null;
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(),"user","token");
        // 创建参数表用于获取服务端数据
        Map<String, String> params = new HashMap<>();
        // The page argument is sent, not the field; every caller passes the field's current value.
        params.put("page", page + "");
        params.put("size", pageSize + "");
        params.put("category", "1");
        params.put("column_type", columnType + "");
        params.put("column_id", columnId + "");
        params.put("cover_news_id", coverNewsId + "");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        // 先判断缓存中是否有此数据
        if(!refreshing)
        cacheJson = CacheUtil.getCache(ApiPaths.liveListPath,params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        // An empty cache result, or a lookup skipped while refreshing, leads to a network request;
        // otherwise the cached JSON is used with no request.
        if (TextUtils.isEmpty(cacheJson)) {
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveListPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        LiveStreamingItemBean liveStreamingItemBean = JSON.parseObject(response.toString(), LiveStreamingItemBean.class);
                        // On success, a null adapter means a first load or a reset, so the
                        // returned list replaces liveList and a new adapter is built. Otherwise
                        // the page is appended and the adapter is notified.
                        if(liveStreamingItemBean.isSuccess()){
                            if(adapter==null){
                                liveList = liveStreamingItemBean.getReturnData();
                                setupAdapter();
                            }else{
                                liveList.addAll(liveStreamingItemBean.getReturnData());
                                adapter.notifyDataSetChanged();
                            }
                            // 成功后缓存数据
                            CacheUtil.putCache(ApiPaths.liveListPath,params, response.toString());
                        }else{
                            // A failed page is given back; for example, page 3 failing returns to
                            // 2, so the next pull-up asks for page 3 again.
                            if (QuickLiveFragment1.this.page != 1) {
                                QuickLiveFragment1.this.page--;
                            }
                        }
                        // The pull animation ends whether the server reported success or failure.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.onRefreshComplete();
                if (QuickLiveFragment1.this.page != 1) {
                    QuickLiveFragment1.this.page--;
                }
            }
        }, "https://api.livenews.example/");
            // The tag lets cancelAll(this) in onDestroyView drop a pending list request.
            request.setTag(this);
            requestQueue.add(request);
        } else {//直接使用缓存数据
            // The cache path answers at once, so the pull animation is stopped before parsing.
            listView.onRefreshComplete();
            LiveStreamingItemBean liveStreamingItemBean = JSON.parseObject(cacheJson, LiveStreamingItemBean.class);
            Log.e("TAG ", cacheJson);
            // A null parse result is skipped; otherwise the same replace-or-append rule as the
            // network path applies.
            if (liveStreamingItemBean != null) {
                if(adapter==null){
                    liveList = liveStreamingItemBean.getReturnData();
                    setupAdapter();
                }else{
                    liveList.addAll(liveStreamingItemBean.getReturnData());
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
    /**
     * 设置适配器数据
     */
    private void setupAdapter() {
        // 重新设置adapter
        adapter = new LiveStreamingListViewAdapter(liveList, getActivity());
        // Each new adapter replaces the old one on the list, so its listeners are set again below
        // every time.
        listView.setAdapter(adapter);

        // 添加预约点击事件
        adapter.setSubscribeListener(new LiveStreamingListViewAdapter.SubscribeClickListener() {  // 预约点击监听
            @Override
            public void onSubscribeClick(View view, int position) {
                // Goes on only when liveList has items.
                if (!(liveList.size() == 0 | liveList == null)) {
                    userId = SpUtils.getString(getActivity(), "user", "userId");
                    // Without a stored userId, the tap opens login and sends nothing.
                    if (TextUtils.isEmpty(userId)) {
                        ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                    } else {
                        LiveStreamingItemBean.ReturnDataBean bean = liveList.get(position);
                            //根据预约状态切换
                            if (bean.getIs_subscribe() == 0) {
                                toggleSubscribe(liveList.get(position), position, 1);
                            }
                            if (bean.getIs_subscribe() == 1) {
                                toggleSubscribe(liveList.get(position), position, 0);
                            }
                    }
                }
            }
        });

        // 添加竞猜点击事件
        adapter.setGuessListener(new LiveStreamingListViewAdapter.GuessClickListener() {
            @Override
            public void onGuessClick(View view, int position) {
                // Guess taps use the adapter's position as is, without the offset applied to row
                // clicks, and pass guess 1.
                loadingDialog.showLoading();
                String live_id = liveList.get(position).getLive_id();
                loadLiveInfo(live_id,position, 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a list answer still on its way would reach the unbound list view
        requestQueue.cancelAll(this);
        // Unbinding runs the ViewBinder's unbind, which sets listView to null.
        ButterKnife.unbind(this);
    }


    /**
     * 预约
     */
    private void toggleSubscribe(final LiveStreamingItemBean.ReturnDataBean lm, final int position, final int subscribe) {
        // A null row only shows a toast and sends nothing.
        if (lm == null) {
            ToastUtils.showToast("");
            return;
        }
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(),"user","token");
        // Both tests always run, and either an empty userId or an empty token counts as logged
        // out.
        boolean notLogin = TextUtils.isEmpty(userId) | TextUtils.isEmpty(token);
        if (notLogin) {
            openActivity(LoginActivity.class);
            ToastUtils.showToast("");
            return;
        }

        // 提交预约状态
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("live_id", lm.getLive_id());
        params.put("category", "1");
        // subscribe is the wanted state: 1 to subscribe, 0 to cancel.
        params.put("status", subscribe + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath,token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        MakeAnAppointmentLiveStreamingBean mLiveInfoMakeAnAppointment = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                        //状态码
                        boolean success = mLiveInfoMakeAnAppointment.isSuccess();
                        // Only a successful answer updates the row at position and refreshes the
                        // adapter; errors are only logged.
                        if (success) {
                            if(subscribe==1){
                                liveList.get(position).setIs_subscribe(1);
                            }
                            if(subscribe==0){
                                liveList.get(position).setIs_subscribe(0);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", error + "");
            }
        }, "https://api.livenews.example/");
        requestQueue.add(request);
    }

    /**
     * Does what a pull-down does, minus the label updates: back to page 1, adapter dropped, cache
     * skipped, list reloaded. listView must still be bound when this is called.
     */
    public void resetAndReload() {
        this.page = 1;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = null;
        refreshing = true;
        loadLiveList(page, pageSize);
    }

    /**
     * Only stores the values and does not reload; a change reaches the server with the next
     * loadLiveList, for example through resetAndReload.
     */
    public void setColumnInfo(String column_type, String column_id, String cover_news_id,String channelInfoName) {
        this.columnType = column_type;
        this.columnId = column_id;
        this.coverNewsId = cover_news_id;
        this.channelName = channelInfoName;
    }

}
