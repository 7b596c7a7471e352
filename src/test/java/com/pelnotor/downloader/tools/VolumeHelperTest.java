/*
 * Sets the volume to 50 percent on the device's music stream scale and reads back both the step
 * and the percent.
 */
package com.pelnotor.downloader.tools;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeHelperTest extends com.pelnotor.downloader.AppTest {

    @Test
    public void percentRoundsStepsUpAndReadsBack() {
        VolumeHelper helper = new VolumeHelper(RuntimeEnvironment.getApplication());
        int max = helper.getMaxVolume();
        helper.setVolumePercent(50);
        // For example, with a maximum of 15 the step is ceil(7.5) = 8, and 8 * 100 / 15 reads back
        // as 53 through integer division.
        assertEquals((int) Math.ceil(max * 0.5), helper.getCurrentVolume());
        assertEquals(helper.getCurrentVolume() * 100 / max, helper.getVolumePercent());
    }
}
