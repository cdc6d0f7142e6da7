package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.SystemMessageListBean;
import com.alvatia.vrnew.ui.activity.MessageDetailActivity;
import com.alvatia.vrnew.ui.activity.ShowImage;
import com.alvatia.vrnew.ui.broadcast.BroadCastDemo;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.fragment.BitDataFrag;
import com.alvatia.vrnew.ui.fragment.DetailFrag;
import com.alvatia.vrnew.ui.fragment.SportFrag;
import com.alvatia.vrnew.ui.fragment.TaskFragment;
import com.alvatia.vrnew.ui.fragment.TravelTFrag;
import com.alvatia.vrnew.ui.utils.GainAmountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/** 看大图、消息详情、静态页、网络变化提示 */
@RunWith(RobolectricTestRunner.class)
public class SmallPagesTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Native graphics make bitmap work produce real pixel data, and the check at the end of this
     * test expects the saved file to be non-empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsSavedToTheGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImage.class)
                .putExtra("imageUrl", "https://img.example/tushuo/1.png");
        ShowImage page = Robolectric.buildActivity(ShowImage.class, intent).setup().get();
        // Only the folders above rootDir are created here; the listing below reads rootDir itself,
        // so the page's save step has to create it.
        new File(StoragePaths.rootDir).getParentFile().mkdirs();
        StandIn.click(page.findViewById(R.id.loadImage));
        // The save finishes after the click returns, so the test polls for the success toast
        // instead of asserting straight away.
        waitFor(() -> "图片已保存到相册".equals(StandIn.toast()));
        // Exactly one file starting with xhw_ and ending in .jpg must be present; a second save
        // during the test would make the count 2.
        File[] saved = new File(StoragePaths.rootDir).listFiles((dir, name) -> name.startsWith("xhw_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void pictureWithoutAnAddressIsNotDownloaded() {
        // With no imageUrl extra the page warns as soon as it is set up, and the download button
        // gives a second, different toast.
        ShowImage page = Robolectric.buildActivity(ShowImage.class).setup().get();
        assertEquals("图片地址错误！", StandIn.toast());
        StandIn.click(page.findViewById(R.id.loadImage));
        assertEquals("图片地址错误，无法下载！", StandIn.toast());
    }

    @Test
    public void messageDetailShowsTheMessage() {
        // The bean travels as the "bean" extra, so putExtra only accepts it because it is
        // Serializable or Parcelable.
        SystemMessageListBean.ReturnDataBean message = new SystemMessageListBean.ReturnDataBean();
        message.setTitle("系统维护通知");
        message.setCreate_time("2024-05-01 08:00");
        message.setContent("今晚零点至两点停机维护。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("bean", message);
        Activity page = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertTrue(texts(page.findViewById(R.id.msg_detail_title)).contains("系统维护通知"));
        assertTrue(texts(page.findViewById(R.id.msg_detail_create_time)).contains("2024-05-01 08:00"));
        assertTrue(texts(page.findViewById(R.id.msg_detail_content)).contains("今晚零点至两点停机维护。"));
        // The back control finishes the page instead of starting another one.
        StandIn.click(page.findViewById(R.id.msg_detail_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void staticPagesShowTheirLayouts() {
        // TaskFragment is built as an activity, while the three fragments below are hosted; each
        // check needs only one heading text from the inflated layout.
        Activity tasks = Robolectric.buildActivity(TaskFragment.class).setup().get();
        assertTrue(texts(tasks.getWindow().getDecorView()).contains("任务"));
        assertTrue(texts(OldVideoListsTest.host(new BitDataFrag()).getWindow().getDecorView()).contains("大数据"));
        assertTrue(texts(OldVideoListsTest.host(new SportFrag()).getWindow().getDecorView()).contains("体育"));
        assertTrue(texts(OldVideoListsTest.host(new TravelTFrag()).getWindow().getDecorView()).contains("旅游"));
    }

    @Test
    public void taskHelperAsksForTheCoinsOfADoneTask() throws Exception {
        // The arguments map onto the sent parameters as the assertions trace: "1" becomes operate,
        // 20 becomes operate_cnt and "2" becomes task_id.
        new GainAmountUtils().gainAmount("1", 20, "2", "阅读新闻");
        // add-amount is the coin area's path
        waitFor(() -> standIn.server.calls().contains("api/user-amount/add-amount"));
        Map<String, String> sent = standIn.server.lastParams("api/user-amount/add-amount");
        assertEquals("20", sent.get("operate_cnt"));
        assertEquals("1", sent.get("operate"));
        assertEquals("2", sent.get("task_id"));
    }

    @Test
    public void oldHomeChannelListsItsBannersEntrancesAndArticles() throws Exception {
        // beijingChannel supplies id 3, type 2 and name 北京; that id comes back as the banner
        // request's id parameter.
        View root = OldVideoListsTest.host(beijingChannel()).getWindow().getDecorView();
        // banners, entrances and the list are the home area's paths; the list follows the banners' answer
        waitFor(() -> texts(root).containsAll(Arrays.asList("北京地铁新线开通", "北京胡同文化节开幕")));
        // the entrances are asked for beside the banners, so they may reach the server after the list
        waitFor(() -> standIn.server.calls().containsAll(Arrays.asList("news-column/get-banner", "entrance/index")));
        assertEquals("3", standIn.server.lastParams("news-column/get-banner").get("id"));
        assertEquals("1", standIn.server.lastParams("news-column/get-banner").get("is_area"));
        assertEquals("1", standIn.server.lastParams("entrance/index").get("type"));
    }

    @Test
    public void networkChangesAreToldToTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow of this manager holds the per-type network states that the receiver reads
        // when onReceive is called.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        // onReceive is called directly with the connectivity action instead of broadcasting it;
        // wifi connected and mobile disconnected give the wifi success toast.
        new BroadCastDemo().onReceive(app, change);
        assertEquals("无线网络连接成功！", StandIn.toast());
        // With both wifi and mobile down, the receiver reports that no network is available.
        network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        new BroadCastDemo().onReceive(app, change);
        assertEquals("当前手机无网络连接可用", StandIn.toast());
    }

    /**
     * Builds the channel fragment shared by two tests; its string arguments set the channel id 3
     * that the banner request must carry.
     */
    private static DetailFrag beijingChannel() {
        Bundle args = new Bundle();
        args.putString("id", "3");
        args.putString("type", "2");
        args.putString("name", "北京");
        DetailFrag channel = new DetailFrag();
        channel.setArguments(args);
        return channel;
    }

    /**
     * Replaces the NetworkInfo stored for one type with a fresh shadow instance: the detailed
     * state follows the coarse state, the subtype is 0 and the network is marked available.
     */
    private static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, state));
    }

    @Test
    public void theNoMoreRowOfAnOldHomeChannelOpensNothing() throws Exception {
        android.support.v7.app.AppCompatActivity host = OldVideoListsTest.host(beijingChannel());
        View root = host.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(Arrays.asList("北京地铁新线开通", "北京胡同文化节开幕")));
        // a short last page ends the list with the "no more" row; a tap on it opens nothing
        android.widget.ListView list = (android.widget.ListView) root.findViewById(R.id.ms_list);
        // The list carries exactly one footer, and ListView.getCount includes footers, so last is
        // the footer's position.
        assertEquals(1, list.getFooterViewsCount());
        int last = list.getCount() - 1;
        // Clicks the footer with a view built for its position, passing the position as the id as
        // well.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        // No started activity shows that the click handler ignored the footer row.
        org.junit.Assert.assertNull(shadowOf(host).getNextStartedActivity());
    }
}
