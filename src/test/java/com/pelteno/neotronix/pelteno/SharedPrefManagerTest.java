/*
 * Checks the reading rules of SharedPrefManager. A missing key reads as an empty string. An empty
 * old token leaves the stored one in place while the new token is still replaced. The ads status
 * reads true until false is saved.
 */
package com.pelteno.neotronix.pelteno;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefManagerTest {
    SharedPrefManager prefs = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void keepsValuesAndReadsAMissingKeyAsEmpty() {
        prefs.saveValue("title", "Pelteno");
        assertEquals("Pelteno", prefs.getValue("title"));
        assertEquals("", prefs.getValue("never_saved"));
    }

    @Test
    public void blankTokenKeepsTheStoredOne() {
        prefs.saveDeviceToken("old", "new");
        // The old token stays "old" while the new token becomes "newer", so the two are handled
        // separately.
        prefs.saveDeviceToken("", "newer");
        assertEquals("old", prefs.getOldToken());
        assertEquals("newer", prefs.getNewToken());
    }

    @Test
    public void adsAreOnUntilFalseIsSaved() {
        assertTrue(prefs.getStatusAds("ads"));
        prefs.saveStatusAds("ads", false);
        assertFalse(prefs.getStatusAds("ads"));
    }
}
