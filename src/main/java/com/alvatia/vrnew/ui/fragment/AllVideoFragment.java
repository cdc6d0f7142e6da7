/*
 * Shows one category of videos, chosen by the typeId argument from newInstance, in a
 * pull-to-refresh list that pages eight items at a time. initView reads the arguments and the
 * activity's isVrPlayer extra, sets pull-down to reload page 1 and pull-up to fetch the next page,
 * then loads the first page. loadVideos serves a page from the short cache when no pull-down has
 * happened; otherwise it posts a signed request and caches successful replies. parseVideos turns
 * either source into list rows and sets the tap handler that opens the detail screen.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.alvatia.vrnew.model.VideoList;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.VideoAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 全部视频的子项
 */
public class AllVideoFragment extends BaseFragment {

    /**
     * Also the Bundle key under which newInstance stores typeId and initView reads it back.
     */
    private static String TAG = "AllVideoFragment";

    private int typeId;//分类的ID
    /**
     * Next page to request: pull-down resets it to 1, pull-up adds one before loading.
     */
    private int page = 1;
    /**
     * Set by a pull-down; while true, loadVideos skips the cache lookup and always goes to the
     * network.
     */
    boolean refreshing = false;
    //VR的视频
    private boolean isVrPlayer = false;
    //使用butterknife
    @Bind(R.id.p_video_listview)
    PullToRefreshListView pVideoListview;

    /**
     * Rebuilt on each load; the success callback reads this field as the cache key when saving a
     * reply.
     */
    private LinkedHashMap<String,String> params;
    VideoAdapter adapter;
    /**
     * Backs the adapter; on page 1 parseVideos replaces it with the list from the reply.
     */
    List<VideoList.ReturnDataBean> videos = new ArrayList<VideoList.ReturnDataBean>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_allvideo;
    }

    @Override
    public void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt(TAG);
        }

        // Read from the hosting activity's intent, so the VR or ordinary choice is shared by every
        // instance in that activity.
        isVrPlayer = getActivity().getIntent().getBooleanExtra("isVrPlayer", false);

        bindViews(v);

        // BOTH enables pull-down to refresh and pull-up to load more; scrolling is locked while a
        // load runs.
        pVideoListview.setMode(PullToRefreshBase.Mode.BOTH);
        pVideoListview.setScrollingWhileRefreshingEnabled(false);
        pVideoListview.setPullToRefreshOverScrollEnabled(false);
        pVideoListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refreshing = true;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                pVideoListview.setMode(PullToRefreshBase.Mode.BOTH);
                loadVideos(typeId,page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                page++;
                loadVideos(typeId,page);
            }
        });
        loadVideos(typeId,page);
    }

    private void loadVideos(int typeId,int currentPage){
        params = new LinkedHashMap<>();
        params.put("typeId",typeId+"");
        // category 2 asks for VR videos and 1 for ordinary ones; rows fixes the page size at 8.
        if (isVrPlayer) {
            params.put("category", "2");//VR视频
        } else {
            params.put("category", "1");//普通视频
        }
        params.put("page",currentPage+"");
        params.put("rows","8");

        String cached = null;
        // A cache hit skips the network entirely, e.g. reopening page 1 within the short cache
        // window reuses the saved reply.
        if (!refreshing) {
            cached = CacheUtil.getCache("video/getList", params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        }
        if (TextUtils.isEmpty(cached)){
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "video/getList", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(response.toString());
                    VideoList videoList = JSON.parseObject(response.toString(),VideoList.class);
                    parseVideos(response.toString());

                    // Only successful replies are saved, so a failed reply is requested again next
                    // time.
                    if (videoList.isSuccess()) {
                        CacheUtil.saveCache("video/getList", params, response.toString());
                    }
                    // Both callbacks end the refresh indicator so the list can be pulled again.
                    pVideoListview.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(getActivity(), error.toString());
                    pVideoListview.onRefreshComplete();
                }
            },"http://203.0.113.10:8080/VRVideo/api/");
            requestQueue.add(request);
        }else {
            parseVideos(cached);
            pVideoListview.onRefreshComplete();
        }

    }

    private void parseVideos(String source){
        VideoList videoList = JSON.parseObject(source,VideoList.class);

        // Branches on the page field rather than on the page the data was fetched for.
        if (videoList.isSuccess()){   //成功
            // Page 1 swaps in the returned list and a new adapter; later pages append, creating
            // the adapter only if none exists yet.
            if (page == 1){
                videos.clear();
                videos = videoList.getReturnData();
                adapter = new VideoAdapter(videos,getActivity());
                pVideoListview.setAdapter(adapter);
            }else if (adapter == null){
                videos.addAll(videoList.getReturnData());
                adapter = new VideoAdapter(videos,getActivity());
                pVideoListview.setAdapter(adapter);
            }else {
                videos.addAll(videoList.getReturnData());
                adapter.notifyDataSetChanged();
            }

        }else{//失败

            ToastUtils.show(getActivity(), videoList.getMessage());
        }
        // Reattached after every parse; the handler reads the videos field at tap time.
        pVideoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The list reports positions one above the index into videos, so position 1 maps
                // to videos.get(0); both title and id carry the news id.
                bundle.putString("title", videos.get(position-1).getNews_id()+"");
                bundle.putString("id", videos.get(position-1).getNews_id()+"");
                // Passes the same 2/1 code used for the category parameter.
                bundle.putString("isVrPlayer", isVrPlayer ? "2" : "1");
                ActivityStarter.startActivityWithBundle(getActivity(), VideoDetailActivity.class,bundle);

            }
        });
    }

    public static AllVideoFragment newInstance(int typeId){
        AllVideoFragment fragment = new AllVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG,typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls pVideoListview through the generated binder.
        ButterKnife.unbind(this);    //关联解除
    }
}
