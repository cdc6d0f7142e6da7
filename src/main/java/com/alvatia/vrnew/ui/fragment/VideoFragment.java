/*
 * Builds a tabbed pager of video categories for category list "1". It takes the list from
 * CacheUtil when a stored answer exists for the same path and params, and otherwise fetches it
 * with a signed POST. A fetched successful answer builds the pages and is then saved to the cache,
 * so a later view creation that finds it skips the network. Each category becomes one
 * AllVideoFragment page titled with the category name. The request is tagged with the fragment, so
 * onDestroyView can cancel it by tag before the views are unbound.
 */
package com.alvatia.vrnew.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.LiveCategory;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoFragment extends BaseFragment {
    private final String TAG = "VideoFragment";
    @Bind(R.id.video_tabs)
    PagerSlidingTabStrip videoTabs;
    @Bind(R.id.video_pager)
    ViewPager videoPager;

    /**
     * Filled either from the cached answer or from a successful fetch, and passed straight to
     * showCategories.
     */
    private List<LiveCategory.LiveCategoryBean> categories;

    @Override
    public int getLayoutId() {
        return R.layout.frag_video;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        loadCategories();
    }
    /**
     * The cache lookup, the request and saveCache all share this map, so all three use one key.
     */
    private LinkedHashMap<String, String> params;
    private void loadCategories() {
        params = new LinkedHashMap<>();
        params.put("category", "1");
        String cacheResult = CacheUtil.getCache("v_type/getList", params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        // A null or empty cache result counts as a miss, so only then does the network path run.
        if (TextUtils.isEmpty(cacheResult)) {
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST
                    , "v_type/getList", params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    LiveCategory categoryResult = JSON
                            .parseObject(response.toString(), LiveCategory.class);
                    // Only successful answers reach saveCache, so the cache branch below can parse
                    // stored text without checking a success flag.
                    if (categoryResult.isSuccess()) {
                        categories = categoryResult.getReturnData();
                        showCategories(categories);
                        CacheUtil.saveCache("v_type/getList", params,response.toString());
                    } else {
                        ToastUtils.showToast(getActivity(), categoryResult.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.showToast(getActivity(), error.toString());
                }
            }, "http://203.0.113.10:8080/VRVideo/api/" );
            // Tagging the request with this fragment lets onDestroyView cancel every request it
            // queued with a single cancelAll call.
            request.setTag(this);
            requestQueue.add(request);
        } else {
            // The cached text is a raw answer stored by the success branch above, so it parses
            // with the same LiveCategory model.
            categories = JSON.parseObject(cacheResult,LiveCategory.class).getReturnData();
            showCategories(categories);
        }
    }
    private VideoCategoryPagerAdapter pagerAdapter;
    private void showCategories(List<LiveCategory.LiveCategoryBean> categories) {
        // There is one page per category in list order, so page i and tab title i both come from
        // categories.get(i).
        List<Fragment> fragments = new ArrayList<>(categories.size());
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(AllVideoFragment.newInstance(categories.get(i).getTypeId()));
        }
        pagerAdapter = new VideoCategoryPagerAdapter(getChildFragmentManager(), fragments,categories);
        videoPager.setAdapter(pagerAdapter);
        // Converts 3 dp to pixels, with the int cast truncating; for example, at density 1.5 this
        // gives 4 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 3, getResources().getDisplayMetrics());
        videoPager.setPageMargin(pageMargin);
        videoTabs.setViewPager(videoPager);
        setupTabStyle();
    }

    private void setupTabStyle() {
        // Sizes are converted with the screen metrics; for example, an indicator of 2 dp at
        // density 3.0 is 6 px tall.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        videoTabs.setShouldExpand(true);
        videoTabs.setDividerColor(Color.TRANSPARENT);
        videoTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        videoTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        videoTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        videoTabs.setIndicatorColor(Color.parseColor("#129aff"));
        videoTabs.setUnderlineColor(Color.parseColor("#ffffff"));
        videoTabs.setSelectedTextColor(Color.parseColor("#129aff"));
        videoTabs.setTabBackground(0);
    }

    /**
     * Serves the prebuilt pages by position and titles them from the categories, so both lists
     * must keep the same length and order.
     */
    public class VideoCategoryPagerAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> fragments;
        List<LiveCategory.LiveCategoryBean> categories;

        public VideoCategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<LiveCategory.LiveCategoryBean> categories) {
            super(fm);
            this.fragments = fragments;
            this.categories=categories;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Because super is not called, FragmentStatePagerAdapter neither removes the page fragment
         * nor saves its state when the page scrolls out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is destroyed here.
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        /**
         * The count follows the category list, so an empty list shows no pages and no tabs.
         */
        @Override
        public int getCount() {
            return categories.size();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A category answer still on its way would reach them, so it is cancelled first. After
        // this the binder sets videoTabs and videoPager to null.
        requestQueue.cancelAll(this);
        ButterKnife.unbind(this);
    }
}
