package render.callback;

import beauty.render.BeautyRenderer;

/**
 * Callbacks the host screen takes from the beauty renderer: bundle loading and face tracking.
 */
public class LiveCallbacks {

    public interface LiveStateListener extends BeautyRenderer.StateListener {
    }

    public interface LiveErrorListener extends BeautyRenderer.ErrorListener {
    }
}
