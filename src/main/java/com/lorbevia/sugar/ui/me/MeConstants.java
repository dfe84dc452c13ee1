/*
 * Holds one shared default limit, 1000, for the me screens.
 */
package com.lorbevia.sugar.ui.me;

public class MeConstants {
    public static int DEFAULT_LIMIT = 1000;
}
