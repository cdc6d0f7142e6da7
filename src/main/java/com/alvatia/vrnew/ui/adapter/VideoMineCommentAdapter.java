/*
 * Binds a list of comment entries to rows of a list view and sends like and delete requests for
 * them. getView fills a recycled row through ViewHolder and attaches click handlers that capture
 * that row's entry and position. The delete, like and reply handlers read the stored user id when
 * clicked and send the user to LoginActivity if it is empty. zan and del post signed requests
 * through the app-wide Volley queue, then change the shared list or entry and call
 * notifyDataSetChanged so every visible row is rebound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.model.ZANEntity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoMineCommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentListEntity.ReturnDataBean> newsCommentList;
    /**
     * Taken from the App singleton, so requests from this adapter share one queue with the rest of
     * the app.
     */
    protected RequestQueue queue = null;
    /**
     * Sent only with delete requests, so one adapter instance serves the comments of a single
     * item.
     */
    private String news_id;
    /**
     * Each adapter instance keeps its own listener, replaced by the most recent setter call.
     */
    private OnMoreCommentClickListener onMoreCommentClickListener = null;

    public VideoMineCommentAdapter(Context context, List<CommentListEntity.ReturnDataBean> newsCommentList, String news_id) {
        this.context = context;
        this.newsCommentList = newsCommentList;
        this.queue = App.getInstance().getRequestQueue();
        this.news_id = news_id;
    }

    public void setOnMoreCommentClickListener(OnMoreCommentClickListener onMoreCommentClickListener) {
        this.onMoreCommentClickListener = onMoreCommentClickListener;
    }

    /**
     * Swaps only the reference and does not refresh the view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<CommentListEntity.ReturnDataBean> newsCommentList) {
        this.newsCommentList = newsCommentList;
    }

    @Override
    public int getCount() {
        return newsCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when an earlier comment is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Final so the click handlers below keep the entry this row showed when it was bound.
        final CommentListEntity.ReturnDataBean bean = newsCommentList.get(position);
        // A null convertView means a new row, inflated once; after that it is reused with its
        // holder fetched from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            viewHolder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            viewHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            viewHolder.tv_reply_uname = (TextView) convertView.findViewById(R.id.tv_reply_uname);
            viewHolder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
            viewHolder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.bottom_comment_item = (RelativeLayout) convertView.findViewById(R.id.bottom_comment_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_content.setText(bean.getContent());
        viewHolder.tv_uname.setText(bean.getNickname());
        viewHolder.tv_time.setText(bean.getReal_time());
        // Reset on every bind because rows are recycled; only the last row shows the footer, e.g.
        // with 5 comments only position 4 does.
        viewHolder.bottom_comment_item.setVisibility(View.GONE);
        if (position == newsCommentList.size() - 1) {
            viewHolder.bottom_comment_item.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Picasso.with(context).load(bean.getAvatar()).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(viewHolder.iv_icon);
        } else {
            // Cancelling a pending load keeps a recycled row from later getting the avatar of the
            // comment it showed before.
            Picasso.with(context).cancelRequest(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageResource(R.drawable.pingjia_morentouxiang);
        }
        // An is_zan of "1" marks the like button selected, and an empty value or "0" clears it.
        if (!TextUtils.isEmpty(bean.getIs_zan()) && !bean.getIs_zan().equals("0")) {
            if (bean.getIs_zan().equals("1")) {
                viewHolder.tv_zan.setSelected(true);
            }
        } else {
            viewHolder.tv_zan.setSelected(false);
        }
        // A count of "0" is shown as an empty label rather than a zero.
        if (bean.getLike_count().equals("0")) {
            viewHolder.tv_zan.setText("");
        } else {
            viewHolder.tv_zan.setText(bean.getLike_count());
        }
        // The delete button appears only on comments whose user_id matches the locally stored user
        // id.
        String userId = SpUtils.readString(context, "user", "userId");
        if (bean.getUser_id().equals(userId)) {
            viewHolder.tv_del.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_del.setVisibility(View.GONE);
        }
        // The quoted reply block needs both a to_comment object and non-empty content; otherwise
        // it is hidden.
        if (bean.getTo_comment() != null) {
            if (!TextUtils.isEmpty(bean.getTo_comment().getTo_comment_content())) {
                viewHolder.ll_reply.setVisibility(View.VISIBLE);
                viewHolder.tv_reply_uname.setText(bean.getTo_comment().getTo_comment_nickname());
                viewHolder.tv_reply_content.setText(bean.getTo_comment().getTo_comment_content());
            } else {
                viewHolder.ll_reply.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ll_reply.setVisibility(View.GONE);
        }
        // Handlers are set again on every bind so a recycled row never acts on the entry it showed
        // earlier.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read at click time, not bind time, so a login or logout after the
                // row was drawn is taken into account.
                String userId = SpUtils.readString(context, "user", "userId");
                if (!TextUtils.isEmpty(userId)) {
                    del(userId, bean, position);
                } else {
                    ToastUtils.t("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SpUtils.readString(context, "user", "userId");
                if (!TextUtils.isEmpty(userId)) {
                    zan(userId, bean, position);
                } else {
                    ToastUtils.t("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SpUtils.readString(context, "user", "userId");
                if (!TextUtils.isEmpty(userId)) {
                    // Replying to one's own comment is refused before the activity is reached.
                    if (userId.equals(bean.getUser_id())) {
                        ToastUtils.t("不能回复自己!");
                    } else {
                        // This cast requires the adapter to be built with a VideoDetailActivity as
                        // its context; any other context throws ClassCastException on click.
                        VideoDetailActivity activity = (VideoDetailActivity) context;
                        activity.reply(bean.getComment_id());
                    }

                } else {
                    ToastUtils.t("请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.bottom_comment_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, clicks on the footer do nothing.
                if (onMoreCommentClickListener != null) {
                    onMoreCommentClickListener.onMoreComment(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Posts user_id and comment_id to the like endpoint; on success the local flag is flipped ("1"
     * becomes "0", anything else becomes "1") and the count is replaced by the server's value, so
     * the two stay consistent without reloading the list.
     */
    private void zan(String userId, final CommentListEntity.ReturnDataBean bean, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("comment_id", bean.getComment_id());
        SignedJsonRequest jsonObj = new SignedJsonRequest(Request.Method.POST, ApiPaths.commentLikePath, map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ZANEntity entity = JSON.parseObject(jsonObject.toString(), ZANEntity.class);
                        if (entity.isSuccess()) {
                            if (bean.getIs_zan().equals("1")) {
                                bean.setIs_zan("0");
                            } else {
                                bean.setIs_zan("1");
                            }

                            bean.setLike_count(entity.getReturnData().getLike_count());
                            notifyDataSetChanged();
                        } else {
                            // A failed result shows the server message and leaves the entry
                            // unchanged; network errors are silently ignored.
                            ToastUtils.t(entity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        queue.add(jsonObj);
    }

    /**
     * Posts news_id, user_id and comment_id to the delete endpoint, and removes the entry locally
     * only after the server reports success.
     */
    private void del(String userId, final CommentListEntity.ReturnDataBean bean, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("user_id", userId);
        map.put("comment_id", bean.getComment_id());
        SignedJsonRequest jsonObj = new SignedJsonRequest(Request.Method.POST, ApiPaths.commentDelPath, map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        BaseEntity entity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                        if (entity.isSuccess()) {
                            ToastUtils.t("删除成功!");
                            // Removes the comment bound to the row, and needs a
                            // list that supports remove(). notifyDataSetChanged() rebinds every
                            // row so later rows pick up their shifted positions.
                            newsCommentList.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.t(entity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        queue.add(jsonObj);
    }

    /**
     * Holds the views of one inflated row so binding does not search the view tree again.
     */
    static class ViewHolder {
        public CircleImageView iv_icon;
        public TextView tv_reply;
        public TextView tv_uname;
        public TextView tv_time;
        public TextView tv_zan;
        public TextView tv_del;
        public TextView tv_reply_uname;
        public TextView tv_reply_content;
        public LinearLayout ll_reply;
        public TextView tv_content;
        public RelativeLayout bottom_comment_item;
    }

    /**
     * Called with the footer view and its row position, which is always the last index because
     * only that row shows the footer.
     */
    public interface OnMoreCommentClickListener {
        public void onMoreComment(View view, int position);
    }
}
