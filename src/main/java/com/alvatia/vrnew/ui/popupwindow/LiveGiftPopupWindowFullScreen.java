/*
 * Lets the user pick a gift from a grid in a full-height popup that wraps its width, and buys it
 * for a team through a signed POST, working like LiveGiftPopupWindow but drawing deselected cells
 * translucent. A tap in the grid stores the bean in selectedBean, and the send button hands it to
 * sendGift and closes the popup. The request finishes later and calls GiftSendCallBack on success.
 * The recharge link also closes the popup after opening the balance screen. Gifts arrive through
 * setGifts, which refreshes the inner adapter.
 */
package com.alvatia.vrnew.ui.popupwindow;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.LiveGiftBean;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.MyBalanceActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.Md5Utils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播间礼物选择弹窗,充满这个屏幕
 */
public class LiveGiftPopupWindowFullScreen extends PopupWindow implements View.OnClickListener {

    private View mainView;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * 支持的队伍
     */
    private int teamid = 0;
    private String broadcastId;

    private GridView mGiftGv;
    /**
     * 礼物列表
     */
    List<LiveGiftBean> mGifts;
    /**
     * 礼物Adapter
     */
    GiftAdapter mGifdAdapter;
    /**
     * 礼物使用结果回调
     */
    private GiftSendCallBack mGiftSendCallBack;
    private TextView giftSendButton;

    /**
     * Starts as a fresh bean rather than null; sendGift still refuses it unless its propId is
     * positive, so sending with no tap shows the choose-a-gift toast.
     */
    LiveGiftBean selectedBean = new LiveGiftBean();

    /**
     * 上一次选择的View
     */
    private View oldView;
    private TextView tv_gift_recharge_fullscreen;

    private FragmentActivity fragmentActivity;

    /**
     * The FragmentActivity is needed only for the recharge transition; all views are inflated and
     * wired here.
     */
    public LiveGiftPopupWindowFullScreen(Context context, int teamid, String broadcastId, FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        mContext = context;
        this.broadcastId = broadcastId;
        this.teamid = teamid;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //撑满屏幕
        mainView = layoutInflater.inflate(R.layout.popup_gift_fullscreen, null);
        initViews();
    }

    /**
     * 弹出礼物选择窗
     *
     * @param parent
     * @param gravity
     * @param x
     * @param y
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initViews() {
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mGiftGv = (GridView) mainView.findViewById(R.id.gridview_gift_fullscreen);
        // No list exists yet, so the adapter falls back to an empty list until setGifts supplies
        // one.
        mGifdAdapter = new GiftAdapter(mContext, mGifts);
        mGiftGv.setAdapter(mGifdAdapter);
        giftSendButton = (TextView) mainView.findViewById(R.id.tv_gift_send_fullscreen);
        tv_gift_recharge_fullscreen = (TextView) mainView.findViewById(R.id.tv_gift_recharge_fullscreen);
        giftSendButton.setOnClickListener(this);
        mGiftGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reverts the last picked cell to translucent before marking the new one, so only
                // the latest tap is highlighted.
                if (null != oldView) {
                    oldView.setBackgroundResource(R.color.translucent);
                }
                // Indexes the adapter's current list by the tapped position.
                selectedBean = mGifdAdapter.getItem(i);
                view.setBackgroundResource(R.color.blue_4012B7F5);

                oldView = view;
            }
        });
        tv_gift_recharge_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the balance screen without a title, then sets its slide animations and
                // closes this popup, unlike the vertical popup, which stays open.
                ActivityStarter.startActivity(mContext, MyBalanceActivity.class);
                fragmentActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the send button uses this listener; other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_gift_send_fullscreen:
                sendGift(selectedBean);
                // Closes right after queuing the request; the response arrives after the popup is
                // gone.
                dismiss();
                break;
        }
    }

    /**
     * 送出礼物
     *
     * @param giftBean
     */
    private void sendGift(final LiveGiftBean giftBean) {
        // No stored userId means not logged in, so the user goes to the login screen and no
        // request is made.
        if (TextUtils.isEmpty(SpUtils.readString(mContext,"user","userId"))) {
            ToastUtils.toast(mContext, "请先登录!");
            ActivityStarter.startActivity(mContext, LoginActivity.class);
        } else if (null != giftBean && 0 < giftBean.getPropId()) {
            // Token and timestamp are computed once and reused in both the signature and the
            // parameters, so the two always agree.
            String token = App.getInstance().getToken() + "";
            String timestamp = "" + System.currentTimeMillis();
            // Order matters: token, propId, teamid, broadcastId, timestamp and amount, joined by
            // dashes; e.g. token t, prop 7, team 2, broadcast b, time 5 and amount 3 give
            // t-7-2-b-5-3 before hashing. Amount is signed but not sent.
            String tempStr = token + "-" + giftBean.getPropId() + "-" + teamid + "-" + broadcastId + "-" + timestamp + "-" + giftBean.getAmount();
            String sign = Md5Utils.md5(tempStr);
            // Insertion order of the parameters is preserved.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("token", token);
            params.put("broadcastId", broadcastId + "");
            params.put("team", teamid + "");
            params.put("propId", giftBean.getPropId() + "");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            SignedJsonRequest jsonObj = new SignedJsonRequest(Request.Method.POST, "l_u_prop/buy", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The JSON reply is mapped onto BaseEntity; on failure its message is shown
                    // as-is.
                    BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                    if (entity.isSuccess()) {

                        ToastUtils.toast(mContext, "赠送成功");
                        if (null != mGiftSendCallBack){
                            // Only called when the server reports success and a callback is set.
                            mGiftSendCallBack.sendGift(giftBean);
                        }
                    } else {
                        ToastUtils.toast(mContext, entity.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Volley errors end here with a toast; nothing else is notified.
                    ToastUtils.toast(mContext, "赠送失败");
                }
            }, "https://203.0.113.10:8080/VRVideo/api/");
            App.getInstance().getRequestQueue().add(jsonObj);

        } else {
            ToastUtils.toast(mContext, "请选择道具");
        }

    }

