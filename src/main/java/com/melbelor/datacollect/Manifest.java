/*
 * Exposes two custom permission names as string constants in a nested permission class, each
 * prefixed with the app package.
 */
package com.melbelor.datacollect;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.melbelor.datacollect.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.melbelor.datacollect.permission.MIPUSH_RECEIVE";
    }
}
