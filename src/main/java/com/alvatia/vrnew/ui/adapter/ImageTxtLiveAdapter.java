/*
 * Shows one RecyclerView row per ReturnDataBean. Each row holds a time, the compere avatar and
 * name, an optional badge, optional text, an optional user reply, and a nested grid of images or
 * videos. bindItem fills these from the bean. When the bean has media, it also builds a
 * GridLayoutManager and a new ImageTxtImteAdapter for the nested RecyclerView. Taps in the nested
 * grid are passed on to the listeners set on this adapter. Those are read at tap time, so they may
 * be set or replaced after rows are bound.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.ui.utils.AppUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageTxtLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * Held by reference; getItemCount reads its size directly, so it must not be null when the
     * RecyclerView asks for the count.
     */
    List<ImageTxtEntity.ReturnDataBean> items;

    Context context;

    /**
     * Read by the nested adapters' handlers when a cell is tapped, not when a row is bound.
     */
    private ImageClickListener imageListener;//点击监听

    public void setImageListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    private VideoClickListener videoListener;//点击监听

    public void setVideoListener(VideoClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public ImageTxtLiveAdapter(List<ImageTxtEntity.ReturnDataBean> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    /**
     * No notify call is made here, so rows already on screen keep their old content until the
     * adapter is notified.
     */
    public void setItems(List<ImageTxtEntity.ReturnDataBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.image_txt_adapter_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(items == null | items.size() == 0))
            bindItem(items.get(position), (ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each view is set in both branches of its condition, so a recycled holder never keeps the
     * previous entry's visibility, badge or image.
     */
    private void bindItem(ImageTxtEntity.ReturnDataBean returnDataBean, ViewHolder holder,
                          int position) {
        // Only the last position gets image_txt_back_shape_over; every other row gets
        // image_txt_back_shape.
        if (position == items.size() - 1) {
            holder.top_layout.setBackground(context.getResources()
                    .getDrawable(R.drawable.image_txt_back_shape_over));
        } else {
            holder.top_layout.setBackground(context.getResources()
                    .getDrawable(R.drawable.image_txt_back_shape));
        }
//        置顶或上榜标记
        if ("1".equals(returnDataBean.getIs_top())) {
            holder.it_db.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.it_zhiding));
            holder.it_db.setVisibility(View.VISIBLE);
        } else if ("1".equals(returnDataBean.getIsrank())) {
            holder.it_db.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.it_shangbang));
            holder.it_db.setVisibility(View.VISIBLE);
        } else {
            holder.it_db.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the date value into text before setText.
        holder.it_time.setText(returnDataBean.getDate_time() + "");
//        主持人头像
        if (!TextUtils.isEmpty((returnDataBean.getCompere_avatar()))) {
            Picasso.with(context).load(returnDataBean.getCompere_avatar()).placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang).into(holder.it_avatar);
        } else {
            // Cancelling first stops a pending avatar load for this recycled holder from replacing
            // the default avatar later.
            Picasso.with(context).cancelRequest(holder.it_avatar);
            holder.it_avatar.setImageResource(R.drawable.wode_touxiang);
        }
//        主持人名
        holder.it_compere.setText("【主持人】" + returnDataBean.getCompere_name());
//        文字
        if (!TextUtils.isEmpty(AppUtils.formatText(returnDataBean.getContent()))) {
            holder.it_content.setVisibility(View.VISIBLE);
            holder.it_content.setText(AppUtils.formatText(returnDataBean.getContent()));
        } else {
            holder.it_content.setVisibility(View.GONE);
        }
//      用户回复
        ImageTxtEntity.ReturnDataBean.OnListUserInfoBean on_list_user_info =
                returnDataBean.getOn_list_user_info();
        // The reply block shows only when a user info object exists and its username is non-empty.
        if (on_list_user_info == null || TextUtils.isEmpty(on_list_user_info.getUser_username())) {
            holder.reply_layout.setVisibility(View.GONE);
        } else {
            holder.reply_layout.setVisibility(View.VISIBLE);
            holder.it_user_name.setText(on_list_user_info.getUser_username() + "");
            holder.it_user_content.setText(AppUtils.formatText(on_list_user_info.getUser_content() + ""));
        }
//        视频或者图片
        List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> images_data =
                returnDataBean.getImages_data();
        List<ImageTxtEntity.ReturnDataBean.VideosDataBean> videos_data =
                returnDataBean.getVideos_data();
        // Images take precedence: when both lists are non-empty the grid shows only images as type
        // 1, and videos are shown as type 2 only when there are no images.
        if ((images_data != null && images_data.size() > 0) || (videos_data != null
                && videos_data.size() > 0)) {
            holder.it_recyclerview.setVisibility(View.VISIBLE);
            int type = 0;
            int total = 0;
            if (images_data != null && images_data.size() > 0) {
                total = images_data.size();
                type = 1;
            } else if (videos_data != null && videos_data.size() > 0) {
                total = videos_data.size();
                type = 2;
            }
            // Column counts follow the same breakpoints as ImageTxtImteAdapter.resizeImage: 1 item
            // gives 1 column, 2 or 4 give 2, and 3 or 5 and more give 3. So 4 images lay out 2 by
            // 2, and 7 videos take 3 columns over 3 rows.
            int spanTotal = 0;
            if (total == 1) {
                spanTotal = 1;
            } else if (total == 2 || total == 4) {
                spanTotal = 2;
            } else if (total == 3 || total >= 5) {
                spanTotal = 3;
            }
            // A new layout manager and adapter are made on every bind, because a recycled holder
            // may have shown another entry's media.
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanTotal);
            holder.it_recyclerview.setLayoutManager(layoutManager);
            // OVER_SCROLL_NEVER turns off the overscroll effect for the nested grid.
            holder.it_recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
            final ImageTxtImteAdapter imageTxtImteAdapter =
                    new ImageTxtImteAdapter(context, images_data, videos_data, type);
            holder.it_recyclerview.setAdapter(imageTxtImteAdapter);
            // The inner handlers only forward. When this adapter has no listener set, a tap on a
            // nested cell is dropped.
            imageTxtImteAdapter.setImageListener(
                    new ImageTxtImteAdapter.ImageClickListener() {
                        @Override
                        public void onImageClick(View view, int position,
                                                 List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> dataBeen) {
                            if (imageListener != null) {
                                imageListener.onImageClick(view, position, dataBeen);
                            }
                        }
                    });
            imageTxtImteAdapter
                    .setVideoListener(new ImageTxtImteAdapter.VideoClickListener() {
                        @Override
                        public void onVideoClick(View view, int position,
                                                 List<ImageTxtEntity.ReturnDataBean.VideosDataBean> dataBeen) {
                            if (videoListener != null) {
                                videoListener.onVideoClick(view, position, dataBeen);
                            }
                        }
                    });
        } else {
            holder.it_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Views of one entry row, filled by ButterKnife.bind when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.it_time)
        TextView it_time;
        @Bind(R.id.it_avatar)
        CircleImageView it_avatar;
        @Bind(R.id.it_compere)
        TextView it_compere;
        @Bind(R.id.it_db)
        ImageView it_db;
        @Bind(R.id.it_content)
        TextView it_content;
        @Bind(R.id.it_recyclerview)
        RecyclerView it_recyclerview;
        @Bind(R.id.reply_layout)
        RelativeLayout reply_layout;
        @Bind(R.id.it_user_name)
        TextView it_user_name;
        @Bind(R.id.it_msg_time)
        TextView it_msg_time;
        @Bind(R.id.it_user_content)
        TextView it_user_content;
        @Bind(R.id.top_layout)
        LinearLayout top_layout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives taps forwarded from nested image cells: the cell's itemView, its position within
     * the entry's grid, and that entry's images list.
     */
    public interface ImageClickListener {
        public void onImageClick(View view, int position,
                                 List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> dataBeen);
    }

    public interface VideoClickListener {
        public void onVideoClick(View view, int position,
                                 List<ImageTxtEntity.ReturnDataBean.VideosDataBean> dataBeen);
    }

}
