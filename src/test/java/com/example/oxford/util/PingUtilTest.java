/*
 * Tests PingUtil, which runs the system ping and reports each reply time to a callback until
 * stopPing is called. NAME_ASCENDING runs "pingStopped…" before "reportsReplyTimes…", because the
 * first test relies on no ping having started before it.
 */
package com.example.oxford.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PingUtilTest {

    @Test
    public void pingStoppedRightAfterStartAndLinesWithoutATimeAreSkipped() throws Exception {
        // Runs first in its JVM, so no ping has started before this stop.
        PingUtil.INSTANCE.startPing(time -> { });
        PingUtil.INSTANCE.stopPing();
        // The second gives the stopped ping time to wind down before the log is cleared, so its
        // lines don't count in the check below.
        Thread.sleep(1000);
        ShadowLog.clear();

        // A counted ping ends with a blank line and statistics that hold no reply time.
        List<Double> times = new CopyOnWriteArrayList<>();
        // "-c 2 -i 0.2" sends two packets 0.2 s apart and then ends, so exactly two times must
        // arrive and the blank and statistics lines must add none.
        PingUtil.INSTANCE.ping("-c 2 -i 0.2 127.0.0.1", times::add);
        assertEquals(2, times.size());
        // The blank and statistics lines must be skipped without an ERROR entry under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Genise1")) {
            assertNotEquals(item.msg, Log.ERROR, item.type);
        }
    }

    @Test
    public void reportsReplyTimesUntilStopped() throws Exception {
        List<Double> times = new CopyOnWriteArrayList<>();
        // Without -c the ping runs until stopped, so it blocks its own thread while the test
        // waits.
        Thread pinging = new Thread(() -> {
            try {
                PingUtil.INSTANCE.ping("127.0.0.1", times::add);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pinging.start();
        // The loop waits up to 100 × 100 ms, about 10 s, for two replies.
        for (int i = 0; i < 100 && times.size() < 2; i++) {
            Thread.sleep(100);
        }
        PingUtil.INSTANCE.stopPing();
        pinging.join(5000);
        // The thread ending within 5 s shows that stopPing ended the blocking ping call.
        assertFalse(pinging.isAlive());
        assertTrue(times.size() >= 2);
        assertTrue(times.get(0) >= 0 && times.get(0) < 1000);
    }
}
