/*
 * Minimal template fragment: onCreateView inflates the layout id the subclass returns and hands
 * the result to initView, with no request queue or view binding.
 */
package com.alvatia.vrnew.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseV4Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        // initView receives null when getLayoutId returns 0, so subclasses with no layout must
        // allow for that.
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

}
