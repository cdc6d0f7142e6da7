/*
 * Runs a full-screen guide of three swipeable images before the main screen. initPager fills a
 * ViewPager with one ImageView per drawable and shows the start button only on the last page,
 * where tapping the image does the same as the button. onClick then opens MainActivity, passing on
 * any notification this activity was started with, and finishes so that back does not return to
 * the guide.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.base.BActivity;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends BActivity implements View.OnClickListener {
    /**
     * Notification handed in under "notificationbean"; it is null when the activity was started
     * without one.
     */
    NotificationBean notification;
    ViewPager viewPager;
    ImageView startButton;
    private int[] guideImages = {
            R.drawable.guid1,
            R.drawable.guid2,
            R.drawable.guid3};
    /**
     * Every image the adapter creates is appended here, including images created again after being
     * destroyed.
     */
    private List<ImageView> pageViews = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title and fullscreen settings come before setContentView, because Android requires
        // window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lead);
        notification = (NotificationBean) getIntent().getSerializableExtra("notificationbean");
        initViews();
        initPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.welcom_viewpager);
        startButton = (ImageView) findViewById(R.id.btn_leadstart);
        startButton.setOnClickListener(this);
    }

    private void initPager() {

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(LeadActivity.this);
                // position runs from 0 to 2, because getCount returns the array length.
                image.setImageResource(guideImages[position]);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                container.addView(image);
                pageViews.add(image);
                // Only the last image gets a listener. It calls onClick with startButton so that
                // the btn_leadstart case matches.
                if (position == guideImages.length - 1) {
                    image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LeadActivity.this.onClick(startButton);
                        }
                    });
                }
                // The ImageView itself serves as the page key, which isViewFromObject compares by
                // identity.
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // The object is the ImageView returned by instantiateItem, so it can be removed
                // directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return guideImages.length;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Button visibility follows the selected page: it is shown on the last page and
                // gone on the others.
                if (position == guideImages.length - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only btn_leadstart is handled; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_leadstart:

                Intent intent = new Intent(this, MainActivity.class);
                // The notification is forwarded only when present, wrapped in a Bundle stored
                // under "bundle" rather than as a direct extra.
                if(notification!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notificationbean", notification);
                    intent.putExtra("bundle", bundle);
                }

                startActivity(intent);
                // finish takes the guide off the back stack once the main screen is started.
                finish();
                break;

        }
    }
}
