/*
 * Shows a list of reply messages, each pairing a compere's reply (avatar, name, content, time)
 * with the user's comment it answers. setData replaces the list and calls notifyDataSetChanged, so
 * the ListView redraws at once. getView inflates item_msg_reply_me only when no recycled row is
 * available, keeps its views in a ReplyMeHolder tag, and fills them from the bean at that
 * position.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ReplyMeMsg;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReplyMeAdapter extends BaseAdapter {
    Context context;
    List<ReplyMeMsg.ReturnDataBean> replies;
    public void setData(List<ReplyMeMsg.ReturnDataBean> replies){
        this.replies = replies;
        notifyDataSetChanged();
    }
    public ReplyMeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setData.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyMeHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg_reply_me, null);
            holder = new ReplyMeHolder();
            holder.avatarView = (CircleImageView) convertView
                .findViewById(R.id.icon_adminstrator);
            holder.compereNameView = (TextView) convertView
                .findViewById(R.id.name_adminstrator);
            holder.compereContentView = (TextView) convertView.findViewById(R.id.content_msg_reply);
            holder.userNameView = (TextView) convertView.findViewById(R.id.name_mine);
            holder.userContentView = (TextView) convertView
                .findViewById(R.id.content_comment_mine);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_imrm);//时间
            convertView.setTag(holder);
        } else {
            holder = (ReplyMeHolder) convertView.getTag();
        }
        ReplyMeMsg.ReturnDataBean replyMeBean = replies.get(position);
        if (replyMeBean!=null) {
            // For an empty avatar URL, any Picasso load still pending for this recycled image view
            // is cancelled before the default avatar is set. This stops a late download for an
            // earlier row from replacing it.
            if (!TextUtils.isEmpty(replyMeBean.getCompere_avatar())) {
                Picasso.with(context).load(replyMeBean.getCompere_avatar()).placeholder(R.drawable.touxiang_msg).into(holder.avatarView);
            } else {
                Picasso.with(context).cancelRequest(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.touxiang_msg);
            }
            // Concatenating with "" passes a String to setText whatever type each getter returns.
            holder.compereNameView.setText(""+replyMeBean.getCompere_name());
            holder.compereContentView.setText(""+replyMeBean.getCompere_content());
            holder.userNameView.setText(""+replyMeBean.getOnlist_user_username());
            holder.userContentView.setText(""+replyMeBean.getOnlist_user_content());
            holder.timeView.setText(""+replyMeBean.getCompere_date_time());
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    private class ReplyMeHolder {
        CircleImageView avatarView;
        TextView compereNameView, compereContentView,userNameView,userContentView,timeView;
    }
}
