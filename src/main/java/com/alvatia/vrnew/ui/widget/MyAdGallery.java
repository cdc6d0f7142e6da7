/*
 * Shows a looping banner of remote images in a Gallery. When there are two or more images the
 * adapter reports Integer.MAX_VALUE items, and every position maps back to an image by position
 * modulo the image count. init must be called before use: it stores the arrays and views, builds
 * one dot per image, and attaches the adapter and this view as click, selection and touch
 * listener. It then jumps to a middle position and starts auto-scroll. A main-looper Handler
 * reposts one Runnable every switchTime milliseconds to step one page, and touch, detach and stop
 * or start cancel or reschedule it. Selection changes update the dots, title and page text, and
 * clicks report the image index.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.squareup.picasso.Picasso;

/**
 * 广告轮播条：按图片地址循环展示横幅，定时自动翻页，
 * 圆点、标题和页码跟随当前页，点击横幅回调 OnBannerClickListener。
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /** 横幅点击回调，position 为横幅在数组里的下标 */
    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private Context context;
    /**
     * Starts empty rather than null, so scrollTask, clicks and selection can check the length
     * before init runs.
     */
    private String[] imageUrls = new String[0];
    private String[] titles;
    private String[] ids;
    private TextView titleView;
    private TextView pageView;
    private LinearLayout dotLayout;
    /**
     * Drawable resource ids for the dot images, passed in through init.
     */
    private int focusedDotId;
    private int normalDotId;
    /** 自动翻页间隔，毫秒 */
    private int switchTime = 3000;
    /**
     * Set true by startAutoScroll and false by stopAutoScroll; the touch handler reschedules only
     * while it is true.
     */
    private boolean autoScroll = false;
    private OnBannerClickListener bannerClickListener;

    /**
     * Bound to the main looper so the page step runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none, the task ends without reposting itself, so the loop stays
            // stopped until startAutoScroll is called again.
            if (autoScroll && imageUrls.length > 1) {
                // 模拟向右按键，Gallery 会带动画滚到下一页
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                handler.postDelayed(this, switchTime);
            }
        }
    };

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context     上下文
     * @param imageUrls   横幅图片地址
     * @param switchTime  自动翻页间隔（毫秒）
     * @param dotLayout   放圆点的布局，可为 null
     * @param focusedId   当前页圆点图
     * @param normalId    其他页圆点图
     * @param titles      与图片对应的标题
     * @param titleView   显示当前标题的 TextView
     * @param ids         与图片对应的编号（"0"、"1"…），页码按编号显示
     * @param pageView    显示“当前页/总页数”的 TextView
     */
    public void init(Context context, String[] imageUrls, int switchTime, LinearLayout dotLayout,
                     int focusedId, int normalId, String[] titles, TextView titleView,
                     String[] ids, TextView pageView) {
        this.context = context;
        // A null array becomes empty, which leaves an empty adapter and no dots.
        this.imageUrls = imageUrls == null ? new String[0] : imageUrls;
        this.switchTime = switchTime;
        this.dotLayout = dotLayout;
        this.focusedDotId = focusedId;
        this.normalDotId = normalId;
        this.titles = titles;
        this.titleView = titleView;
        this.ids = ids;
        this.pageView = pageView;

        // Dots exist before the adapter and selection are set up, so selection updates have child
        // views to recolor.
        initDots();
        setAdapter(new BannerAdapter());
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
        setOnTouchListener(this);
        setSpacing(0);
        setUnselectedAlpha(1.0f);
        setSoundEffectsEnabled(false);
        if (this.imageUrls.length > 1) {
            // 适配器长度是无限循环的，从中间开始，两个方向都能滑
            int middle = Integer.MAX_VALUE / 2;
            // Rounds the midpoint down to a multiple of the image count so the first visible page
            // is image 0; with 4 images, 1073741823 minus 1073741823 % 4 (which is 3) gives
            // 1073741820.
            setSelection(middle - middle % this.imageUrls.length);
        }
        // Also called for a single image; the task then runs once and stops because of its length
        // check.
        startAutoScroll();
    }

    private void initDots() {
        if (dotLayout == null) {
            return;
        }
        dotLayout.removeAllViews();
        // Dots are 8dp square with 3dp on each side, converted to pixels with the screen density.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            // The first dot starts highlighted, matching image 0, which init selects.
            dot.setImageResource(i == 0 ? focusedDotId : normalDotId);
            dotLayout.addView(dot);
        }
    }

    public void setMyOnItemClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first leaves only one pending task, so repeated calls do not make the scroll
        // faster.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, switchTime);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指按住时暂停自动翻页，松开后重新计时
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancels the pending step without clearing autoScroll, so the release branch can
            // restart it.
            handler.removeCallbacks(scrollTask);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (autoScroll) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, switchTime);
            }
        }
        // Returns false so the Gallery still receives the touch and can scroll and click.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 一次抛滑只翻一页：向右抛回到上一页，向左抛到下一页
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        // Returning true skips the default fling, which could move several pages.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度未定时按宽高 2:1 显示横幅
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A 1080px-wide banner with a wrap_content height is measured 540px high.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending steps so the task stops once the view leaves the window.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bannerClickListener != null && imageUrls.length > 0) {
            // Reduces the adapter position to the image index; position 1073741825 with 4 images
            // gives 1.
            bannerClickListener.onBannerClick(position % imageUrls.length);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards the modulo below against division by zero before init or when there are no
        // images.
        if (imageUrls.length == 0) {
            return;
        }
        int index = position % imageUrls.length;
        if (dotLayout != null) {
            // Recolors every dot, so only the dot for the selected image uses the focused
            // drawable.
            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == index ? focusedDotId : normalDotId);
            }
        }
        // The title and id arrays may be null or shorter than the images; a missing entry leaves
        // the text unchanged.
        if (titleView != null && titles != null && index < titles.length) {
            titleView.setText(titles[index]);
        }
        if (pageView != null) {
            int page = index;
            // The page number comes from a numeric id when there is one, otherwise from the index;
            // id "2" with 5 images shows "3/5".
            if (ids != null && index < ids.length && TextUtils.isDigitsOnly(ids[index]) && !TextUtils.isEmpty(ids[index])) {
                page = Integer.parseInt(ids[index]);
            }
            pageView.setText((page + 1) + "/" + imageUrls.length);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class BannerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 只有一张时不循环
            return imageUrls.length <= 1 ? imageUrls.length : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return imageUrls[position % imageUrls.length];
        }

        @Override
        public long getItemId(int position) {
            return position % imageUrls.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Reuses a recycled ImageView; new ones get center-crop and fill the item.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            String url = imageUrls[position % imageUrls.length];
            // Null or empty URLs show the default banner; Picasso uses the same drawable while
            // loading and on error.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.banner_default);
            } else {
                Picasso.with(context).load(url).placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default).into(imageView);
            }
            return imageView;
        }
    }
}
