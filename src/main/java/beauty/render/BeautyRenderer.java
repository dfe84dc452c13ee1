/*
 * Keeps a set of beauty values for one camera session and hands each frame's texture straight back
 * from processFrame. The Builder fixes mode, style, whiten type, the face-shape flag and both
 * listeners when build runs, and the plain setters change the rest at any time. setEffect is the
 * one call that reaches outside the instance: it records the choice in LiveCallbacks and reports a
 * running count to the StateListener. initialize and destroy act on a flag shared by every
 * instance, and destroy also clears the process-wide selected effect.
 */
package beauty.render;

import android.content.Context;

import com.faceunity.entity.Effect;

import live.callback.LiveCallbacks;

/**
 * Glue between the live pusher's texture callback and the beauty SDK. The SDK's engine is not in
 * the sources, so this renderer keeps the configured values and passes every frame's texture
 * through unchanged; it is the device-side stand-in that lets BeautyManager and the host screen
 * run.
 */
public class BeautyRenderer {

    /**
     * Static, so one value serves every renderer in the process: isInitialized reports the last
     * initialize or destroy call, whichever instance or caller made it.
     */
    private static boolean initialized;

    /**
     * Taken from the Builder; these final fields never change after construction, and either
     * listener may be null.
     */
    private final Context context;
    private final int beautyMode;
    private final int style;
    private final int whitenType;
    private final boolean advancedFaceShape;
    private final StateListener stateListener;
    private final ErrorListener errorListener;

    /**
     * Each amount is stored exactly as its setter receives it, with no clamping or range check.
     */
    private float enlargeEyes;
    private float brightEyes;
    private float beautyTeeth;
    private float red;
    private float color;
    private float blur;
    private float mouthShape;
    private float thinNose;
    private float forehead;
    private float chin;
    private float cheekThin;
    private float cheekNarrow;
    private float cheekSmall;
    private float cheekV;

    /**
     * processFrame gets width and height on every call and does not read these.
     */
    private int inputWidth;
    private int inputHeight;
    private String filterName;
    private float filterLevel;
    private int cameraFacing;
    private int orientation;
    private boolean running;
    /**
     * Counts reported effect loads on this renderer; it only advances when a StateListener is set.
     */
    private int bundleCount;

    private BeautyRenderer(Builder builder) {
        context = builder.context;
        beautyMode = builder.beautyMode;
        style = builder.style;
        whitenType = builder.whitenType;
        advancedFaceShape = builder.advancedFaceShape;
        stateListener = builder.stateListener;
        errorListener = builder.errorListener;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The context is not kept; calling this again only sets the flag again.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static void destroy() {
        // Clearing the selected effect here affects every renderer, since LiveCallbacks is reached
        // statically.
        initialized = false;
        LiveCallbacks.setSelectedEffect(null);
    }

    public void setEnlargeEyes(float value) {
        enlargeEyes = value;
    }

    public void setBrightEyes(float value) {
        brightEyes = value;
    }

    public void setBeautyTeeth(float value) {
        beautyTeeth = value;
    }

    public void setRed(float value) {
        red = value;
    }

    public void setColor(float value) {
        color = value;
    }

    public void setBlur(float value) {
        blur = value;
    }

    public void setMouthShape(float value) {
        mouthShape = value;
    }

    public void setThinNose(float value) {
        thinNose = value;
    }

    public void setForehead(float value) {
        forehead = value;
    }

    public void setChin(float value) {
        chin = value;
    }

    public void setCheekThin(float value) {
        cheekThin = value;
    }

    public void setCheekNarrow(float value) {
        cheekNarrow = value;
    }

    public void setCheekSmall(float value) {
        cheekSmall = value;
    }

    public void setCheekV(float value) {
        cheekV = value;
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * Returns the texture the pusher goes on with: the incoming one, as nothing is drawn here.
     */
    public int processFrame(int textureId, int width, int height) {
        // Width and height are ignored; the same id comes back for any frame size.
        return textureId;
    }

    /**
     * Remembers the effect as the selected one and reports its bundle as loaded.
     */
    public void setEffect(Effect effect) {
        LiveCallbacks.setSelectedEffect(effect);
        // With a listener the count rises before the call, so the first effect reports 1 and the
        // third reports 3; without one the effect is still recorded but the count stays where it
        // was.
        if (stateListener != null) {
            stateListener.onBundleLoadComplete(++bundleCount);
        }
    }

    public void setFilterName(String name) {
        filterName = name;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void onResume() {
        // Only onResume and onPause change running; processFrame returns the same texture either
        // way.
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Called from setEffect with this renderer's running count, on the caller's thread.
     */
    public interface StateListener {
        void onBundleLoadComplete(int bundleId);
    }

    public interface ErrorListener {
        void onTrackingStatusChanged(int errCode, int totalSize);
    }

    /**
     * Unset options stay at 0, false or null; each setter returns this Builder so calls chain.
     */
    public static class Builder {
        private final Context context;
        private int beautyMode;
        private int style;
        private int whitenType;
        private boolean advancedFaceShape;
        private StateListener stateListener;
        private ErrorListener errorListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBeautyMode(int beautyMode) {
            this.beautyMode = beautyMode;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setWhitenType(int whitenType) {
            this.whitenType = whitenType;
            return this;
        }

        public Builder setAdvancedFaceShape(boolean advancedFaceShape) {
            this.advancedFaceShape = advancedFaceShape;
            return this;
        }

        public Builder setOnStateListener(StateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder setOnErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Each build copies the current values into a new renderer, so later Builder changes don't
         * reach renderers already built; listener objects are shared by reference.
         */
        public BeautyRenderer build() {
            return new BeautyRenderer(this);
        }
    }
}
