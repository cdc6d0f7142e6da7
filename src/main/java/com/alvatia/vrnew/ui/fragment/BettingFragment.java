/*
 * Lists bet entries in a pull-to-refresh list that pages eight entries at a time and lets the user
 * confirm a bet through a dialog. initView binds views, builds the dialog, loads page 1, and sets
 * pull-down to reload from page 1 and pull-up to fetch the next page. loadBets posts a signed
 * request carrying the app token and merges each successful reply into bets. The adapter reports a
 * guess through onBetResult, which fills and shows the dialog and stores the code that confirming
 * later passes to placeBet.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.BettEntityEntity;
import com.alvatia.vrnew.ui.activity.MyBalanceActivity;
import com.alvatia.vrnew.ui.adapter.BettingAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.view.RewardDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 竞猜列表
 */
public class BettingFragment extends BaseFragment implements BettingAdapter.OnBetListener{

    private LinkedHashMap<String,String> params;
    BettingAdapter adapter;
    /**
     * Next page to request; rolled back when a later page fails to load.
     */
    private int page = 1;
    @Bind(R.id.tv_yue)
    TextView tv_yue;//余额
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.p__listview)
    PullToRefreshListView p__listview;

    /**
     * Shared with the adapter and refilled in place, so the adapter keeps seeing the same list
     * instance.
     */
    List<BettEntityEntity.ReturnDataBean> bets = new ArrayList<BettEntityEntity.ReturnDataBean>();

    RewardDialog betDialog;
    /**
     * Code from the most recent onBetResult, read when the dialog is confirmed.
     */
    private int result;

    @Override
    public int getLayoutId() {
        return R.layout.frag_betting;
    }

    @Override
    public void initView(View v) {
        ButterKnife.bind(this, v);
        betDialog = new RewardDialog(getActivity(), new RewardDialog.RewardConfirmListener() {
            @Override
            public void onRewardConfirmed(int selectedIndex, String targetId, String finalCommand) {
                // Passes the stored code and a callback that reloads the first page.
                betDialog.placeBet(result, new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadBets(page);
                    }
                });
            }
        });
        // The request completes asynchronously, so the list setup below is done before the reply
        // is handled.
        loadBets(page);
        p__listview.setMode(PullToRefreshBase.Mode.BOTH);
        p__listview.setScrollingWhileRefreshingEnabled(false);
        p__listview.setPullToRefreshOverScrollEnabled(false);
        p__listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                p__listview.setMode(PullToRefreshBase.Mode.BOTH);
                loadBets(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                page++;
                loadBets(page);
            }
        });
    }

    @OnClick(R.id.tv_recharge)
    public void tv_rechargeClick(){
        ActivityStarter.startActivityWithTitle(getActivity(), MyBalanceActivity.class, "haha");
        // Must follow the start call so the transition applies to the screen just opened.
        getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

    private void loadBets(int currentPage){
        params = new LinkedHashMap<String,String>();
        params.put("token", App.getInstance().getToken());
        params.put("curPage", currentPage+"");
        params.put("pageSize","8");
        // curPage and pageSize page the results eight at a time; type is fixed at 2.
        params.put("type","2");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.myBetPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.log(response.toString());
                BettEntityEntity entity = JSON.parseObject(response.toString(), BettEntityEntity.class);

                if (entity.isSuccess()) {
                    // Page 1 clears and refills the list and builds a fresh adapter; later pages
                    // append.
                    if (currentPage == 1){
                        bets.clear();
                        bets.addAll(entity.getReturnData());
                        adapter = new BettingAdapter(getActivity(),bets);
                    }else {
                        bets.addAll(entity.getReturnData());
                        // With an adapter already attached only a redraw is needed, so the refresh
                        // completes here and the return skips the adapter setup below.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            p__listview.onRefreshComplete();
                            return;
                        }
                        adapter = new BettingAdapter(getActivity(),bets);
                    }
                    adapter.setOnBetListener(BettingFragment.this);
                    p__listview.setAdapter(adapter);

                } else {
                    ToastUtils.show(getActivity(), entity.getMessage());
                    // Undoes the pull-up increment so the same page is retried, e.g. a failed page
                    // 3 puts page back to 2; the equality check leaves alone a page that a newer
                    // pull-down has reset.
                    if (currentPage > 1 && page == currentPage) {
                        page--;
                    }
                }
                p__listview.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(getActivity(), error.toString());
                // Same rollback as for a failed reply.
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
                p__listview.onRefreshComplete();
            }
        },"https://203.0.113.10:8080/VRVideo/api/");
        requestQueue.add(request);
    }

    @Override
    public void onBetResult(int position, String guess, String targetId,int code) {
        // Fills the dialog with the guess and target before showing it; the code is stored for the
        // confirm callback.
        betDialog.setBalanceText("我猜的结果："+guess);
        betDialog.setTargetId(targetId);
        betDialog.showDialog();
        result = code;
    }


}
