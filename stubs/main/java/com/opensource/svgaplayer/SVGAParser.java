/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGAParser, which loads
 * an .svga file from the app's assets, a URL or a stream off the main thread and reports the
 * result on the main thread. The stand-in reads only the movie header (view box, fps, frames) of
 * both file forms: a zlib-deflated MovieEntity protobuf (format 2.x) or a zip holding
 * movie.binary / movie.spec (format 1.x). Anything unreadable is reported through onError().
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static final SVGAParser SHARED = new SVGAParser();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Context ctx = context;
        if (ctx == null) {
            report(null, callback);
            return;
        }
        EXECUTOR.execute(() -> {
            SVGAVideoEntity movie = null;
            try (InputStream in = ctx.getAssets().open(name)) {
                movie = parse(readAll(in));
            } catch (IOException | RuntimeException e) {
                movie = null;
            }
            report(movie, callback);
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity movie = null;
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    movie = parse(readAll(in));
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            } catch (IOException | RuntimeException e) {
                movie = null;
            }
            report(movie, callback);
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey,
            ParseCompletion callback, boolean closeInputStream) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity movie;
            try {
                movie = parse(readAll(inputStream));
            } catch (IOException | RuntimeException e) {
                movie = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
            report(movie, callback);
        });
    }

    private void report(SVGAVideoEntity movie, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (movie != null) {
                callback.onComplete(movie);
            } else {
                callback.onError();
            }
        });
    }

    // ---- file reading ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The movie header, or null when the bytes are no SVGA file. */
    static SVGAVideoEntity parse(byte[] bytes) throws IOException {
        if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3
                && bytes[3] == 4) {
            return parseZip(bytes);
        }
        byte[] inflated = inflate(bytes);
        return inflated == null ? null : parseMovieEntity(inflated);
    }

    private static byte[] inflate(byte[] bytes) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    private static SVGAVideoEntity parseZip(byte[] bytes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.endsWith("movie.binary")) {
                    return parseMovieEntity(readAll(zip));
                }
                if (name.endsWith("movie.spec")) {
                    return parseMovieSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    /** format 1.x JSON: {"movie": {"viewBox": {"width", "height"}, "fps", "frames"}, ...} */
    private static SVGAVideoEntity parseMovieSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            float width = viewBox == null ? 0f : (float) viewBox.optDouble("width", 0);
            float height = viewBox == null ? 0f : (float) viewBox.optDouble("height", 0);
            return new SVGAVideoEntity(width, height, movie.optInt("fps", 20),
                    movie.optInt("frames", 0));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * MovieEntity protobuf: field 2 is MovieParams {1: float viewBoxWidth, 2: float viewBoxHeight,
     * 3: int32 fps, 4: int32 frames}; the other fields (images, sprites, audios) are skipped.
     */
    private static SVGAVideoEntity parseMovieEntity(byte[] bytes) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        byte[] params = null;
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (tag == ((2 << 3) | 2)) {
                params = in.readByteArray();
            } else if (!in.skipField(tag)) {
                break;
            }
        }
        if (params == null) {
            return null;
        }
        CodedInputStream p = CodedInputStream.newInstance(params);
        float width = 0f;
        float height = 0f;
        int fps = 20;
        int frames = 0;
        while ((tag = p.readTag()) != 0) {
            switch (tag) {
                case (1 << 3) | 5:
                    width = p.readFloat();
                    break;
                case (2 << 3) | 5:
                    height = p.readFloat();
                    break;
                case (3 << 3):
                    fps = p.readInt32();
                    break;
                case (4 << 3):
                    frames = p.readInt32();
                    break;
                default:
                    if (!p.skipField(tag)) {
                        return null;
                    }
                    break;
            }
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }
}
