/*
 * Connects the message-detail screen's five views to the fields of target. Each ID is looked up as
 * a required view and cast into its field. The back view gets a debouncing listener that calls
 * target.backClick(), and unbind sets all five fields back to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with ID msg_detail_back goes into the field iv_back. The description names both the
    // field and the click method for error messages.
    view = (View) finder.findRequiredView(source, R.id.msg_detail_back, "field 'iv_back' and method 'backClick'");
    target.iv_back = finder.castView(view, R.id.msg_detail_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.msg_detail_title, "field 'msg_title'");
    target.msg_title = finder.castView(view, R.id.msg_detail_title, "field 'msg_title'");
    view = (View) finder.findRequiredView(source, R.id.msg_detail_create_time, "field 'msg_time'");
    target.msg_time = finder.castView(view, R.id.msg_detail_create_time, "field 'msg_time'");
    view = (View) finder.findRequiredView(source, R.id.msg_detail_source, "field 'msg_source'");
    target.msg_source = finder.castView(view, R.id.msg_detail_source, "field 'msg_source'");
    view = (View) finder.findRequiredView(source, R.id.msg_detail_content, "field 'msg_content'");
    target.msg_content = finder.castView(view, R.id.msg_detail_content, "field 'msg_content'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.msg_title = null;
    target.msg_time = null;
    target.msg_source = null;
    target.msg_content = null;
  }
}
