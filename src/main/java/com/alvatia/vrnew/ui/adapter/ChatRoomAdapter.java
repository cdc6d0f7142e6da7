/*
 * Binds chat-room messages to a RecyclerView, one row per message. setData puts the caller's list
 * in place without copying and refreshes. onBindViewHolder fills the avatar, display name, time,
 * text and an optional quote line from each bean. A row counts as a system message only when
 * is_system_msg is exactly "1", and its name then shows as the admin label in red.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ChatRoomListEntity;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天室消息列表（ChatRoomFragment）：每行头像、昵称、时间、内容；系统消息的昵称显示为
 * “管理员”；引用了图文直播消息的一行在下面显示被引用的内容。
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatHolder> {

    private final Context context;
    /**
     * Starts empty rather than null so the list can be bound before any data arrives. setData may
     * still set null, which getItemCount treats as empty.
     */
    private List<ChatRoomListEntity.ReturnDataBean> messages = new ArrayList<ChatRoomListEntity.ReturnDataBean>();

    /**
     * requestQueue 和 liveId 是页面的请求队列和所在直播；消息由页面请求后经 setData 交来，
     * 各行显示不需要再发请求。
     */
    public ChatRoomAdapter(Context context, RequestQueue requestQueue, String liveId) {
        this.context = context;
    }

    /** 换成新的消息列表（最新的在前）并刷新 */
    public void setData(List<ChatRoomListEntity.ReturnDataBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatRoomListEntity.ReturnDataBean bean = messages.get(position);
        boolean system = "1".equals(bean.getIs_system_msg());
        // Glide shows the default live avatar both while loading and when loading fails.
        Glide.with(context).load(bean.getAvatar()).placeholder(R.drawable.zhibo_morentouxiang)
                .error(R.drawable.zhibo_morentouxiang).into(holder.avatar);
        String name = bean.getNickname();
        // An empty nickname falls back to user_name as text, so user_name 1024 shows "1024". If
        // user_name is null, the empty nickname is kept.
        if (TextUtils.isEmpty(name) && bean.getUser_name() != null) {
            name = String.valueOf(bean.getUser_name());
        }
        // System rows ignore the sender's name entirely.
        holder.name.setText(system ? "管理员" : name);
        holder.name.setTextColor(context.getResources().getColor(system ? R.color.red : R.color.live_other));
        holder.time.setText(bean.getReal_time());
        holder.content.setText(bean.getContent());
        // Visibility is set in both branches on every bind because recycled holders keep the
        // previous row's state.
        if (TextUtils.isEmpty(bean.getPic_txt_content())) {
            holder.quote.setVisibility(View.GONE);
        } else {
            holder.quote.setVisibility(View.VISIBLE);
            // When the quoted sender's name is present, it goes in front of the quote with a
            // full-width colon, as in "Ann：goal!". Without a name, only the content shows.
            String quoteName = TextUtils.isEmpty(bean.getPic_txt_nickname()) ? "" : bean.getPic_txt_nickname() + "：";
            holder.quote.setText(quoteName + bean.getPic_txt_content());
        }
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        TextView quote;

        ChatHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            name = (TextView) view.findViewById(R.id.tv_chat_name);
            time = (TextView) view.findViewById(R.id.tv_chat_time);
            content = (TextView) view.findViewById(R.id.tv_chat_content);
            quote = (TextView) view.findViewById(R.id.tv_chat_quote);
        }
    }
}
