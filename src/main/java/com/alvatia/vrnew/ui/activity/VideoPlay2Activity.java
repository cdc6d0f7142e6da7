/*
 * Loads up to 20 short videos for the news id passed in the intent, shows them in a list with one
 * video player per row, and picks which row plays. Each row's is_playing flag drives playback:
 * code sets the flag, calls notifyDataSetChanged, and getView starts any flagged player that is
 * not already playing. When scrolling stops, the first fully visible player is marked to play; if
 * none is, all videos are released. App.currentPlayer records the player in use, so onPause can
 * pause it and onDestroy can clear it. The share icon stores selectedVideo, and ShareDialog2 then
 * calls back into the matching share method.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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

public class VideoPlay2Activity extends AppCompatActivity implements ShareDialog2.ShareCallback {

    @Bind(R.id.videoList)
    ListView videoList;

    /**
     * Created in showVideoList, so it stays null until the first successful load.
     */
    VideoAdapter adapter;
    /**
     * ReturnData is the same list object the adapter holds, so an is_playing change made through
     * either reference shows on the next rebind.
     */
    VideoListDetail videoListDetail;

    /**
     * Read from prefs in onCreate, and read again by each adapter action before it sends a
     * request, so a login made after the screen opened is picked up.
     */
    String userId;
    String token;
    /**
     * Taken from the "news_id" extra and sent unchanged as the news_id request parameter.
     */
    String newsId;
    RequestQueue requestQueue;

    /**
     * Written by the scroll listener and read by playVisibleVideo, which treats visible child i as
     * list position firstVisiblePos + i.
     */
    public int firstVisiblePos = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;
    /**
     * While false, a finished video keeps its is_playing flag. A collect or praise tap sets it
     * false, and playVisibleVideo sets it true again when it picks a player.
     */
    private boolean autoPlayOnScroll = true;
    private ShareDialog2 sharePopup;
    /**
     * Set by a row's share icon just before the share popup opens; every share method reads it, so
     * those methods depend on that click having happened.
     */
    VideoListDetail.ReturnDataBean selectedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play2);
        // Fetched before any request is built; every request in this screen, including the
        // adapter's, goes through this queue.
        requestQueue = App.getInstance().getRequestQueue();
        // Must follow setContentView, because binding looks up R.id.videoList and R.id.finish_avp
        // in the inflated layout.
        ButterKnife.bind(this);

        newsId = getIntent().getStringExtra("news_id");

        sharePopup = new ShareDialog2(this);
        sharePopup.setShareCallback(this);

        // Read before loadVideoList, which adds user_id only when it is non-empty and always
        // passes the token for signing.
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        loadVideoList();
    }


    /**
     * Sends a signed POST with news_id, size 20, is_app 1, and user_id when the user is logged in.
     * A response with Success passes ReturnData to showVideoList. A response without it shows a
     * fixed toast and leaves the list empty. A network failure shows the error's text as a toast.
     */
    private void loadVideoList() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", "" + userId);
        }
        map.put("size", "20");
        map.put("news_id", newsId);
        map.put("is_app", "1");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoListDetailPath, token, map, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                videoListDetail = JSON.parseObject(response.toString(), VideoListDetail.class);

                Log.e("  .toString()", "" + response.toString());

                if (videoListDetail.Success) {
                    showVideoList(videoListDetail.ReturnData);
                } else {
                    ToastUtils.show("网络错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(error.toString());
            }
        }, "https://backend.newsapp.example/");

        requestQueue.add(request);
    }

    /**
     * Flags the first item so its first bind starts playback, installs a new adapter, and records
     * the first row's player after layout. It then installs the scroll listener that selects a
     * video whenever scrolling stops.
     */
    void showVideoList(ArrayList<VideoListDetail.ReturnDataBean> list) {
        // ButterKnife.unbind in onDestroy sets videoList to null, so a response that arrives after
        // the activity is gone stops here.
        if (videoList == null) {
            return;
        }
        // Without this check, get(0) would throw on an empty result.
        if (!list.isEmpty()) {
            list.get(0).is_playing = true;//自动播放小视频
        }
        adapter = new VideoAdapter(this, list);
        videoList.setAdapter(adapter);
        // Posted so it runs after the list has laid out its rows; before that, getChildAt(0) would
        // return null. Recording the player lets onPause act on the autoplaying first video.
        videoList.post(new Runnable() {
            @Override
            public void run() {
                //设置当前视频播放器
                View v = (videoList.getChildAt(0));
                if (v != null) {
                    ListVideoPlayer1 jzVideoPlayerStandard = (ListVideoPlayer1) v.findViewById(R.id.videoplayer);
                    App.getInstance().currentPlayer = jzVideoPlayerStandard;
                }
            }
        });
        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state triggers a choice, so nothing is started or released during
                // a touch scroll or a fling.
                switch (scrollState) {
                    // 当不滚动的时候
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        playVisibleVideo(view);
                        break;
                    // 滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    // 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时(即手指已离开屏幕时)
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount1, int totalItemCount1) {
                // The first row and both counts are refreshed on every scroll callback.
                if (firstVisiblePos != firstVisibleItem) {
                    firstVisiblePos = firstVisibleItem;
                }
                visibleItemCount = visibleItemCount1;
                totalItemCount = totalItemCount1;
            }

        });
    }

    /**
     * Walks the visible rows and stops at the first player whose whole height is on screen. That
     * player is marked and redrawn only if its state is normal or error; any other state is left alone. If
     * no player is fully visible, every player is released and currentPlayer is cleared.
     */
    void playVisibleVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisiblePos + "visibleItemCount =  " + visibleItemCount);
        // Each visible position has its flag cleared before its child is checked. Example:
        // firstVisiblePos 3 and visibleItemCount 3 clear item 3 first; if child 0 is fully
        // visible, the method returns, and items 4 and 5 keep their flags.
        for (int i = 0; i < visibleItemCount; i++) {
            videoListDetail.ReturnData.get(firstVisiblePos + i).is_playing = false;
            if (view == null) continue;
            if (view.getChildAt(i) == null) continue;
            if (view.getChildAt(i).findViewById(R.id.videoplayer) == null) continue;

            ListVideoPlayer1 jzVideoPlayerStandard = (ListVideoPlayer1) view.getChildAt(i).findViewById(R.id.videoplayer);
            Rect rect = new Rect();
            // The rect is in the player's own coordinates, so a full view gives top 0 and bottom
            // equal to the height. Example: with height 603, a player cut off at the screen bottom
            // gives a bottom below 603 and is skipped.
            jzVideoPlayerStandard.getLocalVisibleRect(rect);
            int videoheight = jzVideoPlayerStandard.getHeight();
            Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
            //如果视频完全可见
            if (rect.top == 0 && rect.bottom == videoheight) {
                //只有在未播放(0)或出错(7)状态时才自动播放该视频
                if (jzVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                        || jzVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    autoPlayOnScroll = true;
                    // Asks the list for the child's adapter position instead of adding i to
                    // firstVisiblePos.
                    int videoPosition = videoList.getPositionForView(view.getChildAt(i));
                    videoListDetail.ReturnData.get(videoPosition).is_playing = true;
                    // Rebinding makes getView see the new flag and click the start button of that
                    // row's player.
                    adapter.notifyDataSetChanged();
                    Log.e("videoTest", jzVideoPlayerStandard.currentState + "======================performClick======================");
                    App.getInstance().currentPlayer = jzVideoPlayerStandard;
                }
                // Returns even when the fully visible player is in another state, such as playing,
                // so that video keeps running and nothing is released.
                return;
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        // Reached only when no visible row's player is fully on screen, so partly visible videos
        // stop when scrolling ends.
        JCVideoPlayer.releaseAllVideos();
        App.getInstance().currentPlayer = null;
    }

    /**
     * Builds a webpage share from selectedVideo. The title is share_title. The image is the cover
     * URL, or the local icon path when the cover is empty. The link is the share page address
     * followed by news_id. The text is the abstract, or a fixed site string when the abstract is
     * empty. The result goes to shareListener.
     */
    @Override
    public void shareToWechat() {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setTitle(selectedVideo.share_title);
        String shareImagUrl = selectedVideo.cover_image;
        if (TextUtils.isEmpty(shareImagUrl)) {
            shareParams.setImagePath(StoragePaths.iconDir);
        } else {
            shareParams.setImageUrl(selectedVideo.cover_image);
        }

        String url = "https://mobile.videoshare.example/share/video-news?id=" + selectedVideo.news_id;
        shareParams.setUrl(url);
        if (TextUtils.isEmpty(selectedVideo.abstracts)) {
            shareParams.setText("site.newsportal.example");
        } else {
            shareParams.setText(selectedVideo.abstracts);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(shareListener);
        wechat.share(shareParams);
    }

    /**
     * Builds the same fields as shareToWechat; only the params type and the platform differ.
     */
    @Override
    public void shareToWechatMoments() {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();

        shareParams.setTitle(selectedVideo.share_title);
        String shareImagUrl = selectedVideo.cover_image;
        if (TextUtils.isEmpty(shareImagUrl)) {
            shareParams.setImagePath(StoragePaths.iconDir);
        } else {
            shareParams.setImageUrl(selectedVideo.cover_image);
        }

        String url = "https://mobile.videoshare.example/share/video-news?id=" + selectedVideo.news_id;
        shareParams.setUrl(url);
        if (TextUtils.isEmpty(selectedVideo.abstracts)) {
            shareParams.setText("site.newsportal.example");
        } else {
            shareParams.setText(selectedVideo.abstracts);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(shareListener);
        wechatMoments.share(shareParams);
    }

    /**
     * QQ takes the link through setTitleUrl rather than setUrl; the title, image and text
     * fallbacks match the WeChat methods.
     */
    @Override
    public void shareToQQ() {
        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setTitle(selectedVideo.share_title);
        String shareImagUrl = selectedVideo.cover_image;
        if (TextUtils.isEmpty(shareImagUrl)) {
            shareParams.setImagePath(StoragePaths.iconDir);
            Log.e("TAGICON_LOCALPATH", "" + StoragePaths.iconDir);
        } else {
            shareParams.setImageUrl(selectedVideo.cover_image);
        }
        String url = "https://mobile.videoshare.example/share/video-news?id=" + selectedVideo.news_id;
        shareParams.setTitleUrl(url); // 标题的超链接
        if (TextUtils.isEmpty(selectedVideo.abstracts)) {
            shareParams.setText("site.newsportal.example");
        } else {
            shareParams.setText(selectedVideo.abstracts);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(shareParams);
    }

    /**
     * Uses setTitleUrl like QQ and also sets a site name and site URL. No share type is set here.
     */
    @Override
    public void shareToQZone() {
        QZone.ShareParams shareParams = new QZone.ShareParams();
        shareParams.setTitle(selectedVideo.share_title);//分享标题
        String shareImagUrl = selectedVideo.cover_image;
        if (TextUtils.isEmpty(shareImagUrl)) {
            shareParams.setImagePath(StoragePaths.iconDir);
        } else {
            shareParams.setImageUrl(selectedVideo.cover_image);
        }
        String url = "https://mobile.videoshare.example/share/video-news?id=" + selectedVideo.news_id;
        shareParams.setTitleUrl(url); // 标题的超链接
        if (TextUtils.isEmpty(selectedVideo.abstracts)) {
            shareParams.setText("site.newsportal.example");
        } else {
            shareParams.setText(selectedVideo.abstracts);
        }
        shareParams.setSite("视频资讯");
        shareParams.setSiteUrl("site.newsportal.example");

        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(shareListener);
        qZone.share(shareParams);
    }

    /**
     * Weibo has no separate link field here, so the text carries share_title, a space, then the
     * share link; the image follows the same fallback.
     */
    @Override
    public void shareToSinaWeibo() {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        shareParams.setTitle(selectedVideo.share_title);
        String url = "https://mobile.videoshare.example/share/video-news?id=" + selectedVideo.news_id;
        shareParams.setText(selectedVideo.share_title + " " + url);//整体分享内容，包括标题和标题的超链接
        String shareImagUrl = selectedVideo.cover_image;
        if (TextUtils.isEmpty(shareImagUrl)) {
            shareParams.setImagePath(StoragePaths.iconDir);
        } else {
            shareParams.setImageUrl(selectedVideo.cover_image);
        }

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(shareParams);
    }

    @Override
    public void onShareDismiss() {
    }

    /**
     * Only onError does anything: it shows a cancelable dialog with the throwable's message and a
     * single dismiss button. Completion and cancel do nothing.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(VideoPlay2Activity.this);
            builder.setCancelable(true);
            builder.setMessage("出错了" + throwable.getMessage());
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @OnClick(R.id.finish_avp)
    void close() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the playing and preparing states are acted on; in any other state the player is left as it is when
        // the activity pauses.
        if (App.getInstance().currentPlayer != null) {
            if (App.getInstance().currentPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                // Clicks the start button of the playing player, the same action as a user tap on
                // it.
                App.getInstance().currentPlayer.startButton.performClick();
            } else if (App.getInstance().currentPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) {
                // A player still preparing is released outright, together with every other video.
                JCVideoPlayer.releaseAllVideos();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player has consumed the press and the activity stays
        // open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared player only when it was created in this activity, so a player set by
        // another activity is kept.
        if (App.getInstance().currentPlayer != null && App.getInstance().currentPlayer.getContext() == this) {
            App.getInstance().currentPlayer = null;
        }
        // Nulls videoList, which showVideoList checks for late responses.
        ButterKnife.unbind(this);
    }

    /**
     * Binds each ReturnDataBean to a row that holds a player and action icons. Row clicks change
     * fields on the item itself and call notifyDataSetChanged to redraw. Network actions use the
     * outer activity's requestQueue and refresh its userId and token fields.
     */
    public class VideoAdapter extends BaseAdapter {
        Context context;
        ArrayList<VideoListDetail.ReturnDataBean> items;
        LayoutInflater inflater;

        public VideoAdapter(Context context, ArrayList<VideoListDetail.ReturnDataBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row only when its tag is a ViewHolder; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null && convertView
                    .getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_videoview, null);

                holder.player = (ListVideoPlayer1) convertView
                        .findViewById(R.id.videoplayer);
                holder.coverImage = (ImageView) convertView
                        .findViewById(R.id.conver_iv);

                holder.timeText = (TextView) convertView
                        .findViewById(R.id.time_iv);
                holder.sourceText = (TextView) convertView
                        .findViewById(R.id.resouses_iv);

                holder.collectIcon = (ImageView) convertView
                        .findViewById(R.id.shoucang_iv);
                holder.praiseIcon = (ImageView) convertView
                        .findViewById(R.id.dianzan_iv);
                holder.commentIcon = (ImageView) convertView
                        .findViewById(R.id.pinglun_iv);
                holder.shareIcon = (ImageView) convertView.findViewById(R.id.fenxiang_iv);
                holder.rewardIcon = (ImageView) convertView.findViewById(R.id.dashang_iv);
                holder.introText = (TextView) convertView
                        .findViewById(R.id.introduction_iv);

                convertView.setTag(holder);
            }

            // A null entry returns the view as it is, without binding data or listeners.
            final VideoListDetail.ReturnDataBean item = items.get(position);
            if (item == null) {
                return convertView;
            }

            //设置播放窗口的大小（16:9）
            WindowManager wm = (WindowManager) getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // Uses the default display width, so every player spans the screen width whatever the
            // list's own width.
            int videolayout_width = wm.getDefaultDisplay().getWidth();
            // Divides before multiplying, so the result is truncated. Example: a width of 1080
            // gives 1080 / 16 = 67, then 67 * 9 = 603, not 607.5.
            int videolayout_height = videolayout_width / 16 * 9;
            holder.player
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, videolayout_height));
            // Called on every bind, so a recycled player is always set to the current item's video
            // URL, in list layout with an empty title.
            holder.player.setUp(item.video_url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");

            Picasso.with(this.context).load(item.thumbnail_url).into(holder.player.thumbImageView);

            // A row marked playing is started on every bind, including binds caused by
            // notifyDataSetChanged, unless its player is already playing. Other rows show the
            // cover shape over the player.
            if (item.is_playing) {
                if (holder.player.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    holder.player.startButton.performClick();
                }
                holder.coverImage.setImageDrawable(null);
            } else {
                holder.coverImage.setImageResource(R.drawable.shape_conver);
            }
            // When the user starts a row, it is flagged and redrawn; other rows' flags are not
            // cleared here.
            holder.player.setOnPlayListener(new ListVideoPlayer1.OnPlayListener() {
                @Override
                public void onPlay() {
                    item.is_playing = true;
                    notifyDataSetChanged();
                }
            });

            // After a collect or praise tap, autoPlayOnScroll is false, so the finished row keeps
            // its flag.
            holder.player
                    .setOnFinishedPlayListener(new ListVideoPlayer1.OnFinishedPlayListener() {
                        @Override
                        public void onFinished() {
                            if(autoPlayOnScroll) {
                                item.is_playing = false;
                                notifyDataSetChanged();
                            }
                        }
                    });
            holder.player
                    .setOnAutoFinishedPlayListener(new ListVideoPlayer1.OnAutoFinishedPlayListener() {

                        @Override
                        public void onAutoFinished() {
                            // Scrolls toward the next row and flags it if it exists. The next
                            // player is looked up at child index position + 1 - first visible
                            // position; for example, position 4 with first visible 3 gives child
                            // 2. No notifyDataSetChanged is called here, so the flag takes effect
                            // on the next bind. On the last item only the scroll call runs.
                            videoList.smoothScrollToPosition(position + 1);
                            if ((position + 1) < items.size()) {
                                items.get(position + 1).is_playing = true;
                                View v = (videoList.getChildAt(position + 1 - videoList.getFirstVisiblePosition()));
                                if (v != null) {
                                    ListVideoPlayer1 jzVideoPlayerStandard = (ListVideoPlayer1) v.findViewById(R.id.videoplayer);
                                    App.getInstance().currentPlayer = jzVideoPlayerStandard;
                                }
                            }
                        }
                    });
            holder.introText.setText(item.title);
            holder.timeText.setText(item.refresh_time);

            if (!TextUtils.isEmpty(item.source_name)) {
                holder.sourceText.setVisibility(View.VISIBLE);
                holder.sourceText.setText("来源：" + item.source_name);
            } else {
                // INVISIBLE keeps the label's space, so the row layout does not shift when the
                // source is missing.
                holder.sourceText.setVisibility(View.INVISIBLE);
            }

            // An empty collect_id means not collected. cancelCollect sets it back to "", so this
            // branch also covers a removed collection.
            if (TextUtils.isEmpty(item.collect_id)) {
                holder.collectIcon.setImageResource(R.drawable.shoucang_video);
            } else {
                holder.collectIcon.setImageResource(R.drawable.shoucang2_video);
            }

            // Only "0" shows the unpraised icon; any other value, including null, shows the
            // praised icon.
            if ("0".equals(item.user_is_praise)) {
                holder.praiseIcon.setImageResource(R.drawable.dianzan_video);
            } else {
                holder.praiseIcon.setImageResource(R.drawable.dianzan2_video);
            }

            holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoPlayOnScroll = false;//点击收藏后，播放结束时不重置播放状态
                    if (TextUtils.isEmpty(item.collect_id)) {
                        collectVideo(item);
                    } else {
                        cancelCollect(item);
                    }
                }
            });

            holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoPlayOnScroll = false;//点击点赞后，播放结束时不重置播放状态
                    togglePraise(item);
                }
            });

            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CommentActivity receives the item's news_id under the "newId" extra.
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("newId", item.news_id);
                    startActivity(intent);
                }
            });

            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before the popup opens, because the share methods it triggers
                    // read selectedVideo.
                    selectedVideo = item;
                    sharePopup.show(false, null);
                }
            });

            holder.rewardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("此功能暂未开放");
                }
            });

            return convertView;
        }

        /**
         * The request asks for the opposite of the current state: "1" sends praised_status 0, and
         * anything else sends 1. On success the local flag is flipped the same way and the row is
         * redrawn. A failure message from the server is toasted. A network error does nothing.
         */
        private void togglePraise(final VideoListDetail.ReturnDataBean item) {
            userId = SpUtils.get(context, "user", "userId");
            token = SpUtils.get(context, "user", "token");

            // Either an empty userId or an empty token sends the user to login; the
            // non-short-circuit | evaluates both checks.
            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("news_id", item.news_id);
                map.put("token", token);
                map.put("news_type", "1");
                if ("1".equals(item.user_is_praise)) {
                    map.put("praised_status", "0");
                } else {
                    map.put("praised_status", "1");
                }
                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, map, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseEntity.isSuccess()) {
                            if (!"1".equals(item.user_is_praise)) {
                                item.user_is_praise = "1";
                            } else {
                                item.user_is_praise = "0";
                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.show(baseEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "https://backend.newsapp.example/");

                requestQueue.add(request);
            }
        }

        /**
         * Sends the item's news_id with type 2. On success, the returned id is stored as
         * collect_id, so the redraw shows the collected icon and the next tap goes to
         * cancelCollect.
         */
        private void collectVideo(final VideoListDetail.ReturnDataBean newsItem) {
            userId = SpUtils.get(context, "user", "userId");
            token = SpUtils.get(context, "user", "token");

            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("news_id", "" + newsItem.news_id);
                map.put("user_id", "" + userId);
                map.put("type", "2");
                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, map, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseEntity.isSuccess()) {
                            ToastUtils.show(context, "收藏成功");
                            newsItem.collect_id = baseEntity.getReturnData();
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.show(context, baseEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "https://backend.newsapp.example/");

                requestQueue.add(request);
            }
        }

        /**
         * Sends the stored collect_id. On success, the id is set to "", so the redraw shows the
         * uncollected icon and the next tap goes to collectVideo again.
         */
        private void cancelCollect(final VideoListDetail.ReturnDataBean item) {
            userId = SpUtils.get(context, "user", "userId");
            token = SpUtils.get(context, "user", "token");

            if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ToastUtils.show("请先登录");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("collect_id", item.collect_id);
                map.put("user_id", "" + userId);
                SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, map, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            ToastUtils.show(context, "取消收藏");
                            item.collect_id = "";
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.show(context, baseEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "https://backend.newsapp.example/");

                requestQueue.add(request);
            }
        }

        /**
         * One holder is created per inflated row and stored as its tag, so later binds skip the
         * findViewById lookups.
         */
        class ViewHolder {
            ListVideoPlayer1 player;
            ImageView coverImage;
            TextView timeText;
            TextView sourceText;

            ImageView collectIcon;
            ImageView praiseIcon;
            ImageView commentIcon;
            ImageView rewardIcon;
            ImageView shareIcon;
            TextView introText;
        }
    }
}
