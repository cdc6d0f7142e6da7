/*
 * Binds the balance text, recharge text and list views of a BettingFragment from the source,
 * requiring each id to be present, and routes recharge taps to tv_rechargeClick; unbind sets all
 * three fields back to null.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class BettingFragment$$ViewBinder<T extends BettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'tv_rechargeClick'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    // DebouncingOnClickListener collapses rapid repeat taps into a single tv_rechargeClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.tv_rechargeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.p__listview, "field 'p__listview'");
    target.p__listview = finder.castView(view, R.id.p__listview, "field 'p__listview'");
  }

  @Override public void unbind(T target) {
    target.tv_yue = null;
    target.tv_recharge = null;
    target.p__listview = null;
  }
}
