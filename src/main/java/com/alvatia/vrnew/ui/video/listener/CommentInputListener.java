/*
 * Has a single abstract method, so a lambda or an anonymous class can implement it.
 */
package com.alvatia.vrnew.ui.video.listener;

/**
 * 评论输入的回调：输入框提交时把评论内容交给页面发送。
 */
public interface CommentInputListener {

    void sendComment(String commentContent);
}
