/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.alvatia.vrnew;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE="com.alvatia.vrnew.permission.JPUSH_MESSAGE";
    }
}
