/*
 * Binds an ImageTxtFragment's views. bind finds the required show_more layout and the recycler
 * view by id, casts them into the target's fields and routes debounced clicks on show_more to
 * showMore. unbind nulls both fields.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ImageTxtFragment$$ViewBinder<T extends ImageTxtFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.show_more, "field 'show_more' and method 'showMore'");
    target.show_more = finder.castView(view, R.id.show_more, "field 'show_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showMore();
      }
    });
    view = finder.findRequiredView(source, R.id.it_recyclerview_over, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.it_recyclerview_over, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.show_more = null;
    target.mRecyclerView = null;
  }
}
