/*
 * Stand-in for the native methods of com.lorbevia.sugar.sc.SecurityUtil, whose library
 * (liblive-sc) is not in the source: a Robolectric shadow, registered for every run by
 * `shadows=` in robolectric.properties, answering through StandInCipher.
 */
package com.lorbevia.sugar.standin;

import com.lorbevia.sugar.sc.SecurityUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * `ae` encrypts, `ad` decrypts and `s` signs through `StandInCipher`; the context argument is
 * ignored.
 */
@Implements(SecurityUtil.class)
public class ShadowSecurityUtil {

    @Implementation
    protected static String ae(Object context, String data) {
        return StandInCipher.encrypt(data);
    }

    @Implementation
    protected static String ad(Object context, String data) {
        return StandInCipher.decrypt(data);
    }

    @Implementation
    protected static String s(Object context, String data) {
        return StandInCipher.sign(data);
    }
}
