package com.alvatia.vrnew.live;

import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.utils.ToastUtils2;

import java.lang.reflect.Field;

/**
 * The stand-in server for the live tests; each test also starts without the toast that the app
 * keeps for reuse (ToastUtils2), which would still belong to an earlier test's application.
 */
public class LiveStandIn extends StandIn {
    @Override
    protected void before() throws Throwable {
        super.before();
        Field last = ToastUtils2.class.getDeclaredField("lastToast");
        last.setAccessible(true);
        last.set(null, null);
    }
}
