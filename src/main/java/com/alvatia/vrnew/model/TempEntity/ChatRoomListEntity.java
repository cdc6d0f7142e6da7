/*
 * Holds a chat-room message list reply: a success flag, a result code, a message text and a list
 * of message entries in ReturnDataBean. Every member is a plain field with a getter and setter,
 * and nothing is checked or derived. A field that was never set reads back as its Java default,
 * which is false for Success and null for the rest. The class does not tie the list to the flag,
 * so a false Success can still come with a list, and a true one with null.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

public class ChatRoomListEntity {

    private boolean Success;
    private String ResultCode;
    private String Message;
    /**
     * Stored and returned by reference. setReturnData keeps the caller's list and getReturnData
     * hands back that same list, so adding to or clearing it changes this object's contents.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * One chat entry. Every field is text except user_name, which is typed Object, so a reader
     * must check its runtime type before casting. Number-like fields such as msg_id and user_id
     * stay strings and need parsing before any arithmetic or numeric ordering.
     */
    public static class ReturnDataBean {

        private String msg_id;
        private String content;
        private String create_time;
        /**
         * Kept separately from create_time and real_time. The class does not keep the three in
         * step; each holds whatever was set.
         */
        private String create_timestamp;
        private String real_time;
        private String pic_txt_content;
        /**
         * A String, not a boolean, so any test on it must compare text values.
         */
        private String is_system_msg;
        private String user_id;
        private Object user_name;
        private String nickname;
        private String avatar;
        private String pic_txt_nickname;

        public String getPic_txt_nickname() {
            return pic_txt_nickname;
        }

        public void setPic_txt_nickname(String pic_txt_nickname) {
            this.pic_txt_nickname = pic_txt_nickname;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;

        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getReal_time() {
            return real_time;
        }

        public void setReal_time(String real_time) {
            this.real_time = real_time;
        }

        public String getPic_txt_content() {
            return pic_txt_content;
        }

        public void setPic_txt_content(String pic_txt_content) {
            this.pic_txt_content = pic_txt_content;
        }

        public String getIs_system_msg() {
            return is_system_msg;
        }

        public void setIs_system_msg(String is_system_msg) {
            this.is_system_msg = is_system_msg;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Object getUser_name() {
            return user_name;
        }

        public void setUser_name(Object user_name) {
            this.user_name = user_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
