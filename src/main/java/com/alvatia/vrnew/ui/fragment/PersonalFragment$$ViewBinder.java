/*
 * Binds the views of a PersonalFragment and routes their clicks to the fragment's handler methods.
 * bind looks up each view by id in source through the Finder, casts it to the field's type and
 * stores it on the target. Click listeners go on fourteen of those views. unbind nulls the same
 * seventeen fields, so the fragment must not touch them again until bind runs. The description
 * strings passed to the Finder only label the field or method in the error raised when a required
 * view is missing.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.CircleImageView;

/**
 * Type parameter T lets one binder serve PersonalFragment and any subclass, and gives typed access
 * to the package-visible fields it writes.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per inflated layout, before the fragment reads any bound field. The local view is
     * reused for each view that needs both a field and a listener, so the lookup happens only once
     * per id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'toMyInfo'");
        target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        // Each listener forwards to a no-argument method on target, and the Finder's view is not
        // passed on. DebouncingOnClickListener is ButterKnife's listener that throttles rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toMyInfo();
            }
        });
        // iv_sex, ll_islogin, tv_name and flayout_bt get a field only, with no listener, so they
        // are looked up and cast in one expression.
        target.iv_sex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'"), R.id.iv_sex, "field 'iv_sex'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'toLogin'");
        target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toLogin();
            }
        });
        target.ll_islogin = finder.castView(finder.findRequiredView(source, R.id.ll_islogin, "field 'll_islogin'"), R.id.ll_islogin, "field 'll_islogin'");
        target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        // tv_edit, iv_icon and rl_meminfo all call toMyInfo, so the avatar, the edit icon and the
        // member row open the same screen.
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'toMyInfo'");
        target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toMyInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_booking, "field 'll_booking' and method 'bookingClick'");
        target.ll_booking = finder.castView(view, R.id.ll_booking, "field 'll_booking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.bookingClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_collection, "field 'll_collection' and method 'collectionClick'");
        target.ll_collection = finder.castView(view, R.id.ll_collection, "field 'll_collection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.collectionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'll_messageClick'");
        target.ll_message = finder.castView(view, R.id.ll_message, "field 'll_message'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.ll_messageClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_setting, "field 'll_setting' and method 'toSetting'");
        target.ll_setting = finder.castView(view, R.id.ll_setting, "field 'll_setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toSetting();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_meminfo, "field 'rl_meminfo' and method 'toMyInfo'");
        target.rl_meminfo = finder.castView(view, R.id.rl_meminfo, "field 'rl_meminfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toMyInfo();
            }
        });
        target.flayout_bt = finder.castView(finder.findRequiredView(source, R.id.flayout_bt, "field 'flayout_bt'"), R.id.flayout_bt, "field 'flayout_bt'");
        view = finder.findRequiredView(source, R.id.tv_signin, "field 'tv_signin' and method 'signinClick'");
        target.tv_signin = finder.castView(view, R.id.tv_signin, "field 'tv_signin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.signinClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_huiwenbi, "field 'tv_huiwenbi' and method 'huiwenbiClick'");
        target.tv_huiwenbi = finder.castView(view, R.id.tv_huiwenbi, "field 'tv_huiwenbi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.huiwenbiClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'taskClick'");
        target.ll_task = finder.castView(view, R.id.ll_task, "field 'll_task'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.taskClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_exchange, "field 'll_exchange' and method 'exchangeClick'");
        target.ll_exchange = finder.castView(view, R.id.ll_exchange, "field 'll_exchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.exchangeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_guessing, "field 'll_guessing' and method 'guessingClick'");
        target.ll_guessing = finder.castView(view, R.id.ll_guessing, "field 'll_guessing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.guessingClick();
            }
        });
        // ll_invitation has a click handler but no field, so only findRequiredView runs (no cast).
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_invitation, "method 'll_invitationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.ll_invitationClick();
            }
        });
    }

    /**
     * Clears exactly the seventeen fields assigned in bind. Click listeners stay attached to the
     * views, and the views still hold the target through them.
     */
    @Override public void unbind(T target) {
        target.iv_icon = null;
        target.iv_sex = null;
        target.tv_login = null;
        target.ll_islogin = null;
        target.tv_name = null;
        target.tv_edit = null;
        target.ll_booking = null;
        target.ll_collection = null;
        target.ll_message = null;
        target.ll_setting = null;
        target.rl_meminfo = null;
        target.flayout_bt = null;
        target.tv_signin = null;
        target.tv_huiwenbi = null;
        target.ll_task = null;
        target.ll_exchange = null;
        target.ll_guessing = null;
    }
}
