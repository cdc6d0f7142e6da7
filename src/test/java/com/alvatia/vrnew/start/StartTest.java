/*
 * Covers app start-up. The welcome screen chooses between the guide on a first run and the timed
 * ad page later. Other tests cover the main screen's tabs, a pushed item handed through welcome
 * and guide to main, and request signing. The version check is tested with its update dialog and
 * download service. startMain waits until the fragment manager holds a fragment, because fragments
 * are added after setup returns. Several tests change the server's version data or routes before
 * building the main screen, because the check runs as the screen starts.
 */
package com.alvatia.vrnew.start;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.AdPageActivity;
import com.alvatia.vrnew.ui.activity.LeadActivity;
import com.alvatia.vrnew.ui.activity.WelcomeActivity;
import com.alvatia.vrnew.ui.fragment.HomeFragment;
import com.alvatia.vrnew.ui.service.DownloadAPKService;
import com.alvatia.vrnew.ui.utils.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Consumes and returns the next intent the activity started, or null if none is queued.
     */
    private Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    @Test
    public void firstRunShowsGuideThenMainWithTabs() throws Exception {
        // Nothing has been stored yet, so the welcome screen treats this as a first run and starts
        // the guide.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toLead = started(welcome);
        assertEquals(LeadActivity.class.getName(), toLead.getComponent().getClassName());

        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, toLead).setup().get();
        lead.findViewById(R.id.btn_leadstart).performClick();
        // The guide's start button leads to the main screen, with home as the first fragment and
        // selected tab.
        MainActivity main = startMain(started(lead));

        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_video).getVisibility());
        assertTrue(main.findViewById(R.id.btn_home).isSelected());
        main.findViewById(R.id.btn_personal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.btn_personal).isSelected());
        assertFalse(main.findViewById(R.id.btn_home).isSelected());

        // a later run skips the guide: ad page, then the main screen after 3 s
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toAd = started(again);
        assertEquals(AdPageActivity.class.getName(), toAd.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(AdPageActivity.class, toAd).setup().get();
        // Advancing the looper clock by three seconds fires the ad page's delayed start of the
        // main screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), started(ad).getComponent().getClassName());
    }

    @Test
    public void pushedItemIsHandedThroughWelcomeToMain() throws Exception {
        // Builds the bundle shape the push receiver sends: a Serializable NotificationBean under
        // notificationbean, inside a Bundle extra named bundle.
        NotificationBean bean = new NotificationBean();
        bean.setNew_id("5");
        bean.setNew_type("1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("notificationbean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("bundle", bundle);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        Intent toLead = started(welcome);
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, toLead).setup().get();
        lead.findViewById(R.id.btn_leadstart).performClick();
        Intent toMain = started(lead);
        // The guide must pass the bundle on unchanged to the main screen.
        NotificationBean passed = (NotificationBean) toMain.getBundleExtra("bundle").getSerializable("notificationbean");
        assertEquals("5", passed.getNew_id());
        startMain(toMain);
        // The main screen then asks the server for the pushed item's info.
        waitFor(() -> standIn.server.calls().contains("information/new-info"));
    }

    @Test
    public void requestsToTheExampleHostReachTheStandInSigned() throws Exception {
        startMain(new Intent());
        // These are the params as the server received them; version is the app's own version.
        Map<String, String> params = standIn.server.lastParams("version/get-android-version");
        assertEquals("1.1", params.get("version"));
        // The sign is the MD5 of app_key, timestamp and a fixed unique value, joined as a query
        // string in that order. Changing the order or a name breaks the match.
        assertEquals(Md5Utils.md5("app_key=Android&timestamp=" + params.get("timestamp") + "&unique=YOUR_UNIQUE_SECRET"),
                params.get("sign"));
    }

    @Test
    public void mainScreenShowsItsTabsWhenTheVersionCheckFails() throws Exception {
        // the server fails, then answers without version data
        standIn.server.route("version/get-android-version", req -> {
            throw new IllegalStateException("down");
        });
        // A thrown exception makes the request fail, and the video tab stays hidden.
        MainActivity failed = startMain(new Intent());
        assertEquals(View.GONE, failed.findViewById(R.id.btn_video).getVisibility());
        // Fail answers with an error message and no version data; the home fragment still comes
        // first.
        standIn.server.route("version/get-android-version", req -> {
            throw new standin.StandInServer.Fail("维护中");
        });
        MainActivity noData = startMain(new Intent());
        assertTrue(noData.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void newerVersionBringsOptionalUpdateDialog() throws Exception {
        MainActivity main = startMain(new Intent());
        // The default server version is 1.2 against the app's 1.1, so an optional update dialog
        // appears.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The negative button ignores this version and stores its number as version_ignore.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1.2", main.getSharedPreferences("user", 0).getString("version_ignore", ""));

        // ignored: not shown again
        ShadowDialog.reset();
        startMain(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDownloadsTheNewPackage() throws Exception {
        MainActivity main = startMain(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the download service, with the target file path in
        // KEY_STOREURL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), service.getComponent().getClassName());
        File apk = new File(service.getStringExtra("KEY_STOREURL"));
        // Deleting the file first ensures the wait below sees freshly downloaded bytes, not a
        // leftover.
        apk.delete();
        // Robolectric only records started services, so the test creates the service and delivers
        // the start command itself.
        Robolectric.buildService(DownloadAPKService.class, service).create().startCommand(0, 1);
        waitFor(() -> apk.exists() && apk.length() > 0);
        // The file can exist before writing finishes, so a short sleep comes before reading its
        // full content.
        Thread.sleep(200);
        assertEquals("stand-in package vrnew 1.2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void forcedUpdateHasNoIgnoreButton() throws Exception {
        // update_mode 1 marks a forced update, in which the ignore button is hidden.
        standIn.server.data.getJSONObject("version").put("update_mode", "1");
        startMain(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void currentVersionShowsNoDialogAndHidesVideoTabWhenOff() throws Exception {
        // A version equal to the app's shows no dialog, and show_video 0 hides the video tab.
        standIn.server.data.getJSONObject("version").put("version", "1.1");
        standIn.server.data.getJSONObject("version").put("show_video", 0);
        MainActivity main = startMain(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(R.id.btn_video).getVisibility());
        // the personal tab is the third one when there is no video tab
        main.findViewById(R.id.btn_personal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 2);
    }

    @Test
    public void leavingTheAdPageEarlyOpensNoMainScreen() throws Exception {
        org.robolectric.android.controller.ActivityController<AdPageActivity> ad =
                Robolectric.buildActivity(AdPageActivity.class, new Intent()).setup();
        // back within the 3 s closes the page
        ad.get().onBackPressed();
        // Destroying the page must cancel its delayed start; after three more seconds no intent
        // may be queued.
        ad.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(ad.get()));
    }
}
