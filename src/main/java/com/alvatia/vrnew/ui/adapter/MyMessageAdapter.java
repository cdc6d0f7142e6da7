/*
 * Feeds message titles to a ListView, one row per message. The inflated item_my_message layout is
 * used as the row itself, so the row view and the title view are the same object.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.SystemMessageListBean;

import java.util.List;

/**
 * 系统消息列表（SystemMsgFragment）：每行一条消息的标题；点行由页面打开对应内容。
 */
public class MyMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null; getCount then returns zero.
     */
    private List<SystemMessageListBean.ReturnDataBean> messages;

    public MyMessageAdapter(Context context, List<SystemMessageListBean.ReturnDataBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /** 换成新的消息列表，刷新由调用方做 */
    public void setData(List<SystemMessageListBean.ReturnDataBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to TextView, so the root of item_my_message must be a
        // TextView.
        TextView title = (TextView) convertView;
        if (title == null) {
            title = (TextView) LayoutInflater.from(context).inflate(R.layout.item_my_message, parent, false);
        }
        title.setText(messages.get(position).getTitle());
        return title;
    }
}
