/*
 * Binds comments to ListView rows showing the author, avatar, time, text, like count, quoted reply
 * and delete button, and wires each row's like, reply and delete actions. Each action first reads
 * the stored user id and opens LoginActivity when it is empty. Delete and reply are handed to
 * callbacks, and reply falls back to CommentActivity.sendComment. A like is sent as a signed POST
 * through the app's shared Volley queue; on success the comment bean is updated in place and the
 * list redrawn. The comment list is a static field, so all instances share it and the latest
 * constructor call replaces it.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.model.ZANEntity;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.CommentActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	
	
    /**
     * Static, so a second adapter's constructor replaces the list this adapter reads in getCount
     * and getView.
     */
    public  static List<CommentListEntity.ReturnDataBean> comments;;
    private Context context;
    /**
     * Shared queue taken from the App singleton, so like requests run alongside the app's other
     * Volley traffic.
     */
    protected RequestQueue requestQueue = null;
    private String articleId;
    private OnDeleteListener deleteListener;
    String token;
    public CommentAdapter(Context context, List<CommentListEntity.ReturnDataBean> topComments,String articleId) {
        this.context = context;
        this.comments = topComments;
        requestQueue = App.getInstance().getRequestQueue();
        this.articleId = articleId;
        // Read here and again before each like request, so the request reflects the current
        // login state.
        token = SpUtils.getString(context,"user","token");
    }

    /**
     * 删除评论回调
     *
     */
    public interface OnDeleteListener {
        /**
         * Receives the logged-in user id, the comment bean, its row position and the article id.
         * It is called without a null check, so a listener must be set before a delete button can
         * be tapped.
         */
        void onDelete(String user_id,CommentListEntity.ReturnDataBean commentListEntity, int position,String articleId);
    }

    /**
     * 删除评论回调
     * @param onDeleteListener
     */
    public void setDeleteListener(OnDeleteListener onDeleteListener)
    {
        this.deleteListener = onDeleteListener;
    }

    /** 回复评论回调：设置后，点击“回复”时交给它（否则按 CommentActivity 处理） */
    public interface OnReplyListener {
        void onReply(String commentId);
    }
    private OnReplyListener replyListener;
    public void setOnReplyListener(OnReplyListener listener)
    {
        this.replyListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder viewHolder;
        final CommentListEntity.ReturnDataBean comment = comments.get(position);
        // Children are looked up only when a view is first inflated; recycled views reuse the
        // holder stored in their tag.
        if (convertView==null)
        {
            viewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.replyButton = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.username = (TextView) convertView.findViewById(R.id.tv_uname);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_zan);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_del);
            viewHolder.replyUsername = (TextView) convertView.findViewById(R.id.tv_reply_uname);
            viewHolder.replyContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

//        建立一个评论信息
        viewHolder.content.setText(comment.getContent());
        viewHolder.username.setText(comment.getNickname());
        viewHolder.time.setText(comment.getReal_time());
        // For an empty avatar URL, any pending Picasso load on the recycled view is cancelled, so
        // an earlier row's avatar cannot arrive later and overwrite the default image.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            Picasso.with(context).load(comment.getAvatar()).placeholder(R.drawable
                    .pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(viewHolder.avatar);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.pingjia_morentouxiang);
        }

        // The like view is selected when is_zan is "1" and cleared when is_zan is empty or "0".
        if (!TextUtils.isEmpty(comment.getIs_zan())&&!comment.getIs_zan().equals("0")) {
            if (comment.getIs_zan().equals("1")){
                viewHolder.likeCount.setSelected(true);
            }
        }else{
            viewHolder.likeCount.setSelected(false);
        }
        // A zero count is shown as blank. getLike_count must not return null here.
        if (comment.getLike_count().equals("0")) {
            viewHolder.likeCount.setText("");
        }else{
            viewHolder.likeCount.setText(comment.getLike_count());
        }

//        如果该条评论是当前登录用户的评论则可以显示删除按钮
        String currentUserId = SpUtils.getString(context,"user","userId");

        if (comment.getUser_id().equals(currentUserId)) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

