package com.example.oxford.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showReusesOneToastUntilCancelled() {
        ToastUtil.init(RuntimeEnvironment.getApplication());
        ToastUtil.show("第一条");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.show("第二条");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());

        ToastUtil.cancel();
        ToastUtil.show("第三条");
        assertNotSame(first, ShadowToast.getLatestToast());
    }
}
