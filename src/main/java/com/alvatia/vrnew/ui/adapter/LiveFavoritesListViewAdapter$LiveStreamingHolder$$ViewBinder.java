/*
 * Wires each view field of the live-list row holder to its view in an inflated row, and clears
 * those fields again on unbind. The holder's constructor calls ButterKnife.bind, which looks this
 * binder up by its generated class name and runs bind with the row view as source. The ten lookups
 * here must match the ten @Bind fields and ids declared on the holder.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

/**
 * Generic over the holder type, so a subclass of LiveStreamingHolder reuses the same bindings; the
 * fields it writes are package-private, so this class must stay in the adapter's package.
 */
public class LiveFavoritesListViewAdapter$LiveStreamingHolder$$ViewBinder<T extends LiveFavoritesListViewAdapter.LiveStreamingHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first looks the id up, failing with the quoted field name if the row lacks it,
        // then casts to the field's type, failing the same way on a mismatched widget; a layout
        // change that drops or retypes one of these ids breaks binding when the row is inflated.
        view = (View)finder.findRequiredView(source, R.id.putong_live_image, "field \'putongLiveImage\'");
        target.putongLiveImage = (ImageView)finder.castView(view, R.id.putong_live_image, "field \'putongLiveImage\'");
        view = (View)finder.findRequiredView(source, R.id.putong_live_title, "field \'putongLiveTitle\'");
        target.putongLiveTitle = (TextView)finder.castView(view, R.id.putong_live_title, "field \'putongLiveTitle\'");
        view = (View)finder.findRequiredView(source, R.id.tv_yuyue, "field \'tv_yuyue\'");
        target.tv_yuyue = (TextView)finder.castView(view, R.id.tv_yuyue, "field \'tv_yuyue\'");
        view = (View)finder.findRequiredView(source, R.id.tv_live_times, "field \'tvLiveTimes\'");
        target.tvLiveTimes = (TextView)finder.castView(view, R.id.tv_live_times, "field \'tvLiveTimes\'");
        view = (View)finder.findRequiredView(source, R.id.iv_ifvr, "field \'ivIfvr\'");
        target.ivIfvr = (ImageView)finder.castView(view, R.id.iv_ifvr, "field \'ivIfvr\'");
        view = (View)finder.findRequiredView(source, R.id.l_no_vr, "field \'lNoVr\'");
        target.lNoVr = (LinearLayout)finder.castView(view, R.id.l_no_vr, "field \'lNoVr\'");
        view = (View)finder.findRequiredView(source, R.id.tv_living, "field \'tv_living\'");
        target.tv_living = (TextView)finder.castView(view, R.id.tv_living, "field \'tv_living\'");
        view = (View)finder.findRequiredView(source, R.id.tv_yiyue, "field \'tv_yiyue\'");
        target.tv_yiyue = (TextView)finder.castView(view, R.id.tv_yiyue, "field \'tv_yiyue\'");
        view = (View)finder.findRequiredView(source, R.id.tv_gus, "field \'tv_gus\'");
        target.tv_gus = (TextView)finder.castView(view, R.id.tv_gus, "field \'tv_gus\'");
        view = (View)finder.findRequiredView(source, R.id.tv_tuwen, "field \'tv_tuwen\'");
        target.tv_tuwen = (TextView)finder.castView(view, R.id.tv_tuwen, "field \'tv_tuwen\'");
    }

    @Override
    public void unbind(T target) {
        // Resets every field that bind set, so the holder no longer references the row's views.
        target.putongLiveImage = null;
        target.putongLiveTitle = null;
        target.tv_yuyue = null;
        target.tvLiveTimes = null;
        target.ivIfvr = null;
        target.lNoVr = null;
        target.tv_living = null;
        target.tv_yiyue = null;
        target.tv_gus = null;
        target.tv_tuwen = null;
    }
}
