/*
 * Tests OkHttpUtilHelper against an in-process HttpServer on a free loopback port. The /echo path
 * answers with the request's method, raw query, "token" header and body, and /file answers with
 * FILE. Callbacks append strings to events, and waitFor idles the main looper and polls until a
 * condition holds. The tests cover GET with query parameters, a POST form with a header, a
 * multipart file upload, download progress and the errors from a stopped server.
 */
package com.example.oxford.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilHelperTest {

    /**
     * The length 10000 is the total that the last progress event must report.
     */
    private static final byte[] FILE = new byte[10000];

    private final OkHttpUtilHelper helper = new OkHttpUtilHelper();
    /**
     * A copy-on-write list, because callbacks may add entries from other threads while the test
     * thread reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;

    /** Answers each request with what it received: method, query, a header and the body. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below, and backlog 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // getRawQuery gives null when there is no query, and a missing header also gives null,
            // so the expected strings contain "null".
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " token=" + exchange.getRequestHeaders().getFirst("token") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(exchange, answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/file", exchange -> send(exchange, FILE));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        // A known length sends a Content-Length header, which the download test sees as the total
        // of 10000.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private IHttpListener.HttpCallback record() {
        return new IHttpListener.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                events.add("success " + response);
            }

            @Override
            public void onError(String errorMsg) {
                events.add("error " + errorMsg);
            }
        };
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop polls at most 200 times, 25 ms apart, about 5 s; the final assert prints the
        // collected events if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    @Test
    public void getSendsParamsAsQueryAndPostSendsHeadersAndForm() throws Exception {
        helper.asyncGet(url + "/echo", Map.of("page", "2"), record());
        waitFor(() -> events.size() == 1);
        // A GET has no body, so nothing follows the newline; the params map arrives as the query
        // "page=2".
        assertEquals("success GET page=2 token=null\n", events.get(0));

        helper.asyncPost(url + "/echo", Map.of("token", "t1"), Map.of("word", "apple"), record());
        waitFor(() -> events.size() == 2);
        // The POST has no query (null), carries the header map as the token header, and sends the
        // params as the form body "word=apple".
        assertEquals("success POST null token=t1\nword=apple", events.get(1));
    }

    @Test
    public void postFileSendsTheFileAsPartFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp3");
        Files.write(file.toPath(), "recorded".getBytes(StandardCharsets.UTF_8));
        helper.asyncPostFile(url + "/echo", Map.of("token", "t1"), file, record());
        waitFor(() -> events.size() == 1);
        String answer = events.get(0);
        assertTrue(answer, answer.startsWith("success POST null token=t1\n"));
        // The multipart body must carry a part named "file" that keeps the file's own name.
        assertTrue(answer, answer.contains("name=\"file\"; filename=\"voice.mp3\""));
        assertTrue(answer, answer.contains("recorded"));
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
        // A one-element array that the callback fills; the test waits on it rather than on events.
        File[] done = new File[1];
        helper.download(url + "/file", dir.getPath(), "app.apk", new IHttpListener.DownloadCallback() {
            @Override
            public void onPreDownload() {
                events.add("pre");
            }

            @Override
            public void onPostDownload(File responseFile) {
                done[0] = responseFile;
            }

            @Override
            public void onErrorDownload(String errorMsg) {
                events.add("error " + errorMsg);
            }

            @Override
            public void onProgressUpdate(float progress, long total) {
                events.add(progress + "/" + total);
            }
        });
        waitFor(() -> done[0] != null);
        assertEquals("pre", events.get(0));
        // Progress arrives as a float, so completion prints as "1.0", and the total comes from the
        // response length.
        assertEquals("1.0/10000", events.get(events.size() - 1));
        // The test does not create the "download" directory, so the helper must produce the file
        // at dir/app.apk by itself.
        assertEquals(new File(dir, "app.apk"), done[0]);
        assertArrayEquals(FILE, Files.readAllBytes(done[0].toPath()));
    }

    @Test
    public void unreachableServerGivesErrors() throws Exception {
        // The server stops before any request, so both calls fail to connect.
        server.stop(0);
        helper.asyncGet(url + "/echo", Map.of(), record());
        waitFor(() -> events.size() == 1);
        assertTrue(events.get(0), events.get(0).startsWith("error "));

        // The target "/tmp/x" is never reached, because the connection fails first.
        helper.download(url + "/file", "/tmp", "x", new IHttpListener.DownloadCallback() {
            @Override
            public void onPreDownload() {
            }

            @Override
            public void onPostDownload(File responseFile) {
                events.add("downloaded");
            }

            @Override
            public void onErrorDownload(String errorMsg) {
                events.add("download error");
            }

            @Override
            public void onProgressUpdate(float progress, long total) {
            }
        });
        waitFor(() -> events.size() == 2);
        // Index 1, because the GET error above is already events[0].
        assertEquals("download error", events.get(1));
    }
}
