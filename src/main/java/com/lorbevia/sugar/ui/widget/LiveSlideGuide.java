/*
 * Inflates a layout holding an SVGA image view. Once constructed, it loads a gesture animation
 * from the app's assets through the shared SVGAParser. When parsing completes, the animation is
 * wrapped in a drawable, set on the view and started. The view stays blank until then, and it
 * stays blank if parsing fails because onError does nothing.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;

public class LiveSlideGuide extends FrameLayout {
    public LiveSlideGuide(@NonNull Context context) {
        this(context, null);
    }

    public LiveSlideGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSlideGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SVGAImageView svgaImageView = View.inflate(context, R.layout.view_live_slide_guide, this).findViewById(R.id.id_svga_gesture);
        // The asset path is relative to the assets folder; decoding reports back through the
        // callback below rather than returning a result.
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_live_slide_gesture.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
