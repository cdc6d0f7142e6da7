/*
 * Checks what each share channel hands to ShareSDK and what the app does afterwards. The share
 * helper taps a screen's share button, then a channel in the dialog that appears, checks that the
 * dialog closed, and returns the params the platform last received. The video tests compare URLs,
 * titles and texts per channel. They then read the server's coin task records to confirm a share
 * task is reported for a signed-in user and not for a signed-out one. The invite test goes through
 * the personal tab, first signed out and then signed in, and checks the invite link and the error
 * dialog shown when the client is absent.
 */
package com.alvatia.vrnew.push;

import com.alibaba.fastjson.JSONObject;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.video.VideoDetailTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * No extra routes are set; these tests run against the rule's default server data.
     */
    @Before
    public void routes() throws Exception {
    }

    /** Opens the share dialog with the given view and taps a channel; returns what went to the platform. */
    private Platform.ShareParams share(android.app.Activity a, int shareButton, int channel, String platform) {
        // Idling after each click lets the dialog show, and then lets the channel's handler run,
        // before the next step.
        a.findViewById(shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a channel must close the dialog; the returned params are whatever that platform
        // last received.
        assertFalse(dialog.isShowing());
        return ShareSDK.getPlatform(platform).getLastShareParams();
    }

    @Test
    public void videoSharesToEachChannelAndReportsTheShareTask() throws Exception {
        // Signs in as user 1, the user whose task records tasksOf reads at the end.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = VideoDetailTest.open(standIn, VideoDetailTest.fromList("301", "海边日出延时摄影", "1"));
        // Each channel appends its own type query to this link; QQ gets &type=qq and the other
        // channels get &type=thirdParty.
        String link = "https://m.mediasite.example/video/301/detail?mark=301&update_time=2024-05-08 09:00:00";

        Platform.ShareParams wechat = share(a, R.id.iv_share, R.id.tv_weixin, Wechat.NAME);
        assertEquals(link + "&type=thirdParty", wechat.getUrl());
        assertEquals("海边日出延时摄影", wechat.getTitle());
        assertEquals("一分钟看完海边的日出", wechat.getText());
        assertEquals("https://img.example/video/301.png", wechat.getImageUrl());
        // 没有客户端，监听器把错误提示出来
        assertEquals("java.lang.Throwable: Wechat client is not installed", StandIn.toast());

        assertEquals(link + "&type=thirdParty", share(a, R.id.iv_share, R.id.tv_pengyouquan, WechatMoments.NAME).getUrl());
        assertEquals(link + "&type=qq", share(a, R.id.iv_share, R.id.tv_qq, QQ.NAME).getTitleUrl());
        // QZone takes the link as a title URL and also gets a site name.
        Platform.ShareParams qzone = share(a, R.id.iv_share, R.id.tv_kongjian, QZone.NAME);
        assertEquals(link + "&type=thirdParty", qzone.getTitleUrl());
        assertEquals("视界速递", qzone.getSite());
        // The weibo channel puts title and link together in the text field, separated by one
        // space.
        assertEquals("海边日出延时摄影 " + link + "&type=thirdParty",
                share(a, R.id.iv_share, R.id.tv_weibo, SinaWeibo.NAME).getText());
        assertEquals("java.lang.Throwable: SinaWeibo client is not installed", StandIn.toast());

        // 每次分享都记一次分享任务（3），金币记到用户上
        waitFor(() -> java.util.Collections.frequency(tasksOf("1"), "3") == 5);
        // the answers may come back in any order: the stored amount is one of them, no longer the old one
        waitFor(() -> !"100".equals(a.getSharedPreferences("user", 0).getString("amount", "100")));
    }

    @Test
    public void signedOutShareReportsNoTask() throws Exception {
        // Not signed in, so this share must report no task.
        VideoDetailActivity a = VideoDetailTest.open(standIn, VideoDetailTest.fromList("302", "VR 漫步故宫", "2"));
        // VR 页顶栏的分享键
        Platform.ShareParams qq = share(a, R.id.ib_vr_video_share_share, R.id.tv_qq, QQ.NAME);
        assertTrue(qq.getTitleUrl().startsWith("https://m.mediasite.example/video/302/detail?mark=302"));
        // There is no call to wait for, so the test sleeps and drains the looper to give any
        // report time to reach the server before checking that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(standIn.server.calls().contains("user-amount/add-amount"));
    }

    @Test
    public void inviteFriendsSharesTheLinkWithTheUserId() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The main screen adds its fragments after setup returns, so the test waits until one
        // exists before switching tabs.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        main.findViewById(R.id.btn_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment personal = null;
        // Takes the personal fragment from the manager's list; if none was added, personal stays
        // null and the click below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                personal = (PersonalFragment) f;
            }
        }
        // 未登录：先去登录
        personal.getView().findViewById(R.id.ll_invitation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signing in here lets the second tap on the invite row open the share dialog instead of
        // login.
        StandIn.signIn(main);
        personal.getView().findViewById(R.id.ll_invitation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams().getText();
        // The invite text carries the user page link, ending with user id 1, the thirdParty type
        // and invite type 4.
        assertTrue(text, text.contains("https://h5.app.example/home/user/getuser?"));
        assertTrue(text, text.endsWith("&user_id=1&type=thirdParty&invite_type=4"));
        // With no client, the share error appears in an AlertDialog whose message is a fixed
        // prefix followed by the error text.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("出错了SinaWeibo client is not installed",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    /** The task ids of a user's coin task records on the server. */
    private java.util.List<String> tasksOf(String userId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // the server adds records while the test reads: read under its lock
        synchronized (standIn.server) {
            for (Object o : standIn.server.list("amount_logs")) {
                JSONObject log = (JSONObject) o;
                // Only records of the given user are kept, in server order with duplicates, so
                // callers can count repeats of one task id.
                if (userId.equals(log.getString("user_id"))) {
                    out.add(log.getString("task_id"));
                }
            }
        }
        return out;
    }
}
