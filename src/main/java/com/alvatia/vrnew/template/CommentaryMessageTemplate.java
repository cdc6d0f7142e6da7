/*
 * Renders a commentary message as a row of sender name, send time and text, tied to
 * CommentaryMessage through the binding annotation. getView inflates the layout once and stores
 * its TextViews in a holder set as the view's tag, so later calls with that view only refill the
 * text. onBindView does nothing.
 */
package com.alvatia.vrnew.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.CommentaryMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@MessageTemplateBinding(contentClass = CommentaryMessage.class)
public class CommentaryMessageTemplate implements MessageTemplate {

    @Override
    public View getView(View view, int pos, ViewGroup parentView,
            TemplateMessage templateMessage) {
        CommentaryViewHolder holder;
        // A null view means nothing to reuse; otherwise the tag must hold the CommentaryViewHolder
        // set on an earlier call.
        if (view == null) {
            holder = new CommentaryViewHolder();
            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.commentary_text_message, null);
            holder.time = (TextView) view.findViewById(R.id.rc_commentary_time);
            holder.name = (TextView) view.findViewById(R.id.rc_commentary_name);
            holder.content = (TextView) view.findViewById(R.id.rc_commentary_content);
            view.setTag(holder);
        } else {
            holder = (CommentaryViewHolder) view.getTag();
        }
        Message m = templateMessage.getMessage();
        // Falls back to the sender id when the content carries no user info.
        UserInfo info = m.getContent().getUserInfo();
        if (info != null) {
            holder.name.setText(info.getName());
        } else {
            holder.name.setText(m.getSenderUserId());
        }
        holder.time.setText(formatTime(m.getSentTime()));
        // The cast holds only for CommentaryMessage content, so this template must receive nothing
        // else.
        CommentaryMessage message = (CommentaryMessage) m.getContent();
        holder.content.setText(" : " + message.getContent());
        return view;
    }

    @Override
    public void onBindView(View view, int pos, TemplateMessage templateMessage) {

    }

    /**
     * A new formatter is made on each call, and its zone is pinned to GMT+8, so the shown
     * month-day and hour-minute do not follow the device's zone.
     */
    private String formatTime(long timestamp) {
        SimpleDateFormat SDF = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SDF.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return SDF.format(new Date(timestamp));
    }

    private class CommentaryViewHolder {
        TextView name;
        TextView time;
        TextView content;
    }
}
