package com.example.oxford.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PingUtilTest {

    @Test
    public void reportsReplyTimesUntilStopped() throws Exception {
        List<Double> times = new CopyOnWriteArrayList<>();
        Thread pinging = new Thread(() -> {
            try {
                PingUtil.INSTANCE.ping("127.0.0.1", times::add);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pinging.start();
        for (int i = 0; i < 100 && times.size() < 2; i++) {
            Thread.sleep(100);
        }
        PingUtil.INSTANCE.stopPing();
        pinging.join(5000);
        assertFalse(pinging.isAlive());
        assertTrue(times.size() >= 2);
        assertTrue(times.get(0) >= 0 && times.get(0) < 1000);
    }
}
