/*
 * Links the chat room fragment's recycler list, comment field, emoji icon, comment bar and
 * empty-state text to their views by id, and sends taps on the comment bar to the fragment's
 * onClick. Each lookup is required, so the layout must contain all five ids. unbind nulls the
 * fields but leaves the click listener on the view.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ChatRoomFragment$$ViewBinder<T extends ChatRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_room_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.chat_room_recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.pinglun_et, "field 'pinglun_et'");
    target.pinglun_et = finder.castView(view, R.id.pinglun_et, "field 'pinglun_et'");
    view = finder.findRequiredView(source, R.id.live_pinglun_biaoqing, "field 'live_pinglun_biaoqing'");
    target.live_pinglun_biaoqing = finder.castView(view, R.id.live_pinglun_biaoqing, "field 'live_pinglun_biaoqing'");
    view = finder.findRequiredView(source, R.id.chat_pinglun_ll, "field 'chat_pinglun_ll' and method 'onClick'");
    target.chat_pinglun_ll = finder.castView(view, R.id.chat_pinglun_ll, "field 'chat_pinglun_ll'");
    // The debouncing wrapper drops a tap that arrives before the previous tap's re-enable has run
    // on the main thread, so taps in quick succession call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.pinglun_et = null;
    target.live_pinglun_biaoqing = null;
    target.chat_pinglun_ll = null;
    target.no_data = null;
  }
}
