/*
 * Shows video comments as list rows and lets a logged-in user like or unlike a comment from its
 * row. getView fills each row from the comment at that position and attaches a click handler to
 * the like button. With no stored token, a tap opens the login screen; otherwise it sends an add
 * or delete request through the app's request queue and at once flips the comment's like status
 * and count in memory and on screen. The server reply is only logged, and shown as a toast when it
 * reports failure, so the local state is not rolled back.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.VideoCommentEntity;
import com.alvatia.vrnew.model.ZANEntity;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference; like toggles write the new status and count into these same
     * entity objects, so the caller's list sees the changes too.
     */
    private List<VideoCommentEntity.ReturnDataBean> comments;

    public VideoCommentAdapter(Context context, List<VideoCommentEntity.ReturnDataBean> comments) {
        this.context = context;
        this.comments = comments;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoCommentEntity.ReturnDataBean comment = comments.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_comment_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are copied into finals so the click listener below can reach this row's button and
        // count text.
        final ImageButton favorButton = holder.ibVideoCommentFavor;
        final TextView favorCount = holder.ibVideoCommentFavornum;
        // An empty or null nickname falls back to a fixed default name.
        if (TextUtils.isEmpty(comment.getNickName())) {
            holder.tvVideoCommentUsername.setText("哲民");
        } else {
            holder.tvVideoCommentUsername.setText(comment.getNickName());
        }

        //喜欢状态
        if (comment.getLikeStatus() == 1) {
            // Like status 1 picks one drawable and any other value picks the other; the click
            // handler below swaps between the same two.
            favorButton.setImageDrawable(context.getResources().getDrawable(R.drawable.pingjia_weidianzan));
        } else {
            favorButton.setImageDrawable(context.getResources().getDrawable(R.drawable.pingjia_dianzan));
        }

        // No image is set when the avatar URL is empty, so the view keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            Picasso.with(context).load(comment.getAvatar()).placeholder(R.drawable.news_d).error(R.drawable.news_d).into(holder.ivVideoCommentUsericon);
        }

        String time = DateUtils.formatDate(Long.valueOf(comment.getCreateTime()), "yyyy-MM-dd HH:mm");
        holder.tvVideoCommentContent.setText(comment.getContent());
        holder.tvVideoCommentTime.setText(time);
        // Appending an empty string makes setText treat the count as text instead of as a resource
        // id.
        favorCount.setText(comment.getLikeCount() + "");
        // A new listener is set on each getView call and captures this position's comment, button
        // and count text, so a recycled row always acts on its current comment.
        holder.ibVideoCommentFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at tap time, so a login made after the list was shown takes
                // effect without rebuilding the rows.
                String token = SpUtils.getString(context, "user", "token");
                if (TextUtils.isEmpty(token)) {
                    //登录界面
                    ActivityStarter.startActivity(context, LoginActivity.class);
                } else {
                    // The request is sent first and the local change follows without waiting for
                    // the reply; for example, a comment with status 1 and 5 likes becomes status 0
                    // with 4 likes right away.
                    if (comment.getLikeStatus() == 1) {
                        //取消喜欢
                        cancelLike(comment.getCommentId(), token);
                        comment.setLikeStatus(0);
                        comment.setLikeCount(comment.getLikeCount() - 1);
                        favorButton.setImageDrawable(context.getResources().getDrawable(R.drawable.pingjia_dianzan));
                    } else {
                        //喜欢
                        addLike(comment.getCommentId(), token);
                        comment.setLikeStatus(1);
                        comment.setLikeCount(comment.getLikeCount() + 1);
                        favorButton.setImageDrawable(context.getResources().getDrawable(R.drawable.pingjia_weidianzan));
                    }
                    favorCount.setText(comment.getLikeCount() + "");
                }
            }
        });

        return convertView;
    }

    /**
     * Reassigned on each cancelLike call, it holds the parameters of the most recent unlike
     * request.
     */
    LinkedHashMap deleteParams;

    /**
     * Builds a SignedJsonRequest POST with the token and comment id for the delete path and adds
     * it to the app-wide request queue; the reply arrives later on the listeners.
     */
    private void cancelLike(int commentId, String token) {
        deleteParams = new LinkedHashMap<>();
        deleteParams.put("token", token);
        deleteParams.put("commentId", commentId + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "v_c_like/delete", deleteParams, new Response.Listener() {
            @Override
            public void onResponse(Object objectresponse) {
                handleResponse((JSONObject) objectresponse);
            }

            public void handleResponse(JSONObject response) {
                LogUtils.log(response.toString());
                // The reply is parsed into ZANEntity, and only a failure is surfaced, as a toast
                // with the server's message; the optimistic local change stays as it is.
                ZANEntity entity = JSON.parseObject(response.toString(), ZANEntity.class);
                if (!entity.isSuccess()) {
                    ToastUtils.show(context, entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors show the error's text in a toast, and the like state
                // changed on tap is not restored.
                ToastUtils.show(context, error.toString());
            }
        }, "https://203.0.113.10:8080/VRVideo/api/");
        App.getInstance().getRequestQueue().add(request);
    }

    private LinkedHashMap<String, String> addParams;

    /**
     * Mirrors cancelLike for the add path, with the same parameters, the same reply handling and
     * the same request queue.
     */
    private void addLike(int commentId, String token) {
        addParams = new LinkedHashMap<>();
        addParams.put("token", token);
        addParams.put("commentId", commentId + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "v_c_like/add", addParams, new Response.Listener() {
            @Override
            public void onResponse(Object objectresponse) {
                handleResponse((JSONObject) objectresponse);
            }

            public void handleResponse(JSONObject response) {
                LogUtils.log(response.toString());
                ZANEntity entity = JSON.parseObject(response.toString(), ZANEntity.class);
                if (!entity.isSuccess()) {
                    ToastUtils.show(context, entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(context, error.toString());
            }
        }, "https://203.0.113.10:8080/VRVideo/api/");
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Holds the row views that ButterKnife binds in the constructor; one instance lives in the tag
     * of each inflated row.
     */
    class ViewHolder {
        @Bind(R.id.iv_video_comment_usericon)
        RoundedImageView ivVideoCommentUsericon;
        @Bind(R.id.tv_video_comment_username)
        TextView tvVideoCommentUsername;
        @Bind(R.id.tv_video_comment_content)
        TextView tvVideoCommentContent;
        @Bind(R.id.tv_video_comment_time)
        TextView tvVideoCommentTime;
        @Bind(R.id.ll_video_comment_detail)
        LinearLayout llVideoCommentDetail;
        @Bind(R.id.ib_video_comment_favornum)
        TextView ibVideoCommentFavornum;
        @Bind(R.id.ib_video_comment_favor)
        ImageButton ibVideoCommentFavor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
