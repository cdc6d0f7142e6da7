/*
 * Binds the quiz screen's back button, title bar, tab strip and pager to the matching fields of
 * target. The back button gets a debouncing click listener that calls target.backClick(), and
 * unbind nulls the four fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;

public class MineQuizActivity$$ViewBinder<T extends MineQuizActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The view with this ID must be a PagerSlidingTabStrip, because castView casts the found view
    // to the field's type.
    view = (View) finder.findRequiredView(source, R.id.quiz_tabs, "field 'quiz_tabs'");
    target.quiz_tabs = finder.castView(view, R.id.quiz_tabs, "field 'quiz_tabs'");
    view = (View) finder.findRequiredView(source, R.id.quiz_pager, "field 'quiz_pager'");
    target.quiz_pager = finder.castView(view, R.id.quiz_pager, "field 'quiz_pager'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_title = null;
    target.quiz_tabs = null;
    target.quiz_pager = null;
  }
}
