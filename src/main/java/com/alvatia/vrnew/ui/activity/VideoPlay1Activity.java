/*
 * Shows a scrolling list of videos for one news id, plays the row whose player is fully on screen,
 * and lets each row be praised, collected, commented on or shared. onCreate fetches the list
 * through Volley. The parsed response fills videoListDetail and the adapter, and both hold the
 * same list, so the is_playing flags set by the scroll handler are what getView reads when it
 * rebinds a row and clicks its start button. The App singleton's currentPlayer tracks the player
 * that onPause pauses or releases and onDestroy clears. The share dialog calls back into the share
 * methods, which read the row whose share icon was tapped last.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.VideoListDetail;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.ShareDialog2;
import com.alvatia.vrnew.ui.widget.ListVideoPlayer1;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoPlay1Activity extends AppCompatActivity implements ShareDialog2.ShareCallback {

    /**
     * Filled by the generated ButterKnife binder and set back to null on unbind, which is why
     * showVideoList checks it before use.
     */
    @Bind(R.id.videoList)
    ListView videoList;
    VideoListAdapter adapter;
    RequestQueue requestQueue;
    /**
     * Read from the launching intent's news_id extra and sent as the list request's news_id.
     */
    String newsId;
    /**
     * userId and token are reread from preferences before each request, including the adapter's
     * praise and collect calls, so they hold whatever the most recent request read.
     */
    String userId;
    String token;
    /**
     * Holds the last parsed list response; its ReturnData is the same list object the adapter
     * binds, so flags written through either are seen by both.
     */
    VideoListDetail videoListDetail;
    /**
     * Snapshot written by onScroll and read by autoPlayVisibleVideo to map child index i to data
     * position firstVisiblePos + i.
     */
    public int firstVisiblePos = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;
    /**
     * Set false by a collect or praise tap and back to true when an idle scroll finds a player to
     * mark; while it is false, a finishing player keeps its is_playing flag.
     */
    private boolean autoPlayEnabled=true;
    private ShareDialog2 shareDialog;
    /**
     * The row whose share icon was tapped last; every share callback reads it, so each relies on a
     * share tap having assigned it first.
     */
    VideoListDetail.ReturnDataBean shareItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play1);
        requestQueue = App.getInstance().getRequestQueue();
        // Binding follows setContentView so the list view exists, and the request starts last,
        // after newsId and the share dialog are ready.
        ButterKnife.bind(this);
        newsId = getIntent().getStringExtra("news_id");
        shareDialog = new ShareDialog2(this);
        shareDialog.setShareCallback(this);
        loadVideoList();
    }


    /**
     * Builds a POST to the video list path with size 20 and is_app 1, adding user_id only for a
     * signed-in user; the token handed to SignedJsonRequest is whatever preferences hold.
     */
    private void loadVideoList() {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", "" + userId);
        }
        params.put("size", "20");
        params.put("news_id", newsId);
        params.put("is_app", "1");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoListPath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                // fastjson maps the raw JSON into VideoListDetail; when Success is false a generic
                // network-error toast is shown and no adapter is set.
                videoListDetail = JSON.parseObject(response.toString(), VideoListDetail.class);
                if (videoListDetail.Success) {
                    showVideoList(videoListDetail.ReturnData);
                } else {
                    ToastUtils.show("网络错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures surface as a toast of the error's toString text.
                ToastUtils.show(error.toString());
            }
        }, "https://api.service.example/");
        requestQueue.add(request);
    }

    /**
     * Marks the first item playing so its first bind starts it, attaches the adapter, and installs
     * the scroll listener that reruns autoplay each time scrolling stops. A null or empty list
     * gets an adapter with no rows and nothing marked.
     */
    void showVideoList(ArrayList<VideoListDetail.ReturnDataBean> items) {
        // Returns when the view was unbound in onDestroy, so a response arriving after the
        // activity is gone does nothing.
        if (videoList == null) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            items.get(0).is_playing = true;
        }
        adapter = new VideoListAdapter(this, items);
        videoList.setAdapter(adapter);
        // Posted so it runs after the list has laid out its rows; before that getChildAt(0) is
        // null. The first row's player becomes the current player that onPause acts on.
        videoList.post(new Runnable() {
            @Override
            public void run() {
                View firstRow = videoList.getChildAt(0);
                if (firstRow != null) {
                    ListVideoPlayer1 videoplayer = (ListVideoPlayer1) firstRow.findViewById(R.id.videoplayer);
                    App.getInstance().currentPlayer = videoplayer;
                }
            }
        });
        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Only the idle state triggers autoplay, so drags and flings change nothing
                    // until the list settles.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        autoPlayVisibleVideo(absListView);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalCount) {
                // The snapshot is refreshed on every scroll callback.
                firstVisiblePos = firstVisibleItem;
                visibleItemCount = visibleCount;
                totalItemCount = totalCount;
            }
        });

    }

    // Marks the first fully visible idle player for playback, otherwise releases all videos
    void autoPlayVisibleVideo(AbsListView absListView) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisiblePos + "visibleItemCount =  " + visibleItemCount);
        // Child i is the row at data position firstVisiblePos + i; with firstVisiblePos 4 and
        // three visible rows the loop checks positions 4, 5 and 6. Each checked row's flag is
        // cleared before its visibility test, and rows after a match are not visited.
        for (int i = 0; i < visibleItemCount; i++) {
            videoListDetail.ReturnData.get(firstVisiblePos + i).is_playing=false;
            // Rows lacking a player view are skipped, with their flag already cleared.
            if (absListView == null || absListView.getChildAt(i) == null || absListView.getChildAt(i).findViewById(R.id.videoplayer) == null)
                continue;
            ListVideoPlayer1 videoplayer = (ListVideoPlayer1) absListView.getChildAt(i).findViewById(R.id.videoplayer);
            Rect rect = new Rect();
            // getLocalVisibleRect gives the on-screen part of the player in its own coordinates,
            // so a rect from 0 to the full height means nothing is clipped. A 603-pixel player
            // scrolled 100 pixels off the top has top 100 and is not chosen.
            videoplayer.getLocalVisibleRect(rect);
            int videoheight = videoplayer.getHeight();
            Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
            if (rect.top == 0 && rect.bottom == videoheight) {
                // A player in any state other than normal or error ends the search right here, so nothing
                // is marked and releaseAllVideos below is skipped.
                if (videoplayer.currentState != JCVideoPlayer.CURRENT_STATE_NORMAL && videoplayer.currentState != JCVideoPlayer.CURRENT_STATE_ERROR) {
                    return;
                }
                // Marking uses the list's own position for this child; notifyDataSetChanged then
                // rebinds the visible rows, and getView clicks the start button of the marked one.
                autoPlayEnabled=true;
                int clickPosition = videoList.getPositionForView(absListView.getChildAt(i));
                videoListDetail.ReturnData.get(clickPosition).is_playing=true;
                adapter.notifyDataSetChanged();

                Log.e("videoTest", videoplayer.currentState + "======================performClick======================");
                // Tracking the chosen player is what lets onPause stop it later.
                App.getInstance().currentPlayer = videoplayer;
                return;
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        // Reached only when no checked row's player is fully on screen; all playback stops and no
        // player is tracked.
        JCVideoPlayer.releaseAllVideos();
        App.getInstance().currentPlayer = null;
    }


    @Override
    public void shareToWechat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareItem.title);

        if (TextUtils.isEmpty(shareItem.cover_image)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareItem.cover_image);
        }
        sp.setUrl("https://m.share.example/share/video-news?id=" + shareItem.news_id);
        if (TextUtils.isEmpty(shareItem.abstracts)) {
            sp.setText("live.portal.example");
        } else {
            sp.setText(shareItem.abstracts);
        }

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME); //微信好友
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    @Override
    public void shareToWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareItem.title);

        if (TextUtils.isEmpty(shareItem.cover_image)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareItem.cover_image);
        }
        sp.setUrl("https://m.share.example/share/video-news?id=" + shareItem.news_id);

        if (TextUtils.isEmpty(shareItem.abstracts)) {
            sp.setText("live.portal.example");
        } else {
            sp.setText(shareItem.abstracts);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME); //微信朋友圈
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    @Override
    public void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareItem.title);

        if (TextUtils.isEmpty(shareItem.cover_image)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareItem.cover_image);
        }
        sp.setTitleUrl("https://m.share.example/share/video-news?id=" + shareItem.news_id);
        if (TextUtils.isEmpty(shareItem.abstracts)) {
            sp.setText("live.portal.example");
        } else {
            sp.setText(shareItem.abstracts);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME); //QQ
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    @Override
    public void shareToQZone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareItem.title);
        if (TextUtils.isEmpty(shareItem.cover_image)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareItem.cover_image);
        }
        sp.setTitleUrl("https://m.share.example/share/video-news?id=" + shareItem.news_id); // 网友点击链接后的跳转地址

        if (TextUtils.isEmpty(shareItem.abstracts)) {
            sp.setText("live.portal.example");
        } else {
            sp.setText(shareItem.abstracts);
        }//分享的文字

        sp.setSite("示例站点");
        sp.setSiteUrl("live.portal.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME); //QQ空间
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }

    @Override
    public void shareToWeibo() {

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareItem.title);
        String shareUrl = "https://m.share.example/share/video-news?id=" + shareItem.news_id;
        sp.setText(shareItem.title + " " + shareUrl);
        if (TextUtils.isEmpty(shareItem.cover_image)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareItem.cover_image);
        }

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(shareListener);
        sina.share(sp);
    }


    @Override
    public void dismissShare() {

    }

    /**
     * Binds the fetched items to rows, each with a list-mode player sized to 16:9, and turns an
     * item's is_playing flag into a click on its start button at bind time. Praise, collect and
     * cancel requests update the item in place, then call notifyDataSetChanged so the icons
     * rebind.
     */
    public class VideoListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        ArrayList<VideoListDetail.ReturnDataBean> items;

        public VideoListAdapter(Context context, ArrayList<VideoListDetail.ReturnDataBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when items move.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a recycled row only when its tag is this holder type; otherwise a fresh row
            // is inflated with no parent and its views are cached in a new holder.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_videoview, null);
                holder.player = (ListVideoPlayer1) convertView.findViewById(R.id.videoplayer);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.conver_iv);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_iv);
                holder.sourceText = (TextView) convertView.findViewById(R.id.resouses_iv);
                holder.collectIcon = (ImageView) convertView.findViewById(R.id.shoucang_iv);
                holder.praiseIcon = (ImageView) convertView.findViewById(R.id.dianzan_iv);
                holder.commentIcon = (ImageView) convertView.findViewById(R.id.pinglun_iv);
                holder.shareIcon = (ImageView) convertView.findViewById(R.id.fenxiang_iv);
                holder.rewardIcon = (ImageView) convertView.findViewById(R.id.dashang_iv);
                holder.introText = (TextView) convertView.findViewById(R.id.introduction_iv);
                convertView.setTag(holder);
            }
            final VideoListDetail.ReturnDataBean video = items.get(position);
            if (video != null) {
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Integer division runs first, so a 1080-pixel width gives 1080 / 16 = 67, times 9
                // = 603, a little under the exact 607.5.
                int videoHeight = width / 16 * 9;

                android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                holder.player.setLayoutParams(params);

                // setUp runs on every bind, recycled rows included, so the player points at this
                // item's URL before the playing flag is checked.
                holder.player.setUp(video.video_url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                // Picasso loads the item's thumbnail into the player's own thumb image view.
                Picasso.with(this.context).load(video.thumbnail_url).into(holder.player.thumbImageView);
                // A marked item is started by clicking its start button and its cover overlay is
                // removed; unmarked rows show the cover shape.
                if (video.is_playing) {
                    holder.player.startButton.performClick();
                    holder.coverImage.setImageDrawable(null);
                } else {
                    holder.coverImage.setImageResource(R.drawable.shape_conver);
                }
                // Starting a player by hand marks its item playing and rebinds the list.
                holder.player.setOnPlayListener(new ListVideoPlayer1.OnPlayListener() {
                    @Override
                    public void onPlay() {
                        video.is_playing = true;
                        VideoListAdapter.this.notifyDataSetChanged();
                    }
                });
                // A finished player clears its flag only while autoPlayEnabled is true.
                holder.player.setOnFinishedPlayListener(new ListVideoPlayer1.OnFinishedPlayListener() {
                    @Override
                    public void onFinished() {
                        if(autoPlayEnabled){
                            video.is_playing = false;
                            VideoListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                // When playback ends by itself, the list scrolls toward the next row and, if one
                // exists, marks it and makes its player current. The child index subtracts the
                // first visible position: for position 3 with first visible 2, the next row is
                // child 2. A row not yet laid out gives null and leaves currentPlayer unchanged.
                holder.player.setOnAutoFinishedPlayListener(new ListVideoPlayer1.OnAutoFinishedPlayListener() {
                    @Override
                    public void onAutoFinished() {
                        videoList.smoothScrollToPosition(position + 1);
                        if (position + 1 < items.size()) {
                            items.get(position + 1).is_playing = true;
                            View nextRow = videoList.getChildAt(position + 1 - videoList.getFirstVisiblePosition());
                            if (nextRow != null) {
                                ListVideoPlayer1 videoplayer = (ListVideoPlayer1) nextRow.findViewById(R.id.videoplayer);
                                App.getInstance().currentPlayer = videoplayer;
                            }
                        }
                    }
                });
                holder.introText.setText(video.title);
                holder.timeText.setText(video.refresh_time);
                // INVISIBLE rather than GONE keeps the source line's space, so rows keep the same
                // layout with or without a source.
                if (!TextUtils.isEmpty(video.source_name)) {
                    holder.sourceText.setVisibility(View.VISIBLE);
                    holder.sourceText.setText("来源：" + video.source_name);
                } else {
                    holder.sourceText.setVisibility(View.INVISIBLE);
                }
                // An empty collect_id means not collected; anything else shows the collected icon.
                if (TextUtils.isEmpty(video.collect_id)) {
                    holder.collectIcon.setImageResource(R.drawable.shoucang_video);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.shoucang2_video);
                }
                // The string "0" means not praised; any other value shows the praised icon.
                if (video.user_is_praise.equals("0")) {
                    holder.praiseIcon.setImageResource(R.drawable.dianzan);
                } else {
                    holder.praiseIcon.setImageResource(R.drawable.dianzan2);
                }
                holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // autoPlayEnabled goes false before the request, so a player finishing
                        // meanwhile keeps its mark until an idle-scroll match sets it true again.
                        // The collect or cancel choice uses the same collect_id test as the icon.
                        autoPlayEnabled=false;
                        if (TextUtils.isEmpty(video.collect_id)) {
                            collectVideo(video);
                        } else {
                            cancelCollect(video);
                        }

                    }
                });
                holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        autoPlayEnabled=false;
                        praiseVideo(video);
                    }
                });

                holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment screen receives the news id under the extra newId.
                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("newId", video.news_id);
                        startActivity(intent);
                    }
                });
                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records this row before showing the dialog, so whichever share callback
                        // the dialog fires reads this item.
                        shareItem=video;
                        shareDialog.show(false, null);
                    }
                });
                holder.rewardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.show("此功能暂未开放");
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            ListVideoPlayer1 player;
            ImageView coverImage;
            TextView timeText;
            TextView sourceText;
            TextView introText;
            ImageView collectIcon;
            ImageView praiseIcon;
            ImageView commentIcon;
            ImageView shareIcon;
            ImageView rewardIcon;
        }


        /**
         * Toggles the praise on the server: praised_status is the opposite of the current
         * user_is_praise, and on success the local flag flips the same way, so an item holding "0"
         * sends 1 and becomes "1". Reading credentials here also overwrites the activity's userId
         * and token.
         */
        private void praiseVideo(final VideoListDetail.ReturnDataBean video) {
            userId = SpUtils.getString(context, "user", "userId");
            token = SpUtils.getString(context, "user", "token");

            // The non-short-circuit | evaluates both checks; if either value is empty the login
            // screen opens and no request is sent.
            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("news_id", video.news_id);
                params.put("token", token);
                params.put("news_type", "1");
                if (video.user_is_praise.equals("1")) {
                    params.put("praised_status", "0");//点赞 1:点赞  0:取消点赞
                } else {
                    params.put("praised_status", "1");//点赞 1:点赞  0:取消点赞
                }

                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, params, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());

                        // A result without success leaves user_is_praise unchanged and toasts the
                        // server message.
                        BaseIntEntity baseIntEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseIntEntity.isSuccess()) {
                            if (video.user_is_praise.equals("0")) {
                                video.user_is_praise = "1";
                            } else {
                                video.user_is_praise = "0";
                            }
                            VideoListAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(baseIntEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, "https://api.service.example/");
                requestQueue.add(request);
            }
        }

        /**
         * Adds a collection with type 2; on success the id the server returns becomes collect_id,
         * so the icon switches and the next tap goes to cancelCollect.
         */
        private void collectVideo(final VideoListDetail.ReturnDataBean video) {
            userId = SpUtils.getString(context, "user", "userId");
            token = SpUtils.getString(context, "user", "token");


            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("news_id", "" + video.news_id);
                params.put("user_id", "" + userId);
                params.put("type", "2");

                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, params, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());

                        BaseIntEntity baseIntEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseIntEntity.isSuccess()) {
                            ToastUtils.show(context, "收藏成功");
                            video.collect_id = baseIntEntity.getReturnData();
                            VideoListAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(context, baseIntEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, "https://api.service.example/");
                requestQueue.add(request);
            }
        }

        /**
         * Removes a collection by its collect_id; on success collect_id becomes the empty string,
         * which the icon and click tests read as not collected, so the next tap collects again.
         */
        private void cancelCollect(final VideoListDetail.ReturnDataBean video) {
            userId = SpUtils.getString(context, "user", "userId");
            token = SpUtils.getString(context, "user", "token");


            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("collect_id", video.collect_id);
                params.put("user_id", "" + userId);
                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, params, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());

                        BaseEntity baseIntEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                        if (baseIntEntity.isSuccess()) {
                            ToastUtils.show(context, "取消收藏");
                            video.collect_id = "";
                            VideoListAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(context, baseIntEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, "https://api.service.example/");
                requestQueue.add(request);
            }
        }

    }

    /**
     * Attached to the close control by the generated binder, whose debouncing listener calls this.
     */
    @OnClick(R.id.finish_avp)
    void close() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the playing and preparing states change playback on pause. Any other state, or no current player,
        // leaves it untouched.
        if (App.getInstance().currentPlayer != null) {
            if (App.getInstance().currentPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                // A playing player is stopped by clicking its start button, the same control
                // getView clicks to start rows; a preparing one is released along with all others
                // instead.
                App.getInstance().currentPlayer.startButton.performClick();
            } else if (App.getInstance().currentPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) {
                JCVideoPlayer.releaseAllVideos();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress reports whether the player library handled the press; only
        // otherwise does the activity close.
        if (JCVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracked player is cleared only when it belongs to this activity, so one set by
        // another screen in the shared App singleton survives. Unbinding afterwards nulls
        // videoList, which makes a late list response return early.
        if (App.getInstance().currentPlayer != null && App.getInstance().currentPlayer.getContext() == this) {
            App.getInstance().currentPlayer = null;
        }
        ButterKnife.unbind(this);
    }

    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            String name = platform.getName();
        }

        // Share errors show a cancelable dialog with the throwable's message and a button that
        // dismisses it.
        @Override
        public void onError(Platform platform, int action, Throwable t) {

            AlertDialog.Builder ad = new AlertDialog.Builder(VideoPlay1Activity.this);
            ad.setCancelable(true).setMessage("出错了" + t.getMessage()
            ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    };


}
