/*
 * Shows a live broadcast's picture-and-text feed as a list, with pinned entries on top, and keeps
 * the list current. Loading runs as a chain: initView sets up the list and calls loadStickyData,
 * which adds the top entry and the featured entries to dataList and then calls loadMessages for
 * the first page. That request, on a reply or an error, starts refreshRunnable, which polls for
 * newer messages every five seconds until onDestroy. Reaching the end of the list pages in older
 * messages through onLoadMore. The ids firstMsgId and lastMsgId are shared cursors: polls send the
 * first and older pages send the last.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.model.TempEntity.ImageTxtStickEntity;
import com.alvatia.vrnew.ui.NewLiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.ShowImageList;
import com.alvatia.vrnew.ui.activity.VideoPlayActivity;
import com.alvatia.vrnew.ui.adapter.ImageTxtLiveAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The live id and host activities come in through the constructor, so the lint check for fragment
 * constructors is suppressed. The live id is kept in the arguments and the context is the host
 * activity, so a fragment the system recreates has them too.
 */
@SuppressLint("ValidFragment")
public class NewImageTxtFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.it_recyclerview_over)
    XRecyclerView mRecyclerView;
    @Bind(R.id.show_more)
    LinearLayout show_more;
    @Bind(R.id.no_data)
    TextView no_data;
    /**
     * Built over dataList itself, so the fragment changes that list and then notifies the adapter.
     */
    ImageTxtLiveAdapter adapter;
    private Context context;

    String token;
    int page = 1;
    /**
     * Sent as the string pageSize on every list request and every poll.
     */
    int pageSize = 20;
    /**
     * Stays true until the first load-more. While it is true, list requests leave out last_id, and
     * a reply with items also moves firstMsgId.
     */
    boolean isRefresh = true;
    /**
     * Set once any message reply has items, so the first non-empty poll can seed lastMsgId when
     * the first page came back empty.
     */
    private boolean loaded = false;
    /**
     * firstMsgId goes out as first_id on polls, and lastMsgId goes out as last_id on paging
     * requests.
     */
    String firstMsgId, lastMsgId;// 第一条数据和最后一条数据的id
    String liveId;
    /**
     * Stays null unless the sticky reply has at least one entry. Its size is part of the offset
     * that insertItems uses.
     */
    List<ImageTxtEntity.ReturnDataBean> onlistData;// 精选信息
    NewLiveActivity liveActivity;
    VrLiveActivity vrLiveActivity;

    public NewImageTxtFragment() {
    }

    /**
     * The live id goes into the arguments, where initView reads it back. The context stored here
     * is replaced with getActivity() in initView.
     */
    public NewImageTxtFragment(Context context, String liveId, NewLiveActivity liveActivity, VrLiveActivity vrLiveActivity) {
        this.context = context;
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        setArguments(args);
        this.liveActivity = liveActivity;
        this.vrLiveActivity = vrLiveActivity;
    }


    /**
     * Rows shown by the adapter, in order: the top entry if there is one, then the featured
     * entries, then the messages.
     */
    List<ImageTxtEntity.ReturnDataBean> dataList;
    /**
     * Null unless the sticky reply had a top entry with a non-empty msg_id. When set, it counts as
     * one pinned row.
     */
    ImageTxtEntity.ReturnDataBean topData;// 置顶信息
    LoadingDialog loadingDialog;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment. refreshRunnable runs through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Each run queues a poll and then schedules itself 5000 ms later, so the next poll is timed
     * from when this request was queued, not from its reply. The loop ends only when onDestroy
     * removes it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadNewMessages();
            handler.postDelayed(this, 5 * 1000);
        }
    };

    @OnClick(R.id.show_more)
    public void showMore() {
        // Position 0 is the top of the list, where the pinned rows sit with the newest messages
        // just below them.
        mRecyclerView.scrollToPosition(0);
        show_more.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_image_txt;
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        // Views must be bound first, because the lines below use show_more and, through
        // setupRecyclerView, mRecyclerView.
        bindViews(view);
        context = getActivity();
        liveId = getArguments().getString("liveId");
        // The token is read from the "user" preferences and is sent with every request built in
        // this class.
        token = SpUtils.getString(getActivity(), "user", "token");
        // Drawable alpha runs from 0 to 255, so 180 leaves the banner background partly
        // see-through.
        show_more.getBackground().setAlpha(180);
        // dataList must exist before setupRecyclerView hands it to the adapter.
        dataList = new ArrayList<>();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        setupRecyclerView();
    }

    /**
     * 初始化XRecyclerView
     */
    private void setupRecyclerView() {
        mRecyclerView.setLoadingMoreProgressStyle(8);
        // Pull-to-refresh is off and onRefresh is empty, so newer messages arrive only through the
        // five-second poll.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This fragment's onLoadMore runs when the list reaches its end.
        mRecyclerView.setLoadingListener(this);
        adapter = new ImageTxtLiveAdapter(dataList, context);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
        });
        adapter.setImageListener(new ImageTxtLiveAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View view, int position, List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> list) {
                //跳转到图片列表页面
                Intent intent = new Intent(context, ShowImageList.class);
                // putExtra needs a Serializable here, hence the cast. The tapped index is passed
                // along with the list.
                intent.putExtra("imageList", (Serializable) list);
                intent.putExtra("selectPostion", position);
                startActivity(intent);
            }
        });
        adapter.setVideoListener(new ImageTxtLiveAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(View view, int position, List<ImageTxtEntity.ReturnDataBean.VideosDataBean> list) {
                Log.e("url", list.get(position).getVideo_url());
                // position indexes the tapped item's own video list, and that entry's URL is what
                // plays.
                VideoPlayActivity.start(getActivity(), list.get(position).getVideo_url());
            }
        });
        // The dialog stays up until loadMessages answers or the sticky request fails.
        loadingDialog.showLoading();
        //加载全部数据
        loadStickyData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll loop. Without this line, refreshRunnable would keep reposting itself
        // after the fragment is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Shows the scroll-to-top banner and hides it again after 5000 ms, whether or not it was
     * tapped.
     */
    private void showMoreTemporarily() {
        show_more.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show_more.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * 加载最新的数据，5秒间隔
     */
    private void loadNewMessages() {
        // Before any message id is known, the poll sends first_id as "0".
        if (TextUtils.isEmpty(firstMsgId)) {
            firstMsgId = "0";
        }
        Map params = new HashMap();
        params.put("live_id", liveId);
        params.put("pageSize", pageSize + "");
        params.put("first_id", firstMsgId);
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.newMessagePath, token, params, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        ImageTxtEntity entity = JSON.parseObject(jsonObject.toString(), ImageTxtEntity.class);
                        if (entity.isSuccess()) {
                            if (null != entity.getReturnData() && entity.getReturnData().size() > 0) {
                                // The first returned item's id is sent as first_id on the next
                                // poll.
                                firstMsgId = entity.getReturnData().get(0).getMsg_id();
                                // This only runs if no earlier reply had items. lastMsgId is set
                                // from this batch's last item, so a later load-more has a cursor.
                                if (!loaded) {
                                    loaded = true;
                                    if (lastMsgId == null) {
                                        lastMsgId = entity.getReturnData().get(entity.getReturnData().size() - 1).getMsg_id();
                                    }
                                }
                                // New items go directly below the pinned rows (see insertItems).
                                insertItems(entity.getReturnData());
                                no_data.setVisibility(View.GONE);
                            } else if (dataList.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                            }
                        }
                        // Called for every successful response, even one whose entity reports
                        // failure, so a pending load-more footer is released.
                        mRecyclerView.loadMoreComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed poll only dismisses the dialog. The loop still goes on, because
                // refreshRunnable has already rescheduled itself.
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * 插入新消息到队首
     *
     * @param source
     */
    private void insertItems(List<ImageTxtEntity.ReturnDataBean> source) {
        // With an empty list, the new items are simply appended.
        if (dataList == null || dataList.size() == 0) {
            dataList.addAll(source);
            adapter.notifyDataSetChanged();
        } else {
            // topCount is the number of pinned rows: one for topData plus one for each featured
            // entry. Example: a top entry and 3 featured entries give 4, so two new messages land
            // at positions 4 and 5, above every older message.
            int topCount = 0;
            if (topData != null) {
                topCount += 1;
            }
            if (onlistData != null && onlistData.size() > 0) {
                topCount += onlistData.size();
            }
            if (null != source && source.size() > 0) {
                for (int i = 0; i < source.size(); i++) {
                    dataList.add(topCount + i, source.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The last row on screen tells whether the user has scrolled away from the newest
            // messages.
            int backTopCount = linearLayoutManager.findLastVisibleItemPosition();
            // The banner shows only if that row lies past the pinned rows plus a margin. With a
            // top entry and 3 featured entries, the position must exceed 6. With 3 featured
            // entries and no top entry, it must exceed 5. With no featured entries, it must exceed
            // 2.
            if (onlistData != null && onlistData.size() > 0 && topData != null) {
                if (backTopCount > onlistData.size() + 3) {
                    showMoreTemporarily();
                }
            } else if (onlistData != null && onlistData.size() > 0) {
                if (backTopCount > onlistData.size() + 2) {
                    showMoreTemporarily();
                }
            } else if (backTopCount > 2) {
                showMoreTemporarily();
            }
        }
    }

    /**
     * 加载置顶和精选数据
     */
    private void loadStickyData() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("resource_type", "object");
        // Fetches the top entry and the featured entries for this live id.
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.topAndOnListPath,
                token, params, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        ImageTxtStickEntity entity = JSON.parseObject(jsonObject.toString(), ImageTxtStickEntity.class);
                        // The entity and its return data are null-checked before use.
                        if (entity != null) {
                            // A top entry counts only if it carries a non-empty msg_id.
                            if (entity.getReturnData() != null && entity.getReturnData().getTop_data() != null && !TextUtils.isEmpty(entity.getReturnData().getTop_data().getMsg_id())) {
                                topData = entity.getReturnData().getTop_data();
                            }
                            if (entity.getReturnData() != null && entity.getReturnData().getOnlist_data() != null && entity.getReturnData().getOnlist_data().size() > 0) {
                                onlistData = entity.getReturnData().getOnlist_data();
                            }
                            // The top entry goes first and the featured entries follow it.
                            // insertItems relies on this order when it counts the pinned rows.
                            if (topData != null) {
                                dataList.add(topData);
                            }
                            if (onlistData != null && onlistData.size() > 0) {
                                for (int i = 0; i < onlistData.size(); i++) {
                                    onlistData.get(i).setIsrank("1");
                                }
                                dataList.addAll(onlistData);
                                no_data.setVisibility(View.GONE);
                            } else if (dataList.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                            }
                            //加载其余所有消息
                            loadMessages();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
                // A failed sticky request still goes on to the message list, so the feed loads
                // without pinned rows.
                loadMessages();
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(jsonRequest);
    }


    /**
     * 加载消息列表
     */
    private void loadMessages() {
        Map loadMessageParams = new HashMap();
        loadMessageParams.put("pageSize", pageSize + "");
        loadMessageParams.put("live_id", liveId);
        // While isRefresh is true, last_id is left out, so the request carries no cursor. Both of
        // the calls shown here, from the sticky step, are made in that state.
        if (!TextUtils.isEmpty(lastMsgId) && !isRefresh)
            loadMessageParams.put("last_id", lastMsgId);
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.messageListPath, token, loadMessageParams, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissLoading();
                        }
                        ImageTxtEntity entity = JSON.parseObject(jsonObject.toString(), ImageTxtEntity.class);
                        if (entity != null && entity.isSuccess()) {
                            if (null != entity.getReturnData() && entity.getReturnData().size() > 0) {
                                loaded = true;
                                // The last item's id becomes the cursor for the next load-more.
                                lastMsgId = entity.getReturnData().get(entity.getReturnData().size() - 1).getMsg_id();
                                if (isRefresh) {
                                    // Only a request made while isRefresh is true sets firstMsgId,
                                    // which the poll then sends as first_id.
                                    firstMsgId = entity.getReturnData().get(0).getMsg_id();
                                }
                                addEntity(entity);
                                no_data.setVisibility(View.GONE);
                            } else {
                                if (!isRefresh) {
                                    // The toast appears only when isRefresh is false, that is,
                                    // after a load-more has run.
                                    ToastUtils.show("没有更多了，亲！");
                                }
                                if (dataList.size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                }
                            }
                        }
                        mRecyclerView.loadMoreComplete();
                        // Starts the poll loop. The error branch below starts it too, so polling
                        // begins whether or not the first page loads.
                        handler.post(refreshRunnable);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.post(refreshRunnable);
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * 加载更多的消息
     */
    private void loadMoreMessages() {
        // Builds the same request as loadMessages, but for paging. Once isRefresh is false it
        // sends last_id, and it appends the reply. It leaves no_data alone and does not start the
        // poll.
        Map loadMessageParams = new HashMap();
        loadMessageParams.put("pageSize", pageSize + "");
        loadMessageParams.put("live_id", liveId);
        if (!TextUtils.isEmpty(lastMsgId) && !isRefresh)
            loadMessageParams.put("last_id", lastMsgId);
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.messageListPath, token, loadMessageParams, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissLoading();
                        }
                        ImageTxtEntity entity = JSON.parseObject(jsonObject.toString(), ImageTxtEntity.class);
                        if (entity != null && entity.isSuccess()) {
                            if (null != entity.getReturnData() && entity.getReturnData().size() > 0) {
                                loaded = true;
                                lastMsgId = entity.getReturnData().get(entity.getReturnData().size() - 1).getMsg_id();
                                if (isRefresh) {
                                    firstMsgId = entity.getReturnData().get(0).getMsg_id();
                                }
                                addEntity(entity);
                            } else if (!isRefresh) {
                                ToastUtils.show("没有更多了，亲！");
                            }
                        }
                        mRecyclerView.loadMoreComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(jsonRequest);
    }

    /**
     * Appends the reply's items after the current rows, then hands the same dataList back to the
     * adapter before refreshing it.
     */
    public void addEntity(ImageTxtEntity entity) {
        if (null != entity.getReturnData() && entity.getReturnData().size() > 0) {
            dataList.addAll(entity.getReturnData());
        }
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes list requests send last_id and keeps firstMsgId from moving on
        // paged replies.
        this.isRefresh = false;
        loadMoreMessages();
    }
}
