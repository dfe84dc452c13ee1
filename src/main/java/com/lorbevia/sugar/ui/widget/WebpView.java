/*
 * Plays queued animated WebP URLs one at a time in a Fresco view that fills this layout. For each
 * item it plays a downloaded local copy when one exists, and otherwise streams the URL while
 * starting a download into the resource directory. An item leaves the screen after its own
 * duration, when handler message 1 hides the view, clears it and pulls the next item. A load
 * failure does the same at once.
 */
package com.lorbevia.sugar.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorbevia.sugar.loader.LoopCountBackend;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.util.FileUriUtils;
import com.lorbevia.sugar.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebpView extends FrameLayout {

    /**
     * While this is true, playWebp returns before touching any view. An item that playNext has
     * already taken off the queue is then dropped, not requeued.
     */
    private boolean paused = true;
    private List<WebpItem> webpQueue;
    private AnimatedDrawable2 animatedDrawable;
    private Handler handler;

    private Context context;

    public WebpView(Context context) {
        this(context, null);
    }

    public WebpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    public WebpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        webpQueue = new ArrayList<>();
        // Message 1 signals that the current item's display time is over. The handler does the
        // hide, clear and advance in that order on the thread that created the view.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    Logger.logInfo("WebpView", "remove all views");
                    setVisibility(GONE);
                    removeAllViews();
                    playNext();
                }
            }
        };
    }

    private boolean isInvalid(WebpItem item) {
        return item == null
                || TextUtils.isEmpty(item.getUrl())
                || !item.getUrl().matches("^http\\S+.webp$");
    }

    private void playWebp(WebpItem item) {
        if (paused) {
            return;
        }

        if (isInvalid(item)) {
            return;
        }

        setVisibility(VISIBLE);
        // A fresh drawee is made for each item. The finish and failure paths remove it through
        // removeAllViews.
        SimpleDraweeView draweeView = new SimpleDraweeView(getContext());

        // -1 is MATCH_PARENT in both directions, so the animation covers the whole view.
        this.addView(draweeView, new ViewGroup.LayoutParams(-1, -1));

        String url = item.getUrl();
        // The first play of a URL streams it from the network and saves a copy. Later plays find
        // the file and load it through a local content URI.
        String path = DownloadPaths.INSTANCE.getPath(url, FilePaths.getResourceDir(), false);
        File file = new File(path);
        Uri uri;
        if (!TextUtils.isEmpty(path) && file.exists()) {
            uri = FileUriUtils.getUriForFile(context, file);
        } else {
            uri = Uri.parse(url);
            Download.Companion.getInstance().download(url, FilePaths.getResourceDir(), null);
        }

        long duration = item.getDuration();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                    // Advancing right away on failure keeps one bad URL from stalling the queue.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        Logger.logError("WebpView", String.format(Locale.getDefault(), "start webp failed, millisecond:%d, url: %s", duration, url));
                        removeAllViews();
                        setVisibility(GONE);
                        playNext();
                    }

                    @Override
                    public void onFinalImageSet(String id,  @Nullable ImageInfo imageInfo,  @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Only an animated result sets up the end message. Any other result
                        // schedules nothing, so no advance is triggered from here.
                        if (animatable instanceof AnimatedDrawable2) {
                            Logger.logInfo("WebpView", String.format(Locale.getDefault(), "start webp succeed, millisecond:%d, url: %s", duration, url));
                            animatedDrawable = (AnimatedDrawable2) animatable;
                            // Wraps the drawable's backend in LoopCountBackend with a count of 1
                            // before starting.
                            animatedDrawable.setAnimationBackend(new LoopCountBackend(animatedDrawable.getAnimationBackend(), 1));
                            animatedDrawable.start();

                            if (handler != null) {
                                // Screen time comes from the item and not from the animation. With
                                // a duration of 5000, the views are removed 5 s after the image is
                                // set, whether or not the WebP has finished.
                                handler.sendEmptyMessageDelayed(1, item.getDuration());
                            }
                        }
                    }

                })
                .build();
        draweeView.setController(controller);
    }

    /**
     * An empty queue does nothing, so the view stays as the caller left it, hidden in both the
     * finish and failure paths.
     */
    private void playNext() {
        if (webpQueue.size() > 0) {
            Logger.logInfo("WebpView", "start next webp");
            WebpItem item = webpQueue.remove(0);
            playWebp(item);
        }
    }

    /**
     * duration is how long, in milliseconds, the item stays on screen.
     */
    public static class WebpItem {
        private String url;
        private long duration;

        public long getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }
    }
}
