/*
 * Renders a gift message as sender name, team name and gift name. The team name comes straight
 * from the message, while the gift name comes from parsing the message's content string as JSON
 * into a LiveGiftBean. The sender name is coloured by whether the message was sent or received,
 * and views are reused through a holder kept in the view's tag.
 */
package com.alvatia.vrnew.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.GiftMessage;
import com.alvatia.vrnew.model.LiveGiftBean;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

@MessageTemplateBinding(contentClass = GiftMessage.class)
public class GiftMessageTemplate implements MessageTemplate {
    @Override
    public View getView(View view, int pos, ViewGroup parentView,
            TemplateMessage templateMessage) {
        GiftViewHolder holder;
        // With no view to reuse, the layout is inflated and its three TextViews are cached in the
        // tag; a passed view must carry a GiftViewHolder from an earlier call.
        if (view == null) {
            holder = new GiftViewHolder();
            view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.gift_text_message,
                    null);
            holder.userName = (TextView) view.findViewById(R.id.rc_username);
            holder.teamName = (TextView) view.findViewById(R.id.tv_team_name);
            holder.giftName = (TextView) view.findViewById(R.id.tv_gift_name);
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        GiftMessage gift = (GiftMessage) templateMessage.getMessage().getContent();
        // The content must be JSON that fastjson maps to LiveGiftBean, because the bean's name is
        // read below without a check.
        LiveGiftBean bean = JSON.parseObject(gift.getContent(), LiveGiftBean.class);
        Message message = templateMessage.getMessage();
        UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo != null) {
            holder.userName.setText(userInfo.getName());
        } else {
            holder.userName.setText(message.getSenderUserId());
        }
        // Only SEND and RECEIVE set a colour; any other direction keeps whatever colour the view
        // last had.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.userName.setTextColor(parentView.getContext().getResources()
                    .getColor(R.color.live_me));
        } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.userName.setTextColor(parentView.getContext().getResources()
                    .getColor(R.color.live_other));
        }
        holder.teamName.setText(gift.getTeamName());
        holder.giftName.setText(bean.getName());
        return view;
    }

    @Override
    public void onBindView(View view, int pos, TemplateMessage templateMessage) {

    }

    private class GiftViewHolder {
        TextView userName;
        TextView teamName;
        TextView giftName;
    }
}
