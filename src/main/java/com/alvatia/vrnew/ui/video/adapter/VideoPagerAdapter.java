/*
 * Hands a pager a fixed list of page fragments and titles, and records which fragment instance is
 * actually attached at each position. instantiateItem stores whatever the base adapter returns,
 * which may be an instance the FragmentManager restored rather than the one in the list.
 * destroyItem forgets it, so getFragment prefers the live instance.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视频首页（VideoNewFragment）的栏目页：每个栏目一个列表 Fragment，标题给标签栏。
 * getFragment 返回某一页当前真正挂着的 Fragment（恢复状态后可能不是列表里的那个实例）。
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;
    /**
     * Maps a position to its live fragment. Only instantiateItem fills it and only destroyItem
     * clears it.
     */
    private final SparseArray<Fragment> attached = new SparseArray<Fragment>();

    public VideoPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        attached.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        attached.remove(position);
        super.destroyItem(container, position, object);
    }

    /** 第 position 页的 Fragment；该页还没创建过时返回列表里的那个 */
    public Fragment getFragment(int position) {
        Fragment fragment = attached.get(position);
        // A position that is negative or not below the count returns null instead of throwing.
        if (fragment == null && position >= 0 && position < getCount()) {
            fragment = fragments.get(position);
        }
        return fragment;
    }
}
