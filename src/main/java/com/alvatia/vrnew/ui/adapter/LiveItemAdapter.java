/*
 * Shows a list of live broadcasts as rows. Each row is drawn either as a plain broadcast or as a
 * two-team quiz broadcast, and is marked as live, about to start, or open for reservation. getView
 * reuses a recycled row through its ViewHolder and compares the current minute with the row's
 * start on matchDate. It then fills in the status, images and texts. While a row can still be
 * reserved, tapping its status text posts a signed add or delete request, and the success callback
 * updates both the label and the item's subscribeStatus.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveList;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.alvatia.vrnew.ui.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The list passed in is stored as given, not copied, and a null list is shown as zero rows.
 */
public class LiveItemAdapter extends BaseAdapter {
    private Context context;
    private List<LiveList.ReturnDataBean> liveList;
    /**
     * Shared by every row and replaced on each tap; it holds token then broadcastId in insertion
     * order.
     */
    private LinkedHashMap<String, String> requestParams;
    /**
     * Day on which every row's HH:mm start is placed before comparing. It must be in yyyy-MM-dd
     * form to parse with dateFormat.
     */
    String matchDate;
    /**
     * Parses to minute precision, so seconds never affect the live or starting-soon decision.
     */
    SimpleDateFormat dateFormat;

    public LiveItemAdapter(Context context, List<LiveList.ReturnDataBean> liveList
            , String mathDate) {
        this.context = context;
        this.liveList = liveList;
        this.matchDate = mathDate;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is never asked for a position in it.
        return null == liveList ? 0 : liveList.size();
    }

