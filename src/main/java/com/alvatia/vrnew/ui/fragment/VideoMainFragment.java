/*
 * Shows a paged, pull-to-refresh list of videos and lets the user open one or share it.
 * onViewCreated reads the user token, builds the share dialog, wires the pull listeners and loads
 * page 1. loadVideoList serves a page from CacheUtil when a cached copy exists and refreshing is
 * false; otherwise it posts a SignedJsonRequest, and the response is shown and then cached.
 * showVideoList replaces the list on page 1 and appends on later pages. It also sets the click
 * handlers that open VideoDetailActivity or copy a video into the share fields, which the share
 * callbacks turn into platform ShareParams, with failures reported through shareListener.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.VideoList;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.adapter.VideoAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 视屏列表界面
 */
public class VideoMainFragment extends BaseFragment implements ShareDialog.OnShareListener {


    /**
     * Filled by ButterKnife.bind in initView; onViewCreated and every load callback use it, so it
     * has to be bound before any of them run.
     */
    @Bind(R.id.p_video_listview)
    PullToRefreshListView pVideoListview;

    // 当前视频信息
    String shareTitle;
    String shareImageUrl;
    String shareNewsId;
    String shareAbstract;
    /**
     * Page last requested. Pull-down sets it to 1, and pull-up increments it before loading. A
     * failed request steps it back when it is above 1. showVideoList reads this field, not its own
     * argument, to choose between replacing and appending. Example: on page 3 a failed pull-up
     * goes 3 to 4 and back to 3.
     */
    private int pageNo = 1;
    /**
     * Read from SpUtils under "user"/"token" in onViewCreated and passed with every list request.
     */
    private String userToken;
    VideoAdapter adapter;
    /**
     * The video whose share action was last tapped; its fields are copied into the share strings
     * above.
     */
    VideoList.ReturnDataBean selectedVideo;
    /**
     * Set by pull-down so that loadVideoList skips the cache. Nothing in this class sets it back
     * to false, so once a pull-down has happened every later load goes to the network.
     */
    boolean refreshing = false;
    /**
     * Backing list for the adapter. On page 1 the field is pointed at the response's own list, so
     * the adapter built then holds the same object that later pages append to.
     */
    List<VideoList.ReturnDataBean> videoList = new ArrayList<>();
    private ShareDialog sharePopup;


    /**
     * Share links are built as shareUrlPrefix + shareNewsId + a type parameter. qqUrlParam is used
     * only by onQqShare; the WeChat, Moments, QZone and Weibo shares use wechatUrlParam.
     */
    private String shareUrlPrefix = ApiPaths.videoUrl;
    private String wechatUrlParam = "&type=thirdParty";
    private String qqUrlParam = "&type=qq";

    @Override
    public int getLayoutId() {
        return R.layout.layout_videofrag;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The token is read first because loadVideoList passes it into the request.
        // ShareSDK.initSDK finishes within this call, before any user tap can reach a share
        // callback.
        userToken = SpUtils.getString(getActivity(), "user", "token");
        sharePopup = new ShareDialog(getActivity());
        sharePopup.setListener(this);
        setupPullToRefresh();
        loadVideoList(pageNo);
        ShareSDK.initSDK(getActivity());
    }

