/*
 * Tests DeviceUtil. It checks that the unique id stays the same between calls and is kept in the
 * default preferences under "unique_id". It also checks that isAixuebaoPad holds only when both
 * the brand and the model match the listed values.
 */
package com.example.oxford.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void uniqueIdIsKeptAndStaysTheSame() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceUtil.INSTANCE.getUniqueID(app);
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceUtil.INSTANCE.getUniqueID(app));
        // The id must be stored, so it survives beyond this object and is read back rather than
        // generated again.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("unique_id", null));
    }

    @Test
    public void aixuebaoPadIsUnisocWithItsModelsOnly() {
        // ShadowBuild sets Build.BRAND and Build.MODEL for this test only. The three listed models
        // pass under this brand, T20 fails under the same brand, and T10 fails under another
        // brand.
        ShadowBuild.setBrand("unisoc");
        for (String model : new String[]{"T10", "X20", "HW_A6"}) {
            ShadowBuild.setModel(model);
            assertTrue(model, DeviceUtil.INSTANCE.isAixuebaoPad());
        }
        ShadowBuild.setModel("T20");
        assertFalse(DeviceUtil.INSTANCE.isAixuebaoPad());
        ShadowBuild.setBrand("other");
        ShadowBuild.setModel("T10");
        assertFalse(DeviceUtil.INSTANCE.isAixuebaoPad());
    }
}
