/*
 * Hosts the video category tabs: a SlidingTabLayout bound to a ViewPager whose pages are built
 * from a tab list. The list is read first from the cached JSON under "video_column", and building
 * tabs from the cache then starts a server reload. Each server response is written back to that
 * cache. The tab whose type id equals vrTypeId gets a VrListFragment, and every other tab gets a
 * VideoListFragment. onPageSelected tracks currentPage, which refreshCurrentPage and
 * updateUserVisibleHint use to reach the right page.
 */
package com.alvatia.vrnew.ui.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.bean.VideoTabListBean;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.video.adapter.VideoPagerAdapter;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * tabMode is passed only through this constructor, not through arguments, so the lint check for
 * fragment constructors is suppressed here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class VideoNewFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;
    private VideoTabListBean tabListBean;
    private LinearLayout failureLayout;
    private RelativeLayout contentLayout;
    private TextView retryText;
    /**
     * pageFragments and pageTitles are parallel lists, one index per tab. The pager adapter is
     * given these same list objects, so setupTabs refills them in place and then notifies it.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();
    
    private String vrTypeId = "98";
    /**
     * A non-empty value means tabs were built from the cache. It decides whether setupTabs starts
     * a background reload and whether a network error shows the failure layout.
     */
    private String cachedColumnJson;
    /**
     * currentPage indexes pageFragments and tabListBean's return data together, since both come
     * from the same loop in setupTabs.
     */
    private int currentPage = 0, tabMode;

    @SuppressLint("ValidFragment")
    public VideoNewFragment(int mode) {
        this.tabMode = mode;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.new_fragment;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        
        // A cached successful list builds the tabs at once. A cached unsuccessful one is dropped
        // by nulling the field, so a later network error shows the failure layout instead of an
        // empty pager.
        cachedColumnJson = SpUtils.get(getActivity(), "video_column", "video_column");
        
        if (!StringUtils.isEmpty(cachedColumnJson)) 
        {
            tabListBean = JSON.parseObject(cachedColumnJson, VideoTabListBean.class);
            if (tabListBean.isSuccess()) 
            {
                setupTabs(tabListBean);
            } else {
                cachedColumnJson = null;
                loadTabs();
            }
        } else {
            loadTabs();
        }
    }
    
    public void bindViews(View rootView) {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tl_video);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_relative);
        failureLayout = (LinearLayout) rootView.findViewById(R.id.ll_failure);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_video);
        retryText = (TextView) rootView.findViewById(R.id.tv_failure);
        
        viewPager.addOnPageChangeListener(this);
        retryText.setOnClickListener(this);
        
        // Mode 1 gives the selected tab text, the indicator and the status bar the red theme
        // color.
        if (tabMode==1)
        {
            tabLayout.setTextSelectColor(getResources().getColor(R.color.christmas_red));
            tabLayout.setIndicatorColor(getResources().getColor(R.color.christmas_red));
            StatusBarUtils.setStatusBarColor(getActivity(), R.color.christmas_red);
            StatusBarUtils.setLightStatusBar(getActivity());
        }
    }
    /**
     * Builds one page per tab in the order the server returned them. VideoListFragment also gets
     * type_name, which it needs for its Umeng page names.
     */
    private void setupTabs(VideoTabListBean tabListBean) {

        pageFragments.clear();
        pageTitles.clear();

        for (VideoTabListBean.ReturnDataBean returnDataBean : tabListBean.getReturnData()) {

            pageTitles.add(returnDataBean.getName());
            
            if (returnDataBean.getType_id().equals(vrTypeId)) {
                VrListFragment vrListFragment = new VrListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_id", returnDataBean.getType_id());
                vrListFragment.setArguments(bundle);
                pageFragments.add(vrListFragment);
            } else {
                
                VideoListFragment videoListFragment = new VideoListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_id", returnDataBean.getType_id());
                bundle.putString("type_name", returnDataBean.getName());
                videoListFragment.setArguments(bundle);
                pageFragments.add(videoListFragment);
            }
        }

        // The first call creates the adapter. If that call came from the cache, it starts
        // loadTabs, whose response calls this method again and takes the notify branch, so there
        // is no reload loop. Without a cache, the first call comes from loadTabs itself and no
        // second request is made.
        if (pagerAdapter == null)
        {
            pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), pageFragments, pageTitles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            if (!StringUtils.isEmpty(cachedColumnJson)) {
                loadTabs();
            }
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a load only when no tab list has been parsed yet, from either the cache or the
     * server.
     */
    public void ensureTabs() {
        if (tabListBean == null) {
            loadTabs();
        }
    }

    /**
     * Sends an empty signed POST for the tab list. The raw reply is cached before its success flag
     * is checked, so an unsuccessful reply is cached too; initView discards it on the next start.
     */
    public void loadTabs() {
        
        HashMap<String, String> map = new HashMap<>();
        
        SignedJsonRequest listRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoTabListPath, null, map, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        
                        Log.e("VIDEO_TAB_LIST",response.toString());

                        if (failureLayout.getVisibility() == View.VISIBLE) {
                            failureLayout.setVisibility(View.GONE);
                        }

                        contentLayout.setVisibility(View.VISIBLE);

                        SpUtils.put(getActivity(), "video_column", "video_column", response.toString());

                        tabListBean = JSON.parseObject(response.toString(), VideoTabListBean.class);

                        if (tabListBean.isSuccess()) {
                            setupTabs(tabListBean);
                        } else {
                            Toast.makeText(getActivity(), ""+tabListBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("访问错误", "" + error);

                // With cached tabs on screen, a network error is only logged, so the cached pages
                // stay usable.
                if (StringUtils.isEmpty(cachedColumnJson)) {
                    failureLayout.setVisibility(View.VISIBLE);
                }

            }
        }, "https://new.api.media.example/");
        
        requestQueue.add(listRequest);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_failure:
                loadTabs();
                break;
        }
    }
    
    /**
     * Does nothing until the adapter exists and currentPage is within its count. The page's type
     * id picks which fragment class to cast to. A null fragment, one the adapter has not created
     * yet, is skipped.
     */
    public void refreshCurrentPage() {

        if (pagerAdapter == null || currentPage >= pagerAdapter.getCount()) {
            return;
        }

        VideoTabListBean.ReturnDataBean returnDataBean = tabListBean.getReturnData().get(currentPage);

        if (returnDataBean.getType_id().equals(vrTypeId)) {
            VrListFragment vrListFragment = (VrListFragment) pagerAdapter.getFragment(currentPage);
            if (vrListFragment!=null)
            {
                vrListFragment.refreshList();
            }
        } else {
            VideoListFragment listFragment = (VideoListFragment) pagerAdapter.getFragment(currentPage);
            if (listFragment!=null)
            {
                listFragment.refresh();
            }
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding this fragment marks the current VR page as not visible, and showing it marks that
        // page as visible again.
        updateUserVisibleHint(hidden);

    }

    /**
     * Only a VR page is affected; list pages do not get the hint from here. Nothing happens until
     * a successful tab list and the adapter both exist.
     */
    public void updateUserVisibleHint(Boolean hidden) {
        
        if (tabListBean==null || pagerAdapter==null || !tabListBean.isSuccess())
        {
            return;
        }
        
        VideoTabListBean.ReturnDataBean returnDataBean = tabListBean.getReturnData().get(currentPage);

        if (returnDataBean.getType_id().equals(vrTypeId)) {
            VrListFragment vrListFragment = (VrListFragment) pagerAdapter.getFragment(currentPage);
            if (vrListFragment!=null)
            {
                vrListFragment.setUserVisibleHint(!hidden);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Besides the Umeng click event for the tab title, only the selected page gets a true visible
     * hint. With 5 pages and position 2, pageFragments[2] gets true and the other four get false.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;


        String pageTitle = pageTitles.get(position);
        if (pageTitle.equals("精选")) {

            MobclickAgent.onEvent(getActivity(),"select_click");
        }
        if (pageTitle.equals("资讯")) {

            MobclickAgent.onEvent(getActivity(),"information_click");
        }
        if (pageTitle.equals("光影")) {

            MobclickAgent.onEvent(getActivity(),"movie_click");
        }
        if (pageTitle.equals("音乐")) {

            MobclickAgent.onEvent(getActivity(),"music_click");
        }
        if (pageTitle.equals("娱乐")) {

            MobclickAgent.onEvent(getActivity(),"entertainment_click");
        }
        if (pageTitle.equals("VR")) {

            MobclickAgent.onEvent(getActivity(),"vr_click");
        }
        if (pageTitle.equals("少儿")) {

            MobclickAgent.onEvent(getActivity(),"Children_click");
        }
        if (pageTitle.equals("萌宠")) {

            MobclickAgent.onEvent(getActivity(),"pet_click");
        }
        if (pageTitle.equals("食光")) {

            MobclickAgent.onEvent(getActivity(),"eatlight_click");
        }
        if (pageTitle.equals("车友")) {

            MobclickAgent.onEvent(getActivity(),"cool_click");
        }
        if (pageTitle.equals("体育")) {

            MobclickAgent.onEvent(getActivity(),"sports_click");
        }
        if (pageTitle.equals("科技")) {

            MobclickAgent.onEvent(getActivity(),"technology_click");
        }

        for (int i = 0; i < pageFragments.size(); i++) {
            pageFragments.get(i).setUserVisibleHint(position == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
