/*
 * Shows a pull-to-refresh ranking of competitors and lets a logged-in user send paid gifts to one
 * of them. Tapping a ranking row opens a dialog that queues two requests, one for the coin balance
 * and one for the gift list, and each fills the dialog when it answers. Taps in the gift grid set
 * propId, selectedGift and giftCount, which the send button prices before calling sendGift. A
 * successful send reloads the ranking as a fresh list, refreshes the stored balance and posts a
 * chat-room text message before calling the GiftSentListener. Every request is a signed POST added
 * to the inherited requestQueue, and each one first replaces the shared params map.
 */
package com.alvatia.vrnew.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alvatia.vrnew.model.TempEntity.GiftListBean;
import com.alvatia.vrnew.model.TempEntity.MyAmountBean;
import com.alvatia.vrnew.model.TempEntity.PopularityRankingBean;
import com.alvatia.vrnew.model.TempEntity.SendGiftBean;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.PopularityRankingAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.squareup.picasso.Picasso;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class PlayTourFragment extends BaseFragment {
    @Bind(R.id.play_tour_listview)
    PullToRefreshListView listView;
    /**
     * Shared request body. Every request method replaces it with a fresh map before queueing, and
     * the ranking callback reuses it as part of the cache key.
     */
    private LinkedHashMap<String, String> params;
    /**
     * Null means the next successful ranking response replaces the list and installs a new
     * adapter. Non-null means the response is appended to the current list.
     */
    PopularityRankingAdapter adapter;
    /**
     * Backing list of the ranking adapter once one is set. The gift click listener indexes into it
     * by row position.
     */
    List<PopularityRankingBean.ReturnDataBean> rankingList = new ArrayList<>();
    /**
     * 1-based page counter. It is reset to 1 on pull-down or on a failed request, raised on
     * pull-up, and lowered again when a later page is rejected.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Read once in initView. An empty value means requests carry no token entry in their body.
     */
    String token;

    // 会话的id,通过id给会话发聊天信息
    private String chatRoomId;
    /**
     * Invoked with no null check after a gift message is posted, so it must be assigned before any
     * send succeeds.
     */
    public GiftSentListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_tour;
    }

    @Override
    public void initView(View view) {
        // Binds listView before initRefreshListView configures it.
        bindViews(view);

        token = SpUtils.getString(getActivity(), "user", "token");

        initRefreshListView();

    }

    /**
     * Each time the page becomes visible, the adapter is dropped so the current page reloads as a
     * fresh list instead of being appended to the rows already shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            adapter = null;
            loadRanking(pageNum, pageSize);
        }
    }

    /**
     * Only pull-from-start is enabled, and scrolling is blocked while a refresh runs, so the list
     * is not moved while its content is being replaced.
     */
    private void initRefreshListView(){
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and clears the adapter, so the response replaces
                // the list instead of appending to it.
                pageNum = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter = null;
                loadRanking(pageNum, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // Pull-up advances the page but keeps the adapter, so the next response is
                // appended. For example, page 2 follows the first ten rows.
                pageNum++;
                loadRanking(pageNum, pageSize);
            }
        });
    }

    /**
     * The callbacks write the field through PlayTourFragment.this because this method's parameters
     * share the field names.
     */
    public void loadRanking(int pageNum, int pageSize){
        params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        SignedJsonRequest jsonRequest = new SignedJsonRequest  (Request.Method.POST, ApiPaths.competitorListPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject jsonObject) {
                // fastjson maps the raw response onto PopularityRankingBean, and isSuccess then
                // chooses between rendering and rolling back.
                PopularityRankingBean rankingBean = JSON.parseObject(jsonObject.toString(), PopularityRankingBean.class);
                if (rankingBean.isSuccess()) {
                    // First response after a reset: the returned list becomes the backing list,
                    // and a new adapter is attached together with the gift click handler.
                    if (adapter==null) {
                        rankingList = rankingBean.getReturnData();
                        adapter = new PopularityRankingAdapter(getActivity(), rankingList);
                        listView.setAdapter(adapter);
                        adapter.setOnRankingClickListener(onGiftClickListener);
                    }
                    else{
                        // Later pages append into the same list object the adapter holds, then
                        // notify the adapter so it redraws.
                        rankingList.addAll(rankingBean.getReturnData());
                        adapter.notifyDataSetChanged();
                    }
                    // Only successful responses are cached, keyed by the ranking path and this
                    // request's params.
                    CacheUtil.saveCache(ApiPaths.competitorListPath, params, jsonObject.toString());
                } else {
                    // A rejected later page rolls the counter back so the same page is asked for
                    // next time. For example, a rejected page 3 leaves pageNum at 2, and page 1 is
                    // never lowered.
                    if (PlayTourFragment.this.pageNum!=1)
                        PlayTourFragment.this.pageNum--;
                    ToastUtils.showToast("登录后才可以打赏");
                }
                // Ends the pull indicator whether the server accepted or rejected the request.
                listView.onRefreshComplete();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error the indicator stops and paging restarts from page 1.
                listView.onRefreshComplete();
                PlayTourFragment.this.pageNum = 1;
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(jsonRequest);
    }

    public interface GiftSentListener{
        public void onGiftSent();
    }

    /**
     * A row tap needs a non-empty ranking list and a stored token. Without a token the user is
     * sent to login. The token is read again from preferences rather than from the field, so a
     * login made after initView is seen. With a token, the gift state is reset to position 0,
     * count 1 and prop id "1" before the dialog opens for that row's competitor.
     */
    PopularityRankingAdapter.OnRankingClickListener onGiftClickListener = new PopularityRankingAdapter.OnRankingClickListener() {
        @Override
        public void onRankingItemClick(View view, int position) {
            if (!(rankingList == null | rankingList.size() == 0)) {
                if (TextUtils.isEmpty(SpUtils.getString(getActivity(), "user", "token"))) {
                    ToastUtils.showToast("请先登录");
                    openActivity(LoginActivity.class);
                } else{
                    selectedPosition = 0;
                    giftCount = 1;
                    propId = "1";
                    showGiftDialog(rankingList.get(position));
                }
            }
        }
    };

    GiftAdapter giftAdapter = null;
    RecyclerView giftRecyclerView;
    /**
     * Fragment-side copy of the selected grid cell. The gift click handler compares it with the
     * tapped position to decide whether to restart the count.
     */
    int selectedPosition = 0;
    /**
     * Quantity sent with the gift. It is reset to 1 for each dialog and counted up by repeated
     * taps on the same gift.
     */
    int giftCount = 1;
    List<GiftListBean.ReturnDataBean> giftList;
    /**
     * Gift passed to sendGift. It is set to the first gift when the list loads, so it keeps its
     * earlier value, or null, if the list never arrives.
     */
    GiftListBean.ReturnDataBean selectedGift;
    /**
     * Sent as prop_id and used to pick the unit price. "1" matches the default first selection.
     */
    String propId = "1";
    /**
     * Builds the gift dialog for one competitor. It dims the screen, shows the count, queues the
     * balance and gift-list requests, wires the send button and back key, then returns the shown
     * dialog.
     */
    private Dialog showGiftDialog(PopularityRankingBean.ReturnDataBean rankingBean) {
        final Dialog dialog = new Dialog(getActivity(), R.style.inputNumdialogTheme);// 创建自定义样式dialog
        dialog.setContentView(R.layout.view_input_gift);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.8f;//背景透明度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A tap on the container view closes the dialog without sending.
        dialog.findViewById(R.id.input_gift_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tv_count = (TextView) dialog.findViewById(R.id.tv_num);
        tv_count.setText(giftCount + "");
        final TextView tv_money = (TextView) dialog.findViewById(R.id.tv_huiwenbi);
        // The balance text is filled asynchronously. The same request stores the amount preference
        // that the send button reads.
        loadAmount(tv_money);
        TextView tv_send = (TextView) dialog.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance comes from the stored amount preference written by loadAmount and is
                // parsed as an integer.
                int bagMoney = Integer.parseInt(SpUtils.getString(getActivity(), "user", "amount"));
                // 按礼物类型确定单价
                int money = 10;
                if (!propId.equals("1"))
                    if (propId.equals("2"))
                        money = 50;
                    else if (propId.equals("3"))
                        money = 100;
                    else if (propId.equals("4"))
                        money = 200;
                    else if (propId.equals("5"))
                        money = 300;
                // Total cost is unit price times count. For example, prop 3 with count 2 costs
                // 200, so a balance of 150 opens the low-balance prompt instead of sending.
                if (bagMoney < money*giftCount) {
                    showInsufficientBalanceDialog();
                } else if (rankingBean == null){
                    Toast.makeText(getActivity(), "您没有选择选手", Toast.LENGTH_SHORT).show();
                    return;
                }else  if (selectedGift == null){
                    Toast.makeText(getActivity(), "您没有选择礼物", Toast.LENGTH_SHORT).show();
                    return;
                } else{
                    sendGift(rankingBean, selectedGift);
                }
                dialog.dismiss();
            }
        });
        giftRecyclerView = (RecyclerView) dialog.findViewById(R.id.input_gift_recyclerview_horizontal);
        // Five columns. The grid gets its adapter later, from setupGiftList, once the gift list
        // arrives.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 5);
        giftRecyclerView.setLayoutManager(layoutManager1);
        loadGiftList(tv_count);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back dismisses the dialog explicitly. Returning false leaves the key event
                // unconsumed.
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 请求Amount
     */
    public void loadAmount(final TextView tv_money){
        // Fetches the coin balance. On success it writes the text view when one is given, the
        // amount preference and the guess screen's coin header. On failure it shows zero coins but
        // leaves the stored amount unchanged. Passing null, as sendGift does, refreshes only the
        // stored values.
        params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        SignedJsonRequest jsonRequest = new SignedJsonRequest  (Request.Method.POST, ApiPaths.myGoldPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject jsonObject) {
                MyAmountBean amountBean = JSON.parseObject(jsonObject.toString(), MyAmountBean.class);
                if (amountBean.isSuccess()) {
                    if (tv_money != null)
                        tv_money.setText(amountBean.getReturnData().getAmount() + "金币");
                    SpUtils.putString(getActivity(), "user", "amount", amountBean.getReturnData().getAmount());
                    updateLocalCoins(amountBean.getReturnData().getAmount());
                } else {
                    if (tv_money != null)
                        tv_money.setText("0金币");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.e("TAG", error.getMessage());
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * Pushes the new balance into LiveGuessFragment's static adapter, only when both the adapter
     * and its header exist, then redraws position 0.
     */
    private void updateLocalCoins(String amount) {
        if(LiveGuessFragment.adapter != null) {
            if(LiveGuessFragment.adapter.getHeader() != null) {
                LiveGuessFragment.adapter.getHeader().setCoins(amount + "");
                LiveGuessFragment.adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Requests the gift list with an empty body; the token goes only to the request constructor. A
     * non-empty list preselects its first gift and fills the grid. An empty or rejected result
     * only shows a toast and leaves selectedGift as it was.
     */
    public void loadGiftList(final TextView tv_count){
        params = new LinkedHashMap<>();
        SignedJsonRequest jsonRequest = new SignedJsonRequest  (Request.Method.POST, ApiPaths.propListPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject jsonObject) {
                GiftListBean giftListBean = JSON.parseObject(jsonObject.toString(), GiftListBean.class);
                if (giftListBean.isSuccess()) {
                    giftList = giftListBean.getReturnData();
                    if (giftList != null && giftList.size()>0){
                        selectedGift = giftList.get(0);
                        setupGiftList(giftList, tv_count);
                    }else{
                        ToastUtils.showToast("未获取到礼物列表");
                    }
                }else {
                    ToastUtils.showToast("未获取到礼物列表");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.e("VolleyError", error.getMessage());
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * Creates a new GiftAdapter for the current dialog's grid and routes cell taps to update the
     * selected gift, the prop id and the count.
     */
    private void setupGiftList(final List<GiftListBean.ReturnDataBean> gifts, final TextView tv_count) {
        giftAdapter = new GiftAdapter(getActivity(), gifts);
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new GiftAdapter.GiftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedGift = gifts.get(position);
                // The old cell is notified before the adapter's selection moves, so it rebinds as
                // unselected. The new cell is then notified so it rebinds as selected.
                giftAdapter.notifyItemChanged(selectedPosition);
                giftAdapter.setSelectedPosition(position);
                giftAdapter.notifyItemChanged(position);
                propId = gifts.get(position).getProp_id();
                // Tapping a different gift resets the count to 0 so the increment below shows 1,
                // while tapping the same gift adds one. For example, taps on gift 2, gift 2 again,
                // then gift 4 give counts 1, 2, 1. Because the dialog starts at position 0 with
                // count 1, a first tap on gift 0 shows 2.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    giftCount = 0;
                }
                tv_count.setText(++giftCount+ "");
            }
        });
    }

    /**
     * 发送礼物
     */
    public void sendGift(PopularityRankingBean.ReturnDataBean rankingBean, GiftListBean.ReturnDataBean giftBean){
        // prop_id and prop_cnt come from the dialog state at send time, not from giftBean.
        // competitor_id comes from the tapped ranking row.
        String players_id = rankingBean.getCompetitor_id();
        params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        params.put("prop_id", propId);
        params.put("prop_cnt", giftCount+"");
        params.put("competitor_id", players_id);
        SignedJsonRequest jsonRequest = new SignedJsonRequest  (Request.Method.POST, ApiPaths.giftsPath, token, params, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject jsonObject) {
                SendGiftBean sendGiftBean = JSON.parseObject(jsonObject.toString(), SendGiftBean.class);
                // On success the current page reloads as a fresh list, the balance is refreshed
                // without a text view, and the chat message is built with the current count.
                if (sendGiftBean.isSuccess()) {
                    adapter = null;
                    loadRanking(pageNum, pageSize);
                    loadAmount(null);
                    sendGiftMessage(giftCount, rankingBean, giftBean);
                } else {
                    // Every rejection is reported as an insufficient balance.
                    showInsufficientBalanceDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.e("VolleyError", error.getMessage());
            }
        }, "https://new.api.newsapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * 发送礼物信息
     */
    private void sendGiftMessage(int giftCount, PopularityRankingBean.ReturnDataBean rankingBean, GiftListBean.ReturnDataBean giftBean) {
        // The gift text goes out as a TextMessage with the extra "GIFT", copied onto the message
        // as well.
        TextMessage textMessage = TextMessage.obtain(buildGiftText(giftCount, rankingBean, giftBean));
        textMessage.setExtra("GIFT");
        // Addressed to chatRoomId as a chat-room conversation, with the current user's info
        // attached to the content and the message marked as outgoing.
        Message message = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, textMessage);
        UserInfo info = BusManager.getInstance().getUserInfo();
        message.getContent().setUserInfo(info);
        message.setExtra(textMessage.getExtra());
        message.setMessageDirection(Message.MessageDirection.SEND);
        // The message is handed to BusManager for delivery, and then the listener is told the gift
        // was sent.
        BusManager.getInstance().postMessage(message);
        listener.onGiftSent();
    }

    /**
     * The text is nickname + "送给" + competitor name + count + measure word + gift name. The
     * measure word is picked by characters in the gift name, checked in order, and stays empty
     * when none match. For example, count 3 with a name containing 花 gives
     * "<nick>送给<name>3朵<gift>".
     */
    private String buildGiftText(int giftCount, PopularityRankingBean.ReturnDataBean rankingBean, GiftListBean.ReturnDataBean giftBean) {
        String competitorName = rankingBean.getReal_name();
        String quantifier = "";
        if (giftBean.getName().contains("花"))
            quantifier = "朵";
        else if(giftBean.getName().contains("鞋") || giftBean.getName().contains("靴"))
            quantifier = "双";
        else if(giftBean.getName().contains("跤衣"))
            quantifier = "件";
        return App.getInstance().getNickName() + "送给" + competitorName + giftCount + quantifier + giftBean.getName();
    }

    /**
     * Low-balance prompt. The positive button opens the daily task screen, and the cancel handler
     * is empty.
     */
    private void showInsufficientBalanceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("余额不足");
        builder.setContent("您的金币数量不足，可通过完成每日任务获得金币，去查看任务？");
        builder.setButtonText("查看任务");
        builder.setCancelText("取消");
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                ActivityStarter.startActivity(getActivity(), EveryDayTaskActivity.class);
            }

            @Override
            public void onNegativeClick(View view) {
            }
        });
        CustomDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Grid adapter for gifts. Each cell shows name, price in coins, popularity value and icon, is
     * marked selected when its position equals selectedPosition, and forwards taps to the
     * listener.
     */
    public static class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

        private LayoutInflater inflater;
        List<GiftListBean.ReturnDataBean> gifts = new ArrayList<>();
        /**
         * Changed only by setSelectedPosition. Callers must notify the affected items themselves
         * for the change to show.
         */
        private int selectedPosition = 0;
        private GiftAdapter.GiftItemClickListener itemClickListener;
        private Context context;

        public GiftAdapter(Context ctx, List<GiftListBean.ReturnDataBean> giftss) {
            inflater = LayoutInflater.from(ctx);
            // Keeps the caller's list in place of the empty default list.
            this.gifts = giftss;
            this.context = ctx;
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.recycler_gridview_items, parent, false);
            GiftViewHolder holder = new GiftViewHolder(view);
            holder.giftLayout = (LinearLayout) view.findViewById(R.id.ll_click_gift);
            holder.nameText = (TextView) view.findViewById(R.id.tv_gift_name);
            holder.amountText = (TextView) view.findViewById(R.id.tv_gift_money);
            holder.popularityText = (TextView) view.findViewById(R.id.tv_gift_renqizhi);
            holder.imageView = (ImageView) view.findViewById(R.id.image_gift);
            return holder;
        }

        @Override
        public void onBindViewHolder(final GiftViewHolder holder, final int position) {
            holder.nameText.setText(gifts.get(position).getName());
            holder.amountText.setText(gifts.get(position).getAmount()+"金币");
            holder.popularityText.setText(gifts.get(position).getSentiment_value()+"人气");
            // An empty icon still goes through Picasso, with a null path, so a recycled cell shows
            // the placeholder image instead of an older icon.
            if (!TextUtils.isEmpty(gifts.get(position).getIcon())) {
                Picasso.with(context).load(gifts.get(position).getIcon()).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(holder.imageView);
            } else {
                Picasso.with(context).load((String) null).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(holder.imageView);
            }

            // Selection is recomputed on every bind, so recycled cells do not keep an old
            // highlight.
            holder.giftLayout.setSelected(selectedPosition == position);
            holder.giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is set. The position passed on is the one
                    // captured when the cell was bound.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.giftLayout, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        public void setOnItemClickListener(GiftAdapter.GiftItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;

        }

        public interface GiftItemClickListener {
            void onItemClick(View itemView, int position);
        }

        public class GiftViewHolder extends RecyclerView.ViewHolder {
            LinearLayout giftLayout;
            TextView nameText;
            TextView amountText;
            TextView popularityText;
            ImageView imageView;

            public GiftViewHolder(View itemview) {
                super(itemview);
            }
        }
    }
}
