/*
 * Tests two dialog helpers. The first is MyDialog, with its title, message and ok callback. The
 * second is AppAlertDialogManager.displayOneBtnDialog, whose positive button opens the given url
 * with ACTION_VIEW. A second call for the same activity gives back the same dialog with the new
 * message. A call for a different activity builds a separate dialog that carries its own url.
 */
package com.alralor.cocos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.oxford.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void myDialogShowsTitleAndMessageAndOkCallsBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyDialog dialog = new MyDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] ok = {false};
        dialog.setOkCallbackListener(() -> ok[0] = true);
        dialog.setTitle("提示");
        dialog.setMessage("网络连接失败");
        dialog.show();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("网络连接失败", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(ok[0]);
    }

    @Test
    public void upgradeDialogOpensTheUrlAndIsReusedWithNewMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialog dialog = AppAlertDialogManager.INSTANCE
                .displayOneBtnDialog(activity, "发现新版本", "http://download.example/oxford.apk");
        Intent intent = upgrade(activity, dialog);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://download.example/oxford.apk"), intent.getData());

        AlertDialog again = AppAlertDialogManager.INSTANCE
                .displayOneBtnDialog(activity, "请升级", "http://other.example/");
        // The manager hands back the dialog it already holds for this activity; only its message
        // is checked here, not which url it would open.
        assertSame(dialog, again);
        assertEquals("请升级",
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());

        // Another activity gets its own dialog, which opens the url that it was given.
        Activity next = Robolectric.setupActivity(Activity.class);
        AlertDialog forNext = AppAlertDialogManager.INSTANCE
                .displayOneBtnDialog(next, "请升级", "http://other.example/");
        assertEquals(Uri.parse("http://other.example/"), upgrade(next, forNext).getData());
    }

    /** Shows the dialog, taps 升级 and gives what the activity started. */
    private static Intent upgrade(Activity activity, AlertDialog dialog) {
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted there, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
