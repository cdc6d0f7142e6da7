/*
 * Connects TempChatFragment's view fields to the views in the inflated layout and hooks the retry
 * label's taps to the fragment's reload method, following Butter Knife's binder contract. bind
 * looks up each view by id, casts it to the field's type and stores it on the target, while unbind
 * clears every field that bind set, so the fragment keeps no view references after unbinding.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class TempChatFragment$$ViewBinder<T extends TempChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description naming both
    // the field and the reload method goes into that error.
    view = finder.findRequiredView(source, R.id.temp_chat_retry, "field 'temp_chat_retry' and method 'reload'");
    target.temp_chat_retry = finder.castView(view, R.id.temp_chat_retry, "field 'temp_chat_retry'");
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so a rapid double tap runs reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.temp_chat_webview, "field 'webView'"), R.id.temp_chat_webview, "field 'webView'");
    target.bottomInputText = finder.castView(finder.findRequiredView(source, R.id.et_liv_inputtext, "field 'bottomInputText'"), R.id.et_liv_inputtext, "field 'bottomInputText'");
    target.bottomEmojiButton = finder.castView(finder.findRequiredView(source, R.id.ib_live_emoji, "field 'bottomEmojiButton'"), R.id.ib_live_emoji, "field 'bottomEmojiButton'");
    target.bottomsendButton = finder.castView(finder.findRequiredView(source, R.id.btn_liv_send, "field 'bottomsendButton'"), R.id.btn_liv_send, "field 'bottomsendButton'");
    target.mEmojiLayoutView = finder.castView(finder.findRequiredView(source, R.id.fl_ext_view, "field 'mEmojiLayoutView'"), R.id.fl_ext_view, "field 'mEmojiLayoutView'");
    target.frame_top = finder.castView(finder.findRequiredView(source, R.id.frame_top, "field 'frame_top'"), R.id.frame_top, "field 'frame_top'");
  }

  @Override public void unbind(T target) {
    target.temp_chat_retry = null;
    target.webView = null;
    target.bottomInputText = null;
    target.bottomEmojiButton = null;
    target.bottomsendButton = null;
    target.mEmojiLayoutView = null;
    target.frame_top = null;
  }
}
