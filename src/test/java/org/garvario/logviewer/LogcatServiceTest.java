package org.garvario.logviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogcatServiceTest {

    private static final String INFO_LINE = "12-17 10:00:00.000  100  100 I Cocos   : scene loaded";
    private static final String ERROR_LINE = "12-17 10:00:01.000  100  101 E Cocos   : texture missing";
    private static final String JS_LINE = "12-17 10:00:02.000  100  102 D Cocos   : JS error: undefined";

    @Test
    public void writesErrorAndJsLinesEachAfterTheInfoLine() throws Exception {
        // The logcat stand-in prints this file (LOGCAT_BUFFER, set by the build).
        Files.write(new File(System.getenv("LOGCAT_BUFFER")).toPath(), List.of(
                "--------- beginning of main", INFO_LINE, ERROR_LINE, "not a log line", JS_LINE));
        // No storage permission: the external cache folder needs none.
        Application app = RuntimeEnvironment.getApplication();
        LogcatService service = new LogcatService();
        service.initLogcatServicePath(app, "1.4.1 device-1");
        Robolectric.buildService(LogcatService.class).create().startCommand(0, 1);

        File log = new File(service.getLogPath());
        assertEquals(new File(app.getExternalCacheDir(), "Log/errLog.txt"), log);
        List<String> lines = List.of();
        for (int i = 0; i < 100 && lines.size() < 4; i++) {
            Thread.sleep(100);
            lines = log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : lines;
        }
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("1.4.1 device-1  @"));
        assertTrue(lines.get(1).startsWith(ERROR_LINE + "  @"));
        assertTrue(lines.get(2).startsWith("1.4.1 device-1  @"));
        assertTrue(lines.get(3).startsWith(JS_LINE + "  @"));
        assertEquals(lines.get(0), service.readTime());

        service.clearFile();
        assertFalse(log.exists());
    }

    @Test
    public void logItemParsesThreadtimeAndFiltersBelowALevel() throws Exception {
        LogItem error = new LogItem(ERROR_LINE);
        assertEquals("texture missing", error.content);
        assertFalse(error.isFiltered("E"));
        assertTrue(new LogItem(INFO_LINE).isFiltered("E"));
        assertFalse(new LogItem("12-17 10:00:03.000  100  103 F libc    : fatal").isFiltered("E"));
        assertTrue(LogItem.IGNORED_LOG.contains("--------- beginning of crash"));
        try {
            new LogItem("not a log line");
            throw new AssertionError("parsed a line that is no entry");
        } catch (java.text.ParseException expected) {
        }
    }
}
