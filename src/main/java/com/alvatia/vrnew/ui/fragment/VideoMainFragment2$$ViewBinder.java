/*
 * Binding looks up the five views the second video fragment uses, casts each into its field, and
 * routes clicks on the more area to the fragment's onClick. findRequiredView throws when an id is
 * missing from the inflated layout, so after a successful bind every field holds a view. unbind
 * nulls the same five fields but leaves the click listener on the view.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class VideoMainFragment2$$ViewBinder<T extends VideoMainFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_video, "field 'vp_video'");
    target.vp_video = finder.castView(view, R.id.vp_video, "field 'vp_video'");
    view = finder.findRequiredView(source, R.id.tl_video, "field 'tl_video'");
    target.tl_video = finder.castView(view, R.id.tl_video, "field 'tl_video'");
    view = finder.findRequiredView(source, R.id.iv_video_more, "field 'iv_video_more'");
    target.iv_video_more = finder.castView(view, R.id.iv_video_more, "field 'iv_video_more'");
    view = finder.findRequiredView(source, R.id.rl_video_more, "field 'rl_video_more' and method 'onClick'");
    target.rl_video_more = finder.castView(view, R.id.rl_video_more, "field 'rl_video_more'");
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so rapid
    // taps on the more area reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_all_title, "field 'rl_video_all_title'");
    target.rl_video_all_title = finder.castView(view, R.id.rl_video_all_title, "field 'rl_video_all_title'");
  }

  @Override public void unbind(T target) {
    target.vp_video = null;
    target.tl_video = null;
    target.iv_video_more = null;
    target.rl_video_more = null;
    target.rl_video_all_title = null;
  }
}
