/*
 * Classifies IM messages by matching their object name exactly against two fixed type strings, one
 * for commentary and one for gifts.
 */
package com.alvatia.vrnew.template;

import io.rong.imlib.model.Message;

/**
 * live消息工具类</br>
 * 判断是否为自定义消息
 */
public class LiveImProvider {

    public final static String COMMENTARY_TYPE = "VR:Commentary";//弹幕消息

    public final static String GIFT_TYPE = "RC:GiftMsg";//礼物消息

    public static boolean isCommentaryMsg(Message msg){

        boolean isCommentaryMsg = false;
        // A null message, or a message whose object name is null, throws here.
        if(msg.getObjectName().equals(COMMENTARY_TYPE)){
            isCommentaryMsg = true;
        }
        return isCommentaryMsg;
    }

    public static boolean isGiftMsg(Message msg){
        boolean isGiftMsg = false;
        if(msg.getObjectName().equals(GIFT_TYPE)){
            isGiftMsg = true;
        }
        return isGiftMsg;
    }


}
