// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone), holding only the members the app calls.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** The QZone share platform. */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
