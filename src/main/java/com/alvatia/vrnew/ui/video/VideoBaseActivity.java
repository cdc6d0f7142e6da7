/*
 * Binds a presenter to the activity's life cycle. initData creates the presenter and attaches this
 * activity before setContentView and initView run, so subclasses can use presenter there.
 * onDestroy detaches it.
 */
package com.alvatia.vrnew.ui.video;

import android.os.Bundle;

import com.alvatia.vrnew.ui.base.BActivity;

public abstract class VideoBaseActivity<V, T extends VideoBasePresenter> extends BActivity {
    public T presenter;

    protected abstract T createPresenter();

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();

    }

}
