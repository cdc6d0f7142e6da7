/*
 * Shows the comment list for one news item, lets a logged-in user post or reply, and deletes a
 * comment after confirmation. Paging state lives in pageIndex, comments and adapter. onResume and
 * pull-down start again at page 1, and pull-up advances a page. Each loadComments response fills
 * the list, appends to it, or steps pageIndex back when nothing new arrived. A null adapter means
 * the next non-empty page replaces the list instead of extending it. Posting goes from
 * CommentDialog into onSubmit, and deleting goes from the adapter's onDelete through
 * ConfirmDeleteDialog into onConfirm.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.adapter.CommentAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SoftKeyboardHelper;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CommentDialog;
import com.alvatia.vrnew.ui.view.ConfirmDeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论页面
 */
public class CommentActivity extends BActivity implements CommentAdapter.OnDeleteListener, ConfirmDeleteDialog.OnConfirmListener, CommentDialog.OnCommentListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.comment_refresh_list)
    PullToRefreshListView comment_refresh_list;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.tv_allcomment_zanwu)
    TextView tv_allcomment_zanwu;

    /**
     * Id of the news item whose comments are shown; it is sent with the list and post requests.
     */
    private String newsId;
    /**
     * Logged-in user id, re-read from preferences on every onResume. Empty means not logged in,
     * which gates commentClick and sendComment.
     */
    private String userId;
    /**
     * targetNewsId, targetUserId, targetPosition and targetComment are set together by onDelete
     * and read by onConfirm.
     */
    private String targetNewsId;
    private String targetUserId;
    private int targetPosition;


    /**
     * 1-based number of the last page requested. It is stepped back when a later page comes back
     * empty or fails, so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<CommentListEntity.ReturnDataBean> comments = new ArrayList<>();
    /**
     * Null means the next non-empty page replaces comments and gets a fresh adapter; non-null
     * means pages are appended.
     */
    private CommentAdapter adapter;
    private CommentDialog commentInput;
    private ConfirmDeleteDialog commentMenu;
    private CommentListEntity.ReturnDataBean targetComment;
    /**
     * Read once in initData and passed to every signed request.
     */
    String accessToken;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        StatusBarUtils.setColor(this, R.color.white_ffffff);
        StatusBarUtils.setLightMode(this);

        commentInput = new CommentDialog(this);
        commentInput.setListener(this);
        // The extra key is "newId"; the starting intent must use exactly that key, or newsId stays
        // null.
        newsId = getIntent().getStringExtra("newId");
        accessToken = SpUtils.getString(App.getAppContext(), "user", "token");

        commentMenu = new ConfirmDeleteDialog(this);
        commentMenu.setListener(this);

        // comment_refresh_list must already be bound here, since initRefreshList configures it.
        initRefreshList();

        // Watches the root comment_layout for the soft keyboard opening and closing.
        SoftKeyboardHelper keyboardHelper = new SoftKeyboardHelper(findViewById(R.id.comment_layout));
        keyboardHelper.setOnKeyboardListener(new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden() {
                //隐藏键盘时，自动隐藏评论dialog
                if (commentInput != null) {
                    commentInput.dismiss();
                }
            }
        });

    }

    @OnClick(R.id.iv_back)
        //退出
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_comment)//评论
    public void commentClick() {
        // When not logged in, the user gets a toast and the login screen instead of the dialog;
        // onResume re-reads userId when they come back.
        if (!TextUtils.isEmpty(userId)) {
            commentInput.show();
        } else {
            showToast("请先登录!");
            openActivity(LoginActivity.class);
        }
    }


    private void initRefreshList() {
        // BOTH enables pull-down to reload and pull-up to fetch the next page; scrolling during a
        // refresh is turned off.
        comment_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        comment_refresh_list.setScrollingWhileRefreshingEnabled(false);
        comment_refresh_list.setPullToRefreshOverScrollEnabled(false);
        comment_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());

                // Resetting to page 1 and dropping the adapter makes the response replace the
                // shown rows rather than append to them.
                pageIndex = 1;
                adapter = null;
                loadComments(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());

                // Advanced before the request; the handlers in loadComments undo this when the
                // page is empty or the request fails. Example: at page 2, a pull-up asks for page
                // 3, and an empty reply sets pageIndex back to 2.
                pageIndex++;
                loadComments(pageIndex, pageSize);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that a login made in LoginActivity takes effect when the user
        // returns.
        userId = SpUtils.getString(this, "user", "userId");
        pageIndex = 1;
        // Clearing the list and notifying the adapter removes stale rows at once. When an adapter
        // is still set, the page 1 response is then appended to the emptied list.
        comments.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadComments(pageIndex, pageSize);
    }

    //加载评论
    private void loadComments(final int curPage, final int pageSize) {
        // Builds the form fields for one page request, sending user_id only when logged in. The
        // response handlers read the field pageIndex, not curPage, when deciding whether this was
        // the first page.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("news_id", newsId);
        parameters.put("page", curPage + "");
        parameters.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(userId)) {
            parameters.put("user_id", userId);
        }
        Log.e("TAG", "newsId==" + newsId + "curPage==" + curPage + "pageSize==" + pageSize + "userId=" + userId);
        // The request goes onto requestQueue and its listeners run later; every path through them
        // ends the pull-to-refresh indicator.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.publicCommentListPath, accessToken, parameters, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("TAG", response.toString());

                        // The JSON object is turned back into text and parsed into
                        // CommentListEntity.
                        CommentListEntity listEntity = JSON.parseObject(response.toString(), CommentListEntity.class);

                        if (listEntity.isSuccess()) {  //数据返回成功

                            if (listEntity.getReturnData() != null && listEntity.getReturnData().size() > 0) {

                                comment_refresh_list.setVisibility(View.VISIBLE);
                                tv_allcomment_zanwu.setVisibility(View.GONE);

                                // A null adapter means page 1 after a reset: the returned list
                                // becomes comments, and a new adapter is bound to it.
                                if (adapter == null) { //首次加载

                                    comments = listEntity.getReturnData();
                                    adapter = new CommentAdapter(CommentActivity.this, comments, newsId);
                                    adapter.setDeleteListener(CommentActivity.this);
                                    comment_refresh_list.setAdapter(adapter);

                                } else { //非第一次加载

                                    // Later pages extend comments in place, and the adapter is
                                    // told to redraw.
                                    comments.addAll(listEntity.getReturnData());
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // An empty later page ends paging and steps the page back. Only an
                                // empty first page swaps the list for the no-comments text.
                                if (pageIndex == 1) {

                                    comment_refresh_list.setVisibility(View.GONE);
                                    tv_allcomment_zanwu.setVisibility(View.VISIBLE);

                                } else {
                                    --pageIndex;
                                }
                            }

                        } else {

                            // When the server reports failure, the previous rows are rebound if
                            // the adapter was dropped, and a later page's number is taken back.
                            restoreAdapter();
                            if (pageIndex != 1) { //非第一次加载
                                --pageIndex;
                            }
                        }
                        // Reached on every server reply, whatever its outcome, so the pull
                        // indicator always stops.
                        comment_refresh_list.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                comment_refresh_list.onRefreshComplete();
                // A network failure is handled like a failure reported by the server: rows are
                // restored and a later page number is stepped back.
                restoreAdapter();
                if (pageIndex != 1) { //非第一次加载
                    --pageIndex;
                }
            }
        }, "https://api.portal.example/");

        requestQueue.add(request);
    }

    // A failed reload keeps the rows shown, so the next page is appended to them.
    private void restoreAdapter() {
        // Does nothing while an adapter exists, so it only rebinds after a reset has set adapter
        // to null.
        if (adapter == null) {
            adapter = new CommentAdapter(CommentActivity.this, comments, newsId);
            adapter.setDeleteListener(CommentActivity.this);
            comment_refresh_list.setAdapter(adapter);
        }
    }


    //===================================评论===================================

    public void sendComment(String target) { //回复评论

        // Replies go through the same login check as commentClick before target is passed to the
        // dialog's showReply.
        if (!TextUtils.isEmpty(userId)) {
            commentInput.showReply(target);
        } else {
            showToast("请先登录!");
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void onSubmit(final String content, final String commentId) { //发表评论

        // commentId comes from the dialog. Empty means a new comment; non-empty means a reply to
        // that comment.
        postComment(content, commentId);
    }

    public void postComment(final String content, final String commentId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("news_id", "" + newsId);
        parameters.put("content", content);
        // userId is not checked here; both shown ways of opening the dialog require it to be
        // non-empty first.
        parameters.put("user_id", userId);
        if (!TextUtils.isEmpty(commentId)) { //回复评论
            parameters.put("to_comment_id", commentId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "newscomment/comment-add", accessToken, parameters, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("TAG", jsonObject.toString());
                        BaseEntity baseEntity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess()) {

                            ToastUtils.show(CommentActivity.this, "评论成功");
                            // After a successful post, the adapter is dropped and page 1 is
                            // reloaded, so the list is replaced by a fresh first page.
                            pageIndex = 1;
                            adapter = null;
                            loadComments(pageIndex, pageSize);
                        } else {
                            // When the server rejects the comment, its message is shown as is.
                            showToast(baseEntity.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("评论失败");
            }
        }, "https://api.portal.example/");
        requestQueue.add(request);
    }

    @Override
    //删除评论
    public void onDelete(String userId, CommentListEntity.ReturnDataBean comment, int position, String newsId) {

        // userId here is the parameter passed in by the adapter, not the logged-in user field; it
        // is kept for the delete request.
        targetUserId = userId;
        targetComment = comment;
        targetPosition = position;
        targetNewsId = newsId;

        // The confirm dialog calls onConfirm, which relies on the four target fields just set.
        commentMenu.show();
    }

    @Override
    public void onConfirm() {


        Map<String, String> params = new HashMap<>();
        params.put("news_id", targetNewsId);
        params.put("user_id", targetUserId);
        // targetComment must be non-null, so onConfirm depends on onDelete having run first.
        params.put("comment_id", targetComment.getComment_id());

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.commentDelPath, accessToken, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);

                        if (baseEntity.isSuccess()) {

                            ToastUtils.show("删除成功!");

                            // targetPosition indexes adapter.comments, and removing a row shifts
                            // later rows up. For example, deleting position 2 of 5 rows leaves 4
                            // rows, with the old row 3 now at position 2.
                            adapter.comments.remove(targetPosition);
                            adapter.notifyDataSetChanged();

                        } else {

                            ToastUtils.show(baseEntity.getMessage());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("删除失败");
            }
        }, "https://api.portal.example/");

        requestQueue.add(request);
    }

}
