/*
 * Lists videos as rows with a cover image sized to the screen width, a title, a duration, a source
 * name and a share icon. getView recycles rows through a CVideoItemHolder kept in the view tag. It
 * loads the cover with Picasso or a fallback drawable and hands share taps, as a position in the
 * data list, to the listener set by setOnItemClickListener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.VideoList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<VideoList.ReturnDataBean> {
    private Context context;

    public VideoAdapter(List<VideoList.ReturnDataBean> data, Context context) {
        super(data, context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoList.ReturnDataBean itemEntity = list.get(position);
        CVideoItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.video_list_item, parent, false);
            holder = new CVideoItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CVideoItemHolder) convertView.getTag();
        }

        // A null entry leaves the row as it was inflated or recycled, so a reused view may still
        // show an earlier video's content.
        if (itemEntity != null) {
            ViewGroup.LayoutParams lp = holder.iv_cover.getLayoutParams();
            // The cover height is set to 0.56 of the screen width, close to a 16:9 frame; on a
            // screen 1080 pixels wide, 604.8 truncates to a height of 604.
            lp.height = (int) (getScreenWidth() * 0.56);
            holder.videoTitle.setText(itemEntity.getTitle());
            holder.iv_cover.setLayoutParams(lp);

            holder.time_vli.setText(itemEntity.getDuration());

            String url = itemEntity.getCover_image();
            // An empty or null URL skips Picasso and shows the fallback drawable directly; a
            // failed load shows the same drawable through error.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext).load(url).error(R.drawable.icon_xiaotu).into(holder.iv_cover);
            } else {
                holder.iv_cover.setImageResource(R.drawable.icon_xiaotu);
            }

            holder.tv_resource_type.setText(itemEntity.getSource_name());

            holder.share_vli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Null until setOnItemClickListener is called; the null check in the share handler drops taps
     * made before then.
     */
    VideoItemClickListener clickListener;
    public void setOnItemClickListener(VideoItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    //点击事件指定数据源position
    public interface VideoItemClickListener {
        public void onItemClick(int position);
    }

    private int getScreenWidth() {
        // Reads the default display's width from the window manager on each call, so every bound
        // row queries it again.
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    class CVideoItemHolder {
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.video_title)
        TextView videoTitle;

        @Bind(R.id.tv_resource_type)
        TextView tv_resource_type;

        @Bind(R.id.share_vli)
        ImageView share_vli;

        @Bind(R.id.time_vli)
        TextView time_vli;

        public CVideoItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
