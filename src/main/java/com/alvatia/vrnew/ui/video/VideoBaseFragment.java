package com.alvatia.vrnew.ui.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class VideoBaseFragment<V, T extends VideoBasePresenter> extends Fragment {
    public T presenter;
    private View rootView;

    protected abstract T createPresenter();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, but a new presenter is created and
        // attached on every call. Any previous one is detached first; the last one is detached in onDestroy.
        if (rootView == null) {
            rootView = View.inflate(getContext(), getLayoutId(), null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = createPresenter();
        presenter.attachView(this);
        initView(rootView);
        return rootView;
    }

    public abstract void initView(View view);

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
