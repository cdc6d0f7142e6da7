/*
 * Shows the signed-in user's favorites in a pull-to-refresh list and loads them page by page from
 * the collect-list endpoint. A long press removes one after confirmation, and a tap opens the
 * detail screen that matches its type. Loaded rows live in the static favoriteList, and the
 * adapter field decides whether a response replaces that list (adapter null) or is appended to it.
 * Pull-down clears the adapter and resets page to 1, pull-up advances page, and a failed load
 * steps page back. Both network calls re-read userId and token from SpUtils and send the user to
 * LoginActivity when either one is empty.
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

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.model.TempEntity.MyFavoritesListBean;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.FavoritesAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class NewsCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    @Bind(R.id.collection_refresh_list)
    PullToRefreshListView collection_refresh_list;
    FavoritesAdapter adapter;

    private String userId; //用户userId
    private String token; //用户token

    /**
     * Rebuilt for every request; a LinkedHashMap keeps the parameters in the order they are put.
     */
    private LinkedHashMap<String, String> requestParams;//请求参数
    private ListView listView;
    private int selectedPosition;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Static, so one list is shared by all instances of this fragment and outlives any one of
     * them; a fresh load replaces the reference, while later pages and removals change it in
     * place.
     */
    public static List<MyFavoritesListBean.ReturnDataBean> favoriteList = new ArrayList<>();

    boolean isRefreshing = false;
    String pendingCollectId = null;
    /**
     * Last page requested; it starts at 1 and moves with the pull gestures, pageSize rows per
     * page.
     */
    private int page = 1;
    private int pageSize = 10;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        userId = SpUtils.getString(getActivity(), "user", "userId");
        // initRefreshList sets listView before the first load, because setupAdapter attaches the
        // adapter to listView when the response arrives.
        initRefreshList();
        loadFavorites(page,pageSize);
    }

    private void initRefreshList() {
        listView = collection_refresh_list.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        collection_refresh_list.setOnItemClickListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        collection_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        // Scrolling is locked while a request is in flight.
        collection_refresh_list.setScrollingWhileRefreshingEnabled(false);
        collection_refresh_list.setPullToRefreshOverScrollEnabled(false);
        collection_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload starts again from the first page.
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getNow());
                collection_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
                // With adapter null, handleFavoritesResponse replaces favoriteList and builds a
                // new adapter instead of appending.
                adapter = null;
                isRefreshing = true;
                loadFavorites(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is advanced before the request; if the load fails, the response or error
                // handler steps it back, e.g. 2 becomes 3 and then returns to 2.
                page += 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getNow());
                isRefreshing = true;
                loadFavorites(page, pageSize);
            }
        });
    }

    //获取收藏列表
    private void loadFavorites(int pageNo, int size) {
        // Credentials are read fresh on every call, so a login made after the fragment opened is
        // picked up.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        // The single | evaluates both checks; either empty value sends the user to log in and ends
        // the refresh animation so the list is not left spinning.
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)){
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            collection_refresh_list.onRefreshComplete();
        }else {
            requestParams = new LinkedHashMap<>();
            requestParams.put("user_id",userId);
            requestParams.put("type","1");
            // Page and size are sent as strings, e.g. "3" and "10".
            requestParams.put("page",""+pageNo);
            requestParams.put("pageSize",""+size);
            SignedJsonRequest listRequest = new SignedJsonRequest(Request.Method.POST,
                    ApiPaths.collectListPath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleFavoritesResponse(response);
                        }

                        public void handleFavoritesResponse(JSONObject response) {
                            // The refresh indicator is ended first, whatever the response holds.
                            collection_refresh_list.onRefreshComplete();
                            LogUtils.print(response.toString());
                            MyFavoritesListBean nowFavorites = JSON.parseObject(response.toString(), MyFavoritesListBean.class);
                            if (nowFavorites.isSuccess()) {
                                // A null adapter means a first load or a pull-down reload: the
                                // returned list becomes favoriteList and a new adapter is bound.
                                // Otherwise the page is appended and the existing adapter is
                                // notified.
                                if (adapter == null) {
                                    favoriteList = nowFavorites.getReturnData();
                                    setupAdapter();
                                } else {
                                    favoriteList.addAll(nowFavorites.getReturnData());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page -= 1;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    collection_refresh_list.onRefreshComplete();
                    // On a network error the page is rolled back the same way, and then the error
                    // text is shown.
                    if (page > 1) {
                        page -= 1;
                    }
                    ToastUtils.show(getActivity(), error.toString());
                }
            }, "https://content.example/");
            requestQueue.add(listRequest);
        }
    }


    //加载收藏列表
    private void setupAdapter() {
        // Called after favoriteList has been replaced or while no adapter exists, so the new
        // adapter wraps the current list object.
        adapter = new FavoritesAdapter(favoriteList, getActivity());
        listView.setAdapter(adapter);
    }


    //弹出取消收藏对话框
    private void showCancelDialog(final String collectId) {
        // A new builder is made on each long press; collectId is captured by the positive button's
        // listener.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage("是否取消收藏?");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the delete request; the list changes only after the server
                // reports success.
                cancelFavorite(collectId);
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


    private void cancelFavorite(final String collectId) {
        // Same credential check as loadFavorites, but there is no refresh animation to end here.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)){
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        }else {
            requestParams = new LinkedHashMap<>();
            // Sends the row's collect_id together with the current user_id.
            requestParams.put("collect_id",collectId);
            requestParams.put("user_id",userId);
            SignedJsonRequest listRequest = new SignedJsonRequest(Request.Method.POST,
                    ApiPaths.collectDelPath, token, requestParams, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleCancelResponse(response);
                        }

                        public void handleCancelResponse(JSONObject response) {
                            MakeAnAppointmentLiveStreamingBean cancelFav = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                            if (cancelFav.isSuccess()) {
                                // With a null or empty list, nothing is removed and no success
                                // toast appears.
                                if (favoriteList != null && favoriteList.size() > 0) {
                                    // Iterator.remove deletes each entry whose collect id equals
                                    // collectId without breaking the loop, so duplicate entries
                                    // all go.
                                    Iterator<MyFavoritesListBean.ReturnDataBean> iterator = favoriteList.iterator();
                                    while (iterator.hasNext()) {
                                        MyFavoritesListBean.ReturnDataBean favorite = iterator.next();
                                        if (collectId.equals(favorite.getCollect_id())) {
                                            iterator.remove();
                                        }
                                    }
                                    // The adapter is null after a pull-down reload has cleared it;
                                    // in that case a fresh one is built, otherwise the same list
                                    // is handed back and redrawn.
                                    if (adapter == null) {
                                        setupAdapter();
                                    } else {
                                        adapter.setItems(favoriteList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    ToastUtils.show("已取消收藏！");
                                }
                            } else {
                                // On failure the server's message is shown and the list is left
                                // untouched.
                                ToastUtils.show(cancelFav.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged, with no toast and no list change.
                    Log.d("访问错误", "" + error);
                }
            }, "https://content.example/");
            requestQueue.add(listRequest);
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is shifted by one to index favoriteList, so list position 1 is element 0.
        selectedPosition = position - 1;
        if (favoriteList != null && favoriteList.size() > 0) {
            // The collect id is turned into a string for the dialog and the delete request.
            showCancelDialog(favoriteList.get(position - 1).getCollect_id()+"");//根据collectId取消收藏
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same one-row shift as in onItemLongClick.
        MyFavoritesListBean.ReturnDataBean returnDataBean = favoriteList.get(position - 1);
        // Stores true for this news id through SpUtils under "news" before navigating.
        SpUtils.saveValue(getActivity(),"news",""+returnDataBean.getNews_id(),true);
        Intent intent = new Intent();
        // The type picks the screen: "4" opens VideoDetailActivity, "3" opens SpecialWebActivity
        // and anything else opens NewsDetailsWebActivity.
        if ("4".equals(returnDataBean.getType())) {
            intent.setClass(getActivity(), VideoDetailActivity.class);
            // Video gets the id in its own type, while the other branches send it as a string;
            // "title" carries the id text and "isVrPlayer" the category.
            intent.putExtra("id", returnDataBean.getNews_id());
            intent.putExtra("newsTitle", returnDataBean.getTitle());
            intent.putExtra("img", returnDataBean.getCover_image());
            intent.putExtra("title", ""+returnDataBean.getNews_id());
            intent.putExtra("isVrPlayer", ""+returnDataBean.getCategory());
        } else if (returnDataBean.getType().equals("3")) {//专题
            intent.setClass(getActivity(), SpecialWebActivity.class);
            intent.putExtra("id", ""+returnDataBean.getNews_id());
            intent.putExtra("newsTitle", returnDataBean.getTitle());
            intent.putExtra("img", returnDataBean.getCover_image());
        } else {
            intent.setClass(getActivity(), NewsDetailsWebActivity.class);
            intent.putExtra("id", ""+returnDataBean.getNews_id());
            intent.putExtra("newsTitle", returnDataBean.getTitle());
            intent.putExtra("img", returnDataBean.getCover_image());
            // Type "5" additionally passes an images flag plus the source name and id.
            if (returnDataBean.getType().equals("5")){//图文
                intent.putExtra("images","images");
                intent.putExtra("sourceName",returnDataBean.getSource_name());
                intent.putExtra("sourceId",returnDataBean.getSource_id()+"");
            }
        }
        startActivity(intent);
    }


}
