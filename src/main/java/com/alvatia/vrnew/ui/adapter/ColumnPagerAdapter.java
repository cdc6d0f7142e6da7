/*
 * Pages through a list of ready-made VideoListView objects, one per column, with titles taken from
 * a parallel list. instantiateItem only attaches the stored view and destroyItem only detaches it,
 * so each page keeps its state while off screen.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.vrnew.model.bean.VideoTabListBean;
import com.alvatia.vrnew.ui.view.VideoListView;

import java.util.List;

/**
 * 视频栏目翻页（VideoMainFragment2）：每个栏目一页 VideoListView，标题给 TabLayout。
 */
public class ColumnPagerAdapter extends PagerAdapter {

    private final List<VideoListView> pages;
    private final List<String> titles;

    /**
     * pages 与 titles 按 tabBean 的栏目顺序一一对应
     */
    public ColumnPagerAdapter(Context context, List<VideoListView> pages, List<String> titles, VideoTabListBean tabBean) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoListView page = pages.get(position);
        // A stored page may still be inside a container from an earlier attach. A View cannot have
        // two parents, so it is detached first to keep addView from throwing.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