//        判断是否有回复的子评论，如果有的话则回复子评论的用户名及内容，没有时隐藏该控件
        if (comment.getTo_comment() != null)
        {
            if (!TextUtils.isEmpty(comment.getTo_comment().getTo_comment_content())) {
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
                viewHolder.replyUsername.setText(comment.getTo_comment().getTo_comment_nickname());
                viewHolder.replyContent.setText(comment.getTo_comment().getTo_comment_content());
            }else{
                viewHolder.replyLayout.setVisibility(View.GONE);
            }
        }

        else{
            viewHolder.replyLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they capture this row's comment and position
        // rather than a recycled row's.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = SpUtils.getString(context,"user","userId");
                // Login is judged only by a non-empty stored user id.
                if(!TextUtils.isEmpty(user_id))
                {
                    deleteListener.onDelete(user_id,comment, position,articleId);
                }else{
                    ToastUtils.showToast("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Liking goes straight to the server; no callback is involved.
        viewHolder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = SpUtils.getString(context,"user","userId");
                if(!TextUtils.isEmpty(user_id))
                {
                    likeComment(user_id,comment,position);
                }else{
                    ToastUtils.showToast("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        //监听下回复的点击事件
        viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = SpUtils.getString(context,"user","userId");
                if(!TextUtils.isEmpty(user_id)) {

                    // A user may not reply to their own comment. Without a reply listener the context must be a
                    // CommentActivity, because it is cast to one.
                    if (user_id.equals(comment.getUser_id())) {
                        ToastUtils.showToast("不能回复自己!");
                    } else {
                        if (replyListener != null) {
                            replyListener.onReply(comment.getComment_id());
                        } else {
                            ((CommentActivity) context).sendComment(comment.getComment_id());
                        }
                    }
                }else{
                    ToastUtils.showToast("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    /**
     * Posts user_id and comment_id with the stored token. On a success flag it toggles is_zan and
     * takes the like count from the response; otherwise it toasts the server's message.
     */
    private void likeComment(String user_id,
                           final CommentListEntity.ReturnDataBean comment, final int position) {
        Map<String, String> likeCommentMap = new HashMap<>();
        likeCommentMap.put("user_id",user_id);
        likeCommentMap.put("comment_id",comment.getComment_id());
        token = SpUtils.getString(context,"user","token");

        SignedJsonRequest ZAN_REQUEST = new SignedJsonRequest(Request.Method.POST,
                ApiPaths.commentLikePath, token, likeCommentMap, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The raw JSON is parsed with fastjson into ZANEntity.
                        ZANEntity zanEntity = JSON.parseObject(response.toString(),ZANEntity.class);
                        if (zanEntity.isSuccess())
                        {
                            // Reads and writes is_zan on the captured comment, so a change to the
                            // list between the click and the response affects no other row.
                            if ("1".equals(comment.getIs_zan())){
                                // Toggle example: "1" becomes "0", while "0" or empty becomes "1".
                                comment.setIs_zan("0");
                            }else{
                                comment.setIs_zan("1");
                            }
                            // The count comes from the server rather than being adjusted locally,
                            // so it matches likes by other users.
                            comment.setLike_count(zanEntity.getReturnData().getLike_count());
                            // Redraws every row, which re-runs getView and picks up the new is_zan
                            // and like count.
                            CommentAdapter.this.notifyDataSetChanged();
                        }else
                        {
                            ToastUtils.showToast(zanEntity.getMessage());
                        }


                    }
                }, new Response.ErrorListener() {
            // Network and parse failures from Volley produce no message or state change.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        },"https://new.api.example/");
        // Volley delivers the listeners on the main thread, so the UI updates in onResponse can
        // touch views directly.
        requestQueue.add(ZAN_REQUEST);
    }

    /**
     * Caches row child views in the row's tag so getView looks them up only once per inflated
     * view.
     */
    static class CommentViewHolder {
        CircleImageView avatar;
        TextView username;
        TextView likeCount;
        TextView time;
        TextView deleteButton;
        TextView content;
        TextView replyButton;
        LinearLayout replyLayout;
        TextView replyContent;
        TextView replyUsername;
    }
}
