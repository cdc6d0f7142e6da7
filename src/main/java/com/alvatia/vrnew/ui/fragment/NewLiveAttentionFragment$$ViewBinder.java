/*
 * Connects NewLiveAttentionFragment's image and caption fields to their views by id through
 * ButterKnife. Both lookups are required, so binding fails if either view is absent. unbind clears
 * both fields, so the fragment no longer holds the views.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class NewLiveAttentionFragment$$ViewBinder<T extends NewLiveAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.attention_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.attention_img, "field 'attention_img'"), R.id.attention_img, "field 'attention_img'");
    target.describe_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.describe_text, "field 'describe_text'"), R.id.describe_text, "field 'describe_text'");
  }

  @Override
  public void unbind(T target) {
    target.attention_img = null;
    target.describe_text = null;
  }
}
