/*
 * Builds a tabbed video screen whose tabs come from the server. initView binds the views, posts a
 * request for the tab list and applies the theme; when the answer succeeds, setupTabs makes one
 * VideoListView page per returned tab, attaches them to the pager and tab strip, and loads the
 * first page. currentPosition tracks the shown tab for the settle-time reload and for the more
 * popup, whose grid moves the pager to a chosen tab. Requests tagged with this fragment are
 * cancelled when its view is destroyed.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.VideoTabListBean;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.adapter.ColumnGridAdapter;
import com.alvatia.vrnew.ui.adapter.ColumnPagerAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.view.ShareDialog2;
import com.alvatia.vrnew.ui.view.VideoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VideoMainFragment2 extends BaseFragment implements ShareDialog2.ShareCallback {
    @Bind(R.id.vp_video)
    ViewPager vp_video;
    @Bind(R.id.tl_video)
    TabLayout tl_video;
    @Bind(R.id.iv_video_more)
    ImageView iv_video_more;
    @Bind(R.id.rl_video_more)
    RelativeLayout rl_video_more;
    @Bind(R.id.rl_video_all_title)
    RelativeLayout rl_video_all_title;

    /**
     * Holds the activity taken in initView; applyTheme casts it to Activity for the status bar
     * calls.
     */
    private Context context;
    private VideoTabListBean tabBean;
    private ColumnPagerAdapter tabAdapter;
    private ArrayList<VideoListView> videoLists;

    /**
     * Set by onPageSelected and setupTabs, and handed to ColumnGridAdapter so the popup knows
     * which tab is showing.
     */
    private int currentPosition; //当前tab位置
    private ShareDialog2 sharePresenter;

    private String token;

    /**
     * Set as soon as the tab request has been posted, not when it answers.
     */
    private boolean loaded;//是否加载过数据
    private int selectedTab;//1：圣诞主题

    @Override
    public int getLayoutId() {
        return R.layout.video_frag2;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        context = getActivity();
        // The request is asynchronous, so tabBean is still null when initView returns; the pager
        // only gets its adapter in the response.
        loadTabs();
        loaded = true;
        applyTheme();
    }

    private void applyTheme() {
        // With selectedTab at 1 the header takes the Christmas drawable, both tab text states turn
        // black, and the indicator and status bar turn red; any other value keeps the layout's own
        // look.
        if (selectedTab != 0 && selectedTab == 1) {
            rl_video_all_title.setBackground(ContextCompat.getDrawable(context, R.drawable.christmas_head));
            tl_video.setTabTextColors(Color.BLACK, Color.BLACK);
            tl_video.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.christmas_red));
            StatusBarUtils.setStatusBarColor((Activity) context, R.color.christmas_red);
            StatusBarUtils.setLightMode((Activity) context);
        }
    }

    /**
     * 获取视频tabs
     */
    private void loadTabs() {
        String userId = SpUtils.get(getActivity(), "user", "userId");//用户ID
        String token = SpUtils.get(getActivity(), "user", "token");
        HashMap<String, String> params = new HashMap<>();
        // Both listeners run on the main thread, where Volley delivers responses, so they may
        // touch views directly.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoTabsPath, null, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.print(response.toString());
                        VideoTabListBean bean = JSON.parseObject(response.toString(), VideoTabListBean.class);
                        // On a failed answer only the server message is shown and tabBean keeps
                        // its value, so a later tap on the more area retries loadTabs while it is
                        // null.
                        if (bean.isSuccess()) {
                            tabBean = bean;
                            setupTabs(0);
                        } else {
                            Toast.makeText(getContext(), "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("访问错误", "" + error);
                        Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }, "https://new.api.portal.example/");
        // The tag lets onDestroyView cancel this fragment's pending requests with cancelAll(this).
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a tab answer still on its way would reach a screen that is gone
        requestQueue.cancelAll(this);
    }

    /**
     * Pages and titles are built in the order of getReturnData, so pager index i, tab i and
     * returnData item i name the same column; the settle listener and the popup grid both rely on
     * that. position is the page shown first, and the only caller passes 0.
     */
    private void setupTabs(int position) {
        //创建tab
        videoLists = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (VideoTabListBean.ReturnDataBean bean : tabBean.getReturnData()) {
            videoLists.add(new VideoListView(getActivity(), bean.getType_id(), requestQueue));
            titles.add(bean.getName());
        }
        tabAdapter = new ColumnPagerAdapter(getActivity(), videoLists, titles, tabBean);
        vp_video.setAdapter(tabAdapter);
        tl_video.setupWithViewPager(vp_video);
        vp_video.setCurrentItem(position);
        // Keeps one page on each side of the current one alive instead of rebuilding it on each
        // swipe.
        vp_video.setOffscreenPageLimit(1);//添加缓存
        vp_video.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Each selection records the new page and gives it a fresh VideoListListener that
                // overrides nothing.
                videoLists.get(position).setListener(new VideoListView.VideoListListener() {
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager settles, the current page loads its list.
                // This also runs when a swipe returns to the same page, so a list reloads on every
                // settle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Page i loads the type id of returnData item i; settling on the third tab,
                    // for example, loads item 2's type id into page 2.
                    if (currentPosition == 0) {
                        videoLists.get(currentPosition).loadVideos(tabBean.getReturnData().get(0).getType_id());
                    } else {
                        videoLists.get(currentPosition).loadVideos(tabBean.getReturnData().get(currentPosition).getType_id());
                    }
                }
            }
        });
        // The first load uses item 0's type id, which matches page 0 for the caller's position of
        // 0.
        videoLists.get(position).loadVideos(tabBean.getReturnData().get(0).getType_id());
        // Set here because onPageSelected does not fire for the page chosen before the listener
        // was added.
        currentPosition = position;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = SpUtils.get(getActivity(), "user", "token");
        sharePresenter = new ShareDialog2(getActivity());
        sharePresenter.setCallback(this);
        ShareSDK.initSDK(getActivity());
    }

    @OnClick({R.id.rl_video_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video_more:
                // Before the tab list has arrived there is nothing to list, so the tap repeats the
                // request instead of opening an empty popup.
                if (tabBean == null) {
                    loadTabs();
                } else {
                    showMorePopup();
                }
                break;
        }
    }

    /**
     * 显示popupWindow
     */
    private void showMorePopup() {
        // The popup is anchored to the first child of the activity's content frame and shown at
        // the top, full screen width and as tall as its content.
        View contentView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(getActivity(), R.layout.column_more_popupwindow, null);
        RelativeLayout layout_all = (RelativeLayout) popView.findViewById(R.id.rl_all);
        RelativeLayout rl_close = (RelativeLayout) popView.findViewById(R.id.rl_column_more_close);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.tv_column_more_close);
        GridView gridView = (GridView) popView.findViewById(R.id.gv_column_more_list);
        // The grid lists the same tabs as the pager, in the same order, so a grid position is a
        // pager index.
        gridView.setAdapter(new ColumnGridAdapter(getActivity(), tabBean, currentPosition));

        int width = getResources().getDisplayMetrics().widthPixels;
        final int h = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popupWin = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWin.setAnimationStyle(R.style.AnimBottomLiveList);
        popupWin.setFocusable(true);
        popupWin.setOutsideTouchable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving the pager fires onPageSelected, which updates currentPosition, and the
                // list loads once the pager settles.
                vp_video.setCurrentItem(position);
                popupWin.dismiss();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_column_more_close:
                        popupWin.dismiss();
                        break;
                }
            }
        };
        // layout_all shares the listener, but only the close id is handled, so its clicks do not
        // dismiss the popup.
        layout_all.setOnClickListener(listener);
        rl_close.setOnClickListener(listener);

        popupWin.showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * These base fragment callbacks do nothing here; lists load through the pager listener
     * instead.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadComplete() {

    }
}
