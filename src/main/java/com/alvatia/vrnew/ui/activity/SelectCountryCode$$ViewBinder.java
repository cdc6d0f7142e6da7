/*
 * Binds the country-code screen's list, letter popup, side bar and search box into the activity's
 * fields, and routes clicks on the back control to back(); unbind clears those four fields. Every
 * lookup uses findRequiredView, so a layout lacking any of these ids fails during bind rather than
 * later.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.view.MySideBar;
import com.alvatia.vrnew.ui.widget.ClearEditText;

public class SelectCountryCode$$ViewBinder<T extends SelectCountryCode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_code_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.country_code_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.country_code_dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.country_code_dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.country_code_sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.country_code_sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.country_et_search, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.country_et_search, "field 'clearEditText'");
    // The back control is bound only for its click handler, so no field is stored and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.country_code_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.dialog = null;
    target.sideBar = null;
    target.clearEditText = null;
  }
}
