/*
 * Maps a chat-history reply. Success and Message report the outcome, and ReturnData lists
 * ReturnDataBean entries, each with a message id, the sender's nickname and the message text.
 */
package com.alvatia.vrnew.model.bean;

import java.util.List;

/**
 * Chat history of a live room; msg_id is the numeric id of a message.
 */
public class ChatListBean {

    private boolean Success;
    private String Message;
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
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

    public static class ReturnDataBean {

        /**
         * msg_id is held as a String even though it is numeric, so ordering messages needs parsing
         * first. As plain strings, "10" sorts before "9".
         */
        private String msg_id;
        /** 发送者昵称和消息内容，弹幕列表的每行显示它们 */
        private String nickname;
        private String content;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
