/*
 * Shows news categories as tabs over a pager of HomePagerView pages. initView reads the stored
 * token, registers a city-pick listener and calls loadNews. loadNews builds an area parameter and
 * passes it to requestCategories, which either reads a short-lived cache or posts a signed
 * request. A successful response reaches showCategories, which rebuilds the pages, the adapter and
 * the page listener. The isLoaded and cityChanged flags decide whether loadNews runs, and
 * showCategories clears cityChanged after it has chosen the starting tab.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.NewsCategoryEntity;
import com.alvatia.vrnew.ui.activity.SearchActivity;
import com.alvatia.vrnew.ui.activity.SelectCityActivity;
import com.alvatia.vrnew.ui.adapter.CategoryPagerAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.HomePagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.news_pager)
    ViewPager news_pager;
    @Bind(R.id.l_home_container)
    LinearLayout l_home_container;
    CategoryPagerAdapter categoryAdapter;
    private List<NewsCategoryEntity.ReturnDataBean> categories;
    private ArrayList<HomePagerView> tabViews;
    private String token;
    /**
     * Set only after a successful network fetch; a cache hit leaves it false, so loadNews keeps
     * running until the server has answered once.
     */
    private boolean isLoaded = false;
    /**
     * Set by a city pick or by a page's data-ready callback to force loadNews past its guard;
     * showCategories clears it after jumping to the first type "2" tab.
     */
    private boolean cityChanged = false;

    @OnClick(R.id.iv_search)
    public void searchClick() {
        ActivityStarter.startActivity(getActivity(), SearchActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_frag;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        token = SpUtils.getString(getActivity(), "user", "token");
        categories = new ArrayList<>();
        // The listener is registered through a static setter on SelectCityActivity. Picking a city
        // stores the area on App, and cityChanged makes the following loadNews call fetch
        // categories again.
        SelectCityActivity.setCityPickListener(new SelectCityActivity.CityPickListener() {
            @Override
            public void onCityPicked(String city) {
                App.getInstance().setArea(city);
                cityChanged = true;
                loadNews();
            }
        });
        loadNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadNews() {
        // Runs only before the first successful fetch or after a city change, so repeated calls
        // otherwise do nothing.
        if(cityChanged || !isLoaded) {
            Map<String, String> params = new HashMap<>();
            // An empty or null area falls back to 北京; otherwise, for example, 上海市 is sent as 上海.
            if (!TextUtils.isEmpty(App.getInstance().getArea())) {
                String area = App.getInstance().getArea();
                // drop a trailing "市" (city) suffix
                if (area != null && area.substring(area.length()-1, area.length()).equalsIgnoreCase("市")) {
                    area = area.substring(0, area.length()-1);
                }
                params.put("area", area);
            } else {
                params.put("area", "北京");
            }
            LogUtils.log("area**********************"+App.getInstance().getArea());
            requestCategories(params);
        }
    }

    /**
     * Rebuilds every page and the adapter from scratch on each call. tabViews, titles and categories
     * stay index-aligned, and at least one category is expected.
     */
    private void showCategories(NewsCategoryEntity response) {
        categories = response.getReturnData();
        tabViews = new ArrayList<>();
        int index = 0;
        List<String> titles = new ArrayList<>();
        for (NewsCategoryEntity.ReturnDataBean data : categories) {
            // Each page gets its category type and the fragment's request queue, and tabViews and
            // titles follow the order of categories.
            tabViews.add(new HomePagerView(getContext(), data.getType(), requestQueue));
            titles.add(data.getName());
        }

        categoryAdapter = new CategoryPagerAdapter(getActivity(), tabViews, titles, categories);
        news_pager.setAdapter(categoryAdapter);
        // setupWithViewPager builds the tabs from the adapter's titles, so the adapter must be set
        // first.
        tabs.setupWithViewPager(news_pager);
        news_pager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive.
        news_pager.setOffscreenPageLimit(1);
        // A zero indicator height hides the selected-tab underline.
        tabs.setSelectedTabIndicatorHeight(0);
        news_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // selectedPage carries the index from onPageSelected to onPageScrollStateChanged, so a
            // page gets its channel only once scrolling has settled.
            private int selectedPage;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                // The selected page's data-ready callback sets cityChanged and calls loadNews, so
                // the categories are fetched or read from cache again and showCategories reruns
                // with the jump to the first type "2" tab.
                tabViews.get(position).setLoadListener(new HomePagerView.OnDataReadyListener() {
                    @Override
                    public void onDataReady() {
                        cityChanged = true;
                        loadNews();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Both branches give the selected page the column id of its own category, since
                // for page 0 categories.get(0) is that category.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (selectedPage == 0) {
                        tabViews.get(selectedPage).setChannel(categories.get(0).getColumn_id());
                    } else {
                        String columnId = categories.get(selectedPage).getColumn_id();
                        tabViews.get(selectedPage).setChannel(columnId);
                    }
                }
            }
        });

        // after a city change, jump to the first tab of type "2"
        if(cityChanged) {
            // index stays 0 when no category has type "2"; getType must not return null here.
            for (int i = 0; i < categories.size(); i++) {
                NewsCategoryEntity.ReturnDataBean data = categories.get(i);
                if (data.getType().equals("2")) {
                    news_pager.setCurrentItem(i);
                    index = i;
                    break;
                }
            }
            cityChanged = false;
        }
        // The starting page (0, or the first type "2" tab after a city change) gets its channel
        // here unless its column id is "15"; other pages get theirs when they are selected.
        if (!"15".equals(categories.get(index).getColumn_id())) {
            tabViews.get(index).setChannel(categories.get(index).getColumn_id());
        }
    }

    private void requestCategories(final Map<String, String> params) {
        // The cache lookup takes the path and params, so each area is looked up separately; an
        // empty result sends the network request instead.
        String response = CacheUtil.getCache(ApiPaths.columnTypePath, params, CacheUtil.CacheModel.CACHE_MODEL_SHORT);
        if(TextUtils.isEmpty(response)) {
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.columnTypePath, token, params, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    deliverJsonResponse((JSONObject) response);
                }

                public void deliverJsonResponse(JSONObject response) {
                    Log.e("TAG",response.toString());
                    NewsCategoryEntity categoryEntity = JSON.parseObject(response.toString(),NewsCategoryEntity.class);
                    // Only a successful response is cached and marks isLoaded; a failed one shows
                    // the server message instead.
                    if(categoryEntity.isSuccess()) {
                        isLoaded = true;
                        CacheUtil.putCache(ApiPaths.columnTypePath, params, response.toString());
                        showCategories(categoryEntity);
                    } else {
                        ToastUtils.show(getActivity(),categoryEntity.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; isLoaded stays false, so the next loadNews
                    // call tries again.
                    if(error.getMessage()!=null){
                        Log.e("VolleyError",error.getMessage());
                    }
                }
            },"https://new.api.example/");
            requestQueue.add(request);
        } else {
            // A cached response is shown without setting isLoaded or writing the cache.
            NewsCategoryEntity categoryEntity = JSON.parseObject(response,NewsCategoryEntity.class);
            if(categoryEntity.isSuccess()) {
                showCategories(categoryEntity);
            } else {
                ToastUtils.show(getActivity(),categoryEntity.getMessage());
            }
        }
    }
}
