/*
 * Shows a queue of room-entry banners one after another, each sliding in from the right, drifting
 * left, then sliding off to the left. addEntry builds each entry's HTML text, puts the entry on an
 * unbounded queue and, when nothing is playing, starts playback through tryPlayNext. After that,
 * the animator's end callback drives playNext, which takes the next entry or hides the widget once
 * the queue is empty. play fills in the banner's style, level icon and text; for an entry with a
 * car URL it waits for the SVGA file before starting both the SVGA animation and the banner slide.
 * The playing flag is set in play and cleared in playNext, and it keeps addEntry from starting a
 * second banner while one runs.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.pub.PubTextView;
import com.lorbevia.sugar.ui.widget.pub.PubView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ScreenUtils;
import com.lorbevia.sugar.util.ThreadManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * 用户进入直播间动画
 */
public class LiveEntryAnim extends FrameLayout {

    private Context context;
    private LinearLayoutCompat container;
    private SVGAImageView svgaView;
    private AppCompatImageView badgeView;
    private AppCompatImageView levelView;
    private Space spacer;
    private PubTextView messageView;

    /**
     * Unbounded, so put in addEntry never waits; filled by addEntry and drained by tryPlayNext and
     * playNext.
     */
    private BlockingQueue<LiveEntry> entryQueue;
    private AnimatorSet entryAnimator;
    /**
     * True from play until playNext finds the queue empty or is interrupted; addEntry only starts
     * playback while it is false.
     */
    private boolean playing;

    public LiveEntryAnim(Context context) {
        this(context, null);
    }

