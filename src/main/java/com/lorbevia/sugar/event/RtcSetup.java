/*
 * Its constructor accepts a boolean and an RtcConfig but stores neither, so instances carry no
 * data.
 */
package com.lorbevia.sugar.event;

import com.lorbevia.sugar.data.model.RtcConfig;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class RtcSetup {

    public RtcSetup(boolean state, RtcConfig config) {
    }
}
