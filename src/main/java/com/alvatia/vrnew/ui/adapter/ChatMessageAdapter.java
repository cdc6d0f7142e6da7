/*
 * Shows chat messages in a ListView by handing each one to a template chosen by the class of its
 * content. A static map, filled once when the class loads, links each content class to a template
 * through the contentClass value of the template's MessageTemplateBinding annotation; templates
 * without the annotation are left out. getView reuses a BaseContainerView when it can, then either
 * clears it or has it display the wrapped message with the chosen template.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatia.vrnew.template.BaseContainerView;
import com.alvatia.vrnew.template.CommentaryMessageTemplate;
import com.alvatia.vrnew.template.GiftMessageTemplate;
import com.alvatia.vrnew.template.InformationNotificationTemplate;
import com.alvatia.vrnew.template.MessageTemplate;
import com.alvatia.vrnew.template.MessageTemplateBinding;
import com.alvatia.vrnew.template.TemplateMessage;
import com.alvatia.vrnew.template.TextMessageTemplate;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播聊天列表（VrNewsChatView、FragmentSpeak）：每行是一个 BaseContainerView，按消息内容的类型
 * 选出 @MessageTemplateBinding 声明的消息模板来画（文字、礼物、解说、通知）；没有模板的消息行为空。
 */
public class ChatMessageAdapter extends BaseAdapter {

    /** 内容类型 → 画它的模板 */
    private static final Map<Class<? extends MessageContent>, MessageTemplate> TEMPLATES =
            new HashMap<Class<? extends MessageContent>, MessageTemplate>();

    static {
        // Order matters only when two templates name the same content class: the one registered
        // later replaces the earlier one in the map.
        register(new TextMessageTemplate());
        register(new GiftMessageTemplate());
        register(new CommentaryMessageTemplate());
        register(new InformationNotificationTemplate());
    }

    private static void register(MessageTemplate template) {
        MessageTemplateBinding binding = template.getClass().getAnnotation(MessageTemplateBinding.class);
        if (binding != null) {
            TEMPLATES.put(binding.contentClass(), template);
        }
    }

    /** 列表中的消息，按加入的先后 */
    public final List<Message> messages = new ArrayList<Message>();

    public ChatMessageAdapter() {
    }

    /** 在末尾加一条消息，刷新由调用方做 */
    public void addMessage(Message message) {
        messages.add(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseContainerView container = convertView instanceof BaseContainerView
                ? (BaseContainerView) convertView : new BaseContainerView(parent.getContext());
        Message message = messages.get(position);
        // The lookup uses the exact runtime class, so a subclass of a registered content class
        // finds no template. Null content is handled the same way.
        MessageTemplate template = message.getContent() == null ? null : TEMPLATES.get(message.getContent().getClass());
        if (template == null) {
            // Clearing is needed because a recycled container may still hold views from another
            // message.
            container.removeAllViews();
        } else {
            container.display(template, position, template.getClass().getName(), TemplateMessage.wrap(message));
        }
        return container;
    }
}
