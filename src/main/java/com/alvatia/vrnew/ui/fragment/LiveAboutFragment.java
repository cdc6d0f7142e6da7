/*
 * Lists news related to one live event in a pull-to-refresh list, and opens the matching detail
 * screen when a row is tapped. A request goes out each time the fragment becomes visible and on
 * every pull-down; a pull-up increments pageIndex and requests again. liveAdapter doubles as the
 * mode flag: when it is null, the response builds a new adapter, and otherwise its items are
 * appended to dataList. Responses are parsed with fastjson into LiveAboutEntity, and both
 * callbacks end the refresh spinner if the list is still bound.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.alvatia.vrnew.model.TempEntity.LiveAboutEntity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.CameraAdapter;
import com.alvatia.vrnew.ui.adapter.NewsListAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 相关推荐竞猜列表
 */
@SuppressLint("ValidFragment")
public class LiveAboutFragment extends BaseFragment {

    @Bind(R.id.live_commend_listView)
    PullToRefreshListView listView;
    @Bind(R.id.l_container_about)
    LinearLayout lContainerAbout;

    private String token;
    private String liveId;

    private int pageIndex = 1;
    private int pageSize = 10;

    CameraAdapter adapter;
    private NewsListAdapter liveAdapter;

    private LiveAboutEntity aboutEntity;
    private List<LiveAboutEntity.ReturnDataBean> dataList;

    /**
     * The system uses this empty constructor when it recreates the fragment; initView then reads
     * liveId from the arguments.
     */
    public LiveAboutFragment() {
    }

    public LiveAboutFragment(String liveId) {
        // the pager may ask for the list before the view is made; the arguments serve a
        // fragment the system recreates
        this.liveId = liveId;
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_live_about;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        // The arguments carry the id after recreation, when the field set by the constructor is
        // empty.
        liveId = getArguments().getString("liveId");
        token = SpUtils.get(getActivity(), "user", "token");
        initListView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the adapter is dropped so that the next response
        // replaces the list instead of appending to it. This can run before initView, while token
        // is still null.
        if (isVisibleToUser) {
            liveAdapter = null;
            requestList(pageIndex, pageSize);
        }
    }

    /**
     * 控制 PullToRefreshView 下拉刷新，上拉加载更多
     */
    private void initListView() {
        /**默认可以下拉更新*/
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        /**刷新时禁止滚动列表*/
        listView.setScrollingWhileRefreshingEnabled(false);
        /**关闭过度滚动时触发的下拉刷新*/
        listView.setPullToRefreshOverScrollEnabled(false);
        /**PullToRefreshListView下拉时候,出现字体*/
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /*下拉刷新*/
            @Override
            public void onPullDownToRefresh(
                    final PullToRefreshBase<ListView> refreshView) {
                /**正在刷新*/
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                /**下拉刷新*/
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + DateUtils.now());
                // With no adapter, the response builds a fresh one from the returned list instead
                // of appending to the old rows.
                liveAdapter = null;/**这里需要设置null，清空*/
                requestList(pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(
                    final PullToRefreshBase<ListView> refreshView) {
                /**正在加载*/
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                /**上拉加载*/
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + DateUtils.now());
                // After a pull-up the adapter is kept, so the response's items are appended to
                // dataList. Example: pageIndex goes from 1 to 2 before the request is sent.
                pageIndex++;/**追加加载页数*/
                requestList(pageIndex, pageSize);

            }
        });
    }

    //请求直播相关列表
    private void requestList(int pageIndex, int pageSize) {
        LinkedHashMap<String, String> formParams = new LinkedHashMap<String, String>();

        formParams.put("live_id", liveId);
        // Volley delivers both listeners on the main thread, so they can touch the list directly.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveLinkPath,
                token, formParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after onDestroyView has unbound the views, or before
                // initView has bound them; a null listView ends the callback before any view work.
                if (listView == null) {
                    return;
                }
                Log.e("TAG", response.toString());
                aboutEntity = JSON.parseObject(response.toString(), LiveAboutEntity.class);
                // When isSuccess is false, the list is left unchanged and the server's message is
                // shown as a toast.
                if (aboutEntity.isSuccess()) {
                    if (liveAdapter == null) {
                        // The returned list becomes dataList itself, so later pages are appended
                        // to the very list that the adapter and the click listener received.
                        dataList = aboutEntity.getReturnData();

                        setupAdapter(dataList);
                    } else {
                        dataList.addAll(aboutEntity.getReturnData());
                        liveAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(aboutEntity.getMessage());
                }
                // Runs after both the success and the failure branch, so the pull animation always
                // ends once parsing succeeds.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error may carry no message, so only a non-null message is logged.
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
                // Ends the refresh only while the list is still bound, for the same reason as in
                // onResponse.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, "https://api.newsapp.example/");
        // Sending is asynchronous, so this method returns before either listener runs.
        requestQueue.add(request);
    }

    private void setupAdapter(final List<LiveAboutEntity.ReturnDataBean> data) {
        liveAdapter = new NewsListAdapter(getActivity());
        liveAdapter.setItems(data);
        listView.setAdapter(liveAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions are one ahead of the data: position 1 opens data.get(0). Because
                // data is the same list later grown by addAll, appended rows resolve here too.
                openDetail(data.get(i - 1));
            }
        });
    }

    //某条资讯点击后跳转到对应详情页
    private void openDetail(LiveAboutEntity.ReturnDataBean news) {

        // Marks the item as read in the "news" preferences, keyed by its news id, before
        // navigating.
        SpUtils.put(getActivity(), "news", news.getNews_id() + "", true);//记录该资讯已读

        Intent intent = new Intent();
        // reference_type "5" takes precedence over type: such an item always opens the ranking
        // screen in guessing mode, whatever its type.
        if ("5".equals(news.getReference_type())) {
            intent.setClass(getActivity(), PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", news.getTitle());
            intent.putExtra("img", news.getCover_image());
            intent.putExtra("newsId", news.getNews_id() + "");
            intent.putExtra("description", news.getNews_abstract());
        } else {
            // Otherwise type picks the screen: "4" opens the video detail, "3" the special page,
            // and anything else the news web page.
            if ("4".equals(news.getType())) {
                intent.setClass(getActivity(), VideoDetailActivity.class);
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("img", news.getCover_image());
                intent.putExtra("id", news.getNews_id() + "");
                intent.putExtra("video_abstract", news.getNews_abstract());
                intent.putExtra("title", news.getNews_id() + "");
                intent.putExtra("isVrPlayer", news.getCategory() + "");
            } else if (news.getType().equals("3")) {
                intent.setClass(getActivity(), SpecialWebActivity.class);
                intent.putExtra("id", news.getNews_id() + "");
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("img", news.getCover_image());
                intent.putExtra("special_abstract", news.getSpecial_abstract());
            } else {
                intent.setClass(getActivity(), NewsDetailsWebActivity.class);
                intent.putExtra("id", news.getNews_id() + "");
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("img", news.getCover_image());
                intent.putExtra("news_abstract", news.getNews_abstract());
                // Type "5" still opens the news page but adds the images flag and the source name
                // and id. Example: a source id of 12 is sent as sourceId "12".
                if (news.getType().equals("5")) {
                    intent.putExtra("images", "images");
                    intent.putExtra("sourceName", news.getSource_name());
                    intent.putExtra("sourceId", news.getSource_id() + "");
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets listView and lContainerAbout to null, which the request callbacks test
        // before using the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapter and data references leaves the destroyed instance holding no list
        // data.
        liveAdapter = null;
        aboutEntity = null;
        dataList = null;
        adapter = null;
    }
}
