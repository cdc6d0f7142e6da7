/*
 * Shows the user's favorites of type "3" in a pull-to-refresh list, fetched a page at a time by
 * signed POST requests; a long press offers to remove an entry and a tap opens a detail screen for
 * it. Pulling down resets page to 1 and nulls the adapter, so the next successful response
 * replaces the static collectList and builds a new adapter; pulling up increments page, so the
 * response is appended instead. A failed load of a later page moves page back by one. Each request
 * first reads the user id and token from preferences and opens the login screen if either is
 * empty.
 */
package com.alvatia.vrnew.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.model.TempEntity.MyFavoritesListBean;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.FavoritesAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题收藏
 */
public class TopicCollectionFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set by the view binder and set back to null on unbind, which is why the network callbacks
     * check it before using it.
     */
    @Bind(R.id.topic_collect_refresh_list)
    PullToRefreshListView topicCollectRefreshList;

    private String userId;
    private String token;
    private LinkedHashMap<String, String> params;
    private ListView listView;
    private int selectedPosition;
    /**
     * Static, so the list outlives this fragment instance and is shared by every instance; a
     * first-page load replaces it, while appends and removals edit it in place.
     */
    public static List<MyFavoritesListBean.ReturnDataBean> collectList = new ArrayList<>();
    String collectId = null;
    /**
     * One-based page number sent to the server; it starts at 1 and is moved back after a failed
     * load of a later page.
     */
    private int page = 1;
    private int pageSize = 10;
    boolean loading = false;
    /**
     * Null means the next successful list response replaces collectList and creates a new adapter
     * rather than appending to the old one.
     */
    FavoritesAdapter adapter;
    private AlertDialog.Builder dialogBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.layout_topic_frag;
    }

    @Override
    public void initView(View view) {
        // Runs before initListView, which reads the bound topicCollectRefreshList field.
        bindViews(view);
        userId = SpUtils.getString(getActivity(), "user", "userId");
        initListView();
        // First load asks for page 1 with 10 items; the adapter is still null here, so the result
        // becomes the initial list.
        loadFavorites(page, pageSize);
    }

    private void initListView() {
        // Click listeners go on the inner ListView, so the positions they receive are ListView
        // positions.
        listView = topicCollectRefreshList.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // BOTH turns on pull-down refresh and pull-up paging together.
        topicCollectRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        topicCollectRefreshList.setScrollingWhileRefreshingEnabled(false);
        topicCollectRefreshList.setPullToRefreshOverScrollEnabled(false);
        topicCollectRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restart from the first page; after paging up to page 3, a pull-down requests
                // page 1 again.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + DateUtils.getCurrentDate());
                //获取数据
                topicCollectRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                // Dropping the adapter makes the response handler replace collectList instead of
                // appending to it, so the old rows are not shown twice.
                adapter = null;
                loading = true;
                loadFavorites(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ask for the next page; on failure the page is decremented, so page 2 becomes 3,
                // falls back to 2, and the next pull-up asks for 3 again.
                page++;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + DateUtils.getCurrentDate());
                loading = true;
                loadFavorites(page, pageSize);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 请求我的收藏列表数据
     *
     * @param currentPage
     * @param pageSize
     */
    private void loadFavorites(int currentPage, int pageSize) {
        // Credentials are read again on every load rather than kept from initView, so a login or
        // logout since then is picked up.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        // The single | evaluates both checks; either value being empty is handled as not logged
        // in.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            // Ends the pull animation here, because no response callback will run to do it.
            topicCollectRefreshList.onRefreshComplete();
        } else {
            params = new LinkedHashMap<>();
            params.put("user_id", userId);
            // Fixed type filter "3" for this list; the LinkedHashMap keeps the parameters in the
            // order they are put.
            params.put("type", "3");
            params.put("page", currentPage + "");
            params.put("pageSize", pageSize + "");
            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.collectListPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleFavoritesResponse(response);
                }

                public void handleFavoritesResponse(JSONObject response) {
                    // The binding is cleared in onDestroyView, so a response that arrives after
                    // the view is gone is dropped, including its page bookkeeping.
                    if (topicCollectRefreshList != null) {
                        topicCollectRefreshList.onRefreshComplete();
                        LogUtils.print(response.toString());
                        MyFavoritesListBean favoritesListBean = JSON.parseObject(response.toString(), MyFavoritesListBean.class);
                        // An unsuccessful response leaves the list untouched; past the first page,
                        // page is stepped back so the same page is requested again.
                        if (favoritesListBean.isSuccess()) {
                            // A null adapter means a first load or a pull-down: the returned list
                            // becomes collectList itself and a new adapter is built around it.
                            if (adapter == null) {
                                collectList = favoritesListBean.getReturnData();
                                setupAdapter();
                            } else {
                                // Appending to the list object the adapter already holds, then
                                // notifying, shows the new page below the existing rows.
                                collectList.addAll(favoritesListBean.getReturnData());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (topicCollectRefreshList != null) {
                        topicCollectRefreshList.onRefreshComplete();
                    }
                    // Undoes the increment from onPullUpToRefresh; page 1 is never decremented, so
                    // page does not drop below 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.show(getActivity(), error.toString());
                }
            }, "https://api.example/");
            // The request runs asynchronously on the Volley queue; the listeners above run later
            // with its result.
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The adapter gets the current collectList object, so later in-place edits of that list
        // show after notifyDataSetChanged.
        adapter = new FavoritesAdapter(collectList, getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * 显示取消收藏的小对话框
     */
    private void showCancelDialog(final String collectId) {
        // A new builder each time; the dialog has no title, only the question and two buttons.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage("是否取消收藏?");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the delete request; the list changes only once the server
                // reports success.
                cancelCollect(collectId);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }

    /**
     * 取消收藏
     *
     * @param collectId
     */
    private void cancelCollect(final String collectId) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        // Unlike loadFavorites, there is no refresh animation to end, so only the login screen and
        // toast are shown.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            params = new LinkedHashMap<>();
            params.put("collect_id", collectId);
            params.put("user_id", userId);
            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.collectDelPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleCancelResponse(response);
                }

                public void handleCancelResponse(JSONObject response) {
                    MakeAnAppointmentLiveStreamingBean collectBean = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                    // A failed removal shows the server's message and leaves the list as it is.
                    if (collectBean.isSuccess()) {
                        //取消收藏成功，删除列表并在UI上显示
                        if (collectList != null && collectList.size() > 0) {
                            // The iterator allows removal while looping; every entry with a
                            // matching collect id is removed, not just the first.
                            Iterator<MyFavoritesListBean.ReturnDataBean> iterator = collectList.iterator();
                            while (iterator.hasNext()) {
                                MyFavoritesListBean.ReturnDataBean collectData = iterator.next();
                                if (collectId.equals(collectData.getCollect_id())) {
                                    iterator.remove();
                                }
                            }
                            // The adapter gets the list again before the refresh, so the removed
                            // row disappears; after a failed pull-down it is built again.
                            if (adapter == null) {
                                setupAdapter();
                            } else {
                                adapter.setItems(collectList);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtils.show("已取消收藏！");
                        }
                    } else {
                        //取消收藏失败
                        ToastUtils.show(collectBean.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the user sees no message and the list is unchanged.
                    Log.d("访问错误", error + "");
                }
            }, "https://api.example/");
            requestQueue.add(jsonRequest);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are handled as one past the list index, so ListView position 1 is collectList
        // entry 0.
        selectedPosition = position - 1;
        if (collectList != null && collectList.size() > 0) {
            // The collect id is turned into a string before going to the dialog, which hands it to
            // cancelCollect when confirmed.
            showCancelDialog(collectList.get(position - 1).getCollect_id() + "");
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same offset as the long press: position minus one is the collectList index.
        MyFavoritesListBean.ReturnDataBean myFavoritesBean = collectList.get(position - 1);
        // Stores true under the item's news id in the "news" preferences before the detail screen
        // opens.
        SpUtils.put(getActivity(), "news", "" + myFavoritesBean.getNews_id(), true);
        Intent intent = new Intent();
        // Type "4" opens the video screen, "3" the special web screen, and any other type the news
        // web screen; all three receive id, title and cover image.
        if ("4".equals(myFavoritesBean.getType())) {
            //视频
            intent.setClass(getActivity(), VideoDetailActivity.class);
            intent.putExtra("id", myFavoritesBean.getNews_id());
            intent.putExtra("newsTitle", myFavoritesBean.getTitle());
            intent.putExtra("img", myFavoritesBean.getCover_image());
            // The video screen also gets the news id as "title" and the category as "isVrPlayer",
            // both as strings.
            intent.putExtra("title", "" + myFavoritesBean.getNews_id());
            intent.putExtra("isVrPlayer", "" + myFavoritesBean.getCategory());
        } else if (myFavoritesBean.getType().equals("3")) {
            //专题
            intent.setClass(getActivity(), SpecialWebActivity.class);
            intent.putExtra("id", myFavoritesBean.getNews_id() + "");
            intent.putExtra("newsTitle", myFavoritesBean.getTitle());
            intent.putExtra("img", myFavoritesBean.getCover_image());
        } else {
            intent.setClass(getActivity(), NewsDetailsWebActivity.class);
            intent.putExtra("id", myFavoritesBean.getNews_id() + "");
            intent.putExtra("newsTitle", myFavoritesBean.getTitle());
            intent.putExtra("img", myFavoritesBean.getCover_image());
        }
        startActivity(intent);
    }
}
