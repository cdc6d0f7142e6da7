/*
 * Supplies ViewPager pages built by HomePagerView objects, one per category, with tab titles from
 * a parallel list. Each page's view is created once by createView and cached by position, so
 * instantiateItem reattaches the same view after destroyItem has detached it.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.vrnew.model.NewsCategoryEntity;
import com.alvatia.vrnew.ui.view.HomePagerView;

import java.util.LinkedHashMap;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {

    Context context;
    private List<HomePagerView> pages;
    private List<String> titles;
    private List<NewsCategoryEntity.ReturnDataBean>  categories;
    private LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public CategoryPagerAdapter(Context context, List<HomePagerView> pages, List<String> tabTitles, List<NewsCategoryEntity.ReturnDataBean> categories) {

        this.pages = pages;
        this.titles = tabTitles;
        this.context = context;
        this.categories = categories;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from categories, while pages and titles are read by the same index, so
        // both need at least as many entries.
        return categories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomePagerView currentPager = pages.get(position);
        // destroyItem only detaches the view and never removes it from this cache. A revisited
        // page therefore gets the same view with its state intact.
        View view = viewCache.get(position);
        if (view == null) {
            view = currentPager.createView();
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }
}
