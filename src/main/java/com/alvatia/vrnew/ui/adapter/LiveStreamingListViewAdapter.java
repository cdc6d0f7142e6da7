/*
 * Turns a list of live-stream entries into list rows, keeping a holder in each row's tag so
 * recycled rows skip the id lookups. getView inflates or reuses a row and passes the holder, the
 * entry and its position to bindView. bindView sets the time, title, cover image and several
 * badges from the entry's category, quiz_status, status and is_subscribe values. Clicks on the
 * guess badge and on either subscribe badge are forwarded with the row position to the listeners
 * registered through the two setters; with no listener set, a click does nothing.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveStreamingItemBean;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 直播列表适配器
 */
public class LiveStreamingListViewAdapter extends BaseListAdapter<LiveStreamingItemBean.ReturnDataBean> {

    protected RequestQueue requestQueue = null;
    private Context context;
    private SubscribeClickListener subscribeListener = null;
    private GuessClickListener guessListener = null;
    private String userId;

    public LiveStreamingListViewAdapter(List<LiveStreamingItemBean.ReturnDataBean> dataList, Context context) {
        super(dataList, context);
        this.context = context;
        userId = SpUtils.get(context, "user", "userId");
        requestQueue = App.getInstance().getRequestQueue();
    }

    /**
     * The field is read when the click happens, not when the row is bound, so a listener set after
     * rows are shown still receives their clicks.
     */
    public void setGuessListener(GuessClickListener listener) {
        this.guessListener = listener;
    }

