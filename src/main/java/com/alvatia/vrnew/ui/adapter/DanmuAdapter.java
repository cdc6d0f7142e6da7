/*
 * Lists bullet-comment messages in a ListView, one row per entry of the ChatListBean last passed
 * to setData. Rows reuse convertView with a holder kept in its tag. Each row shows the sender's
 * nickname followed by a colon, then the content.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.ChatListBean;

/**
 * 直播播放页的弹幕列表（LivePlayerActivity）：每行发送者昵称和内容。
 */
public class DanmuAdapter extends BaseAdapter {

    private final Context context;
    private ChatListBean chatList;

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    /** 换成新取回的一页消息，刷新由调用方做 */
    public void setData(ChatListBean chatList) {
        this.chatList = chatList;
    }

    @Override
    public int getCount() {
        // A null bean and null return data both count as no rows.
        return chatList == null || chatList.getReturnData() == null ? 0 : chatList.getReturnData().size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.getReturnData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row; later binds read them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danmu, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_danmu_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_danmu_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatListBean.ReturnDataBean bean = chatList.getReturnData().get(position);
        // An empty nickname shows nothing rather than a lone colon: "Tom" gives "Tom：" and ""
        // gives "".
        holder.name.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname() + "：");
        holder.content.setText(bean.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView content;
    }
}
