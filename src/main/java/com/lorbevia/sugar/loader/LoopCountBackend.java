/*
 * Wraps a Fresco animation backend and forwards every call to it except getLoopCount, which
 * returns the count fixed at construction instead of the wrapped backend's own value.
 */
package com.lorbevia.sugar.loader;

import androidx.annotation.Nullable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public class LoopCountBackend extends AnimationBackendDelegate {
    private int loopCount;

    public LoopCountBackend(@Nullable AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
