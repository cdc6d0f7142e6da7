/*
 * Contract for renderers that build a message row, or refill the view passed in when it is not
 * null.
 */
package com.alvatia.vrnew.template;

import android.view.View;
import android.view.ViewGroup;

public interface MessageTemplate<MessageContent> {

    View getView(View view, int pos, ViewGroup parentView, TemplateMessage templateMessage);

    void onBindView(View view, int pos, TemplateMessage templateMessage);
}
