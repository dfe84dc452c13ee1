/*
 * Declares native methods implemented in the live-sc library, which the static block loads once on
 * first use of the class, after checking that the class sits in its expected package.
 */
package com.lorbevia.sugar.sc;

import android.text.TextUtils;

/**
 * SecurityUtil.
 */
public class SecurityUtil {

    static {
        // A mismatch fails class initialization, so every later use of the class fails too.
        if (!TextUtils.equals(SecurityUtil.class.getPackage().getName(), "com.lorbevia.sugar.sc")) {
            throw new RuntimeException("error");
        }
        try {
            System.loadLibrary("live-sc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SecurityUtil() {
        // no-op
    }

    public static native String ad(Object context, String data);

    public static native String ae(Object context, String data);

    public static native String ak(Object context);

    public static native int cs(Object context);

    public static native String dk(Object context);

    public static native String s(Object context, String data);
}
