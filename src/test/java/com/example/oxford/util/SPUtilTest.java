/*
 * Tests SPUtil's environment flag: it is empty before any save and gives back the saved string. An
 * AppActivity serves as the context.
 */
package com.example.oxford.util;

import static org.junit.Assert.assertEquals;

import com.alralor.cocos.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void savesAndReadsTheEnvironmentFlag() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertEquals("", SPUtil.getEnv(activity));
        SPUtil.saveEnv("true", activity);
        assertEquals("true", SPUtil.getEnv(activity));
    }
}
