/*
 * Shows camera-angle entries in a RecyclerView, each with its name, an image and a highlighted
 * background for the selected entry. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, which inflate the item layout and fill it. When selectedPosition is
 * -1, position 0 is drawn as highlighted. A click on whichever row is drawn as highlighted is not
 * passed to the listener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CameraAdapter extends RecyclerView.Adapter {

    List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> items;
    private LayoutInflater inflater;
    private Context context;
    private OnCameraClickListener listener;
    /**
     * One URL used for every row's image. While it is null or empty no load is started and the
     * ImageView keeps whatever it showed.
     */
    private String imageUrl;
    /**
     * Index of the highlighted row, where -1 means none is chosen and row 0 is then treated as
     * selected. It has no initializer, so it starts at 0.
     */
    private int selectedPosition;//选中的position


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CameraViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CameraViewHolder createHolder(ViewGroup parent, int viewTyp) {
        // The inflater is created once from the first parent's context and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.placement_camera_items, parent, false);
        CameraViewHolder holder = new CameraViewHolder(view);
        holder.image = (ImageView) view.findViewById(R.id.iv_placment_camera);
        holder.background = (RelativeLayout) view.findViewById(R.id.r_b);
        holder.name = (TextView) view.findViewById(R.id.tv_camera_name);
        return holder;
    }

    public void bindHolder(final CameraViewHolder holder, final int position) {
        // Only the name comes from the item; the image is the same for every row.
        holder.name.setText(items.get(position).getName());


        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang)
                    .into(holder.image);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click is forwarded only when the tapped row is not the one drawn as
                    // highlighted. With selectedPosition -1, tapping 0 is ignored and tapping 2 is
                    // forwarded. With selectedPosition 3, tapping 3 is ignored. position is the
                    // index captured at bind time.
                    if ((position != 0 || selectedPosition != -1)&&position != selectedPosition)
                    {
                        listener.onCameraClick(holder.itemView, position);
                    }
                }

            });


        }

        // Uses the same rule as the click check. Resource 0 clears the background so a recycled
        // view does not keep an old highlight.
        if (position==selectedPosition){
            holder.background.setBackgroundResource(R.drawable.icon_bgxz);
        }else if ((position==0)&&(selectedPosition==-1)){
            holder.background.setBackgroundResource(R.drawable.icon_bgxz);
        }else {
            holder.background.setBackgroundResource(0);
        }

    }


    /**
     * Its fields are filled by createHolder, not by this constructor.
     */
    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout background;

        public CameraViewHolder(View view) {
            super(view);

        }

    }

    public interface OnCameraClickListener {
        void onCameraClick(View view, int position);
    }

    public void setOnCameraClickListener(OnCameraClickListener listener) {
        this.listener = listener;
    }

}