    public LiveEntryAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEntryAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initQueue stores the context that initAnimator reads for the screen width, so it has to
        // run first; initViews must come before initAnimator because the animators target
        // container.
        initQueue(context);
        initViews(context);
        initAnimator();
    }

    private void initQueue(Context context) {
        this.context = context;
        entryQueue = new LinkedBlockingQueue<>();
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.view_entry_anim, this);
        messageView = view.findViewById(R.id.tv_live_item_msg);
        svgaView = view.findViewById(R.id.svga_live_entry);
        container = view.findViewById(R.id.ll_entry_bg_container);
        badgeView = view.findViewById(R.id.iv_live_entry_badge);
        levelView = view.findViewById(R.id.iv_live_entry_level);
        spacer = view.findViewById(R.id.space_live_entry);
        // Integer ratio of screen height to one ninth of the width, so 16 means a roughly 16:9
        // screen: 1080x1920 gives 1920 / 120 = 16 and lifts the SVGA view by 100 dp, while
        // 1080x2340 gives 19 and keeps the layout's margin.
        int layoutHeight = ScreenUtils.getScreenHeight(SugarApplication.getInstance()) / (ScreenUtils.getScreenWidth(SugarApplication.getInstance()) / 9);
        if (layoutHeight == 16) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) svgaView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(100);
            svgaView.setLayoutParams(layoutParams);
        }
    }

    private void initAnimator() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The banner starts one full screen width to the right, so it enters from off screen.
        final ObjectAnimator slideIn = ObjectAnimator.ofFloat(container, "translationX", screenWidth, 0);
        slideIn.setDuration(800);
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());

        // Unary minus binds before the shift, so this is half the width left over beside a 320 dp
        // banner, moved left: if 320 dp is 960 px on a 1080 px screen, (-120) >> 1 gives -60; for
        // odd values the arithmetic shift rounds toward negative infinity.
        final ObjectAnimator scroll = ObjectAnimator.ofFloat(container, "translationX", 0, -(screenWidth - DensityUtils.dpToPx(320)) >> 1);
        scroll.setDuration(2000);
        scroll.setInterpolator(new LinearInterpolator());

        // Starts where the scroll stopped so the three steps join without a jump, and ends one
        // screen width to the left, off screen.
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(container, "translationX", -(screenWidth - DensityUtils.dpToPx(320)) >> 1, -screenWidth);
        slideOut.setDuration(800);
        slideOut.setInterpolator(new AccelerateInterpolator(2));

        entryAnimator = new AnimatorSet();
        // The sequence lasts 800 + 2000 + 800 ms, 3.6 s per banner.
        entryAnimator.playSequentially(slideIn, scroll, slideOut);
        entryAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops the SVGA car so it does not outlive its banner before the next entry
                // starts.
                if (svgaView.isAnimating()) {
                    svgaView.stopAnimation();
                }
                playNext();
            }
        });
    }

    /**
     * The entry taken from the queue is discarded and the passed entry is played. Nothing is
     * played if the queue is already empty.
     */
    private void tryPlayNext(final LiveEntry entry) {
        if (svgaView == null){
            return;
        }
        LiveEntry playing = null;
        try {
            // A zero wait never blocks the UI; null here means the queue was already drained, for
            // example by playNext.
            playing = entryQueue.poll(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (playing != null) {
            play(entry);
        }
    }

    private void playNext() {
        // Reached both from the animator end and after a failed SVGA entry; an empty queue hides
        // the whole widget and lets addEntry start the next banner.
        if (entryQueue == null || entryQueue.isEmpty()) {
            setVisibility(View.INVISIBLE);
            container.setVisibility(View.INVISIBLE);
            playing = false;
            return;
        }

        LiveEntry next = null;
        try {
            // The emptiness check just above means take normally has an entry to return at once on
            // this path.
            next = entryQueue.take();
        } catch (InterruptedException e) {
            playing = false;
            e.printStackTrace();
        }
        if (next != null) {
            play(next);
        }
    }

    /**
     * With no car URL the banner plays at once. With a car URL nothing shows until the SVGA file
     * is parsed, and a malformed URL skips the entry.
     */
    private void play(final LiveEntry entry) {
        playing = true;
        // Plain banner: the SVGA view is hidden so a previous car does not show behind it.
        if (TextUtils.isEmpty(entry.getCar())) {
            svgaView.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            applyStyle(entry);
            GlideHelper.loadImage(getContext(), findLevelLabel(entry), levelView);
            messageView.setRichText(entry.getUser().getUid(), entry.getHtml(), entry.getImageCount());
            entryAnimator.start();
            return;
        }

        URL url = null;
        try {
            url = new URL(entry.getCar());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A bad car URL leaves url null, so the parse below is skipped and the queue moves on.
            playNext();
        }
        if (url != null) {
            // Parsing is asynchronous; the banner stays hidden and playing stays true until
            // onComplete or onError runs.
            SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaView == null || svgaView.isAnimating()) {
                        return;
                    }
                    applyStyle(entry);
                    GlideHelper.loadImage(getContext(), findLevelLabel(entry), levelView);
                    svgaView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    messageView.setRichText(entry.getUser().getUid(), entry.getHtml(), entry.getImageCount());
                    entryAnimator.start();
                }

                @Override
                public void onError() {
                    // A failed download or parse drops this entry and goes to the next one, hiding
                    // the widget if none is left.
                    playNext();
                }
            });
        }
    }

    private String findLevelLabel(LiveEntry entry) {
        List<String> labels = entry.getUser().getLabels();
        if (labels == null || labels.isEmpty()) {
            return "";
        }
        for (String label : labels) {
            try {

                // Labels are stored URL-encoded; the decoded form is parsed, but the original
                // encoded label is what gets returned and loaded.
                String labelUrl = URLDecoder.decode(label, "utf8");
                // HttpUrl.parse returns null for anything that is not an http or https URL, so
                // such labels are passed over.
                HttpUrl httpUrl = HttpUrl.parse(labelUrl);
                if (httpUrl == null) {
                    continue;
                }
                List<String> paths = httpUrl.pathSegments();
                // The last path segment is the file name: a path /img/level12.png gives segments
                // img and level12.png, and level12.png matches; a path ending in a slash gives an
                // empty last segment, which never matches.
                String fileName = paths.get(paths.size() - 1);
                if (fileName.startsWith("level")) {
                    return label;
                }
            } catch (Exception e) {
                // Any failure, such as a bad escape in the label, ends the search, and the method
                // returns an empty string.
                break;
            }
        }
        return "";
    }

    private void applyStyle(LiveEntry entry) {
        // Styles 1, 2 and 3 pick a background and a badge colour and drop the spacer; any other
        // value hides the badge and shows the spacer in its place.
        switch (entry.getStyle()) {
            case 1:
                container.setBackgroundResource(R.drawable.ic_live_entry_normal);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setImageResource(R.drawable.ic_live_entry_blue);
                spacer.setVisibility(View.GONE);
                break;
            case 2:
                container.setBackgroundResource(R.drawable.ic_live_entry_vip);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setImageResource(R.drawable.ic_live_entry_gold);
                spacer.setVisibility(View.GONE);
                break;
            case 3:
                container.setBackgroundResource(R.drawable.ic_live_entry_sub_vip);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setImageResource(R.drawable.ic_live_entry_red);
                spacer.setVisibility(View.GONE);
                break;
            default:
                container.setBackgroundResource(R.drawable.ic_live_entry_none);
                badgeView.setVisibility(View.GONE);
                badgeView.setImageResource(R.drawable.ic_live_entry_red);
                spacer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The user name is HTML-escaped, so markup in it is shown as plain text; the text is the
     * server's own markup and is used as it is, as in PubView.buildEntryHtml.
     */
    private void buildHtml(LiveEntry entry) {
        String html = "<font color='#FFE878'>"
                + TextUtils.htmlEncode(entry.getUser().getName())
                + "</font>"
                + "&nbsp;"
                + "<font color='#FFFFFF'>"
                + entry.getText()
                + "</font>";
        entry.setHtml(html);
    }

    /**
     * 添加用户进入直播间的信息
     *
     * @param entry 用户信息
     */
    public void addEntry(LiveEntry entry) {
        // The HTML is built before the entry is queued, because play reads getHtml when it shows
        // the banner.
        PubView.resolveI18n(entry);
        buildHtml(entry);
        try {
            entryQueue.put(entry);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // While a banner runs, the entry just waits; the animator end will reach it through
        // playNext.
        if (playing) {
            return;
        }

        // Playback is handed to ThreadManager's runOnUiThread, since play changes views.
        ThreadManager.getInstance().runOnUiThread(() -> tryPlayNext(entry));
    }

    public void stop() {
        setVisibility(View.INVISIBLE);
        entryAnimator.cancel();
        entryQueue.clear();
    }

    public void setOnUsernameClickListener(PubTextView.UsernameClickListener usernameClickListener) {
        messageView.setOnUsernameClickListener(usernameClickListener);
    }
}
