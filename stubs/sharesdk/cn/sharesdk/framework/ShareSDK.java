// Stand-in for ShareSDK (cn.sharesdk.framework), holding only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/** Entry point: hands out one Platform object per platform name. */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    static {
        Platform[] all = {new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
        for (Platform p : all) {
            platforms.put(p.getName(), p);
        }
    }

    /** Nothing to set up without platform clients. */
    public static void initSDK(Context context) {
    }

    /** The platform named name (one of the platforms' NAME), the same object on every call. */
    public static Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            throw new IllegalArgumentException("unknown platform " + name);
        }
        return p;
    }
}
