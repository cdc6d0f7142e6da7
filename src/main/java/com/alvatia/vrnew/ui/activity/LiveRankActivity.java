/*
 * Opens a screen for one live section and fills an XRecyclerView with ranking entries fetched by
 * one signed POST. initData sets the layout and configures the list and adapter, then calls
 * loadLiveRank. The response listener hides the spinner and then either hands the parsed entries
 * to the adapter or shows the server's message. The back button closes the activity.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.alvatia.vrnew.model.TempEntity.LiveRankEntity;
import com.alvatia.vrnew.ui.adapter.LiveRankAdapter;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the ranking list for one live section. Pull-to-refresh and load-more are both switched
 * off, so the whole list comes from the single request made in initData.
 */
public class LiveRankActivity extends BActivity implements XRecyclerView.LoadingListener {


    @Bind(R.id.recycle_view)
    XRecyclerView mRecyclerView;

    @Bind(R.id.tv_error)
    TextView mError;

    @Bind(R.id.iv_back)
    ImageView mBack;

    @Bind(R.id.pb_pager_loading)
    ProgressBar mLoading;

    /**
     * liveId comes from the "liveid" intent extra and token from the "user" preferences; both are
     * read once in initData and sent as the request's form fields.
     */
    private String liveId, token;

    private LiveRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.live_rank_layout);
        StatusBarUtils.setColor(this,R.color.main_color);
        liveId = getIntent().getStringExtra("liveid");
        token = SpUtils.getString(this, "user", "token");
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        adapter = new LiveRankAdapter(this);

        // The adapter is attached before the request goes out, so the response can call setData on
        // it directly.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setAdapter(adapter);
        loadLiveRank();
    }


    @OnClick({R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * These bodies are empty because the interface requires the callbacks, and initData turns off
     * pull-to-refresh and load-more.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Posts section_id and token to LIVE_RANK. The token goes both to SignedJsonRequest and into the form
     * params. This is the only place that fills the adapter.
     */
    private void loadLiveRank() {
        Map<String, String> params = new HashMap<>();
        params.put("section_id", liveId);
        params.put("token", token);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveRankPath
                , token, params, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onLiveRankResponse(response);
            }

            public void onLiveRankResponse(JSONObject response) {
                Log.e("LiveRankActivity-->", response.toString());
                // The progress bar is hidden here when a response arrives, or in the error listener.
                mLoading.setVisibility(View.GONE);
                // The reply is parsed with fastjson from its string form, and isSuccess decides
                // between filling the list and showing the server's message.
                LiveRankEntity liveRankEntity = JSON.parseObject(response.toString(), LiveRankEntity.class);
                if (liveRankEntity.isSuccess()) {
                    adapter.setData(liveRankEntity.getReturnData());
                } else {
                    ToastUtils.show(liveRankEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoading.setVisibility(View.GONE);
                // On a network failure the list keeps its empty state, because this is the only
                // load, and a generic network error toast is shown.
                ToastUtils.show("网络错误");
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }
}
