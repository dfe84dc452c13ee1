/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGAParser, which loads
 * an .svga file from the app's assets, a URL or a stream off the main thread and reports the
 * result on the main thread. The stand-in reads the movie header (view box, fps, frames), the
 * bitmap images and the sprites' frames (alpha, layout, transform) of both file forms: a
 * zlib-deflated MovieEntity protobuf (format 2.x) or a zip holding movie.binary / movie.spec and
 * the PNG files they name (format 1.x). Anything unreadable is reported through onError().
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static final SVGAParser SHARED = new SVGAParser();

    /**
     * With a single thread, decodes run one at a time in call order, so a slow download holds back
     * every load queued after it; the library decodes on a cached thread pool.
     */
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

    /**
     * cacheKey is never used in this stub, and every call parses the stream again; the library
     * keys its cache of decoded files by it.
     */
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

    /** The movie, or null when the bytes are no SVGA file. */
    static SVGAVideoEntity parse(byte[] bytes) throws IOException {
        if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3
                && bytes[3] == 4) {
            return parseZip(bytes);
        }
        byte[] inflated = inflate(bytes);
        return inflated == null ? null : parseMovieEntity(inflated, new HashMap<>());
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

    /** The zip's files by name (the images sit beside movie.binary / movie.spec as NAME.png). */
    private static SVGAVideoEntity parseZip(byte[] bytes) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                files.put(name.substring(name.lastIndexOf('/') + 1), readAll(zip));
            }
        }
        if (files.containsKey("movie.binary")) {
            return parseMovieEntity(files.get("movie.binary"), files);
        }
        if (files.containsKey("movie.spec")) {
            return parseMovieSpec(new String(files.get("movie.spec"), StandardCharsets.UTF_8), files);
        }
        return null;
    }

    /** An image given inline as PNG bytes, or by the name of a PNG file in the zip. */
    private static void putImage(SVGAVideoEntity movie, String key, byte[] value,
            Map<String, byte[]> files) {
        if (value != null && !(value.length > 4 && value[0] == (byte) 0x89 && value[1] == 'P'
                && value[2] == 'N' && value[3] == 'G')) {
            value = files.get(new String(value, StandardCharsets.UTF_8) + ".png");
        }
        Bitmap bitmap = value == null ? null : BitmapFactory.decodeByteArray(value, 0, value.length);
        if (bitmap != null) {
            movie.images.put(key, bitmap);
        }
    }

    /**
     * format 1.x JSON: {"movie": {"viewBox": {"width", "height"}, "fps", "frames"}, "images":
     * {key: file name}, "sprites": [{"imageKey", "frames": [{"alpha", "layout": {"x", "y",
     * "width", "height"}, "transform": {"a", "b", "c", "d", "tx", "ty"}}]}]}
     */
    private static SVGAVideoEntity parseMovieSpec(String json, Map<String, byte[]> files) {
        try {
            JSONObject spec = new JSONObject(json);
            JSONObject movie = spec.getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            float width = viewBox == null ? 0f : (float) viewBox.optDouble("width", 0);
            float height = viewBox == null ? 0f : (float) viewBox.optDouble("height", 0);
            SVGAVideoEntity entity = new SVGAVideoEntity(width, height, movie.optInt("fps", 20),
                    movie.optInt("frames", 0));
            JSONObject images = spec.optJSONObject("images");
            for (Iterator<String> keys = images == null ? null : images.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                putImage(entity, key, images.getString(key).getBytes(StandardCharsets.UTF_8), files);
            }
            JSONArray sprites = spec.optJSONArray("sprites");
            for (int i = 0; sprites != null && i < sprites.length(); i++) {
                SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
                sprite.imageKey = sprites.getJSONObject(i).optString("imageKey");
                JSONArray frames = sprites.getJSONObject(i).optJSONArray("frames");
                for (int f = 0; frames != null && f < frames.length(); f++) {
                    JSONObject o = frames.getJSONObject(f);
                    SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                    frame.alpha = (float) o.optDouble("alpha", 0);
                    JSONObject l = o.optJSONObject("layout");
                    if (l != null) {
                        frame.layout = floats(l, "x", "y", "width", "height");
                    }
                    JSONObject t = o.optJSONObject("transform");
                    if (t != null) {
                        frame.transform = floats(t, "a", "b", "c", "d", "tx", "ty");
                    }
                    sprite.frames.add(frame);
                }
                entity.sprites.add(sprite);
            }
            return entity;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private static float[] floats(JSONObject o, String... names) {
        float[] out = new float[names.length];
        for (int i = 0; i < names.length; i++) {
            out[i] = (float) o.optDouble(names[i], 0);
        }
        return out;
    }

    /**
     * MovieEntity protobuf: field 2 is MovieParams {1: float viewBoxWidth, 2: float viewBoxHeight,
     * 3: int32 fps, 4: int32 frames}, field 3 the images (map entries {1: key, 2: PNG bytes or a
     * file name}), field 4 the sprites (SpriteEntity {1: imageKey, 2: FrameEntity {1: alpha,
     * 2: Layout {x, y, width, height}, 3: Transform {a, b, c, d, tx, ty}}}); other fields (shapes,
     * clip paths, mattes, audios) are skipped.
     */
    private static SVGAVideoEntity parseMovieEntity(byte[] bytes, Map<String, byte[]> files)
            throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        byte[] params = null;
        List<byte[]> images = new ArrayList<>();
        List<byte[]> sprites = new ArrayList<>();
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (tag == ((2 << 3) | 2)) {
                params = in.readByteArray();
            } else if (tag == ((3 << 3) | 2)) {
                images.add(in.readByteArray());
            } else if (tag == ((4 << 3) | 2)) {
                sprites.add(in.readByteArray());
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
        SVGAVideoEntity movie = new SVGAVideoEntity(width, height, fps, frames);
        for (byte[] image : images) {
            CodedInputStream e = CodedInputStream.newInstance(image);
            String key = "";
            byte[] value = null;
            while ((tag = e.readTag()) != 0) {
                if (tag == ((1 << 3) | 2)) {
                    key = e.readStringRequireUtf8();
                } else if (tag == ((2 << 3) | 2)) {
                    value = e.readByteArray();
                } else if (!e.skipField(tag)) {
                    break;
                }
            }
            putImage(movie, key, value, files);
        }
        for (byte[] bytesOfSprite : sprites) {
            CodedInputStream s = CodedInputStream.newInstance(bytesOfSprite);
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            while ((tag = s.readTag()) != 0) {
                if (tag == ((1 << 3) | 2)) {
                    sprite.imageKey = s.readStringRequireUtf8();
                } else if (tag == ((2 << 3) | 2)) {
                    sprite.frames.add(parseFrame(s.readByteArray()));
                } else if (!s.skipField(tag)) {
                    break;
                }
            }
            movie.sprites.add(sprite);
        }
        return movie;
    }

    private static SVGAVideoEntity.Frame parseFrame(byte[] bytes) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (tag == ((1 << 3) | 5)) {
                frame.alpha = in.readFloat();
            } else if (tag == ((2 << 3) | 2)) {
                frame.layout = floats(in.readByteArray(), 4);
            } else if (tag == ((3 << 3) | 2)) {
                frame.transform = floats(in.readByteArray(), 6);
            } else if (!in.skipField(tag)) {
                break;
            }
        }
        return frame;
    }

    /** A message of float fields 1..n; an absent field is 0. */
    private static float[] floats(byte[] bytes, int n) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        float[] out = new float[n];
        int tag;
        while ((tag = in.readTag()) != 0) {
            int field = tag >>> 3;
            if ((tag & 7) == 5 && field >= 1 && field <= n) {
                out[field - 1] = in.readFloat();
            } else if (!in.skipField(tag)) {
                break;
            }
        }
        return out;
    }
}
