/*
 * Callback through which an asynchronous request reports its single outcome.
 */
package com.alvatia.vrnew.ui.widget;

/**
 * 异步请求结果回调：成功时给出解析后的数据，失败时给出错误信息。
 */
public interface OnResultListener {

    void onSuccess(Object result);

    void onFailure(Object error);
}
