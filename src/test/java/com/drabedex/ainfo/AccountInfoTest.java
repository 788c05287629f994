/*
 * Tests AccountInfo, which reads account values from the provider registered under
 * StudentspaceProvider.AUTHORITY. The publish helper registers that provider and inserts
 * name/value rows into named tables. A device whose "activateflag" row is "true" gives the stored
 * values. A device that is not activated, or that has no provider at all, gives empty strings.
 */
package com.drabedex.ainfo;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hosts.StudentspaceProvider;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /** Registers the studentspace provider with rows given as "table/name", value pairs. */
    static void publish(String... rowsAndValues) {
        // Creating the provider with the authority registers it, so the resolver's inserts below
        // and AccountInfo's queries both reach this instance.
        Robolectric.buildContentProvider(StudentspaceProvider.class).create(StudentspaceProvider.AUTHORITY);
        for (int i = 0; i < rowsAndValues.length; i += 2) {
            String[] tableAndName = rowsAndValues[i].split("/");
            ContentValues row = new ContentValues();
            row.put("name", tableAndName[1]);
            row.put("value", rowsAndValues[i + 1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(
                    Uri.parse("content://" + StudentspaceProvider.AUTHORITY + "/" + tableAndName[0]), row);
        }
    }

    @Test
    public void readsTheAccountOfAnActivatedDevice() {
        publish("account/activateflag", "true", "account/userid", "u42",
                "account/activatephone", "13800000000", "account/activatecode", "C-7",
                "account/token1", "tk");
        AccountInfo info = new AccountInfo(RuntimeEnvironment.getApplication());
        assertEquals("u42", info.getUserId());
        assertEquals("13800000000", info.getPhone());
        assertEquals("C-7", info.getCode());
        assertEquals("tk", info.getToken());
    }

    @Test
    public void inactiveDeviceGivesEmptyValues() {
        // With the flag "false", the stored userid and token rows must not come through.
        publish("account/activateflag", "false", "account/userid", "u42", "account/token1", "tk");
        AccountInfo info = new AccountInfo(RuntimeEnvironment.getApplication());
        assertEquals("", info.getUserId());
        assertEquals("", info.getToken());
    }

    @Test
    public void withoutTheProviderValuesAreEmpty() {
        // Nothing is published, so no provider is registered in this test.
        AccountInfo info = new AccountInfo(RuntimeEnvironment.getApplication());
        assertEquals("", info.getUserId());
        assertEquals("", info.getPhone());
    }
}
