/*
 * Supplies seat tiles, one for each entry of the int array given to the constructor, and
 * highlights the tile the user taps. Each tile loads an image through Picasso, scaled to fit its
 * view, given rounded corners by the shared transformation and decoded as RGB_565. A placeholder
 * is shown while loading and on failure. onItemClick resets the background of every visible child
 * and gives the tapped one the selected shape; it only runs if this adapter is registered as the
 * view's item click listener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveBean;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * @function: Seat切换的 adapter
 */


public class SeatAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private List<LiveBean.ChannelList> channelList;
    /**
     * The array length sets the tile count, and getItem returns the entry at a position.
     */
    private int[] imagesIds;
    private Context mContext;
    /**
     * Built once in the constructor and reused for every tile: 10dp corners, a black border, not
     * an oval.
     */
    private Transformation mTransformation;

    /**
     * A field rather than a local, so each getView call overwrites it and it refers only to the
     * row currently being bound.
     */
    ViewHolder holder = null;


    public SeatAdapter(int[] imagesIds, Context mContext) {
        this.imagesIds = imagesIds;
        this.mContext = mContext;
        mTransformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(10)
                .borderColor(Color.BLACK)
                .oval(false)
                .build();
    }

    @Override
    public int getCount() {
        return imagesIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imagesIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.tv_jiwei = (TextView) convertView.findViewById(R.id.tv_jiwei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String pic_url="www.baidu.com.a";
        // Loading is skipped for URLs containing "notfound.jpg", which leaves the image view with
        // whatever it last showed.
        if (pic_url != null && !pic_url.contains("notfound.jpg")) {
            Picasso.with(mContext)
                    .load(pic_url)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .transform(mTransformation)
                    .placeholder(R.drawable.jiwei_zhanweitu)
                    .error(R.drawable.jiwei_zhanweitu)
                    .into(holder.image);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.toast(mContext, "a");
        // Children are only the views on screen, so the tapped row is found by its view rather
        // than by the adapter position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i < parent.getChildCount()) {
                // Comparing views by identity marks exactly one visible child as selected, and
                // every other visible child gets the plain shape.
                if (parent.getChildAt(i) != view) {
                    Log.e("wo11", i + "===");
                    parent.getChildAt(i).setBackgroundResource(R.drawable.small_photo_shaper);
                } else {
                    Log.e("wo22", i + "+++");
                    parent.getChildAt(i).setBackgroundResource(R.drawable.small_photo_select_shaper);
                }
            }
        }
    }

    /**
     * Holds the views looked up once at inflation and stored as the row's tag.
     */
    public class ViewHolder {
        private TextView tv_jiwei;
        private ImageView image;
    }

}
