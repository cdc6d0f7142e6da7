/*
 * Shows a paged list of VR videos that opens a detail screen on tap. newInstance stores the type
 * id, and initView loads page 1. Pull-down resets to page 1, and pull-up advances the page.
 * loadData always tries the cache first, then POSTs. parseVideoList caches successful JSON,
 * appends the new page after the entries already shown (kept in shownList), and sets a new
 * VideoAdapter and click handler each time. A failed network load rolls page back so the same page
 * can be asked for again.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Description: VR视频
 */

public class AllVRVideoFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and initView reads for the type id.
     */
    private static String TYPE_KEY = "AllVideoFragment";

    @Bind(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Defaults to 0 when there are no arguments.
     */
    private int typeId;
    private int page = 1;
    VideoAdapter adapter;
    /**
     * List last handed to the adapter. It holds every page shown so far, and the next page's
     * entries are appended after it.
     */
    private VideoList shownList;
    private LinkedHashMap<String, String> requestParams;

    @Override
    public int getLayoutId() {
        return R.layout.layout_vrvideo_frag;
    }

    @Override
    public void initView(View convertView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt(TYPE_KEY);
        }
        loadData(typeId, page);
        bindViews(convertView);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setScrollingWhileRefreshingEnabled(false);
        listview.setPullToRefreshOverScrollEnabled(false);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no force flag here: page 1 is looked up in the cache again, so the
                // network is used only when the cache returns nothing.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                loadData(typeId, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Advances the page. If the request fails, the error handler steps it back.
                page += 1;
                loadData(typeId, page);
            }
        });
    }

    private void loadData(int typeId, int page) {
        requestParams = new LinkedHashMap<>();
        requestParams.put("typeId", typeId + "");
        requestParams.put("category", "2");
        requestParams.put("page", page + "");
        requestParams.put("rows", "8");
        // The cache is always consulted first, keyed by path plus type id, category, page and
        // rows.
        String json = CacheUtil.getCache("video/getList", requestParams, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        if (TextUtils.isEmpty(json)) {
            SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST,
                    "video/getList", requestParams, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject result = (JSONObject) response;
                    LogUtils.log(result.toString());
                    parseVideoList(result.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.showToast(getActivity(), error.toString());
                    // Rolls back a failed load-more, so the next pull-up asks for the same page
                    // again while page 1 stays 1. The field is qualified because the page
                    // parameter shadows it.
                    if (AllVRVideoFragment.this.page > 1) {
                        AllVRVideoFragment.this.page -= 1;
                    }
                    // Only the error path completes the refresh here; successful and cached loads
                    // complete it in parseVideoList.
                    listview.onRefreshComplete();
                }
            }, "http://203.0.113.10:8080/VRVideo/api/");
            requestQueue.add(jsonRequest);
        } else {
            parseVideoList(json);
        }
    }

    private void parseVideoList(String jsonStr) {
        final VideoList videoList = JSON.parseObject(jsonStr, VideoList.class);
        // Success caches the raw JSON and failure toasts the server message, but the list is
        // rebuilt either way.
        if (videoList.isSuccess()){
            CacheUtil.saveCache("video/getList",requestParams,jsonStr);
        }else {
            ToastUtils.showToast(getActivity(),videoList.getMessage());
        }
        // Page 2 with 8 new entries after 8 shown ones gives a 16-entry list, old entries first.
        // The merge is skipped when either list is null.
        if (page > 1 && shownList != null && shownList.getReturnData() != null && videoList.getReturnData() != null) {
            videoList.getReturnData().addAll(0, shownList.getReturnData());
        }
        shownList = videoList;
        // A new adapter is created over the merged list on every parse.
        adapter = new VideoAdapter(videoList.getReturnData(), getActivity());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position is reduced by one before indexing, so list row 1 maps to the first
                // entry. The news id is passed as both title and id.
                bundle.putString("title", videoList.getReturnData().get(position - 1).getNews_id() + "");
                bundle.putString("id", videoList.getReturnData().get(position - 1).getNews_id() + "");
                // Passes "2" when the host activity's intent has isVrPlayer true, otherwise "1".
                bundle.putString("isVrPlayer", getActivity().getIntent().getBooleanExtra("isVrPlayer", false) ? "2" : "1");
                ActivityStarter.startActivityWithBundle(getActivity(), VideoDetailActivity.class, bundle);
            }
        });
        listview.onRefreshComplete();
    }


    /**
     * Puts typeId into the arguments under TYPE_KEY for initView to read.
     */
    public static AllVRVideoFragment newInstance(int typeId) {
        AllVRVideoFragment allVideoFragment = new AllVRVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, typeId);
        allVideoFragment.setArguments(bundle);
        return allVideoFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds ButterKnife, setting listview to null after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view from the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
