/*
 * Feeds a ViewPager one zoomable image page per entry of the images list. getCount sizes the pager
 * from the list. instantiateItem inflates imagelist_items, starts a Picasso load of the entry's
 * original image URL into its PhotoView, adds the page to the container and returns it.
 * destroyItem removes that same view, and because the returned page view is the key object,
 * isViewFromObject is a plain identity check.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.ui.customerView.PhotoView;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @desc ：展示图片展示
 */
public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> images;

    public ImagePagerAdapter(Context context,List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> images) {
        this.context=context;
        this.images=images;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Inflated without a parent; the addView below attaches it, and returning this same view
        // is what lets the identity check in isViewFromObject match pages.
        View itemView = LayoutInflater.from(context).inflate(R.layout.imagelist_items, null);
        final PhotoView imageView = (PhotoView) itemView.findViewById(R.id.show_image);
        final ImageTxtEntity.ReturnDataBean.ImagesDataBean image = images.get(position);
        if (!TextUtils.isEmpty(image.getOriginal_image_url())) {
            Picasso.with(context).load(image.getOriginal_image_url()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
        }else {
            ToastUtils.show("图片地址错误！");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps pass the page position to the listener; while listener is null they do
                // nothing.
                if (listener != null) {
                    listener.onItemClick(context, v, position);
                }
            }
        });
        view.addView(itemView);
        return itemView;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }
    @Override
    public int getCount() {
        return images.size();
    }


    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Context context, View view, int position);
    }
}