    public LiveList.ReturnDataBean getLiveItem(int position) {
        // An out-of-range position fails inside List.get, not here.
        return liveList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLiveItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the broadcast, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveList.ReturnDataBean item = liveList.get(position);
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Its holder is kept in the
        // view's tag so later calls skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final alias so the click listener and the request callbacks can change this row's status
        // text.
        final TextView liveStatusView = holder.tvLiveStatus;

//        目录
        if (null != item.getName()) holder.tvCategoryName.setText(item.getName());
//      开始时间
        final String startTime = DateUtils.formatTime(item.getStartTime(), "HH:mm");
//        开始前的时间
        String preStartTime = DateUtils.formatTime(item.getStartTime() - (30 * 60), "HH:mm");
        // The pre-start value is taken 30*60 units before the raw start. When the start is in
        // seconds, a 20:00 start gives a pre-start of 19:30.
        int compareStatus = 0;
//        当前时间
        final String nowTime = DateUtils.getNowTime();
//        直播时间
        String liveTime = matchDate + " " + startTime;
        // Both results stay 0 if any parse fails, and that sends the row to the reservation branch
        // below.
        int compareStatusPreStart = 0;
        // All three values are built from matchDate plus an HH:mm text. A start time whose day
        // differs from matchDate is still compared on matchDate.
        try {
            Date now = dateFormat.parse(DateUtils.formatNow("yyyy-MM-dd HH:mm"));  //当前系统时间
            Date start = dateFormat.parse(matchDate + " " + startTime);  //开始时间
            Date preStart = dateFormat.parse(matchDate + " " + preStartTime);  //开始前的时间
            compareStatus = now.compareTo(start);  //1：正在直播
            compareStatusPreStart = now.compareTo(preStart);     //1：即将开始
        } catch (Exception e) {

        }
        // Worked example, with start 20:00 and pre-start 19:30. At 19:45 compareStatus is -1 and
        // the pre-start result is 1, so the row shows as starting soon. At 20:00 the start result
        // is 0, which is not live yet, so it still shows as starting soon. At 20:01 the start
        // result is 1 and the row shows "直播中".
        if (compareStatus == 1) {
            holder.tv_live_statusone.setText("直播中");
            holder.tv_live_statusone.setTextColor(context.getResources().getColor(R.color.color_43cd53));
            holder.tvLiveStatus.setVisibility(View.GONE);
            holder.tv_live_statusone.setVisibility(View.VISIBLE);
        } else {
            // The quiz label is set only outside the live branch, and only non-zero baseType rows
            // show it.
            if (item.getBaseType() != 0) {
                holder.tv_quiz.setVisibility(View.VISIBLE);
            } else {
                holder.tv_quiz.setVisibility(View.GONE);
            }
            // Applies from the pre-start minute up to and including the start minute. No
            // reservation button is shown then.
            if (compareStatusPreStart == 1) {
                holder.tvLiveStatus.setVisibility(View.INVISIBLE);
                holder.tv_live_statusone.setVisibility(View.VISIBLE);
                holder.tvLiveStatus.setText("即将开始");
                holder.tv_live_statusone.setText("即将开始");
                holder.tvLiveStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                holder.tv_live_statusone.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                //预约按钮
                holder.tvLiveStatus.setVisibility(View.VISIBLE);
                holder.tv_live_statusone.setVisibility(View.GONE);
                // Reservation icon as a default. Subscribe statuses other than 0 or 1 keep this
                // icon and whatever label the recycled row had.
                Drawable drawable = context.getResources().getDrawable(R.drawable.zhibo_yuyue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                holder.tvLiveStatus.setCompoundDrawables(drawable, null, null, null);

                // 0 shows "预约" (reserve) and 1 shows "已预约" (reserved); the label chosen here also
                // decides what a tap will do.
                if (item.getSubscribeStatus() == 0) {
                    Drawable vaDrawable = context.getResources().getDrawable(R.drawable.zhibo_yuyue);
                    vaDrawable.setBounds(0, 0, vaDrawable.getMinimumWidth(), vaDrawable
                            .getMinimumHeight());
                    liveStatusView.setCompoundDrawables(vaDrawable, null, null, null);
                    liveStatusView.setText("预约");
                    liveStatusView.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else if (item.getSubscribeStatus() == 1) {
                    liveStatusView.setTextColor(context.getResources().getColor(R.color.color_999999));
                    liveStatusView.setText("已预约");
                    Drawable drawableyy = context.getResources().getDrawable(R.drawable.zhibo_yiyuyue);
                    drawableyy.setBounds(0, 0, drawableyy.getMinimumWidth(), drawableyy
                            .getMinimumHeight());
                    liveStatusView.setCompoundDrawables(drawableyy, null, null, null);
                }
                // The listener is attached only in the reservation branch, and each redraw
                // replaces it with one bound to this row's item.
                holder.tvLiveStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = SpUtils.getString(context, "user", "userId");
                        // With no stored user id, the tap opens the login screen and sends no
                        // request.
                        if (TextUtils.isEmpty(SpUtils.getString(context, "user", "userId"))) {
                            ActivityStarter.startActivity(context, LoginActivity.class);
                        } else {

                            // The request to send is chosen from the visible label, not from
                            // item.getSubscribeStatus, so the two must stay in step.
                            if (liveStatusView.getText().toString().trim().equalsIgnoreCase("预约")) {
                                // The empty-string prefix turns a null token or the numeric
                                // broadcastId into text for the map.
                                requestParams = new LinkedHashMap<String, String>();
                                requestParams.put("token", "" + App.getInstance().getToken());
                                requestParams.put("broadcastId", "" + item.getBroadcastId());
                                Map<String, String> params = new HashMap<String, String>();
                                List<String> orderList = new ArrayList<String>();

                                // Posts to the add path relative to the given base address, with
                                // the params above.
                                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "subscribe/add",
                                        requestParams, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        subsribeSuccess(jsonObject);

                                    }

                                    private void subsribeSuccess(JSONObject jsonObject) {
                                        LogUtils.log(jsonObject.toString());
                                        Drawable drawableyy = context.getResources().getDrawable(R.drawable.zhibo_yiyuyue);
                                        drawableyy.setBounds(0, 0, drawableyy.getMinimumWidth(), drawableyy
                                                .getMinimumHeight());
                                        // After a successful add the row looks reserved without a
                                        // redraw.
                                        liveStatusView.setCompoundDrawables(drawableyy, null, null, null);
                                        liveStatusView.setText("已预约");
                                        // Updating the item keeps the reserved state when the row
                                        // is drawn again.
                                        item.setSubscribeStatus(1);

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // On failure the toast shows the error text, and the label
                                        // and item stay as they were, so the user can tap again.
                                        ToastUtils.showToast(context, "" + volleyError.toString());
                                    }
                                }, "https://203.0.113.10:8080/VRVideo/api/");
                                // Volley runs the request on the app-wide queue and delivers the
                                // callbacks on the main thread, which lets them touch views.
                                App.getInstance().getRequestQueue().add(request);
                            } else if (liveStatusView.getText().toString().trim().equalsIgnoreCase("已预约")) {
                                requestParams = new LinkedHashMap<String, String>();
                                requestParams.put("token", "" + App.getInstance().getToken());
                                requestParams.put("broadcastId", "" + item.getBroadcastId());
                                Map<String, String> params = new HashMap<String, String>();
                                List<String> orderList = new ArrayList<String>();

                                // Mirrors the add branch, posting to the delete path to remove the
                                // reservation.
                                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "subscribe/delete",
                                        requestParams, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        unsubsribeSuccess(jsonObject);

                                    }

                                    private void unsubsribeSuccess(JSONObject jsonObject) {


                                        LogUtils.log(jsonObject.toString());
                                        liveStatusView.setText("预约");
                                        // Setting status 0 lets a redraw show the reserve button
                                        // again.
                                        item.setSubscribeStatus(0);
                                        Drawable drawableyy = context.getResources().getDrawable(R.drawable.zhibo_yuyue);
                                        drawableyy.setBounds(0, 0, drawableyy.getMinimumWidth(), drawableyy
                                                .getMinimumHeight());
                                        liveStatusView.setCompoundDrawables(drawableyy, null, null, null);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        ToastUtils.showToast(context, "" + volleyError.toString());
                                    }
                                }, "https://203.0.113.10:8080/VRVideo/api/");

                                App.getInstance().getRequestQueue().add(request);
                            }
                        }
                    }
                });
            }
        }


        // 目录类型
        if (TextUtils.isEmpty(item.getTypeName())) {
            holder.tvCategory.setText("活动");
        } else {
            holder.tvCategory.setText(item.getTypeName());
        }


        //baseType状态为0：正常直播   1或者其他：竞猜直播
        if (item.getBaseType() == 0) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.ivRivalPic.setVisibility(View.GONE);
            holder.tvRivalName.setVisibility(View.GONE);
            holder.tvRivalTitle.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of these views in the layout.
            holder.tvCount.setVisibility(View.INVISIBLE);
            holder.ivRivalHead.setVisibility(View.INVISIBLE);
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lv));
            if (!TextUtils.isEmpty(item.getImageUrl()))
                Picasso.with(context).load(item.getImageUrl()).error(R.drawable.jiwei_zhanweitu)
                        .into(holder.iv_icon);
            else {
                // Cancelling stops a load started for the row's previous item from replacing the
                // placeholder later.
                Picasso.with(context).cancelRequest(holder.iv_icon);
                holder.iv_icon.setImageResource(R.drawable.jiwei_zhanweitu);
            }
        } else {
            holder.iv_icon.setVisibility(View.GONE);
            holder.ivRivalPic.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvRivalName.setVisibility(View.VISIBLE);
            holder.tvRivalTitle.setVisibility(View.VISIBLE);
            holder.ivRivalHead.setVisibility(View.VISIBLE);
            // Team A's name goes into tvRivalName and team B's name into tvRivalTitle, beside
            // their icons.
            holder.tvRivalName.setText(item.getTeamAName());
            holder.tvRivalTitle.setText(item.getTeamBName());
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lan));
            // Team icons are scaled to 200 by 200 before display, and the default head image is
            // used if loading fails.
            if (!TextUtils.isEmpty(item.getTeamAIcon()))
                Picasso.with(context).load(item.getTeamAIcon()).resize(200, 200)
                        .error(R.drawable.zhibo_morentouxiang).into(holder.ivRivalPic);
            else {
                Picasso.with(context).cancelRequest(holder.ivRivalPic);
                holder.ivRivalPic.setImageResource(R.drawable.zhibo_morentouxiang);
            }
            if (!TextUtils.isEmpty(item.getTeamBIcon()))
                Picasso.with(context).load(item.getTeamBIcon()).resize(200, 200)
                        .error(R.drawable.zhibo_morentouxiang)
                        .into(holder.ivRivalHead);
            else {
                Picasso.with(context).cancelRequest(holder.ivRivalHead);
                holder.ivRivalHead.setImageResource(R.drawable.zhibo_morentouxiang);
            }
        }


        // The start time is shown as HH:mm only, without matchDate.
        holder.tvTime.setText(startTime);

        // Appending "" passes text, so setText does not treat the number as a resource id.
        holder.tvCount.setText(item.getSubscribeNum() + "");
        return convertView;


    }

    /**
     * Holds the row's views, bound by their ids in live_list_item and kept in the row's tag for
     * reuse.
     */
    class ViewHolder {
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.tv_category_name)
        TextView tvCategoryName;
        @Bind(R.id.iv_rival_pic)
        CircleImageView ivRivalPic;
        @Bind(R.id.tv_rival_name)
        TextView tvRivalName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_live_status)
        TextView tvLiveStatus;
        @Bind(R.id.iv_rival_head)
        CircleImageView ivRivalHead;
        @Bind(R.id.tv_rival_title)
        TextView tvRivalTitle;
        @Bind(R.id.tv_live_statusone)
        TextView tv_live_statusone;//直播状态
        @Bind(R.id.iv_icon)
        RoundAngleImageView iv_icon;
        @Bind(R.id.tv_quiz)
        TextView tv_quiz;

        ViewHolder(View view) {
            // Fills every annotated field from the row view; an id missing from the layout fails
            // here.
            ButterKnife.bind(this, view);
        }
    }
}
