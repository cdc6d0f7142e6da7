/*
 * Feeds a ListView with the user's favourite live streams, one row per ReturnDataBean. getView
 * inflates or recycles a row, keeping a LiveStreamingHolder in the row's tag, and bindItemView
 * sets badges, labels, the cover image and click handlers from the bean's category, quiz status,
 * live status and subscription flag. Clicks on the guess badge and the two reservation labels are
 * passed, with the row position, to listeners the hosting screen registers; the adapter changes no
 * data itself. The list inherited from BaseListAdapter is the only data source, and setData swaps
 * it.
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
import com.alvatia.vrnew.model.TempEntity.MyFavoritesLiveListBean;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveFavoritesListViewAdapter extends BaseListAdapter<MyFavoritesLiveListBean.ReturnDataBean> {
    /**
     * Held per instance, so each adapter keeps the subscribe listener set on it.
     */
    private OnSubscribeClickListener subscribeListener = null;
    protected RequestQueue requestQueue = null;
    private Context context;
    private String userId;
    private OnGuessClickListener guessListener=null;//竞猜详情

    public void setOnSubscribeClickListener(OnSubscribeClickListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View v, int position);
    }

    public void setOnGuessClickListener(OnGuessClickListener guessListener) {
        this.guessListener = guessListener;
    }

    public interface OnGuessClickListener {
        void onGuessClick(View v, int position);
    }

    /**
     * Keeps the context for inflating rows and for Picasso, reads the stored user id from the
     * "user" preferences, and takes the app-wide Volley queue from App.
     */
    public LiveFavoritesListViewAdapter(List<MyFavoritesLiveListBean.ReturnDataBean> list, Context context) {
        super(list, context);
        this.context = context;
        userId = SpUtils.getString(context, "user", "userId");
        requestQueue = App.getInstance().getRequestQueue();
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged afterwards for
     * rows to redraw, and must not pass null, since getCount calls size on it.
     */
    public void setData(List<MyFavoritesLiveListBean.ReturnDataBean> livesList) {
        this.list = livesList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than items after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list == null | list.size() == 0) {
            return null;
        }
        LiveStreamingHolder viewHolder;
        final MyFavoritesLiveListBean.ReturnDataBean mLiveListBean = list.get(position);
        // A null convertView means a fresh row: it is inflated without attaching to parent, since
        // ListView adds it, and the holder is stored in its tag; otherwise the holder stored when
        // that row was first inflated is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_streaming_competition_list_items, parent, false);
            viewHolder = new LiveStreamingHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveStreamingHolder) convertView.getTag();
        }

        // Binding sets each toggled view's visibility on every call, because a recycled row still
        // shows whatever its previous item set.
        if (viewHolder != null && mLiveListBean != null) {
            bindItemView(viewHolder, mLiveListBean, position);
        }
        return convertView;
    }

    private void bindItemView(final LiveStreamingHolder viewHolder, MyFavoritesLiveListBean.ReturnDataBean mLiveListBean, final int position) {
            viewHolder.tvLiveTimes.setText(mLiveListBean.getStart_time());
            // The VR marker shows for category 2 or 5; the next check shows tv_tuwen for any
            // category other than 1 or 2, so category 5 shows both, 2 only the marker, and 1
            // neither.
            if ((mLiveListBean.getCategory() == 2 )| (mLiveListBean.getCategory() == 5)) {
                viewHolder.ivIfvr.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivIfvr.setVisibility(View.GONE);
            }
            if ((mLiveListBean.getCategory() != 1 )& (mLiveListBean.getCategory() != 2)) {
                viewHolder.tv_tuwen.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_tuwen.setVisibility(View.GONE);
            }
            // The guess badge appears only when quiz_status is 1; its background uses the first
            // style at alpha 200 of 255 when status is 3 and the second style at 180 otherwise.
            if(mLiveListBean.getQuiz_status()==1){
                if (mLiveListBean.getStatus()==3){
                    viewHolder.tv_gus.setBackground(context.getResources().getDrawable(R.drawable.guess_icon_style));
                    viewHolder.tv_gus.getBackground().setAlpha(200);
                }else {
                    viewHolder.tv_gus.setBackground(context.getResources().getDrawable(R.drawable.guess_icon_style_no));
                    viewHolder.tv_gus.getBackground().setAlpha(180);
                }

                viewHolder.tv_gus.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_gus.setVisibility(View.GONE);
            }
            // The listener is reattached on every bind, even when the badge is hidden, so a
            // recycled row reports this item's position rather than its previous one.
            viewHolder.tv_gus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guessListener != null) {
                        guessListener.onGuessClick(v, position);
                    }
                }
            });

            viewHolder.tvLiveTimes.getBackground().setAlpha(220);
            //status：直播中：4 直播结束：2 预约直播：3 其他为回顾直播
            if (mLiveListBean.getStatus() == 4) {
                viewHolder.tvLiveTimes.setVisibility(View.GONE);
                viewHolder.tv_living.setVisibility(View.VISIBLE);
                viewHolder.tv_living.setText("正在直播");
                viewHolder.tv_yuyue.setVisibility(View.GONE);
                viewHolder.tv_yiyue.setVisibility(View.GONE);
                viewHolder.tv_living.setBackgroundResource(R.drawable.shape_color_129aee);
                viewHolder.tv_living.getBackground().setAlpha(200);
            } else if (mLiveListBean.getStatus() == 2) {
                viewHolder.tvLiveTimes.setVisibility(View.GONE);
                viewHolder.tv_living.setVisibility(View.VISIBLE);
                viewHolder.tv_yuyue.setVisibility(View.GONE);
                viewHolder.tv_yiyue.setVisibility(View.GONE);
                viewHolder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
                viewHolder.tv_living.getBackground().setAlpha(180);
                viewHolder.tv_living.setText("直播結束");//直播結束
            } else if (mLiveListBean.getStatus() == 3) {
                viewHolder.tv_living.setVisibility(View.GONE);
                viewHolder.tvLiveTimes.setVisibility(View.VISIBLE);
                // is_subscribe 1 shows tv_yiyue and hides tv_yuyue; any other value does the
                // reverse, so exactly one of the two labels is visible.
                if (mLiveListBean.getIs_subscribe() == 1) {
                    viewHolder.tv_yiyue.setText("已预约");
                    viewHolder.tv_yuyue.setVisibility(View.GONE);
                    viewHolder.tv_yiyue.setVisibility(View.VISIBLE);
                    viewHolder.tv_yiyue.setBackgroundResource(R.drawable.guess_icon_style_no);
                    viewHolder.tv_yiyue.getBackground().setAlpha(180);
                } else {
                    viewHolder.tv_yuyue.setBackgroundResource(R.drawable.shape_ee1212);
                    viewHolder.tv_yuyue.setVisibility(View.VISIBLE);
                    viewHolder.tv_yiyue.setVisibility(View.GONE);
                    viewHolder.tv_yuyue.setText("预约直播");
                    viewHolder.tv_yuyue.getBackground().setAlpha(180);
                }
            } else {
                viewHolder.tvLiveTimes.setVisibility(View.GONE);//回顾直播
                viewHolder.tv_living.setVisibility(View.VISIBLE);
                viewHolder.tv_yuyue.setVisibility(View.GONE);
                viewHolder.tv_yiyue.setVisibility(View.GONE);
                viewHolder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
                viewHolder.tv_living.getBackground().setAlpha(180);
                viewHolder.tv_living.setText("直播回顾");
            }

            viewHolder.putongLiveTitle.setText(mLiveListBean.getName());
            // With a URL, Picasso shows the placeholder until the image loads and also on failure;
            // without one, any pending request for this recycled ImageView is cancelled first, so
            // an earlier item's image cannot arrive later and replace the placeholder.
            if (!TextUtils.isEmpty(mLiveListBean.getImage_url()))
                Picasso.with(context).load(mLiveListBean.getImage_url()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(viewHolder.putongLiveImage);
            else {
                Picasso.with(context).cancelRequest(viewHolder.putongLiveImage);
                viewHolder.putongLiveImage.setImageResource(R.drawable.zaijia_tu);
            }

            // Both reservation labels report to the same subscribe listener; the receiver can tell
            // them apart by the view passed in, and since the other is GONE only the visible one
            // can be clicked.
            viewHolder.tv_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribeListener != null){
                        subscribeListener.onSubscribeClick(v, position);
                    }
                }
            });
            viewHolder.tv_yiyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribeListener != null){
                        subscribeListener.onSubscribeClick(v, position);
                    }
                }
            });
    }

    /**
     * Holds the row's views so getView avoids repeated lookups; the constructor fills the fields
     * through ButterKnife, which runs the generated ViewBinder for this class, so every id here
     * must exist in the row layout.
     */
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
        @Bind(R.id.tv_living)
        TextView tv_living;
        @Bind(R.id.tv_yiyue)
        TextView tv_yiyue;
        @Bind(R.id.tv_gus)
        TextView tv_gus;
        @Bind(R.id.tv_tuwen)
        TextView tv_tuwen;

        public LiveStreamingHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
