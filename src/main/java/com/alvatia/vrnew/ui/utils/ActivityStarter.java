/*
 * Static helpers that start an activity of the given class through an explicit Intent: bare, with
 * one string extra, with a whole Bundle, or for a result.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter {

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, String key) {
        // The key travels as the "newId" extra, and the result comes back to the activity's
        // onActivityResult with request code 5.
        activity.startActivityForResult(new Intent(activity, clazz).putExtra("newId", key), 5);
    }

    public static void startActivityWithTitle(Context context, Class<?> clazz, String text) {
        context.startActivity(new Intent(context, clazz).putExtra("title", text));
    }

    public static void startActivityWithBundle(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
