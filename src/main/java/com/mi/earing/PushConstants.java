/*
 * Builds the push-receive permission name from the application ID.
 */
package com.mi.earing;

public final class PushConstants {
    public static final class PushPermissions {
        public static final String MIPUSH_RECEIVE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
