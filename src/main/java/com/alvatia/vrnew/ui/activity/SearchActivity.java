/*
 * Runs a keyword news search against a POST endpoint and shows the results in a pull-to-refresh
 * list that pages in both directions. A search from the button or the keyboard's search key clears
 * the rows, resets paging and calls searchNews; pulling down repeats page 1 and pulling up asks
 * for the next page. The reply handler shares the page field, newsList and the adapter with these
 * triggers: it appends rows, rolls page back on failures, and ends the refresh and the progress
 * dialog. Tapping a row picks a destination screen from the row's link, vote, live, topic and type
 * fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.NewsListEntity;
import com.alvatia.vrnew.ui.adapter.SearchResultAdapter;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends BActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.seart_editText)
    ClearEditText seartEditText;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.bar)
    LinearLayout bar;
    @Bind(R.id.sousuo_refresh_list)
    PullToRefreshListView sousuoRefreshList;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * User token read from the "user" preferences in initData and passed with each search request.
     */
    String token;
    private SearchResultAdapter adapter;
    /**
     * All rows loaded so far for the current keyword, across pages; onItemClick indexes into it,
     * so it has to stay in step with what the adapter shows.
     */
    private List<NewsListEntity.ReturnDataBean> newsList;
    /**
     * Keyword of the last accepted search; pull-down and pull-up reuse it instead of reading the
     * edit box again.
     */
    private String keyword;
    /**
     * Next page to request, starting at 1. It goes back to 1 on a new search and on pull-down, and
     * steps back one page on any error, unsuccessful reply or parse failure.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent as the count parameter.
     */
    private final int pageSize = 10;
    private ProgressDialog progressDialog;
    LoadingDialog loadingDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        StatusBarUtils.setStatusBarColor(this, R.color.white_ffffff);
        StatusBarUtils.setLightStatusBar(this);
        // BOTH enables pull-down at the top and pull-up at the bottom, feeding the two callbacks
        // of refreshListener; the list cannot be scrolled while a page is loading.
        sousuoRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        sousuoRefreshList.setOnRefreshListener(refreshListener);
        sousuoRefreshList.setScrollingWhileRefreshingEnabled(false);
        sousuoRefreshList.setPullToRefreshOverScrollEnabled(false);
        token = SpUtils.getString(this, "user", "token");
        initLoadingLabels();
        newsList = new ArrayList<>();
        adapter = new SearchResultAdapter(this);
        sousuoRefreshList.setAdapter(adapter);
        sousuoRefreshList.setOnItemClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在全力搜索中，请等待。");
        seartEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onSearchClick() {
        // A blank or whitespace-only box is rejected with a toast and leaves the current rows and
        // page untouched.
        if (TextUtils.isEmpty(seartEditText.getText().toString().trim())) {
            ToastUtils.show("请输入要搜索的内容");
            return;
        }
        hideKeyboard();
        // The rows are cleared before the request, but the adapter is only handed newsList again
        // in the reply handler.
        newsList.clear();
        progressDialog.show();
        // The untrimmed text is kept as the keyword, so surrounding spaces are sent as typed.
        keyword = seartEditText.getText().toString();
        adapter.setKeyword(keyword);
        // Example: after scrolling to page 3, a new search sends page=1 and count=10.
        page = 1;
        searchNews(keyword, page, pageSize);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard for the window that holds the search box, whether it was
        // opened implicitly or not.
        imm.hideSoftInputFromWindow(seartEditText.getWindowToken(), 0);
    }


    /**
     * Both callbacks run on the list's pull gestures; unlike onSearchClick they show no progress
     * dialog and rely on the list's own loading label.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts the current keyword from page 1 and drops the loaded rows, so the
            // reply replaces the list rather than appending to it.
            page = 1;
            newsList.clear();
            searchNews(keyword, page, pageSize);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page is advanced before the request. An empty reply on a later page leaves it
            // advanced, and only failures step it back.
            page++;
            searchNews(keyword, page, pageSize);
        }
    };


    private void initLoadingLabels() {
        // (true, false) addresses the top loading layout shown while pulling down; (false, true)
        // below addresses the bottom one used for pull-up.
        ILoadingLayout startLabels = sousuoRefreshList
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开以刷新...");

        ILoadingLayout endLabels = sousuoRefreshList
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开以刷新...");
    }

    /**
     * Builds the form parameters, with page and count turned into decimal strings and get_vote
     * fixed to 1, and queues a POST; the listeners update the shared state when the reply comes
     * back.
     */
    private void searchNews(String keyword, int page, final int size) {
        Map<String, String> params = new HashMap<>();
        params.put("key_word", keyword);
        params.put("page", "" + page);
        params.put("count", "" + size);
        params.put("get_vote", "1");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.infoListPath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("TAG ", jsonObject.toString());
                try {
                    // fastjson maps the reply onto NewsListEntity; any exception here, including a
                    // null entity, lands in the catch below and steps the page back.
                    NewsListEntity newsListEntity = JSON.parseObject(jsonObject.toString(), NewsListEntity.class);
                    if (newsListEntity.isSuccess()) {
                        if (newsListEntity.getReturnData() == null || newsListEntity.getReturnData().size() == 0) {
                            // This reads the page field, not the parameter, so it sees the page as
                            // it stands when the reply arrives. Example: a pull-up from page 2 to
                            // 3 with an empty reply shows the no-more toast and keeps the loaded
                            // rows, while an empty page 1 shows the nothing-found toast and
                            // empties the list.
                            if (SearchActivity.this.page > 1) {
                                ToastUtils.show("没有更多相关新闻啦^_^");
                            } else {
                                ToastUtils.show("未搜索到相关新闻");
                                newsList.clear();
                                adapter.setData(newsList);

                            }

                        } else {
                            // A non-empty page is appended to the rows already held; on page 1
                            // those were cleared by the trigger beforehand.
                            newsList.addAll(newsListEntity.getReturnData());
                            adapter.setData(newsList);

                        }

                    } else {
                        // An unsuccessful reply keeps the current rows and steps paging back.
                        if (SearchActivity.this.page > 1) SearchActivity.this.page--;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (SearchActivity.this.page > 1) SearchActivity.this.page--;
                }
                // This runs after both success and failure so the pull indicator stops; the dialog
                // is only dismissed if the search button showed it.
                sousuoRefreshList.onRefreshComplete();
                if (progressDialog.isShowing()) progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors keep the rows, end the refresh and undo the pull-up's
                // increment, never going below page 1.
                sousuoRefreshList.onRefreshComplete();
                if (SearchActivity.this.page > 1) SearchActivity.this.page--;
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }, "https://api.example/");
        // requestQueue is inherited from BActivity; the listeners above run when the queue
        // delivers the reply.
        requestQueue.add(request);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The list puts a header row ahead of the results, so position i maps to newsList index i
        // - 1; for example, the first news row arrives as i = 1.
        NewsListEntity.ReturnDataBean bean = newsList.get(i - 1);
        String vote_url = bean.getVote_url();
        String external_link = bean.getExternal_link();
        // The flag keyed by the news id is stored before any branch is chosen, so it is set
        // whichever screen opens, the live branch included.
        SpUtils.putBoolean(this, "news", bean.getNews_id() + "", true);
        String type = bean.getType();
        Intent intent = new Intent();
        // Branches are tried in order and the first match wins: a row with both an external link
        // and a vote URL opens OuterUrlActivity.
        if (!TextUtils.isEmpty(external_link)) {
            intent.setClass(this, OuterUrlActivity.class);
            intent.putExtra("outer_url", external_link);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("newsId", bean.getNews_id() + "");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(vote_url)) {
            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "vote");
            intent.putExtra("voteUrl", vote_url);
            intent.putExtra("shareTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("newsId", bean.getNews_id() + "");
            startActivity(intent);
        } else if ("9".equals(type)|"10".equals(type)|"11".equals(type)|"12".equals(type)|"13".equals(type)) {
            //直播消息
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("请稍后...");
            loadingDialog.show();
            LiveManager manager = new LiveManager();
            manager.setContext(this);
            manager.fetchLiveInfo(bean.getLive_id(), loadingDialog, null);
        }else if(!TextUtils.isEmpty(bean.getSpecial_news_id())&&!bean.getSpecial_news_id().equals("0")){
            //专题新闻
            intent.setClass(this, SpecialWebActivity.class);
            // The special news id, not the news id, is sent as the id extra; a special id of "0"
            // counts as none and falls through to the checks below.
            intent.putExtra("id", bean.getSpecial_news_id() + "");
            intent.putExtra("newsTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("special_abstract", bean.getSpecial_abstract());
            startActivity(intent);
        }else if ("5".equals(bean.getReference_type())) {
            // Rows with reference type 5 open the ranking screen in guessing mode, without the
            // voteUrl extra that the vote branch sends.
            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("newsId", bean.getNews_id() + "");
            intent.putExtra("description", bean.getNews_abstract());
            startActivity(intent);
        } else if ("4".equals(bean.getType())) {
            //视频模块：指向视频播放页
            intent.setClass(this, VideoDetailActivity.class);
            // Here the id extra is passed as getNews_id() returns it rather than turned into a
            // string, and the title extra carries the news id as text.
            intent.putExtra("id", bean.getNews_id());
            intent.putExtra("newsTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("title", bean.getNews_id() + "");
            intent.putExtra("isVrPlayer", bean.getCategory() + "");
            startActivity(intent);
        } else if (bean.getType().equals("3")) {
            // Type 3 also opens SpecialWebActivity, but with the row's own news id instead of a
            // special news id.
            intent.setClass(this, SpecialWebActivity.class);
            intent.putExtra("id", bean.getNews_id() + "");
            intent.putExtra("newsTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("special_abstract", bean.getSpecial_abstract());
            startActivity(intent);
        } else {
            // Every remaining row opens the news detail page; type 5 rows also pass an images
            // marker along with their source name and id.
            intent.setClass(this, NewsDetailsWebActivity.class);
            intent.putExtra("id", bean.getNews_id() + "");
            intent.putExtra("newsTitle", bean.getTitle());
            intent.putExtra("img", bean.getCover_image());
            intent.putExtra("news_abstract", bean.getNews_abstract());
            if (bean.getType().equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", bean.getSource_name());
                intent.putExtra("sourceId", bean.getSource_id() + "");
            }
            startActivity(intent);
        }
    }
}
