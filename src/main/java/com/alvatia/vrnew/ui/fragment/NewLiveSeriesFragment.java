/*
 * Shows the live sessions that belong to one section as a two-column grid with load-more paging,
 * and opens a session when a cell is tapped. The section id comes through the arguments. initView
 * reads it along with the stored user id and token, configures the grid and requests page 1 in
 * pages of five. Each successful page either creates the adapter or is appended to seriesList, and
 * the whole list is handed to the adapter again. Taps go to LiveActionUtils.openLive, which
 * receives the loading dialog and request queue.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.alvatia.vrnew.ui.adapter.SeriesAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.LiveActionUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewLiveSeriesFragment extends BaseFragment implements SeriesAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    @Bind(R.id.new_live_series_recycler)
    XRecyclerView mRecyclerView;
    private SeriesAdapter adapter;
    /**
     * Last page asked for by load-more. The first load passes 1 directly without touching it, and
     * failures roll it back unless it is 1.
     */
    private int page = 1;
    private String token;
    private String userId;
    private String sectionId;
    private List<NewLiveListEntivity.ReturnDataBean> seriesList;
    LoadingDialog loadingDialog;

    public NewLiveSeriesFragment() {
    }

    /**
     * The id is kept in the arguments bundle so that a recreated fragment can still read it in
     * initView.
     */
    public NewLiveSeriesFragment(String sectionId) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_live_series_layout;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        sectionId = getArguments().getString("sectionId");
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getResources().getString(R.string.app_progress));
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Pull-down is turned off, so only onLoadMore drives paging and onRefresh stays empty.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        loadSeries(1, 5);
    }

    /**
     * The user id is added only when one is stored, while the section id is sent on every call.
     */
    private void loadSeries(int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", size + "");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("section_id", sectionId);
        SignedJsonRequest newListDataRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveSeriesListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.e("NewLiveSeriesFragment->", response.toString());
                // loadMoreComplete runs before parsing, so the footer resets even when the body
                // reports failure.
                mRecyclerView.loadMoreComplete();
                NewLiveListEntivity homeTempEntity = JSON.parseObject(response.toString(), NewLiveListEntivity.class);
                if (homeTempEntity.isSuccess()) {
                    // The first successful page creates the adapter, and later pages append to
                    // seriesList. setData receives the full list each time, for example 5 rows and
                    // then 10 after the second page.
                    if (adapter == null) {
                        seriesList = homeTempEntity.getReturnData();
                        setupAdapter();
                        adapter.setData(seriesList);
                    } else {
                        seriesList.addAll(homeTempEntity.getReturnData());
                        adapter.setData(seriesList);
                    }
                }  else {
                    // Steps page back after a failed load-more so the next scroll asks for the
                    // same page. Page 1 is never lowered.
                    if (NewLiveSeriesFragment.this.page != 1) {
                        NewLiveSeriesFragment.this.page--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRecyclerView.loadMoreComplete();
                if (NewLiveSeriesFragment.this.page != 1) {
                    NewLiveSeriesFragment.this.page--;
                }
            }
        }, "https://api.example/");
        requestQueue.add(newListDataRequest);
    }

    private void setupAdapter() {
        adapter = new SeriesAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
        loadSeries(page, 5);
    }

    @Override
    public void onItemClick(String sectionId, int position) {
        // The dialog is shown here and passed along for openLive to use. position is lowered by
        // one first, so position 1 becomes index 0.
        loadingDialog.showLoading();
        LiveActionUtils.openLive(getActivity(), sectionId, position - 1, loadingDialog, 0, requestQueue, "live-section/get-live-by-id");
    }
}
