package org.garvario.logviewer;

import static com.example.grade_voice.upload.OssUtilTest.DOMAIN;
import static com.example.grade_voice.upload.OssUtilTest.await;
import static com.example.grade_voice.upload.OssUtilTest.startStore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void uploadsTheLogAndReportsItsUrl() throws Exception {
        AppServer appServer = new AppServer("SIGN_SALT_PLACEHOLDER", DOMAIN, "oxford-test", "oss-cn-test");
        OssStore store = startStore(appServer);
        try {
            File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "errLog.txt");
            Files.write(log.toPath(), "1.4.1 device-1  @1\n".getBytes(StandardCharsets.UTF_8));
            AtomicReference<String> outcome = new AtomicReference<>();
            OssUtil.OssUploadCallback callback = new OssUtil.OssUploadCallback() {
                @Override
                public void onOssUploadSuccess(String ossUrl) {
                    outcome.set("ok " + ossUrl);
                }

                @Override
                public void onOssUploadError(String message) {
                    outcome.set("error " + message);
                }
            };
            new OssUtil().startOss(appServer.url(), callback, RuntimeEnvironment.getApplication(), log.getPath(), "device-1");

            String result = await(outcome);
            assertTrue(result, result.matches("ok " + DOMAIN + "oxford_voice/device-1/\\d+\\.txt"));
            assertArrayEquals(Files.readAllBytes(log.toPath()),
                    store.object("oxford-test", result.substring(("ok " + DOMAIN).length())));

            // Every path under oss/timestamp answers the time, so sts answers no JSON there.
            outcome.set(null);
            new OssUtil().startOss(appServer.url() + "oss/timestamp/", callback,
                    RuntimeEnvironment.getApplication(), log.getPath(), "device-1");
            assertTrue(await(outcome).startsWith("error 9007_"));
        } finally {
            store.stop();
            appServer.stop();
        }
    }
}
