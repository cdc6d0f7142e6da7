package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器的基类：保存数据列表和 Context。子类按各自的习惯用 list 或 items（两者是同一个
 * 列表）、context 或 mContext（同一个 Context），并实现 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list;
    /** 与 list 是同一个列表 */
    protected List<T> items;
    protected Context context;
    /** 与 context 是同一个 Context */
    protected Context mContext;

    public BaseListAdapter(List<T> list, Context context) {
        this.list = list;
        this.items = list;
        this.context = context;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
