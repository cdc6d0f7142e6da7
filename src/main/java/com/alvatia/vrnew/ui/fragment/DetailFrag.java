/*
 * Shows one content channel as a pull-to-refresh page made of a banner gallery, a row of entrance
 * shortcuts and a paged news list, all filled from POST requests sent through SignedJsonRequest,
 * with news pages also read from a short-lived cache. The channel id, list type and name come from
 * the fragment arguments in onCreate. A type of "2" switches on area mode, which shows city
 * selection and changes the request parameters. Loading starts with banners, whose reply then
 * requests the current news page, while entrances load alongside; pull-down resets to page 1 and
 * repeats this chain, and pull-up asks for the next page. Taps on banners, entrances and rows open
 * detail, video, topic, ranking or live screens, and the adapter's own item callback toggles a
 * live subscription.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.NewsBannerEntity;
import com.alvatia.vrnew.model.NewsListEntity;
import com.alvatia.vrnew.model.TempEntity.EntranceBean;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SelectCityActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.EntranceAdapter;
import com.alvatia.vrnew.ui.adapter.NewsListAdapter2;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.ListViewUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.MyAdGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is also the ListView's row click listener, through onItemClick.
 */
public class DetailFrag extends Fragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;               //轮播图布局
    @Bind(R.id.adgallery)
    MyAdGallery gallery;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.sc_news)
    PullToRefreshScrollView sc_news;
    @Bind(R.id.ms_list)
    ListView ms_list;                         //新闻滚动
    @Bind(R.id.tv_select_city)
    TextView tv_select_city;                  //切换城市
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.tv_center)
    TextView tv_center;
    @Bind(R.id.layout_change_city)
    LinearLayout layout_change_city;
    @Bind(R.id.r_bottom)
    LinearLayout r_bottom;
    /**
     * A "nomore" row shown under the list when a page comes back shorter than pageSize; the same
     * instance is removed before it is added, so it appears at most once.
     */
    View loadingFooterView;

    //entrance recyclerview adapter
    EntranceAdapter entranceAdapter;
    //Horizontal recyclerview
    @Bind(R.id.recyclerview_horizontal)
    RecyclerView horizontalTagRecyclerView;

    String token;
    /**
     * Shared by entrance live clicks and live news rows; each click replaces the field, and
     * loadLiveById's callbacks dismiss whichever dialog it holds at that moment.
     */
    LoadingDialog loadingDialog;
    private NewsListAdapter2 newsAdapter;
    /**
     * Holds every row loaded since the last page-1 reply; positions from both click paths index
     * straight into it, so it has to stay in the adapter's order.
     */
    private List<NewsListEntity.ReturnDataBean> newsList;   //内容列表
    private String liveUrl;
    private int deviceType;
    /**
     * Last parsed live lookup reply; it is also handed to App before navigation.
     */
    private LiveInfoBean liveInfo;
    //内容列表的类型，2 为分城市页面
    private String listType;

    private String listName;

    private List<View> pendingViews = new ArrayList<>();

    /**
     * Set by pull-down; while true, loadNews skips the cache and always goes to the network.
     */
    boolean refreshing = false;

    protected RequestQueue requestQueue = null;

    /**
     * 1-based page last requested. Pull-up raises it before the request and failed later pages
     * lower it again, e.g. page 3 failing leaves it at 2, so the next pull-up asks for 3 again.
     */
    private int page = 1;
    /**
     * Items per page; a reply with fewer items than this is taken as the last page.
     */
    private int pageSize = 8;

    /**
     * Replaced on each non-empty banner reply; onBannerClick indexes into it with the gallery
     * position, and the gallery only gets its first five entries.
     */
    private List<NewsBannerEntity.ReturnDataBean> bannerList = new ArrayList<NewsBannerEntity.ReturnDataBean>();
    /**
     * Set from listType in onViewCreated, before loadBanners and loadEntrances read it for their
     * parameters.
     */
    private boolean isAreaMode = false;
    private String contentId;

    @Override
    public void onPause() {
        // Stops the banner timer while the fragment is not in front; onStart starts it again.
        gallery.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onStart() {
        gallery.startAutoScroll();
        super.onStart();
    }

 @OnClick(R.id.tv_select_city)
    public void selectCityClick() {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        getActivity().startActivity(intent);

    }
    /**
     * Same destination as selectCityClick, bound to the layout that loadBanners shows in area mode
     * when no banner comes back.
     */
    @OnClick(R.id.layout_change_city)
    public void changeCity() {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        getActivity().startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("+++----+++", "type=" + listType + "id=" + contentId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All requests in this fragment go through this queue, taken once from the App instance.
        this.requestQueue = App.getInstance().getRequestQueue();
        //Bundle argument

        contentId = getArguments().getString("id");
        // The fragment needs arguments carrying "id", "type" and "name"; listType is later
        // compared with equals("2") in several places, so a missing "type" fails there.
        listType = getArguments().getString("type");
        listName = getArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against
        // container; the fragment manager attaches the returned view.
        View root = inflater.inflate(R.layout.frag_news, null);
        return root;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binding comes first because every later step in this method uses the @Bind fields.
        ButterKnife.bind(this, rootView);

        // Inflated once here and reused by every loadNews reply.
        loadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.nomore, null);

        // Read once and sent with the banner, entrance, news and live requests; setLiveSubscribe
        // reads it again.
        token = SpUtils.getString(getActivity(), "user", "token");
        //区分显示区域选择
        if (listType.equals("2")) {
            isAreaMode = true;
            tv_select_city.setVisibility(View.VISIBLE);
        } else {
            isAreaMode = false;
            tv_select_city.setVisibility(View.GONE);
        }

        newsAdapter = new NewsListAdapter2(getActivity());
        newsAdapter.setOnItemClickListener(new NewsListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's own item callback, used for the subscribe control on live rows: a
                // row whose live_is_subscribe is "0" asks to subscribe (status 1), "1" asks to
                // cancel (status 0), and any other value does nothing.
                if (newsList == null | newsList.size()==0){
                    return;
                }else  {
                    // With no stored user id the user is sent to login and no request is made.
                    if(TextUtils.isEmpty(SpUtils.getString(getActivity(), "user", "userId"))){
                        ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                    }else {
                        NewsListEntity.ReturnDataBean newsInfo = newsList.get(position);
                        if ("0".equals(newsInfo.getLive_is_subscribe())) {
                            setLiveSubscribe(newsInfo, position, 1);//预约
                        }
                        if ("1".equals(newsInfo.getLive_is_subscribe())) {
                            setLiveSubscribe(newsInfo, position, 0);//取消预约
                        }
                    }
                }
            }
        });
        ms_list.setAdapter(newsAdapter);
        // The list object is created after the adapter is attached; the adapter gets it through
        // setData once a page arrives.
        newsList = new ArrayList<NewsListEntity.ReturnDataBean>();
        bindListeners();
        // The first news page is requested from the banner reply handler, not from here. If the
        // banner request ends in its error listener, the list is loaded from there.
        loadBanners();
        loadEntrances();
        // Alpha 150 of 255 leaves the bottom bar's background about 59% opaque.
        r_bottom.getBackground().setAlpha(150);//0~255透明度值
    }

    private void bindListeners() {
        ms_list.setOnItemClickListener(this);
        // BOTH allows pull-down refresh and pull-up paging; loadNews narrows it to PULL_FROM_START
        // after a short page and restores BOTH after a full one.
        sc_news.setMode(PullToRefreshBase.Mode.BOTH);
        sc_news.setScrollingWhileRefreshingEnabled(false);
        sc_news.setPullToRefreshOverScrollEnabled(false);
        sc_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Resetting page before the requests makes the news reply clear the old rows,
                // since it clears only when page is 1, and refreshing forces the network path in
                // loadNews.
                page = 1;
                refreshing = true;
                loadBanners();
                loadEntrances();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Raised before the request; loadNews's failure paths lower it again, so repeated
                // pull-ups retry the same page.
                page++;
                loadNewsPage(page, pageSize);
            }
        });
    }

    public void showBannerGallery(String[] imageUrls, String[] titles, String[] types) {
        // The gallery receives three parallel arrays of equal length, along with the dot
        // container, the two drawables and the page and centre labels it updates itself.
        gallery.init(getActivity(), imageUrls, 3000, ovalLayout, R.drawable.white_dot,
                R.drawable.weixuanzhong_white, titles, tv_page, types, tv_center);
        gallery.setMyOnItemClickListener(new MyAdGallery.OnBannerClickListener() {

            @Override
            public void onBannerClick(int position) {
                // position indexes bannerList directly, which lines up because showBanners builds
                // the arrays from the list's first entries in order.
                NewsBannerEntity.ReturnDataBean bannerInfo = bannerList.get(position);
                //Banner点击内容页面跳转，含两种类型，一种为竞猜，一种为普通详情
                Intent intent = new Intent();

                // Only reference_type "5" opens PopularityRankingActivity as "guessing"; every
                // other value, including null, opens NewsDetailsWebActivity.
                if ("5".equals(bannerInfo.getReference_type())) {
                    intent.setClass(getActivity(), PopularityRankingActivity.class);
                    intent.putExtra("type", "guessing");
                    intent.putExtra("shareTitle", bannerInfo.getTitle());
                    intent.putExtra("img", bannerInfo.getCover_image());
                    // Ids are concatenated onto "" so each extra is a String whatever type the
                    // getter returns.
                    intent.putExtra("newsId", "" + bannerInfo.getNews_id());

                } else {
                    intent.setClass(getActivity(), NewsDetailsWebActivity.class);
                    intent.putExtra("id", "" + bannerInfo.getNews_id());
                    intent.putExtra("newsTitle", bannerInfo.getTitle());
                    intent.putExtra("img", bannerInfo.getCover_image());
                }
                startActivity(intent);
            }
        });
    }

    private void showEntrances(final List<EntranceBean.ReturnDataBean> entrances, int size) {
        horizontalTagRecyclerView.setHorizontalScrollBarEnabled(false);

        // Up to four entrances share the width as grid columns, e.g. three items give three equal
        // columns; five or more scroll in one horizontal row. size is at least 1 here, since
        // loadEntrances calls this only for a non-empty list.
        if (size <= 4) {
            GridLayoutManager layout = new GridLayoutManager(getActivity(), size);
            horizontalTagRecyclerView.setLayoutManager(layout);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalTagRecyclerView.setLayoutManager(layoutManager);

            horizontalTagRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // A new adapter is built on each load; the click listener captures this call's entrances
        // list, so a position maps to the item actually shown.
        entranceAdapter = new EntranceAdapter(getActivity(), entrances);
        horizontalTagRecyclerView.setAdapter(entranceAdapter);

        entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EntranceBean.ReturnDataBean entrance = entrances.get(position);
                onEntranceClicked(entrance);
            }
        });
    }

    private void onEntranceClicked(EntranceBean.ReturnDataBean entrance) {
        Intent intent;
        // link_type "1" opens an in-app screen chosen by type, "2" fetches the live record and
        // navigates from its reply, and any other value opens a ranking page for the entrance's
        // link URL.
        if ("1".equals(entrance.getLink_type())) { // 1,内链，2，直播
            intent = new Intent();
            if ("4".equals(entrance.getType())) { //视频
                intent.setClass(getActivity(), VideoDetailActivity.class);
                intent.putExtra("newsTitle", entrance.getTitle());
                intent.putExtra("img", entrance.getCover_image());
                intent.putExtra("id", "" + entrance.getNews_id());
                intent.putExtra("title", "" + entrance.getNews_id());
                intent.putExtra("isVrPlayer", "" + entrance.getCategory());
            } else if ("3".equals(entrance.getType())) { //专题
                intent.setClass(getActivity(), SpecialWebActivity.class);
                intent.putExtra("id", "" + entrance.getNews_id());
                intent.putExtra("newsTitle", entrance.getTitle());
                intent.putExtra("img", entrance.getCover_image());

            } else {
                intent.setClass(getActivity(), NewsDetailsWebActivity.class);
                intent.putExtra("id", "" + entrance.getNews_id());
                intent.putExtra("newsTitle", entrance.getTitle());
                intent.putExtra("img", entrance.getCover_image());
                // Type "5" goes to the same web detail screen with the "images" marker and the
                // source extras added.
                if ("5".equals(entrance.getType())) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", entrance.getSource_name());
                    intent.putExtra("sourceId", "" + entrance.getSource_id());
                }
            }
            startActivity(intent);
        } else if ("2".equals(entrance.getLink_type())) {

            //如果是直播类型直接加载直播的信息再跳转
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage("请稍后...");
            loadingDialog.show();

            loadLiveById(entrance.getNews_id());
        } else {
            intent = new Intent();
            // A link URL containing "Areward" opens the ranking as "popularity" with a fixed share
            // title; anything else opens it as "other" with the entrance's own title and id.
            // getLink_url must be non-null on this path, since indexOf is called on it.
            if (entrance.getLink_url().indexOf("Areward") != -1) {
                intent.setClass(getActivity(), PopularityRankingActivity.class);
                intent.putExtra("type", "popularity");
                intent.putExtra("linkUrl", entrance.getLink_url());
                intent.putExtra("shareTitle", "“跤坛英雄榜”人气排行榜");
            } else {
                intent.setClass(getActivity(), PopularityRankingActivity.class);
                intent.putExtra("type", "other");
                intent.putExtra("linkUrl", entrance.getLink_url());
                intent.putExtra("shareTitle", entrance.getTitle());
                intent.putExtra("newsTitle", entrance.getTitle());
                intent.putExtra("newsId", "" + entrance.getNews_id());
            }
            Log.e("url+++", entrance.getLink_url());
            startActivity(intent);
        }
    }

    /**
     * Looks up one live record and starts LiveActivity or VrLiveActivity from the reply; token and
     * user_id are sent only when stored, after live_id, in insertion order.
     */
    private void loadLiveById(String id) {
        String user_id = SpUtils.getString(getActivity(), "user", "userId");
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("live_id", id);
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            param.put("user_id", user_id);
        }
        SignedJsonRequest liveRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, param,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                // A reply without returnData closes the dialog and shows a toast, with no
                // navigation.
                if (liveInfo.getReturnData() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show("该直播不存在！");
                } else {
                    // The record is stored on App before any screen is started.
                    App.getInstance().setLiveInfo(liveInfo);
                    String liveId = liveInfo.getReturnData().getLive_id();
                    int status = Integer.parseInt(liveInfo.getReturnData().getStatus());
                    String targetId = liveInfo.getReturnData().getChatroom_id();
                    final int quiz_status = liveInfo.getReturnData().getQuiz_status();
                    final int news_status = liveInfo.getReturnData().getNews_status();
                    int isProps = liveInfo.getReturnData().getIs_props();
                    int category = Integer.parseInt("" + liveInfo.getReturnData().getCategory());
                    String img = liveInfo.getReturnData().getImage_url();

                    Intent intent;
                    // Screen and pull URL are chosen in priority order: a replay URL first, where
                    // rever_video_category 1 picks LiveActivity and anything else VrLiveActivity;
                    // then, with no camera angles, the pre-start URL under the same 1-or-not rule,
                    // or LiveActivity with no pullUrl when that URL is empty; otherwise the first
                    // camera angle. For example, an empty rever_url with two angles whose first
                    // has device type 5 gives VrLiveActivity with that angle's URL.
                    if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                        if (liveInfo.getReturnData().getRever_video_category() == 1) {  //普通直播
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status); //题
                            intent.putExtra("news_status", news_status); //快讯
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        } else { //VR直播
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status); //题
                            intent.putExtra("news_status", news_status); //快讯
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        }
                    } else if (liveInfo.getReturnData().getCameraAngleList() == null ||
                            liveInfo.getReturnData().getCameraAngleList().size() == 0) { //没机位
                        if (TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        } else {
                            if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", isProps);
                            } else {
                                intent = new Intent(getActivity(), VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", isProps);
                            }
                        }
                    } else {
                        // Only the first angle is used; its URL and device type are kept in the
                        // liveUrl and deviceType fields.
                        liveUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                        deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                        // Device types 1 and 5 open the VR player; any other value opens
                        // LiveActivity.
                        if (deviceType == 1 || deviceType == 5) {
                            intent = new Intent(getActivity(), VrLiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveUrl);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        } else {
                            intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveId);
                            intent.putExtra("status", status);
                            intent.putExtra("pullUrl", liveUrl);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("img", img);
                            intent.putExtra("is_props", isProps);
                        }
                    }
                    // Added after the branches so every path carries the category.
                    intent.putExtra("category", category);
                    startActivity(intent);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes with no message and no navigation.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.example/");
        requestQueue.add(liveRequest);
    }

    /**
     * Requests the entrance shortcuts for contentId, with type "1" in area mode and "0" otherwise;
     * the same param map is passed to CacheUtil.saveCache along with a successful reply.
     */
    private void loadEntrances() {
        final Map<String, String> param = new HashMap<String, String>();
        param.put("id", "" + contentId);
        //判断是否是区域获取首页
        if (isAreaMode == true) {
            param.put("type", "1");
        } else {
            param.put("type", "0");
        }
        SignedJsonRequest entranceRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.entrancePath,
                token, param, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EntranceBean resp = JSON.parseObject(response.toString(), EntranceBean.class);
                if (resp.isSuccess()) {
                    Log.e("TAG ", response.toString());
                    // The row is rebuilt and the raw reply cached only when at least one entrance
                    // comes back; an empty or unsuccessful reply hides the row.
                    int size = resp.getReturnData().size();
                    if (size > 0) {
                        horizontalTagRecyclerView.setVisibility(View.VISIBLE);
                        if (horizontalTagRecyclerView != null) {
                            // The old adapter is dropped so showEntrances builds a fresh one.
                            entranceAdapter = null;
                        }
                        showEntrances(resp.getReturnData(), size);
                        CacheUtil.saveCache(ApiPaths.entrancePath, param, response.toString());
                    } else {
                        horizontalTagRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    horizontalTagRecyclerView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the row keeps whatever it showed before.
                Log.e("entrance", error.toString());
            }
        }, "https://api.example/");
        try {
            requestQueue.add(entranceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests banners for contentId, with is_area set from the area flag; banner visibility and
     * the change-city link are settled before the reply moves on to the news page.
     */
    private void loadBanners() {
        final Map<String, String> param = new HashMap<String, String>();
        param.put("id", "" + contentId);
        if (isAreaMode == true) {
            param.put("is_area", "1");
        } else {
            param.put("is_area", "0");
        }
        Log.e("TAG", "id==***************" + contentId);
        requestQueue.add(new SignedJsonRequest(Request.Method.POST, ApiPaths.bannerPath,
                token, param, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsBannerEntity resp = JSON.parseObject(response.toString(), NewsBannerEntity.class);
                if (resp.isSuccess()) {
                    Log.e("TAG ", response.toString());
                    // With banners, the gallery is shown and change-city hidden. With none, or
                    // with an unsuccessful reply, the gallery is hidden and change-city appears
                    // only for list type "2".
                    if (resp.getReturnData().size() > 0) {
                        rl_banner.setVisibility(View.VISIBLE);
                        if (bannerList.size() != 0) {
                            bannerList.clear();
                        }
                        //如果有图片请求到 则显示
                        bannerList = resp.getReturnData();
                        showBanners(bannerList);
                        // Only successful, non-empty replies are cached.
                        CacheUtil.saveCache(ApiPaths.bannerPath, param, response.toString());
                        layout_change_city.setVisibility(View.GONE);
                    } else {
                        rl_banner.setVisibility(View.GONE);
                        if (listType.equals("2")) {
                            layout_change_city.setVisibility(View.VISIBLE);
                        } else {
                            layout_change_city.setVisibility(View.GONE);
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                } else {
                    rl_banner.setVisibility(View.GONE);
                    if (listType.equals("2")) {
                        layout_change_city.setVisibility(View.VISIBLE);
                    } else {
                        layout_change_city.setVisibility(View.GONE);
                    }
                }
                // Runs for every parsed reply, successful or not, with the current page field: 1
                // on first load and after pull-down.
                loadNewsPage(page, pageSize);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("initPagerData", error.getMessage());
                }
                loadNewsPage(page, pageSize);
            }
        }, "https://api.example/"));
    }

    /**
     * Thin wrapper that loads the page and logs the request values.
     */
    private void loadNewsPage(int page, int pageSize) {
        loadNews(page, pageSize);
        Log.e("TAG", "url=" + ApiPaths.infoListPath + "id=" + contentId + "page=" + page + "count=" + pageSize);
    }

    /**
     * Loads one page, from the short cache unless a refresh is running, else from the network. The
     * parameters page and count shadow the fields, so the reply handlers read DetailFrag.this.page
     * to see the field as it is when the reply arrives.
     */
    private void loadNews(final int page, final int count) {
        final String userId = SpUtils.getString(getActivity(), "user", "userId");
        final Map<String, String> param = new HashMap<String, String>();
        param.put("id", "" + contentId);
        param.put("page", "" + page);
        param.put("count", "" + count);
        // The area flag comes from listType directly, matching isAreaMode.
        if (listType.equals("2")) {
            param.put("is_area", "1");
        } else {
            param.put("is_area", "0");
        }
        // user_id is added only when stored, so logged-in and anonymous requests send different
        // parameters.
        if (!TextUtils.isEmpty(userId)) {
            param.put("user_id", userId);
        }
        String cachedData;
        // A non-empty cached string skips the network entirely; refreshing forces a miss.
        if (!refreshing) {
            cachedData = CacheUtil.getCache(ApiPaths.infoListPath,
                    param, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        } else {
            cachedData = null;
        }
        if (TextUtils.isEmpty(cachedData)) {
            requestQueue.add(new SignedJsonRequest(Request.Method.POST, ApiPaths.infoListPath,
                    token, param, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("TAG ", response.toString());
                    try {
                        NewsListEntity resp = JSON.parseObject(response.toString(), NewsListEntity.class);
                        if (resp.isSuccess()) {
                            // A page shorter than count is taken as the end: the footer is
                            // re-added and pull-up is disabled. With count 8, a reply of 5 items
                            // shows the footer, while a reply of 8 removes it and turns pull-up
                            // back on.
                            if (resp.getReturnData().size() < count) {
                                ms_list.removeFooterView(loadingFooterView);
                                ms_list.addFooterView(loadingFooterView);
                                sc_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                ms_list.removeFooterView(loadingFooterView);
                                sc_news.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // On page 1 the old rows are cleared before appending, so a refresh
                            // replaces the list; later pages append.
                            if (newsList != null && newsList.size() > 0 && DetailFrag.this.page == 1) {
                                newsList.clear();
                            }
                            newsList.addAll(resp.getReturnData());
                            newsAdapter.setData(newsList);
                            newsAdapter.notifyDataSetChanged();
                            ListViewUtils.setListViewHeight(ms_list);
                            CacheUtil.saveCache(ApiPaths.infoListPath, param, response.toString());
                        } else {
                            // An unsuccessful reply for a later page steps page back so the next
                            // pull-up asks for it again; page 1 stays 1.
                            if (DetailFrag.this.page != 1) {
                                DetailFrag.this.page--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ends the pull indicator whether parsing succeeded or threw.
                    sc_news.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failure ends the pull and steps a later page back, e.g. 4 to 3.
                    sc_news.onRefreshComplete();
                    if (DetailFrag.this.page != 1) {
                        DetailFrag.this.page--;
                    }
                }
            }, "https://api.example/"));
        } else {
            // Cache hit: the pull ends at once and the cached rows are appended; the footer and
            // pull mode are left as they were.
            sc_news.onRefreshComplete();
            try {
                NewsListEntity resp = JSON.parseObject(cachedData, NewsListEntity.class);
                Log.e("TAG ", cachedData);
                if (resp != null) {
                    newsList.addAll(resp.getReturnData());
                    newsAdapter.setData(newsList);
                    ListViewUtils.setListViewHeight(ms_list);
                    newsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showBanners(List<NewsBannerEntity.ReturnDataBean> bannerList) {
        // Null or empty input leaves the gallery untouched.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        // Fills three parallel arrays from at most the first five banners: null cover images and
        // titles become empty strings, and types holds each index as text. For example, seven
        // banners give arrays of length 5 with types "0" to "4", and three banners give length 3.
        if (bannerList.size() > 5) {
            String[] banners = new String[5];
            String[] titles = new String[5];
            String[] types = new String[5];
            for (int i = 0; i < 5; i++) {
                banners[i] = bannerList.get(i).getCover_image() != null ? bannerList.get(i).getCover_image() : "";
                titles[i] = "";
                if (bannerList.get(i).getTitle() != null) {
                    titles[i] = bannerList.get(i).getTitle();
                }
                types[i] = i + "";
            }
            showBannerGallery(banners, titles, types);
        } else {
            String[] banners = new String[bannerList.size()];
            String[] titles = new String[bannerList.size()];
            String[] types = new String[bannerList.size()];
            for (int i = 0; i < bannerList.size(); i++) {
                banners[i] = bannerList.get(i).getCover_image() != null ? bannerList.get(i).getCover_image() : "";
                titles[i] = "";
                if (bannerList.get(i).getTitle() != null) {
                    titles[i] = bannerList.get(i).getTitle();
                }
                types[i] = i + "";
            }
            showBannerGallery(banners, titles, types);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Positions at or past the data size belong to rows beyond the data, such as the footer,
        // and are ignored.
        if (position >= newsList.size()) {
            return;
        }
        final NewsListEntity.ReturnDataBean news = newsList.get(position);
        // Stores true under the news id in the "news" group through SpUtils before navigating.
        SpUtils.putBoolean(getActivity(), "news", "" + news.getNews_id(), true);
        //跳转到详情
        String news_type = news.getType();
        Intent intent = new Intent();

        //类型 9~13 启用直播，其他为一般跳转规则
        if ("9".equals(news_type) |
                "10".equals(news_type) |
                "11".equals(news_type) |
                "12".equals(news_type) |
                "13".equals(news_type)
                ) {

            // Live types are checked first, so they win over reference_type "5"; the dialog and
            // both ids are passed to LiveManager.fetchLiveInfo.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage("请稍后...");
            loadingDialog.show();

            LiveManager liveManager = new LiveManager();
            liveManager.setContext(getActivity());
            liveManager.fetchLiveInfo(news.getLive_id(), loadingDialog, news.getNews_id());
        } else if ("5".equals(news.getReference_type())) { //竞猜
            intent.setClass(getActivity(), PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", news.getTitle());
            intent.putExtra("img", news.getCover_image());
            intent.putExtra("newsId", "" + news.getNews_id());
            intent.putExtra("description", news.getNews_abstract());
            startActivity(intent);
        } else if ("4".equals(news.getType())) { //视频
            intent.setClass(getActivity(), VideoDetailActivity.class);
            intent.putExtra("newsTitle", news.getTitle());
            intent.putExtra("img", news.getCover_image());
            intent.putExtra("id", "" + news.getNews_id());
            intent.putExtra("video_abstract", news.getNews_abstract());
            intent.putExtra("title", "" + news.getNews_id());
            intent.putExtra("isVrPlayer", "" + news.getCategory());
            startActivity(intent);
        } else if (news.getType().equals("3")) {
            //专题
            intent.setClass(getActivity(), SpecialWebActivity.class);
            intent.putExtra("id", "" + news.getNews_id());
            intent.putExtra("newsTitle", news.getTitle());
            intent.putExtra("img", news.getCover_image());
            intent.putExtra("special_abstract", news.getSpecial_abstract());
            startActivity(intent);
        } else {
            //文章如果请求过来的是图集则显示自己的布局
            intent.setClass(getActivity(), NewsDetailsWebActivity.class);
            intent.putExtra("id", "" + news.getNews_id());
            intent.putExtra("newsTitle", news.getTitle());
            intent.putExtra("img", news.getCover_image());
            intent.putExtra("news_abstract", news.getNews_abstract());
            if (news.getType().equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", news.getSource_name());
                intent.putExtra("sourceId", "" + news.getSource_id());
            }
            startActivity(intent);
        }
    }


    /**
     * 直播预约
     */
    private void setLiveSubscribe(final NewsListEntity.ReturnDataBean live, final int position, final int status) {
        // status is the requested state: 1 subscribes and 0 cancels. It is sent as "status" and
        // written back to the row when accepted.
        if (live == null) {
            ToastUtils.show("数据为空");
            return;
        }
        // The token field is refreshed from storage here, so later requests in this fragment use
        // the current value; the user id and token must both be present, or login opens instead.
        final String userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("live_id", live.getLive_id());
        // category is always sent as "1"; status carries the requested state.
        params.put("category", "1");
        params.put("status", "" + status);
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST,
                ApiPaths.subscribeLivePath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                MakeAnAppointmentLiveStreamingBean makeAnAppoint = JSON.parseObject(response.toString(),
                        MakeAnAppointmentLiveStreamingBean.class);

                // Success and result code "1" both set the row's live_is_subscribe to the
                // requested state, e.g. status 1 gives "1"; any other result shows the server's
                // message and leaves the row as it was.
                if (makeAnAppoint.isSuccess() == true) {
                    if (status == 1) {
                        newsList.get(position).setLive_is_subscribe("1");
                    }
                    if (status == 0) {
                        newsList.get(position).setLive_is_subscribe("0");
                    }
                    newsAdapter.notifyDataSetChanged();

                } else if (makeAnAppoint.getResultCode().equals("1")) { //重复预约
                    if (status == 1) {
                        newsList.get(position).setLive_is_subscribe("1");
                    }
                    if (status == 0) {
                        newsList.get(position).setLive_is_subscribe("0");
                    }
                    newsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(makeAnAppoint.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the row keeps its previous state.
                Log.d("访问错误", error + "");
            }
        }, "https://api.example/");
        requestQueue.add(signedJsonRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime to collect and may have no effect.
        System.gc();
    }
}
