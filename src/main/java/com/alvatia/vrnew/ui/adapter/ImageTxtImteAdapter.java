/*
 * Shows the media attached to one entry as a grid of thumbnails, either its images or its videos
 * depending on the type given at construction. ImageTxtLiveAdapter creates one of these for each
 * entry it binds, using a column count chosen from the same total. onBindViewHolder picks the bean
 * for the position and passes it to bindImage or bindVideo. Those methods size the cell from the
 * screen width and list length through resizeImage, load the thumbnail with Picasso, and attach a
 * click handler. Taps go to the optional listeners together with the position and the whole list.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageTxtImteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    /**
     * With type 1 only images is read, and with type 2 only videos, so the list that is not used
     * may be null.
     */
    List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> images;
    List<ImageTxtEntity.ReturnDataBean.VideosDataBean> videos;
    /**
     * 1 selects images and 2 selects videos; any other value makes getItemCount count videos while
     * onBindViewHolder binds nothing.
     */
    int type;
    Context context;

    private ImageClickListener imageListener;//点击监听

    public void setImageListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    private VideoClickListener videoListener;//点击监听

    public void setVideoListener(VideoClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public ImageTxtImteAdapter(Context context, List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> images,
            List<ImageTxtEntity.ReturnDataBean.VideosDataBean> videos, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.videos = videos;
        this.type = type;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same row layout; whether the play button shows is decided at
        // bind time.
        View itemView = inflater.inflate(R.layout.one_image_or_video_list_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageTxtEntity.ReturnDataBean.ImagesDataBean imagesDataBean = null;
        ImageTxtEntity.ReturnDataBean.VideosDataBean videosDataBean = null;
        // getItemCount returns the size of the selected list, so an empty list means this method
        // is never called for it.
        if (type == 1 && images != null && images.size() > 0) {
            imagesDataBean = images.get(position);
        }
        if (type == 2 && videos != null && videos.size() > 0) {
            videosDataBean = videos.get(position);
        }
        if (type == 1) {
            bindImage(imagesDataBean, (ViewHolder) holder, position, images.size());
        } else if (type == 2) {
            bindVideo(videosDataBean, (ViewHolder) holder, position, videos.size());
        }
    }

    /**
     * Resizes the cell, then loads the thumbnail URL into one_image with huodongtu as both
     * placeholder and error image.
     */
    public void bindImage(final ImageTxtEntity.ReturnDataBean.ImagesDataBean imagesDataBean,
            final ViewHolder holder, final int position, int total) {
        //调整大小
        resizeImage(holder, total);
        if (!TextUtils.isEmpty(imagesDataBean.getThumbnail_image_url())) {
            Picasso.with(context).load(imagesDataBean.getThumbnail_image_url())
                    .placeholder(R.drawable.huodongtu)
                    .error(R.drawable.huodongtu)
                    .into(holder.one_image);
        } else {
            // Cancelling first stops a load started for this recycled holder's earlier item from
            // replacing the placeholder when it finishes.
            Picasso.with(context).cancelRequest(holder.one_image);
            holder.one_image.setImageResource(R.drawable.huodongtu);
        }
        // The handler reports the position captured at bind time and the whole images list, not
        // just the tapped bean.
        holder.one_image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (imageListener != null){
                    imageListener.onImageClick(holder.itemView, position, images);
                }
            }
        });
    }

    public void bindVideo(final ImageTxtEntity.ReturnDataBean.VideosDataBean videosDataBean,
            final ViewHolder holder, final int position, int total) {
//        调整大小
        resizeImage(holder, total);
        if (!TextUtils.isEmpty(videosDataBean.getVideo_thumbnail())) {
            Picasso.with(context).load(videosDataBean.getVideo_thumbnail())
                    .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                    .into(holder.one_image);
        }
        // For video cells the play button is made visible, and a tap on it, not on one_image, is
        // what reaches videoListener.
        holder.it_playing_btn.setVisibility(View.VISIBLE);
        holder.it_playing_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (videoListener != null){
                    videoListener.onVideoClick(holder.itemView, position, videos);
                }
            }
        });

    }

    /**
     * Sizes one_image from the display width and item count. One item gets the width minus 20 px
     * with height width/1.78. Two or four items get half the width minus 20 px with height
     * width/1.45. Three, or five and more, get a third minus 30 px with height width/1.33. On a
     * 1080 px display, 2 items give 520 by 358 and 3 give 330 by 248 after int truncation. A total
     * of 0 leaves the params unchanged. The cast requires one_image's parent to be a
     * RelativeLayout.
     */
    private void resizeImage(ViewHolder holder, int total) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) holder.one_image.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's width is in pixels, so the 20 and 30 subtracted below are pixels
        // too.
        int wi = wm.getDefaultDisplay().getWidth();
        if (total == 1) {
            wi = wi - 20;
            layoutParams.width = wi;
            layoutParams.height   = (int) (wi / 1.78);
        } else if (total == 2 || total == 4) {
            wi = wi / 2 - 20;
            layoutParams.width = wi;
            layoutParams.height   = (int) (wi / 1.45);
        } else if (total == 3 || total >= 5) {
            wi = wi / 3 - 30;
            layoutParams.width = wi;
            layoutParams.height   = (int) (wi / 1.33);
        }
        holder.one_image.setLayoutParams(layoutParams);
    }

    @Override public int getItemCount() {
        return type == 1 ? images.size() : videos.size();
    }

    /**
     * Holds the thumbnail and the play button, both filled by ButterKnife.bind when the holder is
     * built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.one_image) ImageView one_image;
        @Bind(R.id.it_playing_btn) ImageView it_playing_btn;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row's itemView, its position and the full images list.
     */
    public interface ImageClickListener {
        public void onImageClick(View view, int position, List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> dataBeen);
    }

    public interface VideoClickListener {
        public void onVideoClick(View view, int position, List<ImageTxtEntity.ReturnDataBean.VideosDataBean> dataBeen);
    }

}
