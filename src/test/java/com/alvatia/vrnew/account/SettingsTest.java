/*
 * Robolectric tests cover SettingActivity and the screens its rows open, running against the
 * StandIn fake server. One helper builds a fresh settings page and another takes the next intent
 * an activity started; tests rebuild that intent into the target activity to check what it loaded.
 * Login state must be set before a page is built, since a page built earlier keeps its rows as
 * they were. Dialog flows such as the update check and log out are found through ShadowDialog and
 * finished by pressing their buttons and idling the main looper.
 */
package com.alvatia.vrnew.account;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.account.LoginTest.click;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.AboutUsActivity;
import com.alvatia.vrnew.ui.activity.BoundPhoneActivity;
import com.alvatia.vrnew.ui.activity.FeedBackActivity;
import com.alvatia.vrnew.ui.activity.NumSaveActivity;
import com.alvatia.vrnew.ui.activity.SettingActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.ui.service.DownloadAPKService;
import com.alvatia.vrnew.ui.utils.CacheDirUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** The settings page: cache, update check, about us, feedback, log out, account and security. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static SettingActivity settings() {
        // Each call builds and resumes a new page, so the page reads the login state current at
        // that moment.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent started(android.app.Activity activity) {
        // Takes the next start recorded by the activity's shadow and removes it from the queue; it
        // returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsPageShowsCacheVersionAndAccountRowsOnlyWhenLoggedIn() throws Exception {
        PersonalFragment personal = standIn.personalTab();
        personal.getView().findViewById(R.id.ll_setting).performClick();
        Intent intent = started(personal.getActivity());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The version row shows 1.1, the app version that the update tests compare against.
        assertTrue(texts(page.getWindow().getDecorView()).contains("版本号：1.1"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_account).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_exit).getVisibility());

        // Signing in leaves the existing page unchanged, so a new page is built to see the
        // logged-in rows.
        StandIn.signIn(page);
        page = settings();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_account).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_exit).getVisibility());
    }

    @Test
    public void clearTheCache() throws Exception {
        File cached = new File(CacheDirUtil.getCacheDir(RuntimeEnvironment.getApplication()), "cached-page");
        // Writing 20 KB into the cache directory gives the size label a KB value to clear.
        Files.write(cached.toPath(), new byte[20 * 1024]);
        SettingActivity page = settings();
        String before = ((android.widget.TextView) page.findViewById(R.id.tv_balance)).getText().toString();
        assertTrue(before, before.endsWith("KB"));
        click(page, R.id.ll_cache);
        assertEquals("清理成功", toast());
        // After clearing, the label reads 0B and the seeded file no longer exists.
        assertEquals("0B", ((android.widget.TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void checkForAnUpdate() throws Exception {
        SettingActivity page = settings();
        click(page, R.id.ll_check_version);
        // The dialog appears only after the version request returns, so the wait checks both its
        // type and that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本V1.2"));
        // The positive button starts DownloadAPKService, passing the server's download address
        // under KEY_DOWNURL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://download.example/apk/vrnew-1.2.apk", service.getStringExtra("KEY_DOWNURL"));

        // up to date
        standIn.server.data.getJSONObject("version").put("version", "1.1");
        // Reset so the earlier update dialog cannot satisfy the wait below.
        ShadowDialog.reset();
        click(page, R.id.ll_check_version);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前已经是最新版本了"));
    }

    @Test
    public void aboutUsAndFeedbackOpenTheirPages() throws Exception {
        SettingActivity page = settings();
        click(page, R.id.ll_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(page)).setup().get();
        // Both pages load an address that carries a timestamp query; the feedback address also
        // carries a sign parameter.
        String url = shadowOf((WebView) about.findViewById(R.id.wb_aboutus)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.example/home/index/Aboutus?timestamp="));
        click(page, R.id.ll_feedback);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(page)).setup().get();
        url = shadowOf((WebView) feedback.findViewById(R.id.wb_feedback)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.portal.example/home/index/feedback?timestamp="));
        assertTrue(url, url.contains("&sign="));
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        SettingActivity page = settings();
        click(page, R.id.tv_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否退出登录?"));
        // The negative button keeps the session: the page stays open and userId is still 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals("1", page.getSharedPreferences("user", 0).getString("userId", ""));

        click(page, R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Confirming clears userId and token from the preferences at once, before any server
        // reply.
        assertNull(page.getSharedPreferences("user", 0).getString("userId", null));
        assertNull(page.getSharedPreferences("user", 0).getString("token", null));
        // the logout and the guest's chat token go out side by side; either may land first
        waitFor(() -> standIn.server.calls().contains("third-party/get-visitor-rcloud-token")
                && standIn.server.calls().contains("user/out-login"));
        // The server-side logout cleared the stored token of user 1.
        assertNull(standIn.server.find("users", "user_id", "1").getString("token"));
        // Logout also logs an alias reset with code 0, read back through ShadowLog.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("jpush logout setalias:code:0,info:1")));
    }

    @Test
    public void accountAndSecurityRouting() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        SettingActivity page = settings();
        // With mobilePhone cached, the account row opens NumSaveActivity, which shows the number
        // with its middle digits masked.
        click(page, R.id.ll_account);
        Intent intent = started(page);
        assertEquals(NumSaveActivity.class.getName(), intent.getComponent().getClassName());
        NumSaveActivity numSave = Robolectric.buildActivity(NumSaveActivity.class, intent).setup().get();
        assertTrue(texts(numSave.getWindow().getDecorView()).contains("138****0001"));

        // Without mobilePhone in the preferences, the same row opens BoundPhoneActivity instead.
        page.getSharedPreferences("user", 0).edit().remove("mobilePhone").commit();
        click(page, R.id.ll_account);
        assertEquals(BoundPhoneActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void anOlderServerVersionIsNotOfferedAsAnUpdate() throws Exception {
        // the app is 1.1; 1.0.9 is older, though its digits read as a larger number
        standIn.server.data.getJSONObject("version").put("version", "1.0.9");
        SettingActivity page = settings();
        click(page, R.id.ll_check_version);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The up-to-date message is expected rather than an offer to download 1.0.9.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前已经是最新版本了"));
    }
}
