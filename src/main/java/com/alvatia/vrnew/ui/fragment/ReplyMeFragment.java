/*
 * Shows the signed-in user's replies as a paged pull-to-refresh list, and opens the matching live
 * room when a row is tapped. onCreate picks up the shared request queue and the stored
 * credentials. onViewCreated finds the views, wires the listeners and asks for the current page.
 * loadReplies posts a signed request, and its callbacks keep pageNo, the replies list and the
 * adapter in step. A tap calls openLiveRoom, which fetches the room's details and, from the stream
 * URLs they contain, starts either LiveActivity or VrLiveActivity with the same set of extras.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.ReplyMeMsg;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.adapter.ReplyMeAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReplyMeFragment extends BaseFragment  {

    PullToRefreshListView messageListView;
    TextView noDataHint;

    /**
     * 1-based page cursor: a pull-down sets it to 1, a pull-up adds one, and a failed request sets
     * it back to one less than the page that was requested, never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String cameraUrl;
    private int deviceType;

    /**
     * Last room details parsed in openLiveRoom; the same object is also handed to App before
     * navigation.
     */
    private LiveInfoBean liveInfo;
    LoadingDialog loadingDialog;

    ReplyMeAdapter adapter;

    String userId;
    String token;

    /**
     * The one list the adapter shows; the first non-empty successful response supplies it, later
     * pages are appended to it, and a response to page 1 clears it in place.
     */
    List<ReplyMeMsg.ReturnDataBean> replies;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static ReplyMeFragment newInstance() {
        ReplyMeFragment fragment = new ReplyMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the view is inflated directly in onCreateView rather than from a
        // layout id.
        return 0;
    }

    @Override
    public void onCreate(Bundle inInstanceState) {
        super.onCreate(inInstanceState);
        // onCreateView is overridden without BaseFragment's, so the shared queue is taken here.
        requestQueue = App.getInstance().getRequestQueue();

        // Credentials come from the "user" preference file; loadReplies and openLiveRoom read them
        // again before each request, so a later sign-in is picked up.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        loadingDialog = new LoadingDialog(getActivity());
        // Shown only while openLiveRoom waits for the room details.
        loadingDialog.setMessage("请稍后...");
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout fragment_reply_me.xml
        View v = inflater.inflate(R.layout.fragment_reply_me, container, false);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here because onCreateView only inflates the layout.
        messageListView = (PullToRefreshListView) view.findViewById(R.id.message_refresh_list_frm);
        noDataHint = (TextView) view.findViewById(R.id.no_data_hint);
        noDataHint.setVisibility(View.GONE);

        setListeners();
        // The fragment instance can outlive its view, so an adapter from an earlier view is
        // attached to the new list before any new data arrives.
        if (null != adapter) {
            messageListView.setAdapter(adapter);
        }
        // Uses the current pageNo, which is 1 on first display but keeps its value if the view is
        // rebuilt.
        loadReplies(pageNo, pageSize);
    }

    private void setListeners() {
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header occupies the first list position, so replies[0] is at
                // position 1; the room is opened with isGuess 0.
                openLiveRoom(replies.get(position - 1).getLive_id(), 0);
            }
        });
        // Lets the user pull down to reload and pull up to fetch the next page.
        messageListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Scrolling is blocked during a refresh, so the list does not move under the rows while a
        // page is loading.
        messageListView.setScrollingWhileRefreshingEnabled(false);
        messageListView.setPullToRefreshOverScrollEnabled(false);
        messageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success callback clear replies before adding the
                // fresh page.
                pageNo = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                        "正在刷新");// 刷新时
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        "下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel(
                        "释放刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:"
                                + DateUtils.getCurrentTime());
                // Puts the list back into two-way mode before reloading.
                messageListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadReplies(pageNo, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pageNo 2 a pull-up asks for page 3; if that fails the callback
                // sets the field back to 2, so the next pull-up asks for 3 again.
                pageNo = pageNo + 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                        "正在加载");// 刷新时
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        "上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel(
                        "释放加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:"
                                + DateUtils.getCurrentTime());
                loadReplies(pageNo, pageSize);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name. The success callback reads the field
     * through ReplyMeFragment.this at the time the response arrives, not the page that was
     * requested.
     */
    public void loadReplies(final int pageNo, final int pageSize) {
        // Both credentials are needed; the single | evaluates both checks, and if either value is
        // empty no request is sent.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if(TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            noDataHint.setVisibility(View.VISIBLE);
            noDataHint.setText("您还没有收到任何评论," + "下拉重试。");
            // The refresh indicator is stopped on this early return as well, otherwise it would
            // keep spinning.
            messageListView.onRefreshComplete();
            return;
        }

        // Example: the second page with the default size sends page "2" and pageSize "10" along
        // with user_id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("page", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        // The signed POST carries the stored token and these parameters to the reply-list path on
        // the given base host.
        SignedJsonRequest signedRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.onlistByUserPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole JSON response is mapped onto ReplyMeMsg with fastjson;
                        // isSuccess decides between the list and the error message.
                        final ReplyMeMsg replyMeMsg = JSON.parseObject(response.toString(), ReplyMeMsg.class);
                        if(replyMeMsg.isSuccess()) {
                            // No adapter yet means no non-empty page has been shown; an empty
                            // result creates no adapter, so the next success comes back into this
                            // branch.
                            if(null == adapter) {
                                replies = replyMeMsg.getReturnData();
                                if(null == replies || replies.size() == 0) {
                                    noDataHint.setVisibility(View.VISIBLE);
                                    noDataHint.setText("您还没有收到任何评论," + "下拉重试。");
                                } else {
                                    noDataHint.setVisibility(View.GONE);
                                    adapter = new ReplyMeAdapter(getActivity());
                                    messageListView.setAdapter(adapter);
                                    // The adapter receives the replies list itself, which the else
                                    // branch below then clears or extends.
                                    adapter.setData(replies);
                                }
                            } else {
                                // Once an adapter exists, every successful page goes here.
                                noDataHint.setVisibility(View.GONE);
                                // a refresh starts the list over instead of appending the first page again
                                if (ReplyMeFragment.this.pageNo == 1) {
                                    replies.clear();
                                }
                                // A page with null data leaves the list as it was and only
                                // refreshes the adapter.
                                if (null != replyMeMsg.getReturnData()) {
                                    replies.addAll(replyMeMsg.getReturnData());
                                }
                                adapter.setData(replies);
                            }
                        } else {
                            // After a failure the field steps back to the page before the one
                            // requested, so the next pull-up asks for the failed page again.
                            ReplyMeFragment.this.pageNo = pageNo > 1 ? pageNo - 1 : 1;
                            noDataHint.setVisibility(View.VISIBLE);
                            // The server's message is shown; "" + turns a null message into the
                            // text "null".
                            noDataHint.setText("" + replyMeMsg.getMessage());
                        }
                        // Stops the refresh indicator on every outcome of a parsed response.
                        messageListView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: a fixed retry hint is shown and the rows already loaded
                // stay visible.
                noDataHint.setVisibility(View.VISIBLE);
                noDataHint.setText("接口错误，" + "请重试。");
                messageListView.onRefreshComplete();
                // Same step back as a failed response: the next pull-up retries the failed page.
                ReplyMeFragment.this.pageNo = pageNo > 1 ? pageNo - 1 : 1;
            }
        }, "https://new.api.example/");
        // Uses the queue taken in onCreate; Volley runs both callbacks on the main thread, so they
        // can touch the views.
        requestQueue.add(signedRequest);
    }

    /**
     * Shows the loading dialog, posts the live id, and adds the token and user id only when they
     * are stored. The response handler then picks the activity to start. isGuess is 1 only when
     * the caller asks for the "isguess" extra; the one call in this class passes 0.
     */
    private void openLiveRoom(String liveId, final int isGuess) {
        loadingDialog.show();
        userId = SpUtils.getString(getActivity(), "user", "userId");
        // A LinkedHashMap keeps the parameters in the order they are put: live_id, then token,
        // then user_id.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("live_id", liveId);
        // This local token hides the field of the same name for the rest of the method.
        final String token = SpUtils.getString(getActivity(), "user", "token");
        if (!android.text.TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!android.text.TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        SignedJsonRequest signedRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleLiveInfo(response);
                    }

                    private void handleLiveInfo(JSONObject response) {
                        // The dialog is dismissed first, so it closes on every path through this
                        // handler, including the early returns.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // If the fragment has been detached there is no activity to start from, so
                        // the response is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("TAG", response.toString());
                        liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        Intent intent;
                        LiveInfoBean.ReturnDataBean returnData = liveInfo.getReturnData();
                        // With no room data, nothing is stored in App and no screen opens.
                        if (null == returnData) {
                            return;
                        }
                        App.getInstance().setLiveInfo(liveInfo);
                        String liveid = returnData.getLive_id();
                        // Status arrives as a string and is parsed to int; category is turned into
                        // a string first with + "" and then parsed the same way.
                        int status = Integer.parseInt(returnData.getStatus());
                        String targetId = returnData.getChatroom_id();

                        int subscribeStatus = returnData.getIs_subscribe();
                        int quizStatus = returnData.getQuiz_status();
                        int newsStatus = returnData.getNews_status();
                        int is_props = returnData.getIs_props();
                        int category = Integer.parseInt(returnData.getCategory() + "");
                        String img = "";
                        img = returnData.getImage_url();

                        // Source choice runs in this order: the rever_url replay stream first,
                        // then the first camera angle, then the befor_start_url stream, and last
                        // no stream at all.
                        if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                            // A video category of 1 opens LiveActivity; any other value opens
                            // VrLiveActivity.
                            if (liveInfo.getReturnData().getRever_video_category() == 1) {
                                intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                intent.putExtra("is_subscribe", subscribeStatus);
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", is_props);
                            } else {
                                intent = new Intent(getActivity(), VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("is_subscribe", subscribeStatus);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", is_props);

                            }
                        } else if (liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                            // Only the first camera angle is used; its URL and device type are
                            // also kept in fields.
                            cameraUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                            deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                            // Device type 1 or 5 opens VrLiveActivity; any other type opens
                            // LiveActivity.
                            if (deviceType == 1 || deviceType == 5) {
                                intent = new Intent(getActivity(), VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("pullUrl", cameraUrl);
                                intent.putExtra("is_subscribe", subscribeStatus);
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", is_props);
                            } else {
                                intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("pullUrl", cameraUrl);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("is_subscribe", subscribeStatus);
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", is_props);
                            }
                        } else {
                            if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                                // Same category rule as the replay branch, applied to the
                                // pre-start URL.
                                if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                    intent = new Intent(getActivity(), LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveid);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                    intent.putExtra("is_subscribe", subscribeStatus);
                                    intent.putExtra("img", img);
                                    intent.putExtra("is_props", is_props);
                                } else {
                                    intent = new Intent(getActivity(), VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveid);
                                    intent.putExtra("status", status);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                    intent.putExtra("is_subscribe", subscribeStatus);
                                    intent.putExtra("img", img);
                                    intent.putExtra("is_props", is_props);
                                }
                            } else {
                                // With no URL available, LiveActivity is started with no pullUrl
                                // extra.
                                intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quizStatus);
                                intent.putExtra("news_status", newsStatus);
                                intent.putExtra("is_subscribe", subscribeStatus);
                                intent.putExtra("img", img);
                                intent.putExtra("is_props", is_props);
                            }
                        }
                        if (isGuess == 1) {
                            intent.putExtra("isguess", true);
                        }
                        // Category is added on every branch; isguess is added only when isGuess is
                        // 1.
                        intent.putExtra("category", category);
                        getActivity().startActivity(intent);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is logged if it has a message, the dialog closes, and no
                // screen is opened.
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://new.api.example/");
        // Sent on the same shared queue as the reply list request.
        requestQueue.add(signedRequest);
    }
}
