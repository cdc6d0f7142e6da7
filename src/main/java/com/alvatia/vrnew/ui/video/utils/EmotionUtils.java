/*
 * Turns bracketed emotion keys in text into inline images, and builds the paged emotion picker
 * that inserts those keys into an EditText. The static emojiMap links each key to a drawable. Both
 * getEmotionContent overloads scan text with one pattern and lay an ImageSpan, sized to the
 * TextView's text size, over each known key. initEmotion splits the map's keys into GridView pages
 * for a ViewPager. A picked key is inserted at the cursor, and the whole text goes through
 * getEmotionContent again before being set back, so earlier keys keep their images.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.video.adapter.EmotionGridAdapter;
import com.alvatia.vrnew.ui.video.adapter.GridPagerAdapter;
import com.alvatia.vrnew.ui.utils.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtils implements Serializable
{
    /**
     * Public and mutable, so every caller shares one map. Keys include the square brackets, so a
     * whole pattern match is looked up without stripping them. As a HashMap it gives no fixed key
     * order, and that order decides the order of cells in the picker.
     */
    public static Map<String, Integer> emojiMap = new HashMap<>();

    /**
     * Returns -1 for a key not in the map, which callers use to skip unknown bracketed text; a
     * stored value is a drawable resource id.
     */
    public static int getImgByName(String imgName) {
        Integer integer = emojiMap.get(imgName);
        return integer == null ? -1 : integer;
    }

    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        // When StringUtils.isEmpty reports the source empty, an empty SpannableString is scanned
        // instead of the source.
        SpannableString spannableString = StringUtils.isEmpty(source)?new SpannableString(""):new SpannableString(source);
        Resources res = context.getResources();
        // Matches a '[', then one or more characters from the given Unicode range or word
        // characters, then ']'; anything else inside the brackets leaves the text plain.
        String regex = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            Integer imgRes = getImgByName(key);
            // Only keys found in emojiMap get a span; other bracketed matches stay as text.
            if (imgRes != -1) {
                // The image is scaled to a square whose side is the text size truncated to int,
                // e.g. 42.7f px gives a 42 x 42 bitmap, so it lines up with the text.
                int size = (int) tv.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                // The span covers exactly the matched key, and EXCLUSIVE_EXCLUSIVE keeps text
                // typed at either edge out of it.
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
    /**
     * Same scan as the String overload, but spans are added to the caller's own SpannableString
     * and that same instance is returned, with its earlier spans still on it.
     */
    public static SpannableString getEmotionContent(Context context, TextView tv,SpannableString spannableString) {
        Resources res = context.getResources();
        String regex = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            Integer imgRes = getImgByName(key);
            if (imgRes != -1) {
                int size = (int) tv.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
    static {
        emojiMap.put("[\u767d\u773c]", R.drawable.baiyan);
        emojiMap.put("[\u8d22\u8ff7]", R.drawable.caimi);
        emojiMap.put("[\u60ca\u8bb6]", R.drawable.chijing);
        emojiMap.put("[\u5927\u54ed]", R.drawable.daku);
        emojiMap.put("[\u6124\u6012]", R.drawable.fennu);
        emojiMap.put("[\u5403\u60ca]", R.drawable.haipa);
        emojiMap.put("[\u5bb3\u7f9e]", R.drawable.haixiu);
        emojiMap.put("[\u6c57]", R.drawable.han);
        emojiMap.put("[\u559c\u6b22]", R.drawable.huachi);
        emojiMap.put("[\u8138\u7ea2]", R.drawable.jing);
        emojiMap.put("[\u7981\u8a00]", R.drawable.jinyan);
        emojiMap.put("[\u5927\u7b11]", R.drawable.kaixin);
        emojiMap.put("[\u88c5\u9177]", R.drawable.ku);
        emojiMap.put("[\u96be\u8fc7]", R.drawable.kun);
        emojiMap.put("[\u7b11\u6cea]", R.drawable.kuxiao);
        emojiMap.put("[\u8ff7\u832b]", R.drawable.meng);
        emojiMap.put("[\u5c34\u5c2c]", R.drawable.nanguo);
        emojiMap.put("[\u4eb2\u4eb2]", R.drawable.qin);
        emojiMap.put("[\u5929\u4f7f\u7b11]", R.drawable.tianshi);
        emojiMap.put("[\u8c03\u76ae]", R.drawable.tiaopi);
        emojiMap.put("[\u5fae\u7b11]", R.drawable.weixiao);
        emojiMap.put("[\u561a\u745f]", R.drawable.xiexiao);
        emojiMap.put("[\u751f\u6c14]", R.drawable.xiong);
        emojiMap.put("[\u8a00\u8bba]", R.drawable.yanlun);
    }
    /**
     * Sizes cells from the shorter screen side so the same grid fits in either orientation, then
     * cuts the keys into pages and hands them to the ViewPager.
     */
    public static void initEmotion(ViewPager viewPager, final EditText editText, final Context context) {
        // 获取屏幕较短一边的尺寸
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int sreenWidth = 0;
        if (manager.getDefaultDisplay().getWidth() < manager.getDefaultDisplay().getHeight()) {
            sreenWidth = manager.getDefaultDisplay().getWidth();
        } else {
            sreenWidth = manager.getDefaultDisplay().getHeight();
        }

        // 确定每一页的内边距，垂直间距，以及水平间距
        int padding = DensityUtils.dp2px(8.0F);
        // Seven columns leave eight gaps of padding: left and right grid padding plus six
        // horizontal spacings. E.g. width 1080 px with padding 24 px gives (1080 - 192) / 7 = 126
        // px per cell, with integer division dropping the remainder.
        int hSpace = (sreenWidth - 8 * padding) / 7;
        int vSpace = hSpace;

        //  确定每一页必要的参数
        int cols = 7;
        int rows = 3;

        // 每页最后一格留给删除键
        int pageSize = cols * rows - 1;
        int imgHeight = vSpace;
        // Four paddings (top, bottom and two vertical spacings) plus three rows of square cells;
        // with the numbers above, 96 + 3 * 126 = 474 px.
        int gridHeight = 4 * padding + rows * imgHeight;

        List<GridView> gridViews = new ArrayList<>();
        List<String> pageEmos = new ArrayList<>(); //每页要显示的表情
        // Pages are cut every pageSize keys in HashMap iteration order; with the 24 static entries
        // and pageSize 20, this gives a page of 20 and a page of 4.
        for (String key : emojiMap.keySet()) {
            /*将表情添加进当前页*/
            pageEmos.add(key);
            if (pageEmos.size() == pageSize ) {
                gridViews.add(createEmotionGridView(pageEmos, sreenWidth, padding, hSpace, gridHeight, editText, context));
                // A fresh list is started, so the list just passed to createEmotionGridView is not
                // changed afterwards.
                pageEmos = new ArrayList<>();
            }
        }
        // Leftover keys become a shorter last page; an empty map produces no pages.
        if (pageEmos.size() > 0) {
            gridViews.add(createEmotionGridView(pageEmos, sreenWidth, padding, hSpace, gridHeight, editText, context));
        }
        viewPager.setAdapter(new GridPagerAdapter(gridViews));
        // The pager takes the display's current width, not the shorter side used for the cells,
        // and exactly the grid height; these are LinearLayout params, matching a LinearLayout
        // parent.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(manager.getDefaultDisplay().getWidth(), gridHeight));
    }
    /**
     * Builds one page: a seven-column grid whose padding and both spacings all equal padding,
     * sized screenWidth by gridHeight, with a click handler that edits editText.
     */
    public static GridView createEmotionGridView(List<String> emos, int screenWidth, int padding, int hSpace, int gridHeight, final EditText editText, final Context context) {
        GridView gridView = new GridView(context);
        gridView.setBackgroundColor(Color.rgb(233, 233, 233));
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gridHeight);
        gridView.setLayoutParams(params);
        EmotionGridAdapter adapter = new EmotionGridAdapter(context, emos, hSpace);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read from the clicked parent, and the instanceof check makes
                // clicks do nothing for any other adapter type.
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridAdapter) {
                    EmotionGridAdapter emoAdapter = (EmotionGridAdapter) adapter;
                    // The last adapter position acts as the delete key: a DEL key-down goes to the
                    // EditText, which handles it as a backspace.
                    if (position == emoAdapter.getCount() - 1) {
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emo = emoAdapter.getEmotion(position);
                        int selectionStart = editText.getSelectionStart();
                        // The key is inserted as plain text at selectionStart, the start of any
                        // selection; a selected range is kept, not replaced.
                        StringBuilder builder = new StringBuilder(editText.getText().toString());
                        builder.insert(selectionStart, emo);
                        // The total length after insertion is checked. A key that would take the
                        // text past 70 chars is ignored.
                        if (builder.length() <= 70) {
                            // The whole text is re-spanned because setText replaces all old spans.
                            // The cursor then goes just after the inserted key, e.g. cursor 5 plus
                            // a 4-char key gives 9.
                            editText.setText(EmotionUtils.getEmotionContent(context, editText, builder.toString()));
                            editText.setSelection(selectionStart + emo.length());
                        }
                    }
                }
            }
        });
        return gridView;
    }
}
