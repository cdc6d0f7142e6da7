/*
 * Shows a live event's image-and-text message feed in a recycler list. initView reads the live id
 * and token, and initRecycler then sets up the adapter, shows a loading dialog and requests the
 * pinned and ranked items. Those items are placed at the head of dataList before the first page is
 * fetched, and a repeating poll for new messages starts. Paging uses two cursors: lastId, the last
 * message of the latest page, for older messages, and firstId, the first item of the latest batch,
 * for polling. New messages are inserted after the pinned and ranked items, and a show-more tip
 * appears when the list is scrolled well below them.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.model.TempEntity.ImageTxtStickEntity;
import com.alvatia.vrnew.ui.LiveActivity;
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

public class ImageTxtFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.it_recyclerview_over)
    XRecyclerView mRecyclerView;
    @Bind(R.id.show_more)
    LinearLayout show_more;
    ImageTxtLiveAdapter adapter;
    String liveId;
    /**
     * Polling cursor: taken from the first item of the initial page and of each batch of new
     * messages; while it is empty, loadMessages does nothing.
     */
    String firstId;
    /**
     * Cursor for older pages: the msg_id of the last item of the latest page.
     */
    String lastId;
    int page = 1;
    int pageSize = 20;
    /**
     * True until the first load-more; while it is true, loadList sends no last_id and records
     * firstId.
     */
    boolean isRefresh = true;
    String token;
    List<ImageTxtEntity.ReturnDataBean> dataList;
    /**
     * Pinned item and ranked items from loadStickData; appendItems uses them to find where new
     * messages go and when to show the tip.
     */
    ImageTxtEntity.ReturnDataBean topData;
    List<ImageTxtEntity.ReturnDataBean> onlistData;
    LoadingDialog loadingDialog;
    /**
     * The handler is bound to the looper of the thread that creates the fragment and repeats
     * refreshTask.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    // polls for new messages every 5 seconds
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadMessages();
            // The task reposts itself after each run, so polling continues until onDestroy removes
            // it.
            handler.postDelayed(this, 5000);
        }
    };

    private Context context;

    public ImageTxtFragment() {
    }

    /**
     * context is used for the layout manager, the adapter and intents; initView takes it again
     * from the activity, so a fragment the system recreates has it too. The liveId is kept in the
     * arguments for the same reason. liveActivity and vrLiveActivity are only stored.
     */
    public ImageTxtFragment(Context context, String liveId, LiveActivity liveActivity, VrLiveActivity vrLiveActivity) {
        this.context = context;
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        setArguments(args);
        this.liveActivity = liveActivity;
        this.vrLiveActivity = vrLiveActivity;
    }

    LiveActivity liveActivity;
    VrLiveActivity vrLiveActivity;

    @OnClick(R.id.show_more)
    public void showMore() {
        mRecyclerView.scrollToPosition(0);
        show_more.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_txt;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        // The arguments must hold liveId, which only the four-argument constructor puts there.
        liveId = getArguments().getString("liveId");
        context = getActivity();
        token = SpUtils.getString(getActivity(), "user", "token");
        show_more.getBackground().setAlpha(180);//0~255透明度值
        dataList = new ArrayList<>();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLoadingMoreProgressStyle(8);
        // With pull refresh off, only load-more reaches this fragment, through onLoadMore.
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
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
                Log.e("position", "" + ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            }
        });

        adapter.setImageListener(new ImageTxtLiveAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View view, int postion, List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> list) {
                Intent intent = new Intent(context, ShowImageList.class);
                intent.putExtra("imageList", (Serializable) list);
                intent.putExtra("selectPostion", postion);
                startActivity(intent);
            }
        });

        adapter.setVideoListener(new ImageTxtLiveAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(View view, int postion, List<ImageTxtEntity.ReturnDataBean.VideosDataBean> list) {
                Log.e("url", list.get(postion).getVideo_url());
                VideoPlayActivity.start(getActivity(), list.get(postion).getVideo_url());
            }
        });
        // Order matters: the pinned and ranked items are loaded first and their callback then
        // fetches the first page, so they end up at the top of dataList. The poll started next
        // returns at once until that page has set firstId.
        loadingDialog.show();
        loadStickData();
        handler.post(refreshTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting poll; without this, refreshTask would keep running after the
        // fragment is gone.
        handler.removeCallbacks(refreshTask);
    }

    private void showMoreTip() {
        show_more.setVisibility(View.VISIBLE);
        // A new local handler hides the tip 5 seconds later; a second call before then schedules a
        // second hide.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show_more.setVisibility(View.GONE);
            }
        }, 5000);
    }


    // refresh callback; pull-to-refresh is disabled
    @Override
    public void onRefresh() {

    }

    private void loadMessages() {
        // No poll happens until loadList has recorded firstId from the first page.
        if (TextUtils.isEmpty(firstId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("pageSize", pageSize + "");
        params.put("first_id", firstId);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.newMessagePath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                deliverJsonResponse((JSONObject) response);
            }

            public void deliverJsonResponse(JSONObject response) {
                ImageTxtEntity imageTxtEntity = JSON.parseObject(response.toString(), ImageTxtEntity.class);
                if (imageTxtEntity.isSuccess()) {
                    if (imageTxtEntity.getReturnData() != null && imageTxtEntity.getReturnData().size() > 0) {
                        // The first returned item becomes the new firstId, so the next poll asks
                        // only for messages after it.
                        firstId = imageTxtEntity.getReturnData().get(0).getMsg_id();
                        appendItems(imageTxtEntity.getReturnData());
                    }
                }
                mRecyclerView.loadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://new.api.example/");
        requestQueue.add(request);
    }

    private void appendItems(List<ImageTxtEntity.ReturnDataBean> dataList) {
        // When the list is empty, new messages are simply appended.
        if (this.dataList == null || this.dataList.size() == 0) {
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            // new messages go right after the pinned top item and the ranked items
            int insert_index = 0;
            // insert_index counts 1 for a pinned item plus one per ranked item. For example, a
            // pinned item and 3 ranked items give 4, so new messages fill positions 4, 5, … in the
            // order received.
            if (topData != null) {
                insert_index += 1;
            }
            if (onlistData != null && onlistData.size() > 0) {
                for (int i = 0; i < onlistData.size(); i++) {
                    insert_index += 1;
                }
            }
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    this.dataList.add(insert_index + i, dataList.get(i));
                }
            }
            adapter.notifyDataSetChanged();

            LinearLayoutManager linearManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
            // The tip shows only when the last visible row lies more than two rows below the
            // pinned and ranked items. With a pinned item and 3 ranked items, the last visible
            // position must be above 6.
            if (onlistData != null && onlistData.size() > 0 && topData != null) {
                if (lastVisibleItemPosition > 2 + 1 + onlistData.size()) {
                    showMoreTip();
                }
            } else if (onlistData != null && onlistData.size() > 0) {
                if (lastVisibleItemPosition > 2 + onlistData.size()) {
                    showMoreTip();
                }
            } else {
                if (lastVisibleItemPosition > 2 + (topData != null ? 1 : 0)) {
                    showMoreTip();
                }
            }
        }
    }

    // load-more callback: fetches older messages after lastId
    @Override
    public void onLoadMore() {
        // Turning isRefresh off for good makes every later loadList send lastId and leave firstId
        // alone.
        isRefresh = false;
        loadList();
    }

    private void loadStickData() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("resource_type", "object");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.topAndOnListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                deliverJsonResponse((JSONObject) response);
            }

            public void deliverJsonResponse(JSONObject response) {
                ImageTxtStickEntity imageTxtEntity = JSON.parseObject(response.toString(), ImageTxtStickEntity.class);
                if (imageTxtEntity != null) {
                    // A pinned item counts only if it has a non-empty msg_id, and ranked items
                    // only if their list is non-empty.
                    if (imageTxtEntity.getReturnData() != null && imageTxtEntity.getReturnData().getTop_data() != null && !TextUtils.isEmpty(imageTxtEntity.getReturnData().getTop_data().getMsg_id())) {
                        topData = imageTxtEntity.getReturnData().getTop_data();
                    }

                    if (imageTxtEntity.getReturnData() != null && imageTxtEntity.getReturnData().getOnlist_data() != null && imageTxtEntity.getReturnData().getOnlist_data().size() > 0) {
                        onlistData = imageTxtEntity.getReturnData().getOnlist_data();
                    }

                    if (topData != null) {
                        dataList.add(topData);
                    }

                    if (onlistData != null && onlistData.size() > 0) {
                        for (int i = 0; i < onlistData.size(); i++) {
                            // Ranked items are marked with isrank "1" before they join dataList.
                            onlistData.get(i).setIsrank("1");
                        }
                        dataList.addAll(onlistData);
                    }
                    // Both this path and the error callback go on to loadList, so the first page
                    // always follows the pinned and ranked items.
                    loadList();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadList();
            }
        }, "https://new.api.example/");
        requestQueue.add(request);
    }

    private void loadList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("live_id", liveId);
        // last_id is sent only for load-more; the first call asks for the newest page.
        if (!TextUtils.isEmpty(lastId) && !isRefresh) {
            params.put("last_id", lastId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.messageListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                deliverJsonResponse((JSONObject) response);
            }

            public void deliverJsonResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ImageTxtEntity imageTxtEntity = JSON.parseObject(response.toString(), ImageTxtEntity.class);
                if (imageTxtEntity != null) {
                    if (imageTxtEntity.isSuccess()) {
                        // An empty page shows the no-more toast only on load-more; the initial
                        // load stays silent.
                        if (imageTxtEntity.getReturnData() == null || imageTxtEntity.getReturnData().size() <= 0) {
                            if (!isRefresh) {
                                ToastUtils.show("没有更多了，亲！");
                            }
                        } else {
                            // lastId moves to the last item of every page; firstId is taken from
                            // the first item only on the initial load.
                            lastId = imageTxtEntity.getReturnData().get(imageTxtEntity.getReturnData().size() - 1).getMsg_id();
                            if (isRefresh) {
                                firstId = imageTxtEntity.getReturnData().get(0).getMsg_id();
                            }
                            showPage(imageTxtEntity);
                        }
                    }
                }
                // Every response that reaches this listener, successful or not, resets the list's
                // load-more indicator.
                mRecyclerView.loadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://new.api.example/");
        requestQueue.add(request);
    }

    /**
     * Appends the page after everything already in dataList, then hands that same list to the
     * adapter before refreshing it.
     */
    public void showPage(ImageTxtEntity imageTxtEntity) {
        if (imageTxtEntity.getReturnData() != null && imageTxtEntity.getReturnData().size() > 0) {
            dataList.addAll(imageTxtEntity.getReturnData());
        }
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }
}
