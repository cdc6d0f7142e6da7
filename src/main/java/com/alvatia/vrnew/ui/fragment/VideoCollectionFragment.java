/*
 * Shows the signed-in user's favorites in a pull-to-refresh list, 10 per page: pulling down
 * reloads page 1 into a new adapter, and pulling up appends the next page. Each request reads
 * userId and token from preferences and sends the user to login when either is empty.
 * Long-pressing a row asks for confirmation, then deletes that favorite on the server and removes
 * it from the local list. Tapping a row opens a detail screen chosen by the item's type. The
 * static favorites list, the page counter and the adapter field are read and changed by the
 * response handlers, which is how the append-or-replace behaviour is decided.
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
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Bind(R.id.collection_refresh_list)
    PullToRefreshListView collection_refresh_list;

    /**
     * Static, so one list is shared by every instance of this fragment; a first-page answer
     * replaces it and later pages are appended to it.
     */
    public static List<MyFavoritesListBean.ReturnDataBean> favorites = new ArrayList<>();
    private ListView listView;
    private String userId;
    private String token;
    private LinkedHashMap<String, String> params;
    private int longClickPosition;
    private AlertDialog.Builder dialogBuilder;
    /**
     * When this is null, the next successful answer replaces favorites and binds a new adapter
     * instead of appending.
     */
    FavoritesAdapter adapter;
    String cachedId = null;
    /**
     * A 1-based page number sent to the server; when a later page fails it is decremented, so the
     * next pull-up retries the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    boolean loadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        userId = SpUtils.getString(getActivity(), "user", "userId");
        setupListView();
        requestFavorites(page, pageSize);
    }

    private void setupListView() {
        listView = collection_refresh_list.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // Mode BOTH enables pull-down refresh and pull-up loading, and scrolling is blocked while
        // a refresh runs.
        collection_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        collection_refresh_list.setScrollingWhileRefreshingEnabled(false);
        collection_refresh_list.setPullToRefreshOverScrollEnabled(false);
        collection_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                collection_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
                // Dropping the adapter makes the response handler replace favorites with page 1
                // rather than append it after the old rows.
                adapter = null;
                loadingMore = true;
                requestFavorites(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded this asks for page 3; a failure
                // puts page back to 2.
                page++;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                loadingMore = true;
                requestFavorites(page, pageSize);
            }
        });
    }

    /**
     * The page parameter shadows the field, so the handlers below use
     * VideoCollectionFragment.this.page to roll the counter back.
     */
    private void requestFavorites(int page, int pageSize) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");

        // Either value being empty sends the user to login, and onRefreshComplete stops the
        // spinner because no request will finish it.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.showMessage("请先登录");
            collection_refresh_list.onRefreshComplete();
        } else {
            params = new LinkedHashMap<>();
            params.put("user_id", userId);
            params.put("type", "2");
            params.put("page", page + "");
            params.put("pageSize", pageSize + "");
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectListPath, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    handleResponse((JSONObject) o);
                }

                public void handleResponse(JSONObject response) {
                    // The spinner is stopped before parsing so that it ends whatever the answer
                    // contains.
                    collection_refresh_list.onRefreshComplete();
                    LogUtils.log(response.toString());
                    MyFavoritesListBean myFavoritesList = JSON.parseObject(response.toString(), MyFavoritesListBean.class);
                    if (myFavoritesList.isSuccess()) {
                        // For example, a pull-down has set adapter to null, so page 1 replaces
                        // favorites and binds a fresh adapter; a pull-up keeps the adapter, so
                        // page 3 is added to favorites and the adapter is notified.
                        if (adapter == null) {
                            favorites = myFavoritesList.getReturnData();
                            bindAdapter();
                        } else {
                            favorites.addAll(myFavoritesList.getReturnData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (VideoCollectionFragment.this.page > 1) {
                        VideoCollectionFragment.this.page--;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    collection_refresh_list.onRefreshComplete();
                    // Network failures roll the page back the same way as an unsuccessful answer
                    // before showing the error.
                    if (VideoCollectionFragment.this.page > 1) {
                        VideoCollectionFragment.this.page--;
                    }
                    ToastUtils.showToast(getActivity(), error.toString());
                }
            }, "https://api.news.example/");
            requestQueue.add(request);
        }
    }

    /**
     * Called whenever adapter is null; the new adapter is built over the current favorites list
     * and attached to the inner ListView.
     */
    private void bindAdapter() {
        adapter = new FavoritesAdapter(favorites, getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Only the positive button sends the delete, and either button dismisses the dialog.
     */
    private void confirmCancel(final String collectId) {
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage("是否取消收藏?");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
     * Uses the same login check as requestFavorites but has no refresh spinner to stop.
     */
    private void cancelCollect(final String collectId) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.showMessage("请先登录");
        } else {
            params = new LinkedHashMap<>();
            params.put("collect_id", collectId);
            params.put("user_id", userId);
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST
                    , ApiPaths.collectDelPath, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    MakeAnAppointmentLiveStreamingBean bean = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
                    if (bean.isSuccess()) {
                        if (favorites != null && favorites.size() > 0) {
                            // Every entry whose collect_id equals the deleted id is removed
                            // through the iterator, which avoids a ConcurrentModificationException
                            // during the loop.
                            for (Iterator<MyFavoritesListBean.ReturnDataBean> iterator = favorites
                                 .iterator(); iterator.hasNext(); ) {
                                MyFavoritesListBean.ReturnDataBean item
                                        = iterator.next();
                                if (collectId.equals(item.getCollect_id())) {
                                    iterator.remove();
                                }
                            }
                            // The list is either bound to a new adapter or handed back to the
                            // existing one, so the removed rows disappear.
                            if (adapter == null) {
                                bindAdapter();
                            } else {
                                adapter.setItems(favorites);
                                adapter.notifyDataSetChanged();
                            }
                            // The success toast shows only when the local list had entries.
                            ToastUtils.showMessage("已取消收藏！");
                        }
                    } else {
                        ToastUtils.showMessage(bean.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Delete failures are only logged, and the list is left unchanged.
                    Log.d("访问错误", error + "");
                }
            }, "https://api.news.example/");
            requestQueue.add(request);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The list's first row is the pull-to-refresh header, hence position - 1.
        longClickPosition = position - 1;
        // For example, with the header at position 0, a long press on position 3 offers to cancel
        // favorites.get(2).
        if (favorites.size() > 0 && favorites != null) {
            confirmCancel(favorites.get(position - 1).getCollect_id() + "");
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Uses the same header offset as the long press, so position 1 maps to favorites.get(0).
        MyFavoritesListBean.ReturnDataBean item = favorites.get(position - 1);
        // Stores true in the "news" preferences under the item's news id before navigating.
        SpUtils.putBoolean(getActivity(), "news", item.getNews_id() + "", true);
        Intent intent = new Intent();


        // Type "4" opens the video detail screen with the extra video fields, type "3" opens the
        // special web screen, and any other type opens the news web page.
        if ("4".equals(item.getType())) {
            intent.setClass(getActivity(), VideoDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("img", item.getCover_image());
            intent.putExtra("id", item.getNews_id() + "");
            intent.putExtra("video_abstract", item.getNews_abstract());
            intent.putExtra("title", item.getNews_id() + "");
            intent.putExtra("isVrPlayer", item.getCategory() + "");
        } else if (item.getType().equals("3")) {
          intent.setClass(getActivity(), SpecialWebActivity.class);
          intent.putExtra("id",item.getNews_id()+"");
          intent.putExtra("newsTitle", item.getTitle());
          intent.putExtra("img", item.getCover_image());
        }               else {
                    intent.setClass(getActivity(), NewsDetailsWebActivity.class);

                    intent.putExtra("id", item.getNews_id() + "");
                    intent.putExtra("newsTitle", item.getTitle());
                    intent.putExtra("img", item.getCover_image());
                }

        startActivity(intent);
    }
}
