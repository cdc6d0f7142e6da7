package com.alvatia.vrnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README's start example: does the host's part and no more. It launches the manifest's launcher
 * twice (a first run, then a later run), lets the app open the screens it opens itself, and
 * prints the visible texts of each screen it reaches, with a screenshot in target/.
 * Run by start.sh, against the stand-in server that start.sh started (system property vrnew.server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        StandIn.phone(RuntimeEnvironment.getApplication());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity guide = follow(launcher);
        show("first run", guide);
        // the user taps the guide's start button
        View start = guide.findViewById(com.alvatia.vrnew.R.id.btn_leadstart);
        if (start != null) {
            start.performClick();
            show("after the guide", follow(shadowOf(guide).getNextStartedActivity()));
        }
        show("later run", follow(launcher));
    }

    /** Starts the intent's activity as the host does, then each one the app starts itself. */
    private Activity follow(Intent intent) throws Exception {
        Activity shown = null;
        while (intent != null && intent.getComponent() != null) {
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            shown = (Activity) controller.get();
            intent = null;
            // lets the app's own timers and the server's answers run, as a user would wait
            for (int i = 0; i < 40 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(shown).getNextStartedActivity();
            }
        }
        return shown;
    }

    private void show(String name, Activity shown) throws Exception {
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + name + ": " + shown.getClass().getSimpleName());
        for (String text : StandIn.texts(root)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            for (String text : StandIn.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
