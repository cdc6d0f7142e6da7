/*
 * Searches subscription sources by keyword, shows the results in a list, and lets the user
 * subscribe to or unsubscribe from each one. initData reads the stored credentials, registers the
 * text watcher, runs a first load with an empty keyword and wires list clicks. Every text change
 * clears the list and listIds and reloads. A tap on other_text reloads with the ids of the shown
 * items added to listIds. Each response replaces the subscriptions list and rebuilds the adapter,
 * whose item buttons call toggleSubscribe to post an add or delete request and flip the item's
 * flag.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.SubscriptionMoreEntity;
import com.alvatia.vrnew.ui.adapter.SubscriptionSearchAdapter;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookMoreActivity extends BaseActivity {

    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.clear_im)
    ImageView clearIm;
    @Bind(R.id.subn_search_ListView)
    ListView subn_search_ListView;
    @Bind(R.id.tv_nothing)
    TextView tvNothing;
    @Bind(R.id.other_text)
    TextView other_text;
    /**
     * Cached from the "user" preferences and read again before each request, so a login made on
     * another screen is picked up.
     */
    private String userId, token;
    private int pageNumber = 1;
    /**
     * Latest search request, kept so that a newer search can cancel it before it is sent.
     */
    private SignedJsonRequest searchRequest;
    SubscriptionSearchAdapter adapter;
    /**
     * Backing list for both the adapter and the list-click handler. Responses replace this
     * reference rather than filling it, so setupAdapter must run after each replacement.
     */
    List<SubscriptionMoreEntity.ReturnDataBean.ListBean> subscriptions = new ArrayList<SubscriptionMoreEntity.ReturnDataBean.ListBean>();
    /**
     * Comma-terminated source ids already shown to the user. A non-empty value makes an empty
     * response mean "no more results" instead of "nothing found".
     */
    String listIds = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_bookmore);
        userId = SpUtils.getString(BookMoreActivity.this, "user", "userId");
        token = SpUtils.getString(BookMoreActivity.this, "user", "token");

        editSearch.addTextChangedListener(searchWatcher);
        // The first load runs with an empty keyword and an empty listIds.
        loadSearchResults();
        initListClick();
    }


    /**
     * afterTextChanged does the work; onTextChanged only records the latest text.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        private CharSequence text;

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the list and listIds here means a new keyword starts a fresh search instead
            // of excluding ids from the previous keyword's results.
            subscriptions.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            listIds = "";
            // other_text is hidden while a keyword is typed and shown again when the box is empty.
            if (s.length() > 0) {
                other_text.setVisibility(View.GONE);
            } else {
                other_text.setVisibility(View.VISIBLE);
            }
            loadSearchResults();
        }
    };

    private void initListClick() {
        // The position indexes subscriptions directly, so it assumes the adapter shows that same
        // list in the same order.
        subn_search_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(BookMoreActivity.this, SubscriptionDetailActivity.class);
                // Each extra is turned into a String by prefixing "".
                intent.putExtra("newsId", "" + subscriptions.get(position).getSource_id());
                intent.putExtra("isSubscription", "" + subscriptions.get(position).getIs_subscribe());
                intent.putExtra("titleName", "" + subscriptions.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.clear_im, R.id.other_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_im:
                // Clearing the text fires afterTextChanged, which resets the list and reloads, so
                // this case needs no explicit load.
                editSearch.setText("");
                break;
            case R.id.other_text:
                // With the list still filled, this load adds the shown ids to listIds before the
                // request is sent.
                loadSearchResults();
                break;
        }
    }

    //加载搜索结果
    private void loadSearchResults() {
        // userId and token are read again on every load so the request follows the current login state.
        userId = SpUtils.getString(BookMoreActivity.this, "user", "userId");
        token = SpUtils.getString(BookMoreActivity.this, "user", "token");
        String keyword = editSearch.getText().toString().trim();
        // Example: with listIds "" and shown items whose ids are 5 and 8, str is "5,8," and
        // listIds becomes "5,8,".
        String str = joinSourceIds();
        listIds += str;
        Map<String, String> params = new HashMap<String, String>();
        // user_id is sent only for a logged-in user; keyword, list_ids and token are always put.
        if (!TextUtils.isEmpty(userId))
            params.put("user_id", "" + userId);
        params.put("keyword", keyword);
        params.put("list_ids", listIds);
        params.put("token", token);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.sourceListPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        System.out.println("返回参数response" + jsonObject.toString());
                        LogUtils.log(jsonObject.toString());
                        SubscriptionMoreEntity entity = JSON.parseObject(jsonObject.toString(), SubscriptionMoreEntity.class);
                        // An empty result with listIds set only shows a toast and leaves the
                        // current list in place. With listIds empty, the list is hidden and the
                        // empty-state text is shown.
                        if (entity.getReturnData().getList() == null || entity.getReturnData().getList().size() == 0) {
                            if (!TextUtils.isEmpty(listIds)) {
                                ToastUtils.show("没有更多订阅号了");
                            } else {
                                tvNothing.setVisibility(View.VISIBLE);
                                subn_search_ListView.setVisibility(View.GONE);
                                // When pageNumber is 1, the list is emptied and given a fresh
                                // adapter so no stale items remain behind the hidden list.
                                if (pageNumber > 1) {
                                    pageNumber--;
                                } else {
                                    subscriptions.clear();
                                    setupAdapter();
                                }
                            }
                        } else {
                            tvNothing.setVisibility(View.GONE);
                            subn_search_ListView.setVisibility(View.VISIBLE);
                            // The response list replaces the old one instead of being appended, so
                            // a "more" load shows only the new results.
                            subscriptions.clear();
                            subscriptions = entity.getReturnData().getList();
                            if (subscriptions != null) {
                                setupAdapter();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showObject(volleyError.toString());
            }
        }, "https://api.newsapp.example/");
        // Cancelling the previous search keeps a slow response for an older keyword from being
        // delivered after the newer one and overwriting its results.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        searchRequest = request;
        requestQueue.add(request);
    }

    //拼接已加载订阅号的source_id，以逗号结尾
    private String joinSourceIds() {
        String str = "";
        if (subscriptions == null | subscriptions.size() == 0) {
        } else {
            for (int i = 0; i < subscriptions.size(); i++) {
                str = str + subscriptions.get(i).getSource_id();
                str = str + ",";
            }
        }
        return str;
    }

    /**
     * Each call builds a new adapter over the current subscriptions reference and attaches a new
     * item-click listener. This is needed because the list object itself changes between
     * responses.
     */
    private void setupAdapter() {
        adapter = new SubscriptionSearchAdapter(subscriptions, BookMoreActivity.this);
        subn_search_ListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubscriptionSearchAdapter.SearchItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (subscriptions == null | subscriptions.size() == 0) {
                } else {
                    SubscriptionMoreEntity.ReturnDataBean.ListBean bean = subscriptions.get(position);
                    // An is_subscribe value of "1" means subscribed, so the tap unsubscribes; any
                    // other value subscribes.
                    if (bean.getIs_subscribe().equals("1")) {
                        toggleSubscribe("" + bean.getSource_id(), false, position);
                    } else {
                        toggleSubscribe("" + bean.getSource_id(), true, position);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the credentials fresh and sends the user to login without any request if no userId is
     * stored. Otherwise it posts to the add or delete path, chosen by subscribe.
     */
    private void toggleSubscribe(String sourceId, final Boolean subscribe, final int position) {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        //判断用户是否登录
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录");
            openActivity(LoginActivity.class);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("source_id", sourceId);
        // The bean is captured before the request, so the response updates the same item object
        // that was tapped.
        final SubscriptionMoreEntity.ReturnDataBean.ListBean bean = subscriptions.get(position);
        System.out.println("请求参数map" + params.toString());
        String path;
        if (subscribe) {
            path = ApiPaths.subscribeAddPath;
        } else {
            path = ApiPaths.subscribeDelPath;
        }


        SignedJsonRequest subscribeRequest = new SignedJsonRequest(Request.Method.POST, path, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                        // On success, the flag is set on the local item and the list redrawn
                        // rather than reloading from the server.
                        if (entity.isSuccess()) {
                            if (subscribe) {
                                bean.setIs_subscribe("1");
                            }
                            if (!subscribe) {
                                bean.setIs_subscribe("0");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(entity.getMessage().toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showObject(volleyError.toString());
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(subscribeRequest);
    }
}
