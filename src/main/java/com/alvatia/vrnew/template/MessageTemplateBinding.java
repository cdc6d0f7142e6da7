/*
 * Class annotation kept at runtime that ties a template class to the message content class it
 * renders, so the pairing can be read by reflection.
 */
package com.alvatia.vrnew.template;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
    ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTemplateBinding {

    Class<? extends MessageContent> contentClass();
}
