/*
 * Static helpers for the video screens: one switches the window's fullscreen flag on or off, and
 * one merges two lists of ListBean by news_id into a fresh list.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.alvatia.vrnew.ui.video.entity.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页工具：横屏全屏时隐藏状态栏；把详情页带回的视频列表合并进列表页的列表。
 */
public class FullScreenUtil {

    /** fullScreen 为 true 时隐藏状态栏，false 时恢复 */
    public static void setFullScreen(boolean fullScreen, Activity activity) {
        // A null activity is ignored, so callers may pass one that has already gone.
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 合并：以 current 的顺序为准，news_id 相同的条目换成 updated 中的（带回播放状态等），
     * updated 中 current 没有的条目依次接在后面。返回新列表，两个参数都不改。
     */
    public static List<ListBean> merge(List<ListBean> current, List<ListBean> updated) {
        // Working on a copy means set and add below never touch the caller's current list.
        List<ListBean> result = new ArrayList<ListBean>();
        if (current != null) {
            result.addAll(current);
        }
        if (updated == null) {
            return result;
        }
        for (ListBean bean : updated) {
            String newsId = bean.getNews_id();
            int index = -1;
            // An item with a null news_id never matches and is always appended. For example,
            // current [A, B] and updated [B', C, X(null id)] give [A, B', C, X].
            if (newsId != null) {
                for (int i = 0; i < result.size(); i++) {
                    // Only the first match is replaced. Two items in updated that share a new id
                    // end as one: the first is appended, and the second then replaces it.
                    if (newsId.equals(result.get(i).getNews_id())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                result.set(index, bean);
            } else {
                result.add(bean);
            }
        }
        return result;
    }
}
