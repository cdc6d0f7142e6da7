/*
 * Shows two quiz pages behind a tab strip. initData creates a betting fragment and a participation
 * fragment, hands them to QuizPagerAdapter through the shared fragments list, links the tab strip
 * to the pager, and then styles the tabs in initTabs. The adapter takes its titles from titles and
 * its pages from fragments, so the two must keep the same length and order.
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
import com.alvatia.vrnew.ui.fragment.BettingFragment;
import com.alvatia.vrnew.ui.fragment.ParticipateFragment;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞猜界面
 */
public class MineQuizActivity extends BaseActivity {
    private String[] titles = {"投注", "已参与"};

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.quiz_tabs)
    PagerSlidingTabStrip quiz_tabs;
    @Bind(R.id.quiz_pager)
    ViewPager quiz_pager;
    private QuizPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_quiz);

        fragments = new ArrayList<>();
        BettingFragment bettingFragment = new BettingFragment();
        ParticipateFragment participateFragment = new ParticipateFragment();
        fragments.add(bettingFragment);
        fragments.add(participateFragment);

        pagerAdapter = new QuizPagerAdapter(getSupportFragmentManager());
        quiz_pager.setAdapter(pagerAdapter);
        // Converts 3 dp to pixels for the current screen, e.g. 6 px at a density of 2.0; the cast
        // drops any fraction.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());
        quiz_pager.setPageMargin(pageMargin);

        // 设置与viewpager关联在一起
        quiz_tabs.setViewPager(quiz_pager);

        initTabs();
    }

    private void initTabs() {
        // Every size below is converted from dp or sp with these metrics. For example, 14 sp at a
        // scaled density of 3.0 becomes 42 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置tab选项卡风格
        quiz_tabs.setShouldExpand(true);
        quiz_tabs.setDividerColor(Color.parseColor("#d5d5d5"));
        quiz_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        // 指示器高
        quiz_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 字体大小14sp
        quiz_tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        //指示器颜色
        quiz_tabs.setIndicatorColor(Color.parseColor("#129aff"));
        //选中tab颜色
        quiz_tabs.setSelectedTextColor(Color.parseColor("#129aff"));
        quiz_tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        quiz_tabs.setTabBackground(0);
    }

    public class QuizPagerAdapter extends FragmentStatePagerAdapter {

        public QuizPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the same instance from fragments each time a given position is asked for.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 重写销毁item
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Delegates to the parent, which removes the fragment from the pager and keeps its
            // saved state for when the page is rebuilt.
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public int getCount() {

            // The page count comes from titles, not from fragments. With two titles and two
            // fragments, positions 0 and 1 are valid for both.
            return titles.length;
        }
    }
}
