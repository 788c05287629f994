package com.alralor.cocos;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.oxford.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The start: the launcher activity opens and, on first start, shows the consent. */
    @Test
    public void firstStartShowsConsent() {
        Robolectric.setupActivity(AppActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        System.out.println("AppActivity shows: " + text);
        assertTrue(text.contains("请您仔细阅读《服务协议》和《隐私政策》"));
    }
}
