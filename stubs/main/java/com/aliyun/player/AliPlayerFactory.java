/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Player SDK (AliPlayer; from Aliyun's own
 * repository, not served here):
 * AliPlayerFactory, which makes players.
 */
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    /**
     * Returns a player that decodes and draws nothing.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInAliPlayer(context);
    }
}
