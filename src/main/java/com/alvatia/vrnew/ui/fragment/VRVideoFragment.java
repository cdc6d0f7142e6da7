/*
 * Shows video categories as swipeable tabs by posting a signed request for category list "2" when
 * the view is created. A successful answer builds one AllVRVideoFragment page per category, titles
 * each tab with the category name, styles the tab strip and saves the raw answer to CacheUtil. A
 * failed answer toasts the server message, and a network failure toasts the Volley error. The
 * category list, the request params and the pending request are kept in fields, so the success
 * handler caches under the same key and onDestroyView can cancel the request before the views are
 * unbound.
 */
package com.alvatia.vrnew.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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

public class VRVideoFragment extends BaseFragment {
    @Bind(R.id.video_tabs)
    PagerSlidingTabStrip videoTabs;
    @Bind(R.id.video_pager)
    ViewPager videoPager;

    /**
     * Stays null until the first successful answer arrives, and is then replaced by that answer's
     * list.
     */
    private List<LiveCategory.LiveCategoryBean> categories;

    @Override
    public int getLayoutId() {
        return R.layout.layout_vr_video_frag;
    }

    @Override
    public void initView(View view) {
        // Binding comes first because the response handler writes to videoPager and videoTabs.
        bindViews(view);
        loadCategories();
    }
    /**
     * Kept as a field so the success handler passes the same params to saveCache as the request
     * used, giving one cache key.
     */
    private LinkedHashMap<String, String> params;
    /**
     * Held only so onDestroyView can cancel a request that is still pending.
     */
    private SignedJsonRequest categoryRequest;
    private void loadCategories() {
        params = new LinkedHashMap<>();
        params.put("category", "2");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST
                , "v_type/getList", params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                LiveCategory categoryResult = JSON
                        .parseObject(response.toString(), LiveCategory.class);
                // The pages are built before the raw JSON is cached, so an exception while
                // building them leaves nothing cached; an unsuccessful answer leaves the pager
                // empty.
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
        }, "http://203.0.113.10:8080/VRVideo/api/");
        categoryRequest = request;
        requestQueue.add(request);
    }
    private VRVideoCategoryPagerAdapter pagerAdapter;
    private void showCategories(List<LiveCategory.LiveCategoryBean> categories) {
        // There is one page per category in list order, so page i and tab title i both come from
        // categories.get(i).
        List<Fragment> fragments = new ArrayList<>(categories.size());
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(AllVRVideoFragment.newInstance(categories.get(i).getTypeId()));
        }
        pagerAdapter = new VRVideoCategoryPagerAdapter(getChildFragmentManager(), fragments,categories);
        videoPager.setAdapter(pagerAdapter);
        // Converts 3 dp to pixels for the current density, with the int cast truncating; for
        // example, at density 2.0 this gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 3, getResources().getDisplayMetrics());
        videoPager.setPageMargin(pageMargin);
        videoTabs.setViewPager(videoPager);
        setupTabStyle();
    }

    private void setupTabStyle() {
        // Every size is given in dp or sp and converted with the screen metrics; for example, 14
        // sp at a scaledDensity of 3.0 becomes a text size of 42 px.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        videoTabs.setShouldExpand(true);
        videoTabs.setDividerColor(Color.TRANSPARENT);
        videoTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        videoTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        videoTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        videoTabs.setIndicatorColor(Color.parseColor("#129aff"));
        videoTabs.setSelectedTextColor(Color.parseColor("#129aff"));
        videoTabs.setTabBackground(0);
    }

    /**
     * Serves the prebuilt page fragments and their category names by position, so the two lists
     * must keep the same length and order.
     */
    public class VRVideoCategoryPagerAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> fragments;
        List<LiveCategory.LiveCategoryBean> categories;

        public VRVideoCategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<LiveCategory.LiveCategoryBean> categories) {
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
         * nor saves its state when the page leaves the window.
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
        // The request is null if loadCategories never ran; cancelling it stops Volley from
        // delivering an answer into views that are about to be unbound.
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
        super.onDestroyView();
        // Unbinding runs last and sets videoTabs and videoPager to null, so no code after this
        // point may use them.
        ButterKnife.unbind(this);
    }
}
