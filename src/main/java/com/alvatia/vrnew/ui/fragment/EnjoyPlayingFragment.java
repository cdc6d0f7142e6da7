/*
 * Shows a PK match list for one live session above a six-column gift grid, and sends a chosen gift
 * to the competitor the user picked. Every server call is a SignedJsonRequest added to the
 * inherited requestQueue, and fastjson parses each reply into a bean. Tapping the left or right
 * side of a PK row stores pkId, competitorId and competitorName in fields. A later grid tap, or a
 * GiftDetailTempBean arriving through EventBus, reads those fields to post the gift. After a
 * successful gift the PK list is rebuilt from scratch, the coin balance is reloaded, and a chat
 * line describing the gift is posted.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.GiftDetailTempBean;
import com.alvatia.vrnew.model.TempEntity.GiftListBean;
import com.alvatia.vrnew.model.TempEntity.MyAmountBean;
import com.alvatia.vrnew.model.TempEntity.PkEnjoyPlayingListBean;
import com.alvatia.vrnew.model.TempEntity.SendGiftBean;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.GiftDetail;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.GiftAdapter;
import com.alvatia.vrnew.ui.adapter.PkListAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Expects the "liveId" argument set by newInstance. Without it, liveId stays null for every
 * request that carries live_id.
 */
public class EnjoyPlayingFragment extends BaseFragment {

    @Bind(R.id.enjoy_playing_listview)
    PullToRefreshListView listView;
    @Bind(R.id.zanwu)
    TextView zanwu;
    @Bind(R.id.enjoy_playing_recyclerview)
    RecyclerView recyclerView;

    //pk列表数据
    int page = 1;
    int pageSize = 10;

    private String tag;
    /**
     * Gift grid data from loadGiftList, with one extra "更多" entry appended after the real gifts.
     * It is nulled in onDestroy.
     */
    List<GiftListBean.ReturnDataBean> giftList;
    /**
     * Holds the first gift once the list loads, then whichever grid cell was last tapped.
     * checkAndSendGift sends its name.
     */
    GiftListBean.ReturnDataBean selectedGift;
    GiftAdapter giftAdapter;

    /**
     * Puts liveId into the arguments bundle so initView can read it back. The arguments are the
     * only place this fragment gets liveId from.
     */
    public static EnjoyPlayingFragment newInstance(String liveId) {
        EnjoyPlayingFragment playingFragment = new EnjoyPlayingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        playingFragment.setArguments(bundle);
        return playingFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enjoy_playing;
    }

    /**
     * Registering here and unregistering in onDestroy ties onEventMainThread to the fragment's
     * whole lifetime rather than to its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 礼物
     */
    int giftNumber = 1;

    /**
     * Read from preferences in initView and again in checkAndSendGift. sendGift and loadBalance
     * read their own local copy instead.
     */
    String token;
    String giftId;
    String liveId;
    /**
     * competitorId, competitorName and pkId are set only by the left/right row listeners and are
     * cleared whenever a new PK adapter is built. An empty competitorId blocks every send.
     */
    String competitorId;
    String competitorName;
    String pkId;

