/*
 * Tests HwInfo reading the mac, serial number and model from the "hwinfo" table through
 * AccountInfoTest's publish helper. A mac that does not have six parts gives an empty string.
 */
package com.drabedex.ainfo;

import static com.drabedex.ainfo.AccountInfoTest.publish;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HwInfoTest {

    @Test
    public void readsTheHardwareValues() {
        // The account flag row is published alongside the hardware rows.
        publish("account/activateflag", "true", "hwinfo/mac", "44:32:56:ab:cd:ef",
                "hwinfo/serialno", "SN001", "hwinfo/model", "T10");
        HwInfo info = new HwInfo(RuntimeEnvironment.getApplication());
        assertEquals("44:32:56:ab:cd:ef", info.getMac());
        assertEquals("SN001", info.getSN());
        assertEquals("T10", info.getModel());
    }

    @Test
    public void macNotOfSixPartsGivesEmpty() {
        // The value ends in a colon with nothing after it, so only five of its six parts are
        // filled, and the getter must give an empty string.
        publish("account/activateflag", "true", "hwinfo/mac", "44:32:56:ab:cd:");
        assertEquals("", new HwInfo(RuntimeEnvironment.getApplication()).getMac());
    }
}
