/*
 * Plays SVGA animations from a list of urls, one at a time, using a locally downloaded copy when
 * one exists and the network otherwise. playCurrent decodes the entry at currentIndex. The parser
 * then calls back into onComplete, which shows the view and starts the animation. The end of each
 * animation, a decode error or a bad url all lead to onFinished, which picks the next entry.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.en.download.util.DownloadPaths;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.storage.FilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of SVGA urls one after another. onFinished() moves to the next entry and, after the last
 * one, empties the queue and hides the view.
 */
public class GiftSvgaImageView extends SVGAImageView implements SVGACallback, SVGAParser.ParseCompletion {

    private List<String> urls;
    private int currentIndex;
    /**
     * True from playCurrent until onFinished drains the queue. onComplete drops decoded results
     * while it is false.
     */
    private boolean playing;
    private URL url;

    public GiftSvgaImageView(Context context) {
        this(context, null);
    }

    public GiftSvgaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One loop per entry, so each animation ends after a single run and the callback
        // registered below reaches onFinished.
        setLoops(1);
        urls = new ArrayList<>();
        setCallback(this);
    }

    @Override
    public void onPause() {

    }

    private void playCurrent() {
        playing = true;
        String downloadUrl = urls.get(currentIndex);
        // 判断 download 的文件是否存在
        String path = DownloadPaths.INSTANCE.getFilePath(downloadUrl, FilePaths.getResourceDir(), false);
        File file = new File(path);
        if (TextUtils.isEmpty(path) || !file.exists()) {
            try {
                url = new URL(downloadUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }
            if (url == null) {
                // A malformed url skips straight to the next entry.
                onFinished();
                return;
            }
            SVGAParser.Companion.shareParser().decodeFromURL(url, this);
        } else {
            try {
                FileInputStream fis = new FileInputStream(file);
                // The url doubles as the cache key for the decoded entity.
                SVGAParser.Companion.shareParser().decodeFromInputStream(fis, downloadUrl, this, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                onFinished();
            }
        }
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {
        // Example: with three urls, indices 0 and 1 advance to the next entry and index 2 resets
        // the queue. An empty list goes straight to the reset branch, since 0 < -1 is false.
        if (currentIndex < urls.size() - 1) {
            currentIndex++;
            playCurrent();
        } else {
            playing = false;
            urls.clear();
            currentIndex = 0;
            setVisibility(GONE);
        }
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity entity) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        // The view is made visible first. A result that arrives while another animation runs, or
        // after the queue was reset, is then dropped.
        if (isAnimating()
                || !playing) {
            return;
        }
        setImageDrawable(new SVGADrawable(entity));
        startAnimation();

    }

    @Override
    public void onError() {
        onFinished();
    }

    @Override
    public void onRepeat() {

    }
}
