package com.lorbevia.sugar.data.model;

/**
 * google相关返回码
 */

public class GoogleConfig {

    /**
     * google sign in code
     */
    public static final int RC_SIGN_IN = 100;

    /**
     * google share code
     */
    public static final int RC_SHARE = 200;
}