    public void setSubscribeListener(SubscribeClickListener listener) {
        this.subscribeListener = listener;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveStreamingHolder holder = null;
        LiveStreamingItemBean.ReturnDataBean bean;
        if (items == null | items.size()==0){
            convertView = null;
        }else{
            bean = items.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.live_streaming_competition_list_items, parent, false);
                holder = new LiveStreamingHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LiveStreamingHolder) convertView.getTag();
            }
            if (holder != null && bean != null) {
                bindView(holder, bean, position);
            }
        }


        return convertView;
    }

    class LiveStreamingHolder {

        @Bind(R.id.putong_live_image)
        ImageView putongLiveImage;
        @Bind(R.id.putong_live_title)
        TextView putongLiveTitle;
        @Bind(R.id.tv_yuyue)
        TextView tv_yuyue;
        @Bind(R.id.tv_live_times)
        TextView tvLiveTimes;
        @Bind(R.id.iv_ifvr)
        ImageView ivIfvr;
        @Bind(R.id.l_no_vr)
        LinearLayout lNoVr;
        @Bind(R.id.tv_living)//正在直播
        TextView tv_living;
        @Bind(R.id.tv_yiyue)//已预约
        TextView tv_yiyue;
        @Bind(R.id.tv_gus)
        TextView tv_gus;
        @Bind(R.id.tv_tuwen)

        TextView tv_tuwen;
        public LiveStreamingHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Rows are recycled, so every visibility that depends on the entry is set in each branch of
     * each test; a previous entry's state never survives. Any new branch must do the same.
     */
    private void bindView(LiveStreamingHolder holder, final LiveStreamingItemBean.ReturnDataBean bean, final int position) {
        holder.tvLiveTimes.setText(bean.getStart_time());
        // Example: category 5 shows ivIfvr and, through the next test, tv_tuwen too. Category 2
        // shows ivIfvr only, and category 1 shows neither.
        if (bean.getCategory() == 2|bean.getCategory() == 5 ) {
            holder.ivIfvr.setVisibility(View.VISIBLE);
        } else {
            holder.ivIfvr.setVisibility(View.GONE);
        }
        if (bean.getCategory() != 1 & bean.getCategory() != 2){
            holder.tv_tuwen.setVisibility(View.VISIBLE);
        }else{
            holder.tv_tuwen.setVisibility(View.GONE);
        }
        // The background is chosen by status: status 3 uses guess_icon_style at alpha 200, and any
        // other status uses the _no variant at alpha 180, on the 0 to 255 alpha scale.
        if (bean.getQuiz_status() == 1){//有竞猜按钮
            if (bean.getStatus() == 3){
                holder.tv_gus.setBackground(context.getResources().getDrawable(R.drawable.guess_icon_style));
                holder.tv_gus.getBackground().setAlpha(200);
            }else{//直播正在进行或结束
                holder.tv_gus.setBackground(context.getResources().getDrawable(R.drawable.guess_icon_style_no));
                holder.tv_gus.getBackground().setAlpha(180);
            }
            holder.tv_gus.setVisibility(View.VISIBLE);
        }else{
            holder.tv_gus.setVisibility(View.GONE);
        }
        //点击了竞猜按钮
        holder.tv_gus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is attached on every bind and replaces the one from the row's
                // earlier entry, so position always matches the entry now shown.
                if (guessListener != null) {
                    guessListener.onGuessClick(view, position);
                }
            }
        });

        // Alpha runs from 0 to 255, so 220 leaves the time badge background about 86 percent
        // opaque, whichever status branch follows.
        holder.tvLiveTimes.getBackground().setAlpha(220);
        //直播状态
        // 3:表示新建；2：表示结束；4：表示进行中
        if (bean.getStatus() == 4) {
            //直播状态：正在直播
            holder.tvLiveTimes.setVisibility(View.GONE);
            // Status 4 hides the start time and both subscribe badges, and shows tv_living with
            // shape_color_129aee at alpha 200.
            holder.tv_living.setVisibility(View.VISIBLE);
            //正在直播中
            holder.tv_living.setText("正在直播");
            holder.tv_yiyue.setVisibility(View.GONE);//已预约
            holder.tv_living.setVisibility(View.VISIBLE);//正在直播
            holder.tv_yuyue.setVisibility(View.GONE);//预约
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_129aee);//正在直播
            holder.tv_living.getBackground().setAlpha(200);
            holder.tv_living.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2) {
            //直播状态：直播结束
            holder.tvLiveTimes.setVisibility(View.GONE);
            // Status 2 uses the same layout as status 4, but with shape_color_999999 at alpha 180
            // and its own text.
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
            holder.tv_living.getBackground().setAlpha(180);
            holder.tv_living.setText("直播結束");
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);
            holder.tv_yiyue.setVisibility(View.GONE);
        } else if (bean.getStatus() == 3) {
            //直播状态：预约直播
            holder.tv_living.setVisibility(View.GONE);
            // Status 3 is the only case that shows the start time and a subscribe badge.
            // is_subscribe 1 shows tv_yiyue, and any other value shows tv_yuyue.
            holder.tvLiveTimes.setVisibility(View.VISIBLE);
            if (bean.getIs_subscribe() == 1) {
                //判断是否已预约
                holder.tv_yiyue.setText("已预约");
                holder.tv_yuyue.setVisibility(View.GONE);//预约
                holder.tv_yiyue.setVisibility(View.VISIBLE);//已预约
                holder.tv_yiyue.setBackgroundResource(R.drawable.guess_icon_style_no);
                holder.tv_yiyue.getBackground().setAlpha(180);
            } else {
                holder.tv_yuyue.setBackgroundResource(R.drawable.shape_ee1212);
                holder.tv_yuyue.setVisibility(View.VISIBLE);
                holder.tv_yiyue.setVisibility(View.GONE);
                holder.tv_yuyue.setText("预约直播");
                holder.tv_yuyue.getBackground().setAlpha(180);
            }
        } else {
            // Any status other than 2, 3 or 4, for example 0 or 1, lands here. It is drawn like an
            // ended stream but with different text.
            holder.tvLiveTimes.setVisibility(View.GONE);
            //直播回顾
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
            holder.tv_living.getBackground().setAlpha(180);
            holder.tv_living.setText("直播回顾");
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);
            holder.tv_yiyue.setVisibility(View.GONE);
        }
        //直播封面标题
        holder.putongLiveTitle.setText(bean.getName());
        //直播封面
        if (!TextUtils.isEmpty(bean.getImage_url())) {
            // With an empty URL no load is started, and the placeholder is shown instead.
            Picasso.with(context).load(bean.getImage_url()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.putongLiveImage);
        } else {
            // Cancelling first keeps a pending load, started for this recycled ImageView's earlier
            // entry, from replacing the default image after it is set.
            Picasso.with(context).cancelRequest(holder.putongLiveImage);
            holder.putongLiveImage.setImageResource(R.drawable.zaijia_tu);
        }
        // Both subscribe badges report to the same listener with the same position. The receiver
        // can tell the two badges apart only by the clicked view, for example by its id.
        holder.tv_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(view, position);
                }
            }
        });
        holder.tv_yiyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(view, position);
                }
            }
        });
    }

    //预约
    public interface SubscribeClickListener {
        /**
         * position is the list index that getView received, the same value getItemId returns for
         * that row.
         */
        public void onSubscribeClick(View view, int position);
    }
    //竞猜
    public interface GuessClickListener {
        /**
         * position is the list index of the row whose tv_gus was clicked. The entry is found at
         * that index in the adapter's items.
         */
        public void onGuessClick(View view, int position);
    }

}
