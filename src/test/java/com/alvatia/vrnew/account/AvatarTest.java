/*
 * Drives MyInfoActivity's avatar change under Robolectric against the StandIn rule's local server,
 * which the rule starts before each test and stops after it. Each test signs user 1 in, taps the
 * icon row and picks a source in the chooser dialog. The test then plays the system's part,
 * answering each activity started for result with receiveResult. The first test follows pick, crop
 * and upload through to the server's record for user 1. The other two cover the camera's
 * permission request, its file-provider output, the no-storage message and the cancel path.
 */
package com.alvatia.vrnew.account;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.account.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.MyInfoActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Change the avatar: pick or take a photo, crop, upload. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * Each test gets a new server with only the default data, since the rule is built with no
     * extra files.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** The app's photo folder was fixed when its class first loaded, maybe in an earlier test. */
    @Before
    public void externalStorageHoldsThePhotoFolder() {
        // Resolving the parent of StoragePaths.rootDir here makes the shadow environment report an
        // external storage folder that contains the folder the app already holds.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.rootDir).getParentFile().toPath());
    }

    /**
     * Writes a solid red 40 by 40 PNG to the file, making any missing parent folders first, and
     * returns the same file. It serves both as the picked image and as the crop's output, whose
     * byte length the upload test later compares with the server's stored size.
     */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks a button inside the latest alert dialog, which here is the chooser the icon row
     * opened. It then runs the main looper so that the work the click posted has happened before
     * the next assertion.
     */
    private static void chooser(Activity activity, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickCropAndUploadANewAvatar() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // storage permission first (code 189), then the chooser
        click(info, R.id.ll_icon);
        // Robolectric shows no permission dialog, so the test grants storage in the shadow
        // application and calls onRequestPermissionsResult itself with the same code and two
        // granted results.
        assertEquals(189, shadowOf(info).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(info.getApplication()).grantPermissions(storage);
        info.onRequestPermissionsResult(189, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        chooser(info, R.id.btn_pick_photo);
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(135, pick.requestCode);

        // The picked image lives in the activity's cache folder. receiveResult hands its file uri
        // back as the gallery's answer, and the activity must then start the crop on that same
        // uri.
        Uri picked = Uri.fromFile(png(new File(info.getCacheDir(), "picked.png")));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        assertEquals(125, crop.requestCode);

        // the crop writes its square to the output uri
        File cropped = png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop's success comes with an empty intent, since the image is already at the output
        // uri. The server's user 1 must then hold a new avatar address equal to the stored
        // userUrl, and an avatar_size equal to the cropped file's length.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !"".equals(info.getSharedPreferences("user", 0).getString("userUrl", "")));
        JSONObject user = standIn.server.find("users", "user_id", "1");
        assertNotEquals("https://img.example/avatar/1.png", user.getString("avatar"));
        assertEquals(user.getString("avatar"), info.getSharedPreferences("user", 0).getString("userUrl", ""));
        assertEquals(cropped.length(), user.getLongValue("avatar_size"));
    }

    @Test
    public void takeAPhotoAsksForTheCameraFirst() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Storage is granted up front, so the icon click goes straight to the chooser. Choosing
        // the camera must then ask for the camera permission with code 188, which the test grants
        // and answers by hand.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.ll_icon);
        chooser(info, R.id.btn_take_photo);
        assertEquals(188, shadowOf(info).getLastRequestedPermission().requestCode);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(188, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(124, camera.requestCode);
        // the camera writes the photo through the app's file provider, not a bare file address
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals("com.alvatia.vrnew.fileprovider", photo.getAuthority());

        // no SD card: nothing to read the photo from
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The camera result carries no intent, because the photo goes to the EXTRA_OUTPUT uri.
        // With storage removed, the only expected effect is the no-storage-card toast. After
        // remounting, the same result must start a crop whose data is that uri.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("未找到存储卡，无法存储照片！", StandIn.toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(125, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void cancellingTheCameraStartsNoCrop() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info, R.id.ll_icon);
        chooser(info, R.id.btn_take_photo);
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(124, camera.requestCode);
        // Storage is mounted first, so a missing card cannot be what stops the crop; only the
        // cancelled result code can.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());
    }
}
