/*
 * Reads the saved area back into App at startup. It does nothing when App has no context yet or
 * when no area was stored, leaving App's area as it was.
 */
package com.alvatia.vrnew.startup;

import android.content.Context;
import android.text.TextUtils;

import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;

/**
 * 启动时预先加载的参数：App.setArea 把选中的城市存进偏好文件 "area"，这里在启动时把它读回 App，
 * 首页按上次选的城市取新闻。（文件夹由 App.onCreate 随后创建。）
 */
public class StartupInitializer {

    public void init() {
        Context context = App.getAppContext();
        if (context == null) {
            return;
        }
        String area = SpUtils.getString(context, "area", "area");
        if (!TextUtils.isEmpty(area)) {
            App.getInstance().setArea(area);
        }
    }
}
