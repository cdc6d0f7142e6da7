/*
 * Connects each view field of a live-list row holder to the view with the matching id inside an
 * inflated row, and disconnects them again. bind looks up each id in the source through the
 * finder, then casts the found view to the field's declared type. unbind sets the same thirteen
 * fields back to null. The quoted description passed with each lookup only names the field in the
 * error raised when a lookup or cast fails.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

/**
 * ButterKnife.bind on the holder finds this class by its name, which is the holder's binary name
 * plus $$ViewBinder, so renaming either side breaks binding at runtime.
 */
public class NewLiveListAdapter$NewLiveItemHolder$$ViewBinder<T extends NewLiveListAdapter.NewLiveItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the row layout has no view with this id, so the layout and
        // this list must change together. castView then fails if the view is not of the field's
        // type, for example if putong_live_image were not an ImageView.
        view = finder.findRequiredView(source, R.id.putong_live_image, "field 'putongLiveImage'");
        target.putongLiveImage = finder.castView(view, R.id.putong_live_image, "field 'putongLiveImage'");
        view = finder.findRequiredView(source, R.id.putong_live_title, "field 'putongLiveTitle'");
        target.putongLiveTitle = finder.castView(view, R.id.putong_live_title, "field 'putongLiveTitle'");
        view = finder.findRequiredView(source, R.id.tv_yuyue, "field 'tv_yuyue'");
        target.tv_yuyue = finder.castView(view, R.id.tv_yuyue, "field 'tv_yuyue'");
        view = finder.findRequiredView(source, R.id.tv_live_times, "field 'tvLiveTimes'");
        target.tvLiveTimes = finder.castView(view, R.id.tv_live_times, "field 'tvLiveTimes'");
        view = finder.findRequiredView(source, R.id.iv_ifvr, "field 'ivIfvr'");
        target.ivIfvr = finder.castView(view, R.id.iv_ifvr, "field 'ivIfvr'");
        view = finder.findRequiredView(source, R.id.l_no_vr, "field 'lNoVr'");
        target.lNoVr = finder.castView(view, R.id.l_no_vr, "field 'lNoVr'");
        view = finder.findRequiredView(source, R.id.tv_living, "field 'tv_living'");
        target.tv_living = finder.castView(view, R.id.tv_living, "field 'tv_living'");
        view = finder.findRequiredView(source, R.id.tv_yiyue, "field 'tv_yiyue'");
        target.tv_yiyue = finder.castView(view, R.id.tv_yiyue, "field 'tv_yiyue'");
        view = finder.findRequiredView(source, R.id.tv_gus, "field 'tv_gus'");
        target.tv_gus = finder.castView(view, R.id.tv_gus, "field 'tv_gus'");
        view = finder.findRequiredView(source, R.id.tv_tuwen, "field 'tv_tuwen'");
        target.tv_tuwen = finder.castView(view, R.id.tv_tuwen, "field 'tv_tuwen'");
        view = finder.findRequiredView(source, R.id.xilie_live_ll, "field 'xilie_live_ll'");
        target.xilie_live_ll = finder.castView(view, R.id.xilie_live_ll, "field 'xilie_live_ll'");
        view = finder.findRequiredView(source, R.id.xilie_live_name, "field 'xilie_live_name'");
        target.xilie_live_name = finder.castView(view, R.id.xilie_live_name, "field 'xilie_live_name'");
        view = finder.findRequiredView(source, R.id.xilie_live_num, "field 'xilie_live_num'");
        target.xilie_live_num = finder.castView(view, R.id.xilie_live_num, "field 'xilie_live_num'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views; this list must
        // name the same fields as bind so that none is left holding a view.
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
        target.xilie_live_ll = null;
        target.xilie_live_name = null;
        target.xilie_live_num= null;
    }
}
