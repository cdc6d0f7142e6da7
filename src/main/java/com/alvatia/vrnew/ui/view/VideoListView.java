/*
 * Shows one category of videos in a full-size vertical RecyclerView inside a FrameLayout.
 * loadVideos posts a signed request carrying the category id to the shared RequestQueue. On a
 * usable response it refills the videos list passed to the adapter in place and calls
 * notifyDataSetChanged. Listener callbacks bracket each load: onLoadStart before the request is
 * queued, then onLoadSuccess, or onLoadFailed when the response is unusable or the request fails.
 * Tapping a row starts VideoDetailActivity with that row's fields as string extras.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.model.bean.VideoListBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.VideoRecyclerViewAdapter;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频栏目页：ViewPager 里的一页，按栏目 type_id 请求视频列表并用 VideoRecyclerViewAdapter 显示。
 */
public class VideoListView extends FrameLayout {

    /** 列表加载过程的回调，按需实现 */
    public interface VideoListListener {
        /**
         * Default no-op bodies let a caller override only the stages it cares about.
         */
        default void onLoadStart() {
        }

        default void onLoadSuccess() {
        }

        default void onLoadFailed() {
        }
    }

    private static final String BASE_URL = "https://new.api.portal.example/";

    private final RequestQueue requestQueue;
    /**
     * Final and changed only with clear/addAll after being handed to the adapter's constructor, so
     * the adapter and this view keep working on the same object.
     */
    private final List<VideoListBean.ReturnDataBean.ListBean> videos = new ArrayList<VideoListBean.ReturnDataBean.ListBean>();
    private final VideoRecyclerViewAdapter adapter;
    /**
     * Category sent as type_id; loadVideos overwrites it only when given a non-null id.
     */
    private String typeId;
    private VideoListListener listener;

    public VideoListView(Context context, String typeId, RequestQueue requestQueue) {
        super(context);
        this.typeId = typeId;
        this.requestQueue = requestQueue;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VideoRecyclerViewAdapter(context, videos);
        adapter.setOnItemClickListener(new VideoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int adapter_position, View view, List<VideoListBean.ReturnDataBean.ListBean> mData) {
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                // Appending "" turns each field into a String; a null field becomes the text
                // "null" rather than a missing extra.
                intent.putExtra("newsTitle", mData.get(adapter_position).getTitle() + "");
                intent.putExtra("img", mData.get(adapter_position).getCover_image() + "");
                intent.putExtra("id", mData.get(adapter_position).getNews_id() + "");
                intent.putExtra("title", mData.get(adapter_position).getNews_id() + "");
                getContext().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // MATCH_PARENT in both directions makes the list fill this page.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    /**
     * 请求栏目的视频列表，成功后替换当前列表；typeId 为 null 时用创建时的栏目
     */
    public void loadVideos(String typeId) {
        // Passing null reloads the current category, e.g. for a refresh.
        if (typeId != null) {
            this.typeId = typeId;
        }
        if (listener != null) {
            listener.onLoadStart();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type_id", "" + this.typeId);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoTypeListPath, null, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        VideoListBean bean = JSON.parseObject(response.toString(), VideoListBean.class);
                        // All four checks must pass; otherwise the current list is left untouched
                        // and only onLoadFailed fires.
                        if (bean != null && bean.isSuccess() && bean.getReturnData() != null
                                && bean.getReturnData().getList() != null) {
                            // Clearing before addAll replaces the page contents, so repeated loads
                            // do not duplicate rows.
                            videos.clear();
                            videos.addAll(bean.getReturnData().getList());
                            adapter.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onLoadSuccess();
                            }
                        } else if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("VideoListView", "" + error);
                        // Only transport errors show a toast; an unsuccessful or unparsable reply
                        // fails silently apart from the listener.
                        ToastUtils.show("网络错误");
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }, BASE_URL);
        // The request runs asynchronously; loadVideos returns before either callback fires.
        requestQueue.add(request);
    }
}