    /**
     * token and liveId are read before initRecyclerView because that call starts loadGiftList at
     * once, and that request is built with token.
     */
    @Override
    public void initView(View view) {
        bindViews(view);
        token = SpUtils.getString(getActivity(), "user", "token");
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }
        initRecyclerView();
        initPullToRefresh();
    }

    /**
     * Grid index of the highlighted gift, or -1 for none. It mirrors giftAdapter's selection so
     * the old cell can be redrawn when the selection moves.
     */
    int selectedPosition = -1;

    /**
     * Loads the current page of PK rows each time the view is created. It also clears a gift
     * highlight left over from before, so the grid starts with no cell marked.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPkList(page, pageSize);
        if (giftAdapter != null && selectedPosition != -1) {
            giftAdapter.setSelectedPosition(-1);
            giftAdapter.refreshItem(selectedPosition);
            selectedPosition = -1;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted GiftDetailTempBean. It overwrites
     * giftId and giftNumber and sends straight away, without the cached-balance comparison that
     * checkAndSendGift makes.
     */
    public void onEventMainThread(GiftDetailTempBean gift) {
        Log.e("+++---", "礼物ID：" + gift.getGiftId() + "\n数量：" + gift.getGiftNumber());
        giftId = gift.getGiftId();
        giftNumber = gift.getGiftNumber();
        sendGift(gift.getGiftname());
    }

    private void initPullToRefresh() {
        // The list starts in pull-from-start mode and is set back to it on every pull-down.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and nulling pkAdapter makes the reply handler build a new
                // adapter, so rows are replaced rather than appended.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pkAdapter = null;
                loadPkList(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // page grows before the request. A failure reply steps it back, and a network
                // error resets it to 1.
                page++;
                loadPkList(page, pageSize);
            }
        });
    }

    private void initRecyclerView() {
        // Six gift cells per grid row. The gift list is requested only after the layout manager is
        // in place.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(manager);
        loadGiftList();
    }

    /**
     * Posts with empty params; only the constructor's token argument identifies the user. On
     * success with at least one gift, the first gift becomes selectedGift, a synthetic entry named
     * "更多" with icon "more" is appended, and the adapter is built. With no gifts or a failure flag
     * the grid is hidden. Network errors are only logged.
     */
    public void loadGiftList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.propListPath,
                token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                GiftListBean giftListBean = JSON.parseObject(response.toString(), GiftListBean.class);
                if (giftListBean.isSuccess()) {
                    giftList = giftListBean.getReturnData();
                    if (null != giftList && giftList.size() > 0) {
                        selectedGift = giftList.get(0);
                        GiftListBean.ReturnDataBean more = new GiftListBean.ReturnDataBean();
                        more.setName("更多");
                        more.setIcon("more");
                        giftList.add(giftList.size(), more);
                        setupGiftAdapter(giftList);
                    } else {
                        ToastUtils.show("未获取到礼物列表");
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show("未获取到礼物列表");
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("VolleyError", error.getMessage());
                }
            }
        }, "https://api.service.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * gifts is the same list object as giftList, extra entry included, so a click position indexes
     * both.
     */
    private void setupGiftAdapter(final List<GiftListBean.ReturnDataBean> gifts) {
        giftAdapter = new GiftAdapter(getActivity(), gifts);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new GiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectedGift is assigned before the branch, so tapping the trailing extra entry
                // also makes it selectedGift.
                selectedGift = gifts.get(position);
                // The last index is handled as the "更多" cell, since that entry is appended
                // after the real gifts.
                if (position == gifts.size() - 1) {
                    Intent moreIntent = new Intent(getActivity(), GiftDetail.class);
                    startActivity(moreIntent);
                } else {
                    // Marks the new cell, redraws the previously highlighted cell and the new one,
                    // then records the index so the next tap can redraw this cell.
                    giftAdapter.setSelectedPosition(position);
                    giftAdapter.refreshItem(selectedPosition);
                    giftAdapter.refreshItem(position);
                    selectedPosition = position;
                    if (TextUtils.isEmpty(competitorId)) {
                        ToastUtils.show("请选择选您要打赏的选手头像");
                    } else {
                        // A grid tap always sends a count of one. checkAndSendGift treats the
                        // gift's amount string as the unit price.
                        giftId = gifts.get(position).getProp_id() + "";
                        giftNumber = 1;
                        checkAndSendGift(giftNumber, gifts.get(position).getAmount());
                    }
                }
            }
        });
    }

    /**
     * Rows shown by pkAdapter. The first successful load after the adapter is cleared replaces
     * this list with the server's list; later pages are added with addAll, followed by
     * notifyDataSetChanged.
     */
    List<PkEnjoyPlayingListBean.ReturnDataBean> pkList = new ArrayList<>();
    /**
     * null means the next successful reply starts a fresh list. Pull-down and a successful gift
     * both set it to null for that reason.
     */
    PkListAdapter pkAdapter;

    public void loadPkList(int offset, int limit) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // token is sent only when present, while live_id is always put, even if it is null.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("live_id", liveId);
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.competitorListPath,
                token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                final PkEnjoyPlayingListBean enjoyPlayingListBean = JSON.parseObject(response.toString(), PkEnjoyPlayingListBean.class);
                if (enjoyPlayingListBean.isSuccess()) {
                    // A non-empty reply hides zanwu and shows the list; an empty reply does the
                    // reverse.
                    if (enjoyPlayingListBean.getReturnData() != null && enjoyPlayingListBean.getReturnData().size() > 0) {
                        zanwu.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Building a new adapter also clears the chosen competitor and pk, so a
                        // choice made on the old rows is not sent against the new ones.
                        if (pkAdapter == null) {
                            competitorId = null;
                            competitorName = null;
                            pkId = null;
                            pkList = enjoyPlayingListBean.getReturnData();
                            pkAdapter = new PkListAdapter(getActivity(), pkList);
                            listView.setAdapter(pkAdapter);
                            pkAdapter.setOnLeftClickListener(leftTeamClickListener);
                            pkAdapter.setOnRightClickListener(rightTeamClickListener);
                        } else {
                            pkList.addAll(enjoyPlayingListBean.getReturnData());
                            pkAdapter.notifyDataSetChanged();
                        }
                    } else {
                        zanwu.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    // Every reply carrying a success flag is cached, keyed by path and params,
                    // whether its data is empty or not.
                    CacheUtil.save(ApiPaths.competitorListPath, params, response.toString());
                } else {
                    // A failure reply undoes the page++ of a pull-up, but page never drops below
                    // 1. For example, if page 3 fails it becomes 2, and the next pull-up asks for
                    // 3 again.
                    if (page != 1) {
                        page--;
                    }
                }
                // Ends the pull indicator for both success and failure replies; the error listener
                // does the same.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.onRefreshComplete();
                // A network error resets paging to 1 without clearing pkAdapter, so the next
                // pull-up asks for page 2 and appends its rows.
                page = 1;
            }
        }, "https://api.service.example/");
        requestQueue.add(jsonRequest);
    }

    public interface PlayingCallback {

    }

    public PlayingCallback callback;

    /**
     * The left side of a row picks the competitor whose group_id is "1", and setSelected(position,
     * 0) marks that side. If several competitors match, the last one wins. If none match, pkId
     * changes to this row but competitorId and competitorName keep their earlier values.
     */
    PkListAdapter.OnLeftClickListener leftTeamClickListener = new PkListAdapter.OnLeftClickListener() {
        @Override
        public void onLeftClick(View v, int position) {
            if (pkAdapter != null && pkList != null && pkList.size() > 0) {
                List<PkEnjoyPlayingListBean.ReturnDataBean.CompetitorBean> competitorBeans = pkList.get(position).getCompetitor();
                if (competitorBeans != null) {
                    pkAdapter.setSelected(position, 0);
                    pkAdapter.notifyDataSetChanged();
                    pkId = pkList.get(position).getPk_id();
                    for (int i = 0; i < competitorBeans.size(); i++) {
                        if ("1".equals(competitorBeans.get(i).getGroup_id())) {
                            competitorId = competitorBeans.get(i).getCompetitor_id();
                            competitorName = competitorBeans.get(i).getCompetitor_name();
                        }
                    }
                }
            }
        }
    };
    /**
     * Mirrors the left listener for the other side: selection index 1 and group_id "2".
     */
    PkListAdapter.OnRightClickListener rightTeamClickListener = new PkListAdapter.OnRightClickListener() {
        @Override
        public void onRightClick(View v, int position) {
            if (pkAdapter != null && pkList != null && pkList.size() > 0) {
                List<PkEnjoyPlayingListBean.ReturnDataBean.CompetitorBean> competitorBeans = pkList.get(position).getCompetitor();
                if (competitorBeans != null) {
                    pkAdapter.setSelected(position, 1);
                    pkAdapter.notifyDataSetChanged();
                    pkId = pkList.get(position).getPk_id();
                    for (int i = 0; i < competitorBeans.size(); i++) {
                        if ("2".equals(competitorBeans.get(i).getGroup_id())) {
                            competitorId = competitorBeans.get(i).getCompetitor_id();
                            competitorName = competitorBeans.get(i).getCompetitor_name();
                        }
                    }
                }
            }
        }
    };

    /**
     * 点击礼物
     *
     * @param giftName
     */
    public void sendGift(final String giftName) {
        // The token is read afresh rather than taken from the field, so a login made after
        // initView is used here.
        final String token = SpUtils.getString(getActivity(), "user", "token");
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // With no token, the user is sent to LoginActivity. With a token but no competitor, only a
        // toast is shown. Otherwise the request carries gift id, count, competitor, live id, and
        // pkId as pk_group.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            params.put("prop_id", giftId + "");
            params.put("prop_cnt", "" + giftNumber);
            if (TextUtils.isEmpty(competitorId)) {
                ToastUtils.show("请选择您要打赏的选手头像");
            } else {
                params.put("competitor_id", competitorId);
                params.put("live_id", liveId);
                params.put("pk_group", pkId + "");
                SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.giftsPath,
                        token, params, null, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        SendGiftBean sendGiftBean = JSON.parseObject(response.toString(), SendGiftBean.class);
                        // On success, the grid highlight is cleared, the PK list reloads from
                        // scratch, and the balance is refreshed. competitorName and giftNumber are
                        // read as they stand when this reply arrives. The reload's own reply comes
                        // later, so the competitor has not yet been cleared at this point.
                        if (sendGiftBean.isSuccess()) {
                            if (giftAdapter != null && selectedPosition != -1) {
                                giftAdapter.setSelectedPosition(-1);
                                giftAdapter.refreshItem(selectedPosition);
                                selectedPosition = -1;
                            }
                            pkAdapter = null;
                            loadPkList(page, pageSize);
                            loadBalance();
                            sendChatMessage(giftNumber, competitorName, giftName);
                        } else {
                            // Any failure reply, whatever its cause, is shown as the
                            // insufficient-balance dialog.
                            showInsufficientDialog();
                        }
                        // The raw reply is cached for both success and failure replies.
                        CacheUtil.save(ApiPaths.giftsPath, params, response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() != null) {
                            Log.e("VolleyError", error.getMessage());
                        }
                    }
                }, "https://api.service.example/");
                requestQueue.add(jsonRequest);
            }
        } else {
            ToastUtils.show("请先登录");
            openActivity(LoginActivity.class);
        }
    }

    /**
     * 获取余额
     */
    public void loadBalance() {
        // On success, the returned amount is stored under "amount" in the "user" preferences,
        // which checkAndSendGift later parses, and is then passed to updateCoins.
        final String token = SpUtils.getString(getActivity(), "user", "token");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.myGoldPath,
                token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                MyAmountBean amountBean = JSON.parseObject(response.toString(), MyAmountBean.class);
                if (amountBean.isSuccess()) {
                    SpUtils.putValue(getActivity(), "user", "amount", amountBean.getReturnData().getAmount());
                    updateCoins(amountBean.getReturnData().getAmount());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://api.service.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * Reaches LiveGuessFragment through its static adapter field, and does nothing if that adapter
     * or its header is unset. After setting the coins it redraws item 0.
     */
    private void updateCoins(String amount) {
        if (LiveGuessFragment.adapter != null && LiveGuessFragment.adapter.getHeader() != null) {
            LiveGuessFragment.adapter.getHeader().setCoins(amount + "");
            LiveGuessFragment.adapter.notifyItemChanged(0);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Posts the gift text with live_id to userSendMsgPath. The reply body is ignored and errors
     * are only logged.
     */
    private void sendChatMessage(int number, String competitorName, String giftName) {
        String content = buildGiftMessage(number, competitorName, giftName);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("live_id", liveId);
        params.put("content", content);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.userSendMsgPath,
                token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://api.service.example/");
        requestQueue.add(request);
    }

    private String buildGiftMessage(int number, String competitorName, String giftName) {
        // The measure word stays empty when no keyword matches the gift name, so the count runs
        // straight into the name.
        String measureWord = "";
        if (giftName.contains("花")) {
            measureWord = "朵";
        } else if (giftName.contains("鞋") || giftName.contains("靴")) {
            measureWord = "双";
        } else if (giftName.contains("跤衣")) {
            measureWord = "件";
        }
        // For example, number 2, competitor "B" and a gift name containing "鞋" give the current
        // nickname + "送给B2双" + the gift name.
        String msg = App.getInstance().getNickName() + "送给" + competitorName + number + measureWord + giftName;
        return msg;
    }

    private void showInsufficientDialog() {
        // The positive button opens ChargeActivity; the negative callback does nothing here.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("余额不足");
        builder.setContent("您的金币数量不足，去充值？");
        builder.setButtonText("充值");
        builder.setCancelText("取消");
        builder.setCancelColor(getActivity().getResources().getColor(R.color.gray_f1f1f1));
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                ActivityStarter.startActivity(getActivity(), ChargeActivity.class);
            }

            @Override
            public void onNegativeClick(View v) {

            }
        });
        builder.build().show();
    }

    /**
     * Compares the cached balance with price times number rather than fetching a fresh balance.
     * For example, balance "50" with price "20" and number 1 sends the gift, while price "60"
     * shows the dialog. Both strings must be plain integers for parseInt.
     */
    private void checkAndSendGift(int number, String price) {
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.show("请先登录");
            openActivity(LoginActivity.class);
        } else {
            final String balanceStr = SpUtils.getString(getActivity(), "user", "amount");
            if (Integer.parseInt(balanceStr) < (Integer.parseInt(price) * number)) {
                showInsufficientDialog();
            } else {
                // Sends under the name of the selectedGift that the grid click handler set just
                // before calling this.
                sendGift(selectedGift.getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != giftList) {
            giftList = null;
        }
        if (null != selectedGift) {
            selectedGift = null;
        }
        if (giftAdapter != null) {
            giftAdapter = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

}
