/*
 * Builds one page of the emotion panel: emotionNames gives the cells in order, and one extra cell
 * at the end is the delete key. getView makes square ImageViews and resolves each name to a
 * drawable through EmotionUtils.getImgByName.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.video.utils.EmotionUtils;

import java.util.List;

/**
 * 表情面板的一页（EmotionUtils.createEmotionGridView）：每格一个 itemSize 见方的表情图，
 * 最后一格是删除键。
 */
public class EmotionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemSize;

    public EmotionGridAdapter(Context context, List<String> emotionNames, int itemSize) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemSize = itemSize;
    }

    /** 表情数加一个删除键 */
    @Override
    public int getCount() {
        return emotionNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell returns null here. getEmotion has no such case, so its callers must keep
        // position below getCount() - 1 or get an IndexOutOfBoundsException.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 第 position 格表情的名字，如 "[微笑]" */
    public String getEmotion(int position) {
        return emotionNames.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The size is set only on new views; recycled views already carry it.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.emotion_delete);
        } else {
            int res = EmotionUtils.getImgByName(emotionNames.get(position));
            // A result of -1 means no drawable for the name, and the image is cleared so a
            // recycled cell does not keep an old face.
            if (res != -1) {
                imageView.setImageResource(res);
            } else {
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }
}
