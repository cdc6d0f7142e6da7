/*
 * Fills a list view with live broadcast rows, one for each entry of the entity list held by the
 * base adapter, and reports taps on a row's booking labels. getView inflates a row only when no
 * recycled view is offered, keeps a holder in the view's tag, and passes the holder and entry to
 * bindItem. bindItem first resets widgets that a recycled row may still show. It then picks the
 * status badge from the status code, the cover image and series banner from the image, type and
 * count, and the image-text label from the tags. Taps on either booking label go to the listener
 * set through setOnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.alvatia.vrnew.ui.video.utils.RoundedCornerTransform;

import java.util.List;

public class NewLiveListAdapter extends BaseListAdapter<NewLiveListEntivity.ReturnDataBean> {

    /**
     * Stays null until a caller sets it, and taps are ignored while it is null. Each handler reads
     * this field at click time, so setting it after rows are bound still takes effect.
     */
    private OnLiveItemClickListener onItemClickListener =null;


    /**
     * position is the row index the clicked label was bound with, and view is the tv_yuyue or
     * tv_yiyue label itself.
     */
    public interface OnLiveItemClickListener {
        void onItemClick(View view, int position);
    }

    public NewLiveListAdapter(List<NewLiveListEntivity.ReturnDataBean> list, Context context) {
        super(list, context);


    }

    /*
    设置item的点击监听器
     */

    public void setOnItemClickListener(OnLiveItemClickListener onItemClickListener)
    {

      this.onItemClickListener=onItemClickListener;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an entry's id changes whenever entries before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (list == null | list.size() == 0) {
            return null;
        }
        final NewLiveListEntivity.ReturnDataBean dataBean = list.get(position);

        NewLiveItemHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list view adds the returned row itself.
            view = LayoutInflater.from(context).inflate(R.layout.live_streaming_competition_list_items, viewGroup, false);
            holder = new NewLiveItemHolder(view);
            // The tag carries the holder, so recycled rows reuse it and skip the id lookups that
            // ButterKnife does in the holder's constructor.
            view.setTag(holder);

        } else {
            holder = (NewLiveItemHolder) convertView.getTag();
        }
        // 绑定item数据
        if (holder != null && dataBean != null) {

            bindItem(holder, dataBean,position);

        }

        return view;
    }

    private void bindItem(NewLiveItemHolder holder, NewLiveListEntivity.ReturnDataBean dwData,final int position) {

        // A recycled row may keep the visibility set for a previous entry, so these views are
        // hidden first. The branches below then show only what the current status needs.
        holder.ivIfvr.setVisibility(View.GONE);
        holder.tv_gus.setVisibility(View.GONE);
        holder.tv_yiyue.setVisibility(View.GONE);
        holder.tvLiveTimes.setText(dwData.getStart_time());
        holder.putongLiveTitle.setText(dwData.getTitle());
        // Drawable alpha runs from 0 to 255, so 220 leaves the time badge mostly opaque.
        holder.tvLiveTimes.getBackground().setAlpha(220); //设置透明背景

        // getStatus must not return null here, since equals is called on it. Any code other than
        // 4, 2, 3 or 1 falls to the last branch. Every branch sets tv_living, tv_yuyue, tv_yiyue
        // and tvLiveTimes explicitly, so a reused row shows no state left over from an earlier
        // entry.
        if (dwData.getStatus().equals("4")) {
            //正在直播
            holder.tvLiveTimes.setVisibility(View.GONE);
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_living.setText("正在直播");
            holder.tv_yiyue.setVisibility(View.GONE);
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);  //预约直播
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_129aee);
            holder.tv_living.getBackground().setAlpha(200); //设置透明背景
            holder.tv_living.setVisibility(View.VISIBLE);

        } else if (dwData.getStatus().equals("2")) {

            //直播结束
            holder.tvLiveTimes.setVisibility(View.GONE);
            // The ended and review badges share the grey background and alpha 180 and differ only
            // in their text.
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
            holder.tv_living.getBackground().setAlpha(180); //设置透明背景
            holder.tv_living.setText("直播結束");
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);
            holder.tv_yiyue.setVisibility(View.GONE);

        } else if (dwData.getStatus().equals("3") || dwData.getStatus().equals("1")) {
            //未直播

            holder.tv_living.setVisibility(View.GONE);
            holder.tvLiveTimes.setVisibility(View.VISIBLE);


            // An is_subscribe value of "1" shows the booked label, and any other value shows the
            // booking button. Exactly one of the two ends up visible, and both get click handlers
            // further down.
            if (dwData.getIs_subscribe().equals("1")) {

                //已预约
                holder.tv_yiyue.setText("已预约");
                holder.tv_yuyue.setVisibility(View.GONE);  //预约直播隐藏
                holder.tv_yiyue.setVisibility(View.VISIBLE);  //更新成已预约
                holder.tv_yiyue.setBackgroundResource(R.drawable.guess_icon_style_no);
                holder.tv_yiyue.getBackground().setAlpha(180); //设置透明背景


            } else {

                //预约
                holder.tv_yuyue.setBackgroundResource(R.drawable.shape_ee1212);
                holder.tv_yuyue.setVisibility(View.VISIBLE);  //预约直播显示
                holder.tv_yiyue.setVisibility(View.GONE);
                holder.tv_yuyue.setText("预约直播");
                holder.tv_yuyue.getBackground().setAlpha(180); //设置透明背景

            }


        } else {
            //直播回顾
            holder.tvLiveTimes.setVisibility(View.GONE);
            holder.tv_living.setBackgroundResource(R.drawable.shape_color_999999);
            holder.tv_living.getBackground().setAlpha(180);
            holder.tv_living.setText("直播回顾");
            holder.tv_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);
            holder.tv_yiyue.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dwData.getImage_url())) {

            //类型为0且直播场次多于1时按系列直播展示

                if (dwData.getType().equals("0")&& Integer.valueOf(dwData.getLive_count())>1) {

                    holder.xilie_live_ll.setVisibility(View.VISIBLE);

                        // Only series rows get the rounded-corner transform. In both branches the
                        // placeholder also serves as the error image.
                        Glide.with(context)
                                    .load(dwData.getImage_url())
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .bitmapTransform(new RoundedCornerTransform(context,10.f,3))
                                    .into(holder.putongLiveImage);

                    holder.xilie_live_name.setText("[" + dwData.getName() + "]"+"系列直播");
                    holder.xilie_live_num.setText("共" + dwData.getLive_count() +"场直播");

            }else {
                    holder.xilie_live_ll.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(dwData.getImage_url())
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.putongLiveImage);


                }
        } else {
            holder.xilie_live_ll.setVisibility(View.GONE);
            // Clearing first cancels any request still pending for this recycled image view, so a
            // late image from an earlier entry cannot replace the placeholder.
            Glide.clear(holder.putongLiveImage);
            holder.putongLiveImage.setImageResource(R.drawable.zaijia_tu);
        }

        //1.图文直播间在直播间列表一律显示“图文”标签
        List<NewLiveListEntivity.ReturnDataBean.AllTagsBean> allTags = dwData.getAll_tags();

        // The label depends only on whether any tag has id 7. The loop stops at the first match,
        // and a null or empty tag list hides the label.
        if (allTags != null && allTags.size() > 0) {
            boolean hasImageTextTag = false;
            for (int i = 0; i < allTags.size(); i++) {
                //标签7为图文直播
                if (allTags.get(i).getTag_id().equals("7")) {

                    hasImageTextTag = true;
                    break;
                }

            }

            //如果有图文直播间，就显示图文标签
            if (hasImageTextTag) {
                holder.tv_tuwen.setVisibility(View.VISIBLE);
            }else {
                holder.tv_tuwen.setVisibility(View.GONE);
            }

        }else {
            holder.tv_tuwen.setVisibility(View.GONE);
        }
        //点击事件的处理
        holder.tv_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                if(onItemClickListener!=null)

                {

                    onItemClickListener.onItemClick(view,position);

                }

            }
        });

        holder.tv_yiyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if(onItemClickListener!=null)

                {
                    onItemClickListener.onItemClick(view,position);

                }

            }
        });

    }


    class NewLiveItemHolder {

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

        @Bind(R.id.xilie_live_ll)
        LinearLayout xilie_live_ll;
        @Bind(R.id.xilie_live_name)
        TextView xilie_live_name;

        @Bind(R.id.xilie_live_num)
        TextView xilie_live_num;

        public NewLiveItemHolder(View view) {

            // Binding runs once per inflated row, because getView builds a holder only when there
            // is no convertView.
            ButterKnife.bind(this, view);

        }


    }
}
