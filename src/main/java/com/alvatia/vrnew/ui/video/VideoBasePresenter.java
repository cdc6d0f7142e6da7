package com.alvatia.vrnew.ui.video;

/**
 * 视频页 presenter 的基类：VideoBaseActivity / VideoBaseFragment 创建页面时 attachView，
 * 销毁时 detachView；页面离开后到达的请求结果不再回调页面。
 *
 * @param <V> 页面实现的回调接口
 */
public class VideoBasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** 页面仍在时为 true */
    protected boolean isViewAttached() {
        return view != null;
    }
}
