// Stand-in for RongCloud IM (io.rong.imlib), holding only the members the app calls.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the object name ("RC:TxtMsg", "VR:Commentary", ...) of a MessageContent class;
 * Message.obtain reads it into Message.getObjectName().
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    String value();
}
