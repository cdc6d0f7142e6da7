/*
 * Template fragment: onCreateView inflates the layout id the subclass gives, refreshes the shared
 * Volley queue, then passes the view to the subclass's initView. ButterKnife binding is left to
 * the subclass through bindViews.
 */
package com.alvatia.vrnew.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.vrnew.ui.app.App;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so every BaseFragment subclass shares one field, reassigned from App on each
     * onCreateView.
     */
    protected static RequestQueue requestQueue = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        // Set before initView so subclasses can issue requests while building their views.
        requestQueue = App.getInstance().getRequestQueue();
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 means no layout: null is returned and initView receives null.
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }


    protected void bindViews(View view) {
        // Not called by onCreateView; a subclass must call it itself, typically from initView with
        // the view it was given.
        ButterKnife.bind(this, view);
    }

    public void openActivity(Class<?> clz) { //用于跳转activity
        Intent intent = new Intent();
        // getActivity() is only non-null while the fragment is attached, so call this after
        // attachment.
        intent.setClass(getActivity(), clz);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