    /**
     * 关联支持的队伍
     *
     * @param teamid
     */
    public void setTeamid(int teamid) {
        // Only affects sends started after the call.
        this.teamid = teamid;
    }

    /**
     * 关联礼物数据列表
     *
     * @param mGifts
     */
    public void setGifts(List<LiveGiftBean> mGifts) {
        // Stored even if null; the adapter keeps its old list on null but redraws anyway.
        this.mGifts = mGifts;
        if (null != mGifdAdapter) {
            mGifdAdapter.setGifts(mGifts);
        }
    }

    public class GiftAdapter extends BaseAdapter {

        List<LiveGiftBean> gifts = new ArrayList<>();
        private Context context;

        public GiftAdapter(Context context, List<LiveGiftBean> gifts) {
            this.context = context;
            // A null list leaves the default empty ArrayList in place.
            if (null != gifts) this.gifts = gifts;
        }

        public void setGifts(List<LiveGiftBean> gifts) {
            if (null != gifts) this.gifts = gifts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public LiveGiftBean getItem(int i) {
            return gifts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Uses the full-screen cell layout and inflates a fresh view on every call instead of
            // reusing the recycled one.
            View view1 = LayoutInflater.from(this.context).inflate(R.layout.item_gift_fullscreen_view, null);
            ImageView ib_gift_rocket = (ImageView) view1.findViewById(R.id.ib_gift_rocket);
            TextView tv_gift_rocket_name = (TextView) view1.findViewById(R.id.tv_gift_rocket_name);
            TextView tv_gift_rocket_price = (TextView) view1.findViewById(R.id.tv_gift_rocket_price);
            Picasso.with(this.context).load(gifts.get(i).getIcon()).into(ib_gift_rocket);
            tv_gift_rocket_name.setText(gifts.get(i).getName());
            // Shows the amount plus a fixed suffix; getAmount is also the last field of the
            // signature.
            tv_gift_rocket_price.setText(gifts.get(i).getAmount() + "汇币");
            return view1;
        }
    }

    public void setGiftSendCallBack(GiftSendCallBack mGiftSendCallBack) {
        this.mGiftSendCallBack = mGiftSendCallBack;
    }

    public interface GiftSendCallBack {
        void sendGift(LiveGiftBean giftBean);

    }
}
