/*
 * Shows the chat messages of one live broadcast, loading older pages on demand and polling for
 * newer ones. initView reads the live id and token, sets up the list and sends the first page
 * request. Each page response then restarts a handler loop that asks every 5 seconds for messages
 * newer than firstId. Older pages are appended to the shared messages list and move lastId, new
 * messages go to its head and move firstId, and both paths give the same list to the adapter.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.ChatRoomListEntity;
import com.alvatia.vrnew.ui.adapter.ChatRoomAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.DividerItemDecoration;
import com.alvatia.vrnew.ui.video.view.CommentDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Suppressed because the live id arrives through a constructor argument; it is kept in the
 * fragment arguments, so a fragment the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class ChatRoomFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.chat_room_recyclerview)
    XRecyclerView mRecyclerview;
    @Bind(R.id.pinglun_et)
    TextView pinglun_et;
    @Bind(R.id.live_pinglun_biaoqing)
    ImageView live_pinglun_biaoqing;
    @Bind(R.id.chat_pinglun_ll)
    LinearLayout chat_pinglun_ll;
    @Bind(R.id.no_data)
    TextView no_data;
    private ChatRoomAdapter adapter;
    String userId;
    String token;
    int pageSize = 20;
    /**
     * Cursor for older pages: the msg_id of the last item in messages, 0 before any page has
     * loaded.
     */
    int lastId = 0;
    List<ChatRoomListEntity.ReturnDataBean> messages = new ArrayList<>();
    /**
     * Built with no Looper, so it runs on the thread that created the fragment; it only schedules
     * refreshRunnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };
    // polls for new messages every 5 seconds
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            requestNewMessages();
            // Rescheduled after sending rather than after the reply, so polls go out every 5
            // seconds even when earlier ones fail or are still pending.
            handler.postDelayed(this, 5000);
        }
    };

    String liveId;
    /**
     * Cursor for newer messages: the msg_id at the head of messages. It stays 0 until a page fills
     * it, and the poll then sends first_id=0.
     */
    int firstId = 0;

    public ChatRoomFragment() {
    }

    /**
     * Keeps the id in the arguments Bundle instead of a field, since initView reads it back from
     * there.
     */
    public ChatRoomFragment(String live_id) {
        Bundle args = new Bundle();
        args.putString("liveId", live_id);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_live_chat_room_layout;
    }

    @OnClick({R.id.chat_pinglun_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_pinglun_ll:
                new CommentDialog(getActivity(), 0).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        // Needs arguments holding "liveId", which only the one-argument constructor sets.
        liveId = getArguments().getString("liveId");

        token = SpUtils.getString(getActivity(), "user", "token");
        userId = SpUtils.getString(getActivity(), "user", "userId");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setLoadingListener(this);
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more sends page requests;
        // newer messages arrive through polling instead.
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new ChatRoomAdapter(getActivity(), requestQueue, liveId);
        mRecyclerview.setAdapter(adapter);

        requestChatList();
    }

    private void requestChatList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("live_id", liveId);
        params.put("last_id", lastId + "");

        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseObj) {
                handleChatListResponse(responseObj);
            }

            public void handleChatListResponse(JSONObject responseObj) {
                Log.i("ChatRoomFragment-->", responseObj.toString());
                // Ends the load-more spinner before parsing, so it stops even when the reply
                // reports failure.
                mRecyclerview.loadMoreComplete();
                ChatRoomListEntity entity = JSON.parseObject(responseObj.toString(), ChatRoomListEntity.class);
                if (entity.isSuccess()) {
                    List<ChatRoomListEntity.ReturnDataBean> returnData = entity.getReturnData();
                    if (null != returnData && returnData.size() > 0) {
                        messages.addAll(returnData);

                        // msg_id must parse as an int, or this throws. For example, after a first
                        // page with ids 120 down to 101, lastId becomes 101 and firstId becomes
                        // 120.
                        lastId = Integer.valueOf(messages.get(messages.size() - 1).getMsg_id());

                        // firstId is taken from a page only once; later pages move only lastId,
                        // and polling moves firstId.
                        if (firstId == 0) {
                            firstId = Integer.valueOf(messages.get(0).getMsg_id());
                        }
                        adapter.setData(messages);
                        no_data.setVisibility(View.GONE);
                    } else {
                        // An empty page shows the empty-state text only while nothing at all has
                        // been loaded.
                        if (messages.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(entity.getMessage());
                }

                // Runs after every response that reaches here, whatever its success flag. A
                // load-more call restarts the one polling loop rather than starting another.
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page request only stops the spinner and does not start polling, so a
                // failure on the first page leaves no poll running.
                mRecyclerview.loadMoreComplete();
            }
        };

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.chatListPath, token, params,
                null, listener, errorListener, "https://new.api.example/");
        requestQueue.add(request);
    }

    private void requestNewMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("live_id", liveId);
        params.put("first_id", firstId + "");

        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseObj) {

                handleNewMessagesResponse(responseObj);
            }

            public void handleNewMessagesResponse(JSONObject responseObj) {
                // Unlike the page request, a reply with a false success flag is ignored here and
                // shows no message.
                ChatRoomListEntity entity = JSON.parseObject(responseObj.toString(), ChatRoomListEntity.class);
                if (entity.isSuccess()) {
                    List<ChatRoomListEntity.ReturnDataBean> returnData = entity.getReturnData();
                    if (null != returnData && returnData.size() > 0) {
                        // Inserts from the end of returnData back to its start, each at index 0,
                        // so returnData keeps its own order at the head. For example, messages [x]
                        // with returnData [b, a] becomes [a, x], then [b, a, x].
                        for (int i = 0; i < returnData.size(); i++) {
                            messages.add(0, returnData.get(returnData.size() - i - 1));
                        }
                        adapter.setData(messages);
                        String msgId = returnData.get(0).getMsg_id();
                        // The first returned id becomes the new head cursor; Integer.parseInt
                        // throws on an id that is not a number.
                        firstId = Integer.parseInt(msgId);

                        no_data.setVisibility(View.GONE);
                    } else {
                        if (messages.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        // Errors are ignored, and the loop keeps going because refreshRunnable reschedules itself
        // either way.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.chatNewMessagePath, token, params,
                null, listener, errorListener, "https://new.api.example/");
        requestQueue.add(request);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        requestChatList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending poll, so the loop stops once the fragment is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

}
