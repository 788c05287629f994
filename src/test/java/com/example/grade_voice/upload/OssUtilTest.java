/*
 * Tests OssUtil.startOss, which uploads a local recording using tokens from an AppServer and an
 * OssStore that checks them. The result reaches a callback as "ok <url>" or "error
 * <code>_<message>". Each test starts a fresh server and writes a recording file. A test that
 * needs the store starts it with the server whose tokens it will accept, and points the JVM trust
 * store at the store's key store so HTTPS calls to it succeed.
 */
package com.example.grade_voice.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import hosts.AppServer;
import hosts.OssStore;

@RunWith(RobolectricTestRunner.class)
public class OssUtilTest {

    /** The salt this OssUtil signs with, as it stands in its code. */
    public static final String SALT = "YOUR_SIGN_SALT";
    /**
     * DOMAIN is the prefix of every url reported on success.
     */
    public static final String DOMAIN = "https://cdn.example/";

    private AppServer appServer;
    private OssStore store;
    private File recording;

    /** Starts the app server and the OSS store that trusts its tokens (or another server's). */
    public static OssStore startStore(AppServer tokens) throws Exception {
        OssStore store = new OssStore(tokens, Files.createTempDirectory("oss").toFile());
        // These standard JSSE properties make the default SSL context trust the store's
        // certificate; the default context is built once, on first use, so the properties must be
        // set before any TLS connection.
        System.setProperty("javax.net.ssl.trustStore", store.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", OssStore.PASSWORD);
        return store;
    }

    /** Waits for the outcome, running the main looper that the callbacks arrive on. */
    public static String await(AtomicReference<String> outcome) throws InterruptedException {
        // The loop polls at most 300 times, 50 ms apart, about 15 s; on timeout it returns null,
        // which the assertions then report.
        for (int i = 0; i < 300 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return outcome.get();
    }

    private static OssUtil.OssUploadCallback into(AtomicReference<String> outcome) {
        return new OssUtil.OssUploadCallback() {
            @Override
            public void onOssUploadSuccess(String url) {
                // Prefixing "ok " or "error " lets a single string carry either outcome, so tests
                // compare one value.
                outcome.set("ok " + url);
            }

            @Override
            public void onOssUploadError(String errorMsg) {
                outcome.set("error " + errorMsg);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // The server is built fresh for each test; the third argument is the bucket name that
        // later reads the stored object back.
        appServer = new AppServer(SALT, DOMAIN, "oxford-test", "oss-cn-test");
        recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp3");
        // The bytes written here are later compared with the object held by the store.
        Files.write(recording.toPath(), "ID3 recorded voice".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        appServer.stop();
        // The store stays null in tests that never start one, such as stsErrorsGiveTheirCodes.
        if (store != null) {
            store.stop();
        }
    }

    private String upload(String host) throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        new OssUtil().startOss(host, into(outcome), RuntimeEnvironment.getApplication(),
                recording.getPath(), "device-1");
        return await(outcome);
    }

    @Test
    public void uploadsTheRecordingAndReportsItsUrl() throws Exception {
        store = startStore(appServer);
        String outcome = upload(appServer.url());
        // The key must be oxford_voice/<the id passed to startOss>/<digits>.mp3 under DOMAIN.
        assertTrue(outcome, outcome.matches("ok " + DOMAIN + "oxford_voice/device-1/\\d+\\.mp3"));
        String key = outcome.substring(("ok " + DOMAIN).length());
        assertArrayEquals(Files.readAllBytes(recording.toPath()), store.object("oxford-test", key));
    }

    @Test
    public void storeRefusingATokenGives9009() throws Exception {
        // A second server with the same settings; the store accepts only its tokens, so the tokens
        // fetched from appServer are refused with 9009.
        AppServer otherServer = new AppServer(SALT, DOMAIN, "oxford-test", "oss-cn-test");
        try {
            store = startStore(otherServer);
            assertEquals("error 9009_InvalidSecurityToken", upload(appServer.url()));
        } finally {
            otherServer.stop();
        }
    }

    @Test
    public void stsErrorsGiveTheirCodes() throws Exception {
        // Fields of the running server are changed between uploads: a wrong salt gives 9006, then
        // with the salt restored a null domain gives 9005.
        appServer.salt = "another salt";
        assertTrue(upload(appServer.url()).startsWith("error 9006_"));
        appServer.salt = SALT;
        appServer.domain = null;
        assertTrue(upload(appServer.url()).startsWith("error 9005_"));
        // Port 1 on loopback normally has no listener, so the token request cannot connect and
        // gives 9007.
        assertTrue(upload("http://127.0.0.1:1/").startsWith("error 9007_"));
        // Every path under oss/timestamp answers the time, so sts answers no JSON there.
        assertTrue(upload(appServer.url() + "oss/timestamp/").startsWith("error 9007_"));
    }
}
