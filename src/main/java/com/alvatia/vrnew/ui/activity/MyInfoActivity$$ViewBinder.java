/*
 * Connects MyInfoActivity to its layout. bind looks up each view by resource id in the given
 * source and casts it into the matching activity field. For six of those views it also attaches a
 * click listener that forwards to an activity method. unbind clears the fields again. The quoted
 * string passed with each lookup is the description ButterKnife puts into its error when a
 * required view is missing.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.CircleImageView;

/**
 * The bound type is generic, so subclasses of MyInfoActivity reuse the same field assignments and
 * click wiring.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One variable is reused for every lookup, and each setOnClickListener acts on the view
		// found just before it. Each lookup and its listener must therefore stay next to each
		// other.
		View view;
		// findRequiredView fails with the quoted description when the id is absent from source.
		// castView then converts to the field's declared type, so a layout element of another
		// class also fails here rather than later.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
		target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
		view = finder.findRequiredView(source, R.id.ll_icon, "field 'll_icon' and method 'iconClick'");
		target.ll_icon = finder.castView(view, R.id.ll_icon, "field 'll_icon'");
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so a double tap runs iconClick once. The final target parameter is what lets
		// the anonymous class call back into the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.iconClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_accounts, "field 'll_accounts'");
		target.ll_accounts = finder.castView(view, R.id.ll_accounts, "field 'll_accounts'");
		view = finder.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname'");
		target.ll_nickname = finder.castView(view, R.id.ll_nickname, "field 'll_nickname'");
		view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'sexClick'");
		target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sexClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_age, "field 'll_age' and method 'ageClick'");
		target.ll_age = finder.castView(view, R.id.ll_age, "field 'll_age'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.ageClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_from, "field 'll_from' and method 'fromClick'");
		target.ll_from = finder.castView(view, R.id.ll_from, "field 'll_from'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.fromClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
		target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
		view = finder.findRequiredView(source, R.id.tv_accounts, "field 'tv_accounts'");
		target.tv_accounts = finder.castView(view, R.id.tv_accounts, "field 'tv_accounts'");
		view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
		target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
		view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
		target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
		view = finder.findRequiredView(source, R.id.tv_from, "field 'tv_from'");
		target.tv_from = finder.castView(view, R.id.tv_from, "field 'tv_from'");
		view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
		target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
		// tv_save is both a field and the trigger for saveClick, which validates the form and
		// posts it.
		view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'saveClick'");
		target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveClick();
			}
		});
		// l_myinfo_back has no field; it is looked up only to attach backClick, which is why
		// unbind has no matching line for it.
		view = finder.findRequiredView(source, R.id.l_myinfo_back, "method 'backClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.backClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners set in bind stay attached to their
		// views.
		target.iv_back = null;
		target.rl_title = null;
		target.ll_icon = null;
		target.ll_accounts = null;
		target.ll_nickname = null;
		target.ll_sex = null;
		target.ll_age = null;
		target.ll_from = null;
		target.iv_icon = null;
		target.tv_accounts = null;
		target.ed_nickname = null;
		target.tv_sex = null;
		target.tv_from = null;
		target.tv_age = null;
		target.tv_save = null;
	}
}
