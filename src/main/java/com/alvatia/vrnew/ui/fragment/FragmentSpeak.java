/*
 * Commentary feed for a live broadcast's chat room. onCreateView binds the list, reads the
 * broadcast id and chat-room id from the host activity's intent, then loads the full commentary
 * history from the server into a ChatMessageAdapter. After that, messages arriving on the event
 * bus for the same room are appended as they come. A scroll listener keeps autoScroll true only
 * while the last row is visible, so new messages jump the list to the bottom only when the user
 * was already there. Bus registration spans onCreate to onDestroy, which outlasts the view.
 */
package com.alvatia.vrnew.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.CommentaryMessage;
import com.alvatia.vrnew.model.CommentaryList;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.template.CommentaryMessageChecker;
import com.alvatia.vrnew.ui.adapter.ChatMessageAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.widget.BusEvent;
import com.alvatia.vrnew.ui.widget.BusManager;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FragmentSpeak extends Fragment {
    @Bind(R.id.live_chatlist)
    ListView mCommentaryLv;
    /**
     * Chat-room id from the intent; bus messages for any other target are ignored.
     */
    private String targetId;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
    private boolean autoScroll = true;
    public String broadcastId = "";
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.frag_speak, null, false);
        ButterKnife.bind(this, rootView);
        // Created before the history request is sent, because updateCommentaryList adds into it.
        adapter = new ChatMessageAdapter();
        mCommentaryLv.setAdapter(adapter);
        // The broadcast id and the chat room come from the hosting activity's intent.
        // setBroadcastId then fetches the history for it.
        broadcastId = getActivity().getIntent().getStringExtra("extra_broadcast_id");
        targetId = getActivity().getIntent().getStringExtra("target_id");
        setBroadcastId(broadcastId);
        initScrollListener();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusManager.getInstance().getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        BusManager.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Each call stores the id and sends a new history request, whose items are passed to
     * adapter.addMessage.
     */
    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
        requestCommentaryList();
    }

    private void requestCommentaryList() {
        params = new LinkedHashMap<>();
        params.put("broadcastId", broadcastId);
        params.put("page", "1");
        // Page 1 with Integer.MAX_VALUE (2147483647) rows asks for the whole history in a single
        // page.
        params.put("rows", Integer.MAX_VALUE + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live_commentary/getList", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                updateCommentaryList(response);
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "http://203.0.113.10:8080/VRVideo/api/");
        App.getInstance().getRequestQueue().add(request);
    }

    private void updateCommentaryList(JSONObject object) {
        Log.e("TAG", object.toString());
        CommentaryList list = JSON.parseObject(object.toString(), CommentaryList.class);
        // A null body or null list adds nothing.
        if (list != null && list.getReturnData() != null) {
            for (CommentaryList.ReturnData r : list.getReturnData()) {
                String username = r.getOperatorName();
                String avatar = r.getOperatorAvatar();
                Uri uri = Uri.EMPTY;
                // An item with a blank operator name is shown under a fixed channel name; a blank
                // avatar leaves the Uri as Uri.EMPTY.
                if (TextUtils.isEmpty(username)) {
                    username = "示例频道";
                }
                if (!TextUtils.isEmpty(avatar)){
                    uri = Uri.parse(avatar);
                }
                CommentaryMessage commentaryMessage = new CommentaryMessage(r.getContent());
                commentaryMessage.setUserInfo(new UserInfo("defaul", username, uri));
                // Each history item is wrapped as a chat-room message for this room, timestamped
                // with its server creation time, so it looks like live bus messages to the
                // adapter.
                Message message = Message.obtain(targetId, conversationType, commentaryMessage);
                message.setSentTime(r.getCreateTime());
                adapter.addMessage(message);
            }
            // The list is refreshed once, after all items are added.
            adapter.notifyDataSetChanged();
        }
    }

    private void initScrollListener() {
        mCommentaryLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //判断是否滚到最后一行
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    Log.d("FragmentSpeak", "#####滚动到底部######");
                    autoScroll = true;
                } else {
                    autoScroll = false;
                }
            }
        });
    }

    ChatMessageAdapter adapter;
    private View rootView;

    /**
     * Appends a bus message only if it belongs to this chat room and CommentaryMessageChecker
     * accepts it as commentary.
     */
    public void onEventMainThread(BusEvent.MessageReceived event) {
        Log.d("FragmentSpeak", "BusEvent.MessageReceived left = " + event.left);
        Message message = event.message;
        // conversationType is only ever CHATROOM here, so in practice only the target id decides.
        if (targetId.equals(message.getTargetId()) && conversationType == Conversation.ConversationType.CHATROOM) {
            if (CommentaryMessageChecker.isCommentary(message)) {
                adapter.addMessage(message);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

                if (autoScroll) {
                    // Moves to the newest item only when the user was at the bottom. A user
                    // reading older messages is left where they are.
                    mCommentaryLv.setSelection(adapter.getCount() - 1);
                }
            }
        }
    }


}
