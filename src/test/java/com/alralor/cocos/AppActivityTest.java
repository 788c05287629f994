/*
 * Robolectric tests that drive AppActivity through its privacy consent. A first start shows the
 * dialog. Agreeing stores "privacy_agree" in the "sp_privacy" preferences and starts
 * LogcatService, and refusing finishes the activity and kills the process. The two bracketed links
 * in the dialog text open ProtocolActivity. Each test builds the activity with setupActivity and
 * then reads the dialog back through ShadowDialog.getLatestDialog, so the dialog has to be shown
 * by the end of onCreate.
 */
package com.alralor.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.oxford.R;
import com.example.oxford.privacy.ProtocolActivity;
import com.example.oxford.privacy.ProtocolResult;

import org.garvario.logviewer.LogcatService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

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
        // Only a substring is checked, so the content view may hold more text around this
        // sentence.
        assertTrue(text.contains("请您仔细阅读《服务协议》和《隐私政策》"));
    }

    @Test
    public void agreeStoresConsentStartsLogServiceAndIsNotAskedAgain() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick runs the agree handler at once, so the checks below need no looper idling.
        dialog.findViewById(R.id.agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("sp_privacy", Context.MODE_PRIVATE)
                .getBoolean("privacy_agree", false));
        // getNextStartedService takes the intent that LogcatService.launch recorded; each call
        // consumes one intent, so a second call would give the next one or null.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(LogcatService.class.getName(), service.getComponent().getClassName());

        // The stored flag now sends the new activity straight to startLogcatService, so the count
        // of shown dialogs stays at one, the dialog from the first activity.
        AppActivity again = Robolectric.setupActivity(AppActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LogcatService.class.getName(),
                shadowOf(again).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refuseFinishesAndEndsTheProcess() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.refuse).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // ShadowProcess only records the kill of our own pid, so the test JVM keeps running and
        // can check it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Refusal must leave the flag unset, so that the consent is asked again on the next start.
        assertFalse(activity.getSharedPreferences("sp_privacy", Context.MODE_PRIVATE)
                .getBoolean("privacy_agree", false));
    }

    /** The links over 《服务协议》 and 《隐私政策》 open their documents. */
    @Test
    public void linksOpenTheirDocuments() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        String[][] links = {{"服务协议", "user"}, {"隐私政策", "policy"}};
        for (String[] link : links) {
            Spanned text = (Spanned) content.getText();
            // The index of the opening bracket is where the link span starts, and getSpans over
            // [start, start + 1) picks the span covering that character. If the text were missing,
            // start would be -1, no span would be found and [0] would throw.
            int start = text.toString().indexOf("《" + link[0] + "》");
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(content);

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[0], intent.getStringExtra(ProtocolActivity.EXTRA_TITLE));
            // The expected content comes from ProtocolResult for the type key ("user" or
            // "policy"), so the test checks that the link passes the document's own content.
            assertEquals(ProtocolResult.obtain(link[1]).getContent(),
                    intent.getStringExtra(ProtocolActivity.EXTRA_CONTENT));
        }
    }
}
