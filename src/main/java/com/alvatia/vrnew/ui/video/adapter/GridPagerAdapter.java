/*
 * Pages are GridViews built ahead of time. ViewPager adds one to the container when the page is
 * needed and removes it when the page is dropped, while the list keeps it for re-adding later.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 表情面板的翻页：每页一个表情 GridView。
 */
public class GridPagerAdapter extends PagerAdapter {

    private final List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = gridViews.get(position);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
