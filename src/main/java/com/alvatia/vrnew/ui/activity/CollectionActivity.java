/*
 * Shows the user's collected items in four swipeable tabs: articles, videos, topics and live.
 * initData sets the layout, builds one fragment per tab in the same order as titles, and gives the
 * pager a TabPagerAdapter that serves those fragments by position. It then links the tab strip to
 * the pager and styles the strip in initTabs.
 */
package com.alvatia.vrnew.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.fragment.LiveCollectionFragment;
import com.alvatia.vrnew.ui.fragment.NewsCollectionFragment;
import com.alvatia.vrnew.ui.fragment.TopicCollectionFragment;
import com.alvatia.vrnew.ui.fragment.VideoCollectionFragment;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    /**
     * Index i must hold the fragment for titles[i]; both the adapter and the tab labels rely on
     * that pairing.
     */
    List<Fragment> fragments;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.collection_tabs)
    PagerSlidingTabStrip collection_tabs;
    @Bind(R.id.collection_pager)
    ViewPager collection_pager;
    private TabPagerAdapter pagerAdapter;
    /**
     * getCount uses this array's length, so adding a title without a matching fragment makes
     * getItem throw IndexOutOfBoundsException.
     */
    private String[] titles = {"文章", "视频", "专题", "直播"};

    @OnClick(R.id.l_collection_back)
    public void backClick() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_mycollection);
        initStatusBar(rl_title);
        fragments = new ArrayList<Fragment>();
        NewsCollectionFragment newsFragmentNew = new NewsCollectionFragment();
        VideoCollectionFragment videoFragmentNew = new VideoCollectionFragment();
        TopicCollectionFragment topicFragmentNew = new TopicCollectionFragment();
        LiveCollectionFragment liveFragmentNew = new LiveCollectionFragment();

        fragments.add(newsFragmentNew);
        fragments.add(videoFragmentNew);
        fragments.add(topicFragmentNew);
        fragments.add(liveFragmentNew);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        collection_pager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // recreate any fragment's view.
        collection_pager.setOffscreenPageLimit(4);
        // 3 dp converted to pixels for the current screen, e.g. density 2.0 gives 6 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        collection_pager.setPageMargin(pageMargin);
        collection_tabs.setViewPager(collection_pager);
        initTabs();
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        collection_tabs.setShouldExpand(true);
        collection_tabs.setDividerColor(Color.parseColor("#d5d5d5"));
        // Heights are given in dp and converted to pixels, e.g. 2 dp at density 3.0 gives a 6 px
        // indicator.
        collection_tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        collection_tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // The size is given in sp so it follows the user's font scale, e.g. 14 sp at scaled
        // density 3.0 gives 42 px.
        collection_tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        collection_tabs.setIndicatorColor(Color.parseColor("#129aff"));
        collection_tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        collection_tabs.setSelectedTextColor(Color.parseColor("#129aff"));
        collection_tabs.setTabBackground(0);

    }

    /**
     * Returns the fragments already built in initData instead of creating new ones. The
     * FragmentStatePagerAdapter base saves and restores their state as pages are destroyed and
     * rebuilt.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates to the base class, which removes the fragment and saves its state.
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
