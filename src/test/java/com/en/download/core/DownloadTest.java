package com.en.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.en.download.DownloadListener2;
import com.en.download.event.DownloadEvent;
import com.en.download.util.DownloadPaths;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Q1/Q2: downloads a file from a loopback HTTP server, resumes a partial one with a Range request,
 * and reports progress on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] content = new byte[100_000];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<DownloadEvent> events = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            if (range != null) {
                ranges.add(range);
                from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.createContext("/missing/", exchange -> {
            byte[] page = "not found".getBytes();
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Test
    public void downloadsThenResumesAPartialFile() throws Exception {
        String dir = tmp.getRoot().getAbsolutePath();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/gift.webp";
        String path = download(url, dir);
        assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));
        assertTrue(ranges.isEmpty());
        assertTrue(events.stream().anyMatch(e -> e.getStatus() == 1 && e.getStartByteSize() == content.length));

        // A temporary file holding the first 40000 bytes: only the rest is asked for and appended.
        String url2 = url + "?v=2";
        File partial = new File(dir, DownloadPaths.INSTANCE.getFileName(url2, true));
        Files.write(partial.toPath(), java.util.Arrays.copyOf(content, 40_000));
        events.clear();
        String path2 = download(url2, dir);
        assertEquals(1, ranges.size());
        assertEquals("bytes=40000-", ranges.get(0));
        assertArrayEquals(content, Files.readAllBytes(new File(path2).toPath()));
        assertFalse(partial.exists());
        assertTrue(events.stream().anyMatch(e -> e.getStatus() == 4 && e.getStartByteSize() == 40_000
                && e.getAllByteSize() == 60_000));
        assertTrue(events.stream().anyMatch(e -> e.getStatus() == 1 && e.getStartByteSize() == content.length));
    }

    @Test
    public void anErrorAnswerFailsTheDownload() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing/gift.webp";
        String result = fetch(url, tmp.getRoot().getAbsolutePath());
        assertTrue(result, result.startsWith("failed"));
    }

    private String download(String url, String dir) throws InterruptedException {
        String result = fetch(url, dir);
        assertTrue(result, !result.startsWith("failed"));
        return result;
    }

    private String fetch(String url, String dir) throws InterruptedException {
        BlockingQueue<String> done = new ArrayBlockingQueue<>(1);
        Download.Companion.getInstance().download(url, dir, new DownloadListener2() {
            @Override
            public void onProgress(String u, long startByteSize, long allByteSize) {
            }

            @Override
            public void onSuccess(String u, Uri uri, String filePath) {
                done.add(filePath);
            }

            @Override
            public void onFailure2(String u, String msg) {
                done.add("failed: " + msg);
            }
        });
        String result = done.poll(20, TimeUnit.SECONDS);
        assertTrue(result != null);
        return result;
    }
}
