/*
 * Lists the user's participation records in a pull-to-refresh list, fetching eight rows per page
 * from the bet endpoint with the app-wide token. page holds the last page the server returned
 * successfully: pull-down asks for page 1, pull-up asks for page + 1, and page is only updated
 * once a successful response arrives. Page 1 replaces the contents of items and binds a new
 * adapter, while later pages are appended to items.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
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
import com.alvatia.vrnew.model.ParticipageEntity;
import com.alvatia.vrnew.ui.adapter.ParticipageAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class ParticipateFragment extends BaseFragment {
    private LinkedHashMap<String, String> requestParams;
    private ParticipageAdapter adapter;

    @Bind(R.id.p__listview)
    PullToRefreshListView p__listview;
    /**
     * Last successfully loaded page; e.g. after page 2 succeeds, the next pull-up requests 3.
     */
    private int page=1;
    /**
     * The adapter is given this same list, so appending here and notifying is enough to show a new
     * page.
     */
    private List<ParticipageEntity.ReturnDataBean> items=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.frag_participate;
    }

    @Override
    public void initView(View view) {
        // Binding happens before p__listview is configured below.
        ButterKnife.bind(this,view);
        p__listview.setMode(PullToRefreshBase.Mode.BOTH);
        p__listview.setScrollingWhileRefreshingEnabled(false);
        p__listview.setPullToRefreshOverScrollEnabled(false);
        p__listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getNow());
                p__listview.setMode(PullToRefreshBase.Mode.BOTH);
                loadParticipations(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getNow());
                // page is not changed here; if this request fails, the next pull-up asks for the
                // same page again.
                loadParticipations(page+1);
            }
        });
        loadParticipations(page);
    }

    private void loadParticipations(final int pageNo) {
        // Parameters are rebuilt on each call; the token travels with the paging values, and the
        // page size is fixed at 8.
        requestParams =new LinkedHashMap<>();
        requestParams.put("token", App.getInstance().getToken());
        requestParams.put("curPage", ""+pageNo);
        requestParams.put("pageSize", "8");
        requestParams.put("type", "1");
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.myBetPath, requestParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                LogUtils.print(response.toString());
                ParticipageEntity participageEntity = JSON.parseObject(response.toString(), ParticipageEntity.class);
                if (participageEntity.isSuccess()){
                    // page only advances on success, to the number that was actually requested.
                    page=pageNo;
                    // Page 1 clears items in place and binds a fresh adapter, so a pull-down
                    // discards the earlier pages.
                    if (pageNo==1){
                        items.clear();
                        items.addAll(participageEntity.getReturnData());
                        adapter=new ParticipageAdapter(getActivity(),items);
                        p__listview.setAdapter(adapter);
                    }else{
                        items.addAll(participageEntity.getReturnData());
                        // The adapter can still be missing if no page-1 response has succeeded
                        // yet.
                        if (adapter==null){
                            adapter=new ParticipageAdapter(getActivity(),items);
                            p__listview.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // On failure the server message is shown and page and items stay unchanged.
                    ToastUtils.show(getActivity(),participageEntity.getMessage());
                }
                // The refresh indicator ends after either outcome.
                p__listview.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors also end the refresh and leave page as it was.
                p__listview.onRefreshComplete();
                ToastUtils.show(getActivity(),error.toString());
            }
        }, "https://203.0.113.10:8080/VRVideo/api/");
        requestQueue.add(signedJsonRequest);
    }


}
