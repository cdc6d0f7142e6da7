/*
 * Renders an information notification as a single line of text taken from the message body. The
 * layout is inflated on first use, and the cached TextView is reused through the view's tag
 * afterwards. onBindView does nothing.
 */
package com.alvatia.vrnew.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.vrnew.R;

import io.rong.message.InformationNotificationMessage;

@MessageTemplateBinding(contentClass = InformationNotificationMessage.class)
public class InformationNotificationTemplate implements MessageTemplate {
    @Override
    public View getView(View view, int pos, ViewGroup parentView,
            TemplateMessage templateMessage) {
        InformationViewHolder holder;
        if (view == null) {
            holder = new InformationViewHolder();
            view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.rc_infor_message,
                    null);
            holder.content = (TextView) view.findViewById(R.id.rc_content);
            view.setTag(holder);
        } else {
            holder = (InformationViewHolder) view.getTag();
        }
        // The cast assumes the content is InformationNotificationMessage, the type named in this
        // class's binding annotation.
        InformationNotificationMessage message = (InformationNotificationMessage) templateMessage
                .getMessage()
                .getContent();
        holder.content.setText(message.getMessage());
        return view;
    }

    @Override
    public void onBindView(View view, int pos, TemplateMessage templateMessage) {

    }

    private class InformationViewHolder {
        TextView content;
    }
}
