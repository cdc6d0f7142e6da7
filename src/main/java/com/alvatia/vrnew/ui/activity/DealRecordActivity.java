/*
 * Shows the user's deal records in a paged list fetched with a signed POST request. initData reads
 * the token, sets up the XRecyclerView and loads page 1. Pull-to-refresh resets to page 1 and
 * load-more asks for the next page, each passing a type code that tells stopLoading which
 * indicator to end. parseRecords splits each reply by date key and marks the first record of a new
 * date with flag 1. The results replace or extend records before the adapter is refreshed, and the
 * shared page field is used to drop stale replies and to roll back a failed load-more.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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
import com.alvatia.vrnew.model.TempEntity.DealRecordEntity;
import com.alvatia.vrnew.ui.adapter.DealRecordAdapter;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealRecordActivity extends BActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.recycle_view)
    XRecyclerView mRecyclerView;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.pb_pager_loading)
    ProgressBar mPagerLoading;
    private DealRecordAdapter adapter;
    /**
     * The page most recently requested; replies for any other page are discarded.
     */
    private int page = 0;
    private List<DealRecordEntity> records = new ArrayList<>();
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deal_record);
        StatusBarUtils.setStatusBarColor(this, R.color.main_color);
        // Read once here and sent with every request.
        token = SpUtils.getString(this, "user", "token");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealRecordAdapter(this);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setAdapter(adapter);

        page = 1;
        loadRecords(page, 10, 0);
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Matches the type argument of loadRecords: 0 hides the full-page spinner, 1 ends the pull
     * refresh and 2 ends the load-more footer. Other values do nothing.
     */
    private void stopLoading(int type) {
        if (type == 0) {
            mPagerLoading.setVisibility(View.GONE);
        } else if (type == 1) {
            mRecyclerView.refreshComplete();
        } else if (type == 2) {
            mRecyclerView.loadMoreComplete();
        }
    }

    // type: 0 = first load, 1 = refresh, 2 = load more
    private void loadRecords(final int page, int size, final int type) {
        Map<String, String> param = new HashMap<>();
        param.put("client_type", "0");
        param.put("page", page + "");
        param.put("size", size + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.dealRecordPath, token, param, null, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                Log.e("DealRecordActivity", jsonObject.toString());
                // Stopped before the stale check, so the indicator also ends when the reply is
                // dropped.
                stopLoading(type);
                // Example: a refresh sets page to 1 while page 3 is still loading, so the page 3
                // reply no longer matches and is ignored.
                if (page != DealRecordActivity.this.page) {
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(jsonObject.toString());
                    boolean success = json.getBoolean("Success");
                    if (success) {
                        JSONObject returnData = json.getJSONObject("ReturnData");
                        JSONObject list = returnData.getJSONObject("list");
                        List<DealRecordEntity> temp = parseRecords(list);
                        if (page == 1) {
                            records = temp;
                        } else {
                            records.addAll(temp);
                        }
                    } else {
                        // When Success is false, the server's Message is shown and records stays
                        // unchanged.
                        ToastUtils.show(json.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse failure, so earlier records remain shown and the error
                // text appears only when nothing is loaded.
                if (records.size() > 0) {
                    mTvError.setVisibility(View.GONE);
                    adapter.setData(records);
                    adapter.notifyDataSetChanged();
                } else {
                    mTvError.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopLoading(type);
                // Takes back the increment from onLoadMore so the next scroll asks for the same
                // page. For example, a failed page 3 sets page back to 2, and the next load-more
                // requests 3 again. If a refresh has changed page meanwhile, it is left alone.
                if (type == 2 && DealRecordActivity.this.page == page) {
                    DealRecordActivity.this.page = page - 1;
                }
                ToastUtils.show(volleyError.toString());
                if (records.size() == 0) {
                    mTvError.setVisibility(View.VISIBLE);
                }
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    // Flags the first record of every buy date that does not continue the previous page
    private List<DealRecordEntity> parseRecords(JSONObject list) {
        List<DealRecordEntity> result = new ArrayList<>();
        Iterator<String> iterator = list.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray jsonArray = list.optJSONArray(key);
            List<DealRecordEntity> recordEntities = JSON.parseArray(jsonArray.toString(), DealRecordEntity.class);
            // Checks against the page field and the records from earlier pages, not result, so
            // every date key is compared with the last record loaded before this reply.
            boolean flag = page == 1 || records.isEmpty();
            if (!flag) {
                DealRecordEntity lastRecord = records.get(records.size() - 1);
                String buyDate = lastRecord.getBuy_date();
                // Example: earlier pages end with buy date A and this page has keys A and B. A
                // continues that group and stays unflagged, while B's first record gets flag 1. On
                // page 1, every key's first record is flagged.
                if (!buyDate.equals(key)) {
                    flag = true;
                }
            }
            if (flag) {
                recordEntities.get(0).setFlag(1);
            }
            result.addAll(recordEntities);
        }
        return result;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords(page, 10, 1);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request; onErrorResponse lowers it again if this load fails.
        page++;
        loadRecords(page, 10, 2);
    }
}
