/*
 * Binds LiveRoomActivity's layout views to its fields and click handlers for ButterKnife. bind()
 * looks up each required view by id, casts it into the matching field, and attaches a debouncing
 * click listener to the share icon and the three tab labels; unbind() clears the same seven
 * fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsabex.vrexoplayer.AlzVideoRootFrame;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.HorizontalListView;

public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the field and
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    // DebouncingOnClickListener drops a click that follows another too quickly. The share icon
    // calls the no-argument onClick(), while the three tab labels below call onClick(View) so the
    // activity can switch on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.l_container, "field 'l_container'");
    target.l_container = finder.castView(view, R.id.l_container, "field 'l_container'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.tv_commentary, "field 'tvCommentary' and method 'onClick'");
    target.tvCommentary = finder.castView(view, R.id.tv_commentary, "field 'tvCommentary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guess, "field 'tvGuess' and method 'onClick'");
    target.tvGuess = finder.castView(view, R.id.tv_guess, "field 'tvGuess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.horizontal_listview, "field 'horizontal_listview'");
    target.horizontal_listview = finder.castView(view, R.id.horizontal_listview, "field 'horizontal_listview'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind() stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivShare = null;
    target.l_container = null;
    target.player = null;
    target.tvCommentary = null;
    target.tvChat = null;
    target.tvGuess = null;
    target.horizontal_listview = null;
  }
}
