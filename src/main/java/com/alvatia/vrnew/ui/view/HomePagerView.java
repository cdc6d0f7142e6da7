/*
 * Builds one page of a channel's news feed: a pull-to-refresh list with an optional header (banner
 * carousel or change-city bar), a row of entrance shortcuts inside the banner header, and paged
 * news items. Each item is fetched with signed POST requests on a shared Volley queue. Loading
 * runs as a chain of callbacks: setChannel sends the banner request, handleBanner installs or
 * keeps a header and asks for entrances, and the entrance response then asks for the first news
 * page. Refresh restarts that chain, and load-more appends the next page. The response handlers
 * use the list, error text, loading bar and adapter, so createView must run before any request is
 * sent; setChannel waits for it. Click handlers on news items, banners and entrances choose a
 * target activity from the item's fields. Live entries fetch live info first and pick the live or
 * VR player from it.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.NewsBannerEntity;
import com.alvatia.vrnew.model.NewsListEntity;
import com.alvatia.vrnew.model.TempEntity.EntranceBean;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.OuterUrlActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SelectCityActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.EntranceAdapter;
import com.alvatia.vrnew.ui.adapter.HomeRecyclerViewAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.MyAdGallery;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the list's loading callbacks: onRefresh restarts the whole banner-entrance-news
 * chain, and onLoadMore fetches and appends the next page.
 */
public class HomePagerView implements XRecyclerView.LoadingListener {
    private final int headerType = 0;
    private final int footerType = 1;

    private Context context;
    private XRecyclerView recyclerView;
    private HomeRecyclerViewAdapter adapter;
    private List<NewsListEntity.ReturnDataBean> newsList;
    private List<NewsBannerEntity.ReturnDataBean> bannerList;

    private TextView errorText;

    private RequestQueue requestQueue = null;
    /**
     * Gates setChannel. It becomes true once a first news page parses, so later setChannel calls
     * send nothing until onRefresh or the entrance reset sets it back to false.
     */
    private boolean listLoaded = false;
    /**
     * One-based page number sent as "page". onLoadMore raises it before the request, failed
     * next-page loads lower it again, and a first-page load sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Read from preferences in setupAdapter and read again before the news-list, next-page and
     * subscribe requests. The banner, entrance and live requests send whatever value was read
     * last.
     */
    private String token;
    private String channelId;
    /**
     * The value "2" switches on regional mode: is_area=1 on banner and list requests, type=1 on
     * the entrance request, a visible select-city text in the banner header, and the change-city
     * header when there are no banners. It is compared with equals, so it must not be null.
     */
    private String regionType;

    private MyAdGallery adGallery;
    private LinearLayout dotLayout;
    private TextView pageText;
    private TextView centerText;
    /**
     * hasBanner and changeCityAdded record which kind of header handleBanner installed. When one
     * is set and a response calls for the other kind, the chain stops and only loadListener is
     * notified.
     */
    private boolean hasBanner = false;    // 展示广告banner

    private boolean changeCityAdded = false;    // 地区菜单里的切换城市栏
    private RelativeLayout changeCityLayout;    // 切换城市布局
    private TextView selectCityText;    // 选择城市文本

    private RecyclerView horizontalRecycler;    // 水平的RecyclerView入口
    private EntranceAdapter entranceAdapter;
    private List<EntranceBean.ReturnDataBean> entranceItems;
    /**
     * True once an entrance response has filled the row. A later empty entrance response with this
     * flag set rebuilds the adapter and reloads the channel.
     */
    private boolean hasEntrance = false;    // 展示入口

    /**
     * Headers this class has added to the list, without duplicates. Its size is the offset that
     * turns a clicked row position into an index into the news list.
     */
    private ArrayList<View> headerViews = new ArrayList<>(); // 头部容器
    private ProgressBar loadingBar;
    private LoadingDialog loadingDialog;
    public OnDataReadyListener loadListener;


    /**
     * Stores the collaborators only. No view exists and no request is sent until createView runs.
     */
    public HomePagerView(Context context, String type, RequestQueue requestQueue) {
        this.context = context;
        this.regionType = type;
        this.requestQueue = requestQueue;
    }

    /**
     * Creates the list, error text, loading bar and adapter that every response handler uses. A
     * channel set before this (the pager had not laid out yet) is loaded here.
     */
    public View createView() {
        View currentView = View.inflate(context, R.layout.pager_home, null);
        recyclerView = (XRecyclerView) currentView.findViewById(R.id.recycle_view);
        recyclerView.setLoadingMoreProgressStyle(8);
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        errorText = (TextView) currentView.findViewById(R.id.tv_error);
        loadingBar = (ProgressBar) currentView.findViewById(R.id.pb_pager_loading);

        // The adapter and news list must exist before any request goes out, because every response
        // handler writes to them.
        setupAdapter();
        // A setChannel call made before this point only stored the id, because recyclerView was
        // still null. The load starts here instead.
        if (channelId != null) {
            setChannel(channelId);
        }

        return currentView;
    }

