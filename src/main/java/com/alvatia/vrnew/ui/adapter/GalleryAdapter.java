/*
 * Feeds a RecyclerView with one cell per camera angle in the given list. Each cell shows that
 * angle's name and the one image URL passed to the constructor, loaded with Picasso. Taps are
 * passed to an optional OnItemClickLitener together with the position the cell was bound at.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null, and bound
     * positions index straight into it.
     */
    List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngleList;
    private Context context;
    /**
     * The same URL is used for every cell; when it is null or empty no image load is started at
     * all.
     */
    private String imageurl;

    public GalleryAdapter(Context context, List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngleList, String imageurl) {
        mInflater = LayoutInflater.from(context);
        this.cameraAngleList = cameraAngleList;
        this.context = context;
        this.imageurl = imageurl;
    }

    @Override
    public int getItemCount() {
        return cameraAngleList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // itself decides when to add the view.
        View view = mInflater.inflate(R.layout.placement_camera_items,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Both child views are looked up once here and kept on the holder, so binding a recycled
        // cell needs no further findViewById calls.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_placment_camera);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_camera_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mTxt.setText(cameraAngleList.get(i).getName());
        if (!TextUtils.isEmpty(imageurl)) {
            // The same drawable is shown while loading and again if the load fails.
            Picasso.with(context).load(imageurl).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(viewHolder.mImg);
        }

        // A click handler is attached only when a listener is already set at bind time, so
        // setOnItemClickLitener must be called before cells are bound for every cell to respond.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the position captured when this cell was bound, not one read again
                    // at click time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mTxt;

        public ViewHolder(View arg0) {
            super(arg0);
        }

    }
}
