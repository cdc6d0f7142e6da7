/*
 * Connects VRVideoFragment's tab strip and view pager fields to the views with ids video_tabs and
 * video_pager in the inflated layout. Both views are required, and a failed lookup reports the
 * quoted field name.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;

public class VRVideoFragment$$ViewBinder<T extends VRVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.videoTabs = (PagerSlidingTabStrip)finder.castView(finder.findRequiredView(source, R.id.video_tabs, "field \'videoTabs\'"), R.id.video_tabs, "field \'videoTabs\'");
        target.videoPager = (ViewPager)finder.castView(finder.findRequiredView(source, R.id.video_pager, "field \'videoPager\'"), R.id.video_pager, "field \'videoPager\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both references releases the views, so the fragment must not touch them again
        // until the next bind.
        target.videoTabs = null;
        target.videoPager = null;
    }
}
