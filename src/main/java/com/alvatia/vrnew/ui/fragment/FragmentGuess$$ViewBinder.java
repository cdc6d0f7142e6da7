/*
 * Attaches sixteen views from the frag_guess layout to the fields of a FragmentGuess and routes
 * clicks on five of them to its onClick. FragmentGuess.initView starts this through
 * ButterKnife.bind, and FragmentGuess.onDestroyView undoes it through ButterKnife.unbind. Every
 * field is written directly, so the fields cannot be private and the binder must share the
 * fragment's package. Each view goes through the same two steps: find it by id, which fails if the
 * layout lacks it, then cast it to the field's declared type.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class FragmentGuess$$ViewBinder<T extends FragmentGuess> implements ButterKnife.ViewBinder<T> {
    /**
     * Follows one pattern per view. The description string is only used in the error thrown when
     * the id is missing or the cast fails. A wrong or renamed layout id therefore surfaces here as
     * a bind-time exception rather than as a null field later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_huiwenbi, "field 'tvHuiwenbi' and method 'onClick'");
        target.tvHuiwenbi = finder.castView(view, R.id.tv_huiwenbi, "field 'tvHuiwenbi'");
        // Every click listener forwards to the same target.onClick, which switches on the view id.
        // The debouncing base class drops a repeat click that arrives before it re-enables, so a
        // double tap opens the bet dialog or the balance screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
        target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to the guess buttons the views only display data, so they get a field but no
        // listener.
        view = finder.findRequiredView(source, R.id.tv_jia, "field 'tvJia'");
        target.tvJia = finder.castView(view, R.id.tv_jia, "field 'tvJia'");
        view = finder.findRequiredView(source, R.id.tv_he, "field 'tvHe'");
        target.tvHe = finder.castView(view, R.id.tv_he, "field 'tvHe'");
        view = finder.findRequiredView(source, R.id.tv_yi, "field 'tvYi'");
        target.tvYi = finder.castView(view, R.id.tv_yi, "field 'tvYi'");
        view = finder.findRequiredView(source, R.id.pb_jia, "field 'pbJia'");
        target.pbJia = finder.castView(view, R.id.pb_jia, "field 'pbJia'");
        view = finder.findRequiredView(source, R.id.pb_he, "field 'pbHe'");
        target.pbHe = finder.castView(view, R.id.pb_he, "field 'pbHe'");
        view = finder.findRequiredView(source, R.id.pb_yi, "field 'pbYi'");
        target.pbYi = finder.castView(view, R.id.pb_yi, "field 'pbYi'");
        view = finder.findRequiredView(source, R.id.tv_win, "field 'tv_win'");
        target.tv_win = finder.castView(view, R.id.tv_win, "field 'tv_win'");
        view = finder.findRequiredView(source, R.id.iv_team_b, "field 'mTeamBIcon'");
        target.mTeamBIcon = finder.castView(view, R.id.iv_team_b, "field 'mTeamBIcon'");
        view = finder.findRequiredView(source, R.id.iv_team_a, "field 'mTeamAIcon'");
        target.mTeamAIcon = finder.castView(view, R.id.iv_team_a, "field 'mTeamAIcon'");
        view = finder.findRequiredView(source, R.id.tv_team_a_name, "field 'mTeamAName'");
        target.mTeamAName = finder.castView(view, R.id.tv_team_a_name, "field 'mTeamAName'");
        view = finder.findRequiredView(source, R.id.tv_team_b_name, "field 'mTeamBName'");
        target.mTeamBName = finder.castView(view, R.id.tv_team_b_name, "field 'mTeamBName'");
        // The three guess buttons share onClick. Which outcome each one bets on is decided there
        // by its id, not here.
        view = finder.findRequiredView(source, R.id.btn_guess_1, "field 'mGuessBtn1' and method 'onClick'");
        target.mGuessBtn1 = finder.castView(view, R.id.btn_guess_1, "field 'mGuessBtn1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_guess_2, "field 'mGuessBtn2' and method 'onClick'");
        target.mGuessBtn2 = finder.castView(view, R.id.btn_guess_2, "field 'mGuessBtn2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_guess_3, "field 'mGuessBtn3' and method 'onClick'");
        target.mGuessBtn3 = finder.castView(view, R.id.btn_guess_3, "field 'mGuessBtn3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Resets to null every field that bind set. FragmentGuess tests tvHuiwenbi and pbJia for null
     * inside its asynchronous callbacks, so these resets are what make a late network or dialog
     * callback return early instead of touching a destroyed view.
     */
    @Override public void unbind(T target) {
        target.tvHuiwenbi = null;
        target.btnRecharge = null;
        target.tvJia = null;
        target.tvHe = null;
        target.tvYi = null;
        target.pbJia = null;
        target.pbHe = null;
        target.pbYi = null;
        target.tv_win = null;
        target.mTeamBIcon = null;
        target.mTeamAIcon = null;
        target.mTeamAName = null;
        target.mTeamBName = null;
        target.mGuessBtn1 = null;
        target.mGuessBtn2 = null;
        target.mGuessBtn3 = null;
    }
}