    private void setupPullToRefresh() {

        // BOTH enables pull-down refresh and pull-up paging; the list cannot scroll while a load
        // is in progress.
        pVideoListview.setMode(PullToRefreshBase.Mode.BOTH);
        pVideoListview.setScrollingWhileRefreshingEnabled(false);
        pVideoListview.setPullToRefreshOverScrollEnabled(false);
        pVideoListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and sets refreshing, which makes loadVideoList
                // bypass the cache and replace the whole list.
                pageNo = 1;
                refreshing = true;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 刷新时
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");// 下拉达到一定距离时
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                pVideoListview.setMode(PullToRefreshBase.Mode.BOTH);
                loadVideoList(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 加载时
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 刚上拉时
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放加载");// 上拉达到一定距离时
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                // The page number advances before the request, and onErrorResponse steps it back
                // if this load fails.
                pageNo++;
                loadVideoList(pageNo);
            }
        });
    }

    private void loadVideoList(int page) {
        // The ordered map of page and count (6 items per page) is the cache key for both getCache
        // and putCache, so a page cached from a response is found again by the same page number.
        // Example: page 2 gives page=2, count=6.
        final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("page", "" + page);
        params.put("count", "6");
        // TextUtils.isEmpty covers both a missing and an empty cache entry, and refreshing forces
        // the null path, so either case falls through to the network request.
        String cachedVideoList = refreshing ? null : CacheUtil.getCache("video/video-list",
                params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        if (TextUtils.isEmpty(cachedVideoList)) {
            // POSTs to video/video-list with the token and params; the success listener casts the
            // response to a JSONObject.
            SignedJsonRequest re = new SignedJsonRequest(Request.Method.POST,
                    "video/video-list", userToken,
                    params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleVideoList((JSONObject) response);

                }

                public void handleVideoList(JSONObject response) {
                    VideoList videoList = JSON.parseObject(
                            response.toString(), VideoList.class);
                    // The list is shown before the raw JSON is cached under the same params, and
                    // the pull indicator is stopped last.
                    showVideoList(response.toString());
                    CacheUtil.putCache("video/video-list", params,
                            response.toString());
                    pVideoListview.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error a toast is shown, a failed pull-up page is given back,
                    // and the refresh indicator is stopped.
                    ToastUtils.showToast(getActivity(), error.toString());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    pVideoListview.onRefreshComplete();
                }
            }, "https://api.videonews.example/");
            // requestQueue runs the request asynchronously; the listeners above fire when it
            // completes.
            requestQueue.add(re);
        } else {
            // A cache hit is shown synchronously and the indicator stopped at once, with no
            // request made.
            showVideoList(cachedVideoList);
            pVideoListview.onRefreshComplete();
        }
    }


    /**
     * Parses the JSON into a VideoList. On success, page 1 replaces the list and builds a new
     * adapter, and later pages append to the list. On failure, the server message is toasted and
     * the list is left as it was. The click listeners are set again on every call, replacing the
     * previous ones.
     */
    private void showVideoList(String json) {

        VideoList videoList = JSON.parseObject(json,
                VideoList.class);
        if (videoList.isSuccess()) {
            if (pageNo == 1) {
                // Clearing first empties the old list object, which the previous adapter still
                // references, before the field is pointed at the new page's list.
                this.videoList.clear();
                this.videoList = videoList.getReturnData();
                adapter = new VideoAdapter(this.videoList, getActivity());

                pVideoListview.setAdapter(adapter);
            } else if (adapter == null) {
                this.videoList.addAll(videoList.getReturnData());
                adapter = new VideoAdapter(this.videoList, getActivity());
                pVideoListview.setAdapter(adapter);
            } else {
                this.videoList.addAll(videoList.getReturnData());
                adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtils.showToast(getActivity(), videoList.getMessage());
        }
        pVideoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (VideoMainFragment.this.videoList != null && VideoMainFragment.this.videoList.size() > 0) {
                    // The list position is shifted down by one before indexing videoList, so
                    // position 1 maps to element 0.
                    VideoList.ReturnDataBean itemAtPosition = VideoMainFragment.this.videoList.get(position - 1);
                    // VideoDetailActivity receives these extras as strings. Both "id" and "title"
                    // carry news_id, and "isVrPlayer" carries the category turned into text.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("newsTitle", itemAtPosition.getTitle());
                    intent.putExtra("img", itemAtPosition.getCover_image());
                    intent.putExtra("id", "" + itemAtPosition.getNews_id());
                    intent.putExtra("video_abstract", itemAtPosition.getNews_abstract());
                    intent.putExtra("title", "" + itemAtPosition.getNews_id());
                    intent.putExtra("isVrPlayer", "" + itemAtPosition.getCategory());
                    startActivity(intent);
                }
            }
        });
        // 首次加载失败时还没有适配器
        if (adapter != null) {
            // The adapter's own item callback is the share action: it copies the chosen video's
            // title, cover, id and abstract into the share fields, then opens sharePopup.
            adapter.setOnItemClickListener(new VideoAdapter.VideoItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This position indexes videoList directly, unlike the row click above.
                    selectedVideo = VideoMainFragment.this.videoList.get(position);
                    shareTitle = selectedVideo.getTitle();
                    shareImageUrl = selectedVideo.getCover_image();
                    shareNewsId = selectedVideo.getNews_id();
                    shareAbstract = selectedVideo.getNews_abstract();
                    sharePopup.showWithCollect(false,null);
                }
            });
        }

    }

    /**
     * Sends a webpage share to WeChat. The image URL is used when present, otherwise the local
     * file at StoragePaths.vrShareImagePath. The link is prefix + news id + wechatUrlParam, and
     * the text falls back to a fixed string when the abstract is empty.
     */
    @Override
    public void onWechatShare() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImageUrl);
        }
        sp.setUrl(shareUrlPrefix + shareNewsId + wechatUrlParam);
        if (TextUtils.isEmpty(shareAbstract)) {
            sp.setText("live.videonews.example");
        } else {
            sp.setText(shareAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    /**
     * Same fields and fallbacks as onWechatShare, sent to WeChat Moments.
     */
    @Override
    public void onFriendsShare() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImageUrl);
        }
        sp.setUrl(shareUrlPrefix + shareNewsId + wechatUrlParam);
        if (TextUtils.isEmpty(shareAbstract)) {
            sp.setText("live.videonews.example");
        } else {
            sp.setText(shareAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixinFriend = ShareSDK
                .getPlatform(WechatMoments.NAME);
        weixinFriend.setPlatformActionListener(shareListener); // 设置分享事件回调
        // 执行图文分享
        weixinFriend.share(sp);
    }

    /**
     * QQ takes the link through setTitleUrl and uses qqUrlParam, so the link ends in "&type=qq";
     * the image and text fallbacks match the WeChat share.
     */
    @Override
    public void onQqShare() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImageUrl);
        }
        sp.setTitleUrl(shareUrlPrefix + shareNewsId + qqUrlParam);
        if (TextUtils.isEmpty(shareAbstract)) {
            sp.setText("live.videonews.example");
        } else {
            sp.setText(shareAbstract);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK
                .getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * QZone also takes the link through setTitleUrl, but with wechatUrlParam. It sets no share
     * type and adds a site name and site URL.
     */
    @Override
    public void onQzoneShare() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImageUrl);
        }
        sp.setTitleUrl(shareUrlPrefix + shareNewsId + wechatUrlParam);
        if (TextUtils.isEmpty(shareAbstract)) {
            sp.setText("live.videonews.example");
        } else {
            sp.setText(shareAbstract);
        }
        sp.setSite("VideoNews");
        sp.setSiteUrl("live.videonews.example");
        Platform qz = ShareSDK.getPlatform(QZone.NAME);
        qz.setPlatformActionListener(shareListener); // 设置分享事件回调
        qz.share(sp);
    }

    /**
     * Weibo gets no separate link field, so the URL is appended to the title in the text. Example:
     * title "A" gives "A " + prefix + id + "&type=thirdParty".
     */
    @Override
    public void onWeiboShare() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareTitle);
        String url = shareUrlPrefix + shareNewsId + wechatUrlParam;
        sp.setText(shareTitle + " " + url);
        if (TextUtils.isEmpty(shareImageUrl)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImageUrl);
        }
        Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
        wb.setPlatformActionListener(shareListener); // 设置分享事件回调
        wb.share(sp);
    }

    /**
     * Required by ShareDialog.OnShareListener; it does nothing in this fragment.
     */
    @Override
    public void onCollect() {

    }

    /**
     * Used by all five share methods. Only onError acts, showing a cancelable dialog with the
     * throwable's message; completion and cancel are ignored.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setCancelable(true);
            builder.setMessage("出错了" + arg2.getMessage());
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }

        @Override
        public void onComplete(Platform arg0, int arg1,
                               HashMap<String, Object> arg2) {
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    };


}