    // 添加banner广告头
    private void addBannerHeader() {
        View headerView = View.inflate(context, R.layout.pager_header_circular_images, null);

        adGallery = (MyAdGallery) headerView.findViewById(R.id.adgallery);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.ovalLayout);
        pageText = (TextView) headerView.findViewById(R.id.tv_page);
        centerText = (TextView) headerView.findViewById(R.id.tv_center);
        selectCityText = (TextView) headerView.findViewById(R.id.tv_select_city);
        horizontalRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerview_horizontal);

        // The header is both added to the list widget and recorded in headerViews, so that the
        // item click offset counts it. horizontalRecycler exists only in this header, so the
        // entrance row can only appear in banner mode.
        recyclerView.addHeaderView(headerView);
        adapter.notifyDataSetChanged();
        addHeaderView(headerView);

        // Only regional pages (type "2") show the select-city text. Both it and the change-city
        // bar open the same city-selection screen.
        if (regionType.equals("2")) {
            selectCityText.setVisibility(View.VISIBLE);
            selectCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SelectCityActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            selectCityText.setVisibility(View.GONE);
        }
    }

    // 添加切换城市布局
    private void addChangeCityHeader() {
        View headerView = View.inflate(context, R.layout.pager_header_change_city, null);
        changeCityLayout = (RelativeLayout) headerView.findViewById(R.id.layout_change_city);

        // The change-city header is recorded in headerViews in the same way as the banner header,
        // so item click positions stay correct in either mode.
        recyclerView.addHeaderView(headerView);
        addHeaderView(headerView);

        changeCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectCityActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Maps a clicked news row to a detail screen. It stores the news id as browsed first, then
     * starts a screen or the live loader depending on the item's fields.
     */
    HomeRecyclerViewAdapter.ItemClickListener itemClickListener = new HomeRecyclerViewAdapter.ItemClickListener() {

        @Override
        public void onItemClick(int postion, View v, List<NewsListEntity.ReturnDataBean> list) {
            // Row positions count the tracked headers plus one more leading row. With one banner
            // header, position 2 maps to list index 0.
            NewsListEntity.ReturnDataBean returnDataBean = list.get(postion - headerViews.size() - 1);
            String voteUrl = returnDataBean.getVote_url();
            String outerUrl = returnDataBean.getExternal_link();

            // 储存浏览记录
            SpUtils.saveRecord(context, "news", returnDataBean.getNews_id() + "", true);

            String type = returnDataBean.getType();
            Intent intent = new Intent();
            // The checks run in a fixed order, and the first match wins. An external link beats a
            // vote URL, which beats the live types, which beat guessing (reference_type 5), video
            // (type 4), special (type 3) and, last, the plain news page.
            if (!TextUtils.isEmpty(outerUrl)) {
                intent.setClass(context, OuterUrlActivity.class);
                intent.putExtra("outer_url", outerUrl);
                intent.putExtra("title", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("newsId", returnDataBean.getNews_id()+"");

                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(voteUrl)) {
                intent.setClass(context, PopularityRankingActivity.class);
                intent.putExtra("type", "vote");
                intent.putExtra("voteUrl", voteUrl);
                intent.putExtra("shareTitle", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("newsId", returnDataBean.getNews_id()+"");

                context.startActivity(intent);
            } else if (("9".equals(type)) | ("10".equals(type)) | ("11".equals(type)) | ("12".equals(type)) | ("13".equals(type))) {
                // The dialog is kept in the field and passed to LiveManager together with the live
                // id and news id. No activity is started here.
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setLoadingText("请稍后...");
                loadingDialog.showLoading();
                LiveManager liveManager = new LiveManager();
                liveManager.setContext(context);
                liveManager.fetchLiveInfo(returnDataBean.getLive_id(), loadingDialog, returnDataBean.getNews_id());
            } else if ("5".equals(returnDataBean.getReference_type())) {
                // reference_type 5为猜题
                intent.setClass(context, PopularityRankingActivity.class);
                intent.putExtra("type", "guessing");
                intent.putExtra("shareTitle", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("newsId", returnDataBean.getNews_id()+"");
                intent.putExtra("description", returnDataBean.getNews_abstract());
                context.startActivity(intent);
            } else if ("4".equals(returnDataBean.getType())) {
                intent.setClass(context, VideoDetailActivity.class);
                intent.putExtra("newsTitle", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("id", returnDataBean.getNews_id() + "");
                intent.putExtra("video_abstract", returnDataBean.getNews_abstract());
                intent.putExtra("title", returnDataBean.getNews_id() + "");
                intent.putExtra("isVrPlayer", returnDataBean.getCategory() + "");
                context.startActivity(intent);
            } else if (returnDataBean.getType().equals("3")) {
                intent.setClass(context, SpecialWebActivity.class);
                intent.putExtra("id", returnDataBean.getNews_id() + "");
                intent.putExtra("newsTitle", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("special_abstract", returnDataBean.getSpecial_abstract());
                context.startActivity(intent);
            } else {
                intent.setClass(context, NewsDetailsWebActivity.class);
                intent.putExtra("id", returnDataBean.getNews_id() + "");
                intent.putExtra("newsTitle", returnDataBean.getTitle());
                intent.putExtra("img", returnDataBean.getCover_image());
                intent.putExtra("news_abstract", returnDataBean.getNews_abstract());
                // Type 5 items open the same news page with the extra images flag and their source
                // name and id.
                if (returnDataBean.getType().equals("5")) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", returnDataBean.getSource_name());
                    intent.putExtra("sourceId", returnDataBean.getSource_id() + "");
                }
                context.startActivity(intent);
            }
        }
    };

    private void setupAdapter() {
        // Each call creates new list objects and a new adapter. When the entrance reset calls it,
        // the news already shown is dropped until the reload fills the new list.
        newsList = new ArrayList<NewsListEntity.ReturnDataBean>();
        bannerList = new ArrayList<NewsBannerEntity.ReturnDataBean>();

        // The token cached here is used by requests that do not read it again.
        token = SpUtils.getString(context, "user", "token");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeRecyclerViewAdapter(context, newsList);

        // Toggles the live subscription for a row. Users who are not logged in are sent to login,
        // and nothing is sent to the server for them.
        adapter.setSubscribeListener(new HomeRecyclerViewAdapter.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(View v, final int p) {
                if (newsList.size() == 0 | newsList == null) {
                } else {
                    if (TextUtils.isEmpty(SpUtils.getString(context, "user", "userId"))) {
                        ActivityStarter.startActivity(context, LoginActivity.class);
                    } else {
                        // p is used directly as an index into newsList, with no header offset,
                        // unlike the item click handler.
                        final NewsListEntity.ReturnDataBean returnDataBean = newsList.get(p);
                        // The current flag picks the request: "0" sends status 1 to subscribe and
                        // "1" sends status 0 to unsubscribe. Any other value sends nothing.
                        if ("0".equals(returnDataBean.getLive_is_subscribe())) {
                            subscribeLive(returnDataBean, p, 1);
                        }
                        if ("1".equals(returnDataBean.getLive_is_subscribe())) {
                            subscribeLive(returnDataBean, p, 0);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Makes this object receive onRefresh and onLoadMore from the list.
        recyclerView.setLoadingListener(this);

        adapter.setItemClickListener(itemClickListener);
    }

    /**
     * Null views and views already in the list are ignored, so calling it twice with one header
     * does not grow the click offset.
     */
    private void addHeaderView(View view) {
        if (view != null) {
            if (!headerViews.contains(view)) {
                headerViews.add(view);
            }
        }
    }

    /**
     * The id is always stored. A request is sent only if no list has loaded yet and createView has
     * already run.
     */
    public void setChannel(String id) {
        this.channelId = id;

        if (!listLoaded && recyclerView != null) {
            requestBanner(channelId);
        }
    }

    // 发送广告banner请求
    private void requestBanner(String id) {
        // Banner request for the channel. Its success starts the entrance request through
        // handleBanner, and its failure ends the chain with the error text shown.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        if (this.regionType.equals("2")) {
            params.put("is_area", "1");
        } else {
            params.put("is_area", "0");
        }
        params.put("get_vote", "1");
        Log.e("TAG", "id==***************" + id);

        SignedJsonRequest bannerRequest = new SignedJsonRequest(Request.Method.POST,
                ApiPaths.bannerPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleBannerResponse(response);
                    }

                    // A response that does not parse to a successful entity is handled like a
                    // network error: the error text is shown, the spinner hidden and the refresh
                    // state released.
                    public void handleBannerResponse(JSONObject response) {
                        NewsBannerEntity bannerEntity = JSON.parseObject(response.toString(), NewsBannerEntity.class);
                        if (bannerEntity != null && bannerEntity.isSuccess()) {
                            handleBanner(bannerEntity);
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText("网络出现问题，数据加载错误");
                            loadingBar.setVisibility(View.GONE);
                            recyclerView.setPullRefreshEnabled(true);
                            recyclerView.refreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("网络出现问题，数据加载错误");
                        loadingBar.setVisibility(View.GONE);
                        recyclerView.setPullRefreshEnabled(true);
                        recyclerView.refreshComplete();
                    }
                }, "https://new.api.newsportal.example/");
        requestQueue.add(bannerRequest);
    }

    // 请求入口数据
    private void requestEntrance(String id) {
        // Entrance request. It runs between the banner and news requests and decides whether the
        // first news page is requested or the adapter is rebuilt.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        if (this.regionType.equals("2")) {
            params.put("type", "1");    // 地区新闻
        } else {
            params.put("type", "0");    // 普通新闻
        }
        SignedJsonRequest entranceRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.entrancePath, token, params,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleEntranceResponse(response);
            }

            public void handleEntranceResponse(JSONObject response) {
                EntranceBean entranceBean = JSON.parseObject(response.toString(), EntranceBean.class);
                // The return data is read without a null check, so a successful response is
                // expected to carry a list, which may be empty.
                if (entranceBean.isSuccess()) {
                    Log.e("TAG ", response.toString());

                    int size = entranceBean.getReturnData().size();
                    // horizontalRecycler is null unless the banner header was added. In
                    // change-city mode the entrance data is skipped and the news list still loads.
                    if (size > 0 && horizontalRecycler != null) {
                        setEntranceData(entranceBean.getReturnData(), size);
                        hasEntrance = true;
                    } else if (hasEntrance) {
                        horizontalRecycler.setVisibility(View.GONE);
                        listLoaded = false;
                        hasEntrance = false;
                        setupAdapter();
                        setChannel(channelId);
                        return;
                    }
                    // Uses the page field, which onRefresh has set to 1 before a refresh.
                    requestNewsList(page, pageSize);
                } else {
                    // Entrance failures show no error text; they only stop the spinner and release
                    // pull-to-refresh, and no news request is sent.
                    loadingBar.setVisibility(View.GONE);
                    recyclerView.setPullRefreshEnabled(true);
                    recyclerView.refreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loadingBar.setVisibility(View.GONE);
                recyclerView.setPullRefreshEnabled(true);
                recyclerView.refreshComplete();
            }
        }, "https://new.api.newsportal.example/");
        requestQueue.add(entranceRequest);
    }

    // 请求新闻列表
    private void requestNewsList(int page, int pageSize) {
        // First-page request. It reads userId and token from preferences again, so a login since
        // setup is sent along. user_id is sent only when it is not empty.
        String userId = SpUtils.getString(context, "user", "userId");
        token = SpUtils.getString(context, "user", "token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", channelId + "");
        params.put("page", page + "");
        params.put("count", pageSize + "");

        if (this.regionType.equals("2")) {
            params.put("is_area", "1");
        } else {
            params.put("is_area", "0");
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        params.put("get_vote", "1");

        SignedJsonRequest newsRequest = new SignedJsonRequest(Request.Method.POST,
                ApiPaths.infoListPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleNewsResponse(response);
                    }

                    public void handleNewsResponse(JSONObject response) {
                        Log.e("TAG ", response.toString());
                        try {
                            NewsListEntity newsEntity = JSON.parseObject(response.toString(), NewsListEntity.class);
                            // listLoaded becomes true on any parsed response, even one whose
                            // success flag is false, so setChannel stays quiet until a refresh.
                            listLoaded = true;
                            handleNewsList(newsEntity, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingBar.setVisibility(View.GONE);
                            recyclerView.setPullRefreshEnabled(true);
                            recyclerView.refreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBar.setVisibility(View.GONE);
                        recyclerView.refreshComplete();
                        recyclerView.setPullRefreshEnabled(true);
                    }

                }, "https://new.api.newsportal.example/");
        requestQueue.add(newsRequest);
    }

    /**
     * Sends the page field that onLoadMore has just raised; the parameters otherwise match the
     * first-page request.
     */
    private void requestNextPage() {
        String userId = SpUtils.getString(context, "user", "userId");
        token = SpUtils.getString(context, "user", "token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", channelId + "");
        params.put("page", page + "");
        params.put("count", pageSize + "");

        if (this.regionType.equals("2")) {
            params.put("is_area", "1");
        } else {
            params.put("is_area", "0");
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("get_vote", "1");

        SignedJsonRequest newsRequest = new SignedJsonRequest(Request.Method.POST,
                ApiPaths.infoListPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleNextPageResponse(response);
                    }

                    public void handleNextPageResponse(JSONObject response) {
                        Log.e("TAG ", response.toString());
                        try {
                            NewsListEntity newsEntity = JSON.parseObject(response.toString(), NewsListEntity.class);
                            handleNewsList(newsEntity, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Lowers page again so the next load-more asks for the same page, for
                            // example 3 back to 2.
                            page--;
                            recyclerView.loadMoreComplete();
                            ToastUtils.show("数据解析错误");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        page--;
                        loadingBar.setVisibility(View.GONE);
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }

                }, "https://new.api.newsportal.example/");
        requestQueue.add(newsRequest);
    }

    // 处理请求到的banner
    private void handleBanner(NewsBannerEntity bannerEntity) {
        // Assumes the return data is a list, possibly empty. A non-empty list means banner mode,
        // and an empty one means change-city mode on regional pages.
        int bannerSize = bannerEntity.getReturnData().size();
        if (bannerSize > 0) {
            if (!hasBanner) {
                // A banner header is never added after a change-city header. The listener is
                // notified instead, and no entrance or news request follows.
                if (changeCityAdded) {
                    // 已添加过切换城市头部，通知监听者
                    if (loadListener != null) {
                        loadListener.onDataReady();
                    }
                    return;
                }
                addBannerHeader();
            }
            hasBanner = true;
            // The old list is emptied before the field points to the new data. From here on,
            // banner clicks index the new list.
            bannerList.clear();
            bannerList = bannerEntity.getReturnData();

            setBannerData(bannerList);

            requestEntrance(channelId);
        } else {
            // On non-regional pages, an empty banner list adds no header and the chain goes
            // straight to the entrance request.
            if (regionType.equals("2")) {
                if (!changeCityAdded) {
                    // The mirror case: a page that already shows a banner header does not get a
                    // change-city header. It notifies the listener and stops the chain.
                    if (hasBanner) {
                        // 已添加过banner头部，通知监听者
                        if (loadListener != null) {
                            loadListener.onDataReady();
                        }
                        return;
                    }
                    addChangeCityHeader();
                }
                changeCityAdded = true;
            }
            requestEntrance(channelId);
        }
    }

    // 处理新闻列表数据
    private void handleNewsList(NewsListEntity newsEntity, int loadType) {
        // loadType 0 means a first-page load that replaces the list, and any other value
        // appends the next page. Only the first-page path re-enables pull-to-refresh and resets
        // page to 1.
        if (loadType == 0) {
            // A first-page result always re-enables pull-to-refresh and resets page to 1, whether
            // or not the server reported success.
            recyclerView.setPullRefreshEnabled(true);
            if (page != 1) {
                page = 1;
            }
            loadingBar.setVisibility(View.GONE);
            // When the server reports failure, its message goes into the error text, and the list
            // keeps whatever it showed before.
            if (!newsEntity.isSuccess()) {
                errorText.setText(newsEntity.getMessage());
                errorText.setVisibility(View.VISIBLE);
            } else if (newsEntity.getReturnData() != null) {
                recyclerView.setLoadingMoreEnabled(true);
                errorText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                newsList.clear();
                newsList.addAll(newsEntity.getReturnData());
                adapter.notifyDataSetChanged();
            } else {
                // Success without return data shows the no-data text only if nothing is listed.
                // Existing rows stay and no text is shown.
                if (newsList.isEmpty()) {
                    errorText.setText("暂时没有相关数据");
                    errorText.setVisibility(View.VISIBLE);
                }
            }
            recyclerView.refreshComplete();
        } else {
            if (!newsEntity.isSuccess()) {
                // A failed next page lowers page so that a retry asks for it again.
                page--;
                ToastUtils.show("加载失败，请重试");
            } else if (newsEntity.getReturnData() != null) {
                errorText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // New rows are appended after the existing ones, without checking for duplicates.
                newsList.addAll(newsEntity.getReturnData());
                adapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Called when handleBanner meets a header kind that conflicts with the one already installed;
     * the chain stops there.
     */
    public interface OnDataReadyListener {
        void onDataReady();
    }

    @Override
    public void onRefresh() {//刷新
        // Clearing listLoaded is what lets setChannel send the banner request again. Page 1 is set
        // so the entrance step requests the first page.
        listLoaded = false;
        page = 1;
        // Pull-to-refresh stays off during the reload. handleNewsList and the failure paths turn it
        // back on.
        recyclerView.setPullRefreshEnabled(false);
        setChannel(channelId);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. For example, after page 1 the request asks for
        // page 2, and if it fails page drops back to 1.
        page++;
        requestNextPage();
    }

    // 初始化广告栏数据
    private void setBannerData(List<NewsBannerEntity.ReturnDataBean> imageList) {
        // At most five banners are shown. With seven banners, three arrays of length five are
        // built from the first five entries; null images and titles become empty strings.
        if (imageList != null && imageList.size() != 0) {    // 广告栏有数据
            String[] images;
            String[] titles;
            String[] ids;
            if (imageList.size() > 5) {
                images = new String[5];
                titles = new String[5];
                ids = new String[5];
                for (int i = 0; i < 5; i++) {
                    images[i] = imageList.get(i).getCover_image() != null ? imageList.get(i).getCover_image() : "";
                    titles[i] = "";
                    if (imageList.get(i).getTitle() != null) {
                        titles[i] = imageList.get(i).getTitle();
                    }
                    // Each id is the entry's index as text ("0", "1", ...) rather than a server
                    // id.
                    ids[i] = i + "";
                }
                setBannerImages(images, titles, ids);
            } else {
                images = new String[imageList.size()];
                titles = new String[imageList.size()];
                ids = new String[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    images[i] = imageList.get(i).getCover_image() != null ? imageList.get(i).getCover_image() : "";
                    titles[i] = "";
                    if (imageList.get(i).getTitle() != null) {
                        titles[i] = imageList.get(i).getTitle();
                    }
                    ids[i] = i + "";
                }
                setBannerImages(images, titles, ids);
            }
        }
    }

    // 设置广告数据并开启滚动广告条
    public void setBannerImages(String[] images, String[] titles, String[] ids) {

        // Starts the carousel with the parallel image, title and id arrays and the dot and text
        // views from the banner header. It must run after addBannerHeader has filled those fields.
        adGallery.init(context, images, 3000, dotLayout,
                R.drawable.white_dot, R.drawable.weixuanzhong_white, titles, pageText, ids, centerText);

        adGallery.setMyOnItemClickListener(new MyAdGallery.OnBannerClickListener() {

            @Override
            public void onBannerClick(int position) {
                // The position indexes bannerList, the same list whose first five entries filled
                // the carousel.
                NewsBannerEntity.ReturnDataBean returnDataBean = bannerList.get(position);
                String voteUrl = returnDataBean.getVote_url();

                Intent intent = new Intent();

                // A vote URL wins over guessing (reference_type 5); anything else opens the news
                // page. In every case an activity is started.
                if (!TextUtils.isEmpty(voteUrl)) {
                    intent.setClass(context, PopularityRankingActivity.class);
                    intent.putExtra("type", "vote");
                    intent.putExtra("voteUrl", voteUrl);
                    intent.putExtra("shareTitle", returnDataBean.getTitle());
                    intent.putExtra("img", returnDataBean.getCover_image());
                    intent.putExtra("newsId", returnDataBean.getNews_id()+"");
                } else if ("5".equals(returnDataBean.getReference_type())) {
                    // reference_type 5为猜题
                    intent.setClass(context, PopularityRankingActivity.class);
                    intent.putExtra("type", "guessing");
                    intent.putExtra("shareTitle", returnDataBean.getTitle());
                    intent.putExtra("img", returnDataBean.getCover_image());
                    intent.putExtra("newsId", returnDataBean.getNews_id()+"");
                } else {
                    intent.setClass(context, NewsDetailsWebActivity.class);
                    intent.putExtra("id", returnDataBean.getNews_id() + "");
                    intent.putExtra("newsTitle", returnDataBean.getTitle());
                    intent.putExtra("img", returnDataBean.getCover_image());
                }
                context.startActivity(intent);
            }
        });
    }

    // 设置入口数据
    private void setEntranceData(final List<EntranceBean.ReturnDataBean> entranceList, int size) {
        // Only called with size above zero. The grid branch needs at least one column, and the
        // caller's size check guarantees it.
        horizontalRecycler.setVisibility(View.VISIBLE);    // recyclerView设为可见
        horizontalRecycler.setHorizontalScrollBarEnabled(false);    // 水平滚动条不可见

        // Up to four entrances fill one grid row with one column each; three items give three
        // columns. Five or more scroll horizontally in one line, with overscroll turned off.
        if (size <= 4) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, size);
            horizontalRecycler.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);    // 水平方向滑动
            horizontalRecycler.setLayoutManager(layoutManager);
            horizontalRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // The entrance adapter and its click listener are created only on the first entrance load,
        // while hasEntrance is still false. The listener indexes the list passed at that time,
        // whose contents later loads replace.
        if (!hasEntrance) {
            entranceItems = entranceList;
            entranceAdapter = new EntranceAdapter(context, entranceList);
            horizontalRecycler.setAdapter(entranceAdapter);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onEntranceClick(entranceList.get(position));
                }
            });
            adapter.notifyDataSetChanged();
        } else {
            // Later loads copy the new entries into the list the adapter already holds, so the
            // existing adapter and listener show and index the new data.
            entranceItems.clear();
            entranceItems.addAll(entranceList);
            entranceAdapter.notifyDataSetChanged();
        }
    }

    // 点击入口，跳转对应页面
    private void onEntranceClick(EntranceBean.ReturnDataBean dataBean) {
        // link_type "1" opens a news screen by type, just as the news list does; "2" fetches a
        // live stream by id; any other value opens the item's link URL in the ranking screen.
        if ("1".equals(dataBean.getLink_type())) {    // 入口的内容是新闻
            Intent intent = new Intent();
            if ("4".equals(dataBean.getType())) {
                intent.setClass(context, VideoDetailActivity.class);
                intent.putExtra("newsTitle", dataBean.getTitle());
                intent.putExtra("img", dataBean.getCover_image());
                intent.putExtra("id", dataBean.getNews_id() + "");
                intent.putExtra("title", dataBean.getNews_id() + "");
                intent.putExtra("isVrPlayer", dataBean.getCategory() + "");
            } else if ("3".equals(dataBean.getType())) {
                intent.setClass(context, SpecialWebActivity.class);
                intent.putExtra("id", dataBean.getNews_id() + "");
                intent.putExtra("newsTitle", dataBean.getTitle());
                intent.putExtra("img", dataBean.getCover_image());
            } else {
                intent.setClass(context, NewsDetailsWebActivity.class);
                intent.putExtra("id", dataBean.getNews_id() + "");
                intent.putExtra("newsTitle", dataBean.getTitle());
                intent.putExtra("img", dataBean.getCover_image());
                if ("5".equals(dataBean.getType())) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", dataBean.getSource_name());
                    intent.putExtra("sourceId", dataBean.getSource_id() + "");
                }
            }
            context.startActivity(intent);
        } else if ("2".equals(dataBean.getLink_type())) {
            // The entrance's news_id is passed as the live id, and the dialog stays open until the
            // live response arrives.
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingText("请稍后...");
            loadingDialog.showLoading();
            openLiveById(dataBean.getNews_id());
        } else {
            Intent intent = new Intent();
            // The URL is expected to be non-null here. When it contains "Areward", the ranking
            // screen gets the popularity type and a fixed share title; otherwise it gets the
            // "other" type with the entrance's title and id.
            if (dataBean.getLink_url().indexOf("Areward") != -1) {
                intent.setClass(context, PopularityRankingActivity.class);
                intent.putExtra("type", "popularity");
                intent.putExtra("linkUrl", dataBean.getLink_url());
                intent.putExtra("shareTitle", "“跤坛英雄榜”人气排行榜");
            } else {
                intent.setClass(context, PopularityRankingActivity.class);
                intent.putExtra("type", "other");
                intent.putExtra("linkUrl", dataBean.getLink_url());
                intent.putExtra("shareTitle", dataBean.getTitle());
                intent.putExtra("newsTitle", dataBean.getTitle());
                intent.putExtra("newsId", dataBean.getNews_id() + "");
            }
            Log.e("url+++", dataBean.getLink_url());
            context.startActivity(intent);
        }
    }

    // 打开直播
    private void openLiveById(String liveId) {
        // Fetches live details, stores them in App and opens the live or VR player with a stream
        // URL chosen from the response.
        String userId = SpUtils.getString(context, "user", "userId");
        // LinkedHashMap keeps the parameters in insertion order: live_id, then token and user_id
        // when they are present.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("live_id", liveId);
        // Uses the cached token field, which is not read again from preferences here.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id",
                token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleLiveResponse(response);
                    }

                    public void handleLiveResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        LiveInfoBean live = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        // A response without return data only shows the not-found toast, closes
                        // the loading dialog and starts nothing.
                        if (live.getReturnData() == null) {
                            ToastUtils.show("该直播不存在！");
                            if (loadingDialog != null) {
                                loadingDialog.dismissLoading();
                            }
                        } else {
                            App.getInstance().setLiveInfo(live);
                            String liveId = live.getReturnData().getLive_id();
                            // status is returned as text, and Integer.parseInt throws
                            // NumberFormatException if it is not numeric.
                            int status = Integer.parseInt(live.getReturnData().getStatus());
                            String targetId = live.getReturnData().getChatroom_id();
                            int quiz_status = live.getReturnData().getQuiz_status();
                            int news_status = live.getReturnData().getNews_status();
                            int is_props = live.getReturnData().getIs_props();
                            // category is turned into text and parsed back, which accepts either a
                            // numeric or a string field.
                            int category = Integer.parseInt(live.getReturnData().getCategory() + "");
                            String imageUrl = live.getReturnData().getImage_url();
                            Intent intent;

                            // The stream source is chosen in a fixed order: rever_url first, then
                            // the first camera angle, then befor_start_url, and last no URL at
                            // all. For rever_url and befor_start_url, a video category of 1 picks
                            // LiveActivity and any other value picks VrLiveActivity.
                            if (!TextUtils.isEmpty(live.getReturnData().getRever_url())) {
                                if (live.getReturnData().getRever_video_category() == 1) {
                                    intent = new Intent(context, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", live.getReturnData().getRever_url());
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(context, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", live.getReturnData().getRever_url());
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else if (live.getReturnData().getCameraAngleList() != null && live.getReturnData().getCameraAngleList().size() != 0) {
                                String url = live.getReturnData().getCameraAngleList().get(0).getUrl();
                                int deviceType = live.getReturnData().getCameraAngleList().get(0).getDevice_type();
                                // Only the first camera angle counts. Device types 1 and 5 open
                                // the VR player, and any other type opens LiveActivity.
                                if ((deviceType == 1) | (deviceType == 5)) {
                                    intent = new Intent(context, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", url);
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(context, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("pullUrl", url);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else if (!TextUtils.isEmpty(live.getReturnData().getBefor_start_url())) {
                                if (live.getReturnData().getBefor_video_category() == 1) {
                                    intent = new Intent(context, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", live.getReturnData().getBefor_start_url());
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(context, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quiz_status);
                                    intent.putExtra("news_status", news_status);
                                    intent.putExtra("pullUrl", live.getReturnData().getBefor_start_url());
                                    intent.putExtra("img", imageUrl);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else {
                                // With no usable URL, LiveActivity opens without a pullUrl extra.
                                intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveId);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("img", imageUrl);
                                intent.putExtra("is_props", is_props);
                            }
                            // category is added on every path, so this one line covers all four
                            // screens.
                            intent.putExtra("category", category);
                            context.startActivity(intent);
                            // The dialog is closed only after startActivity. The error listener
                            // closes it too, so a failed request does not leave it showing.
                            if (loadingDialog != null) {
                                loadingDialog.dismissLoading();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissLoading();
                        }
                    }
                }, "https://new.api.newsportal.example/");
        requestQueue.add(request);
    }

    /**
     * Same effect as assigning the public loadListener field. It may be null, and handleBanner
     * checks for that.
     */
    public void setLoadListener(OnDataReadyListener listener) {
        this.loadListener = listener;
    }

    // 发送预约请求
    private void subscribeLive(final NewsListEntity.ReturnDataBean returnDataBean, final int position, final int status) {
        // status is the target state: 1 subscribes and 0 unsubscribes. On success the row's flag
        // is set to the same digit as text.
        if (returnDataBean == null) {
            ToastUtils.show("数据为空");
        } else {
            String userId = SpUtils.getString(context, "user", "userId");
            // Both user id and token are read from preferences again. If either is empty, the user
            // is sent to login and no request is sent.
            token = SpUtils.getString(context, "user", "token");
            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                ActivityStarter.startActivity(context, LoginActivity.class);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(userId)) {
                    params.put("user_id", userId);
                }
                params.put("live_id", returnDataBean.getLive_id());
                params.put("category", "1");
                params.put("status", status + "");

                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, params, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                handleSubscribeResponse(response);
                            }

                            public void handleSubscribeResponse(JSONObject response) {
                                Log.e("TAG", response.toString());
                                MakeAnAppointmentLiveStreamingBean bean = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                                // A success flag and result code "1" are handled the same way. In
                                // both cases the row's flag is updated and the list redrawn.
                                if (bean.isSuccess()) {
                                    if (status == 1) {
                                        newsList.get(position).setLive_is_subscribe("1");
                                    }
                                    if (status == 0) {
                                        newsList.get(position).setLive_is_subscribe("0");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (bean.getResultCode().equals("1")) {
                                    if (status == 1) {
                                        newsList.get(position).setLive_is_subscribe("1");
                                    }
                                    if (status == 0) {
                                        newsList.get(position).setLive_is_subscribe("0");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Any other outcome shows the server's message, and the row
                                    // keeps its old state.
                                    ToastUtils.show(bean.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged. The row keeps its previous subscription
                        // state and the user sees nothing.
                        Log.d("访问错误", error + "");
                    }
                }, "https://new.api.newsportal.example/");
                requestQueue.add(request);
            }
        }
    }
}
