/*
 * Plays queued gift animations one after another. showGift appends to queue; play marks the gift
 * as current and loads it into a reused webp or SVGA child; onGiftFinished clears the views and
 * starts the next gift. A webp ends by a timer posted through handler and an SVGA by its player's
 * finish callback, and both end early on a load failure. Each load callback compares its own gift
 * with current, so callbacks arriving after a stop or after the gift already ended are ignored.
 * The paused flag blocks starting, timing and moving to the next gift until resumePlayback.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.en.download.core.Download;
import com.en.download.util.DownloadPaths;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.util.Logger;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen gift animation of the live room. Gifts are played one at a time in arrival order: a
 * gift with a webp URL plays that for its webp duration, else its SVGA plays once. A file already
 * downloaded to the resource folder is used instead of the URL.
 */
public class BigGiftView extends FrameLayout {

    private static final String TAG = "BigGiftView";

    /**
     * Gifts waiting to play, oldest first; the playing gift is removed from it and held in
     * current.
     */
    private final List<LiveGift> queue = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel the webp timer that was posted
     * with it.
     */
    private final Runnable finishTask = this::onGiftFinished;
    /**
     * Null when nothing plays; showGift starts playback only when it is null.
     */
    private LiveGift current;
    private SVGAImageView svgaView;
    private SimpleDraweeView webpView;
    private Animatable webpAnimatable;
    private boolean paused;

    public BigGiftView(@NonNull Context context) {
        this(context, null);
    }

    public BigGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showGift(LiveGift gift) {
        // A gift with neither URL is dropped, since play would have nothing to load.
        if (gift == null || (TextUtils.isEmpty(gift.getWebpUrl()) && TextUtils.isEmpty(gift.getSvgaUrl()))) {
            return;
        }
        queue.add(gift);
        // While a gift plays or playback is paused, the new gift only waits in the queue.
        if (current == null && !paused) {
            playNext();
        }
    }

    /**
     * Holds the current animation; queued gifts wait until resumePlayback.
     */
    public void pausePlayback() {
        paused = true;
        // The webp timer is dropped, not shortened, and the gift replays from its start on resume.
        handler.removeCallbacks(finishTask);
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.pauseAnimation();
        }
        if (webpAnimatable != null) {
            webpAnimatable.stop();
        }
    }

    public void resumePlayback() {
        if (!paused) {
            return;
        }
        paused = false;
        // When paused with nothing playing, this just starts the queue.
        if (current == null) {
            playNext();
            return;
        }
        // The paused gift is played again from its start.
        LiveGift gift = current;
        current = null;
        clearViews();
        play(gift);
    }

    /**
     * Drops the queue and the current animation and hides the view.
     */
    public void stopPlayback() {
        queue.clear();
        handler.removeCallbacks(finishTask);
        // paused is kept, so gifts shown after a stop during a pause wait for resumePlayback.
        current = null;
        clearViews();
        setVisibility(GONE);
    }

    public void release() {
        stopPlayback();
        // The child views are recreated by the next play, so the view can still be used after
        // release.
        svgaView = null;
        webpView = null;
    }

    private void playNext() {
        if (queue.isEmpty()) {
            current = null;
            setVisibility(GONE);
            return;
        }
        play(queue.remove(0));
    }

    /**
     * The webp URL wins when a gift has both.
     */
    private void play(LiveGift gift) {
        current = gift;
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(gift.getWebpUrl())) {
            playWebp(gift);
        } else {
            playSvga(gift);
        }
    }

    private void onGiftFinished() {
        handler.removeCallbacks(finishTask);
        current = null;
        clearViews();
        if (!paused) {
            playNext();
        }
    }

    private void clearViews() {
        if (svgaView != null) {
            // The callback is removed before stopping, so stopping the old animation cannot end
            // the next gift through it.
            svgaView.setCallback(null);
            svgaView.stopAnimation(true);
        }
        if (webpAnimatable != null) {
            webpAnimatable.stop();
            webpAnimatable = null;
        }
        // Both children leave the layout, so the next play can add one back; adding a view that
        // still has a parent would throw.
        removeAllViews();
    }

    private File localFile(String url) {
        File file = new File(DownloadPaths.INSTANCE.getFilePath(url, FilePaths.getResourceDir(), false));
        // Null when the URL has not yet been downloaded into the resource folder.
        return file.exists() ? file : null;
    }

    private void playWebp(LiveGift gift) {
        String url = gift.getWebpUrl();
        if (webpView == null) {
            webpView = new SimpleDraweeView(getContext());
        }
        addView(webpView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        File file = localFile(url);
        Uri uri;
        if (file != null) {
            uri = Uri.fromFile(file);
        } else {
            uri = Uri.parse(url);
            // This showing streams the URL while a background download fills the resource folder,
            // so a later showing of the same gift can use the local file.
            Download.Companion.getInstance().download(url, FilePaths.getResourceDir(), null);
        }
        LiveGift playing = gift;
        // Autoplay is off so the animation starts only in the listener, where the pause flag can
        // be checked.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // The view has moved on to another gift or was stopped, so this result is
                        // ignored.
                        if (current != playing) {
                            return;
                        }
                        webpAnimatable = animatable;
                        if (animatable != null && !paused) {
                            animatable.start();
                        }
                        if (!paused) {
                            // The timer starts when the image is ready, not when loading began.
                            // For a webpMillisecond of 3000 the next gift starts about 3 s after
                            // that; a negative duration is treated as 0.
                            handler.postDelayed(finishTask, Math.max(playing.getWebpMillisecond(), 0));
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        Logger.logError(TAG, "webp failed: " + url);
                        if (current == playing) {
                            onGiftFinished();
                        }
                    }
                })
                .build();
        webpView.setController(controller);
    }

    private void playSvga(LiveGift gift) {
        String url = gift.getSvgaUrl();
        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            // Set once when the view is made, so the reused view always plays one loop and
            // onFinished marks the end.
            svgaView.setLoops(1);
        }
        addView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LiveGift playing = gift;
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (current == playing) {
                    onGiftFinished();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity entity) {
                // svgaView is checked because release may have cleared it while the file was still
                // parsing.
                if (current != playing || svgaView == null) {
                    return;
                }
                svgaView.setImageDrawable(new SVGADrawable(entity));
                // When paused, the drawable is set but not started; resumePlayback reloads the
                // gift anyway.
                if (!paused) {
                    svgaView.startAnimation();
                }
            }

            @Override
            public void onError() {
                Logger.logError(TAG, "svga failed: " + url);
                if (current == playing) {
                    onGiftFinished();
                }
            }
        };
        File file = localFile(url);
        try {
            if (file != null) {
                SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(file), url, completion, true);
            } else {
                SVGAParser.Companion.shareParser().decodeFromURL(new URL(url), completion);
            }
        } catch (MalformedURLException | FileNotFoundException e) {
            Logger.logError(TAG, e.getMessage());
            onGiftFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending webp timer from firing after the view leaves the window.
        handler.removeCallbacks(finishTask);
        super.onDetachedFromWindow();
    }
}
