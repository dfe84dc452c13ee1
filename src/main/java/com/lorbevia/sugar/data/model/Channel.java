/*
 * Holds two string constants naming channel values.
 */
package com.lorbevia.sugar.data.model;

public class Channel {
    public static final String ROOT = "root";

    public static final String GPLAY = "sggp";
}
