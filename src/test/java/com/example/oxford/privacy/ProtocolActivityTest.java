/*
 * Tests ProtocolActivity. It shows the title and the HTML content passed as extras, rendered as
 * text, and its back button finishes it. Without extras, the layout's own texts stay.
 * ProtocolResult.obtain gives a document for a known type and null for any other.
 */
package com.example.oxford.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.oxford.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void showsTitleAndRenderedContentAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class)
                .putExtra(ProtocolActivity.EXTRA_TITLE, "隐私政策")
                .putExtra(ProtocolActivity.EXTRA_CONTENT, "<p>第一段</p><p><b>第二段</b></p>");
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String content = ((TextView) activity.findViewById(R.id.content)).getText().toString();
        assertTrue(content.contains("第一段") && content.contains("第二段"));
        // No "<" left in the text means the content was rendered as HTML rather than shown as raw
        // markup.
        assertFalse(content.contains("<"));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasTheLayoutTextStays() {
        ProtocolActivity activity = Robolectric.setupActivity(ProtocolActivity.class);
        // "协议" is the layout's own title, which stays when EXTRA_TITLE is absent.
        assertEquals("协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void unknownDocumentTypeGivesNull() {
        // An unknown type gives null, so callers must pass one of the ProtocolInfo type keys.
        assertNull(ProtocolResult.obtain("other"));
        assertEquals("第三方信息共享清单", ProtocolResult.obtain(ProtocolInfo.TYPE_THIRD).getName());
    }
}
