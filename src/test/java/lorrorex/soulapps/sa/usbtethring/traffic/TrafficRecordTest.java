/*
 * Tests TrafficRecord, a singleton that measures traffic from Robolectric's device byte counters
 * against a baseline. The baseline is taken by GetInstance and moved by update(). The tests cover
 * how speeds are formatted in bands, the download share as a percentage, and the total once the
 * counters fall below the baseline.
 */
package lorrorex.soulapps.sa.usbtethring.traffic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class TrafficRecordTest {

    private TrafficRecord record;

    @Before
    public void startAtZero() {
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        // Clearing before GetInstance makes the new record take its baseline from the zeroed
        // counters.
        TrafficRecord.ClearInstance();
        record = TrafficRecord.GetInstance();
    }

    @Test
    public void speedsAreFormattedByBand() {
        int[] bytes = {500, 2500, 25000, 250000};
        String[] shown = {"0.50 KBps", "2.50 KBps", "25.0 KBps", "250 KBps"};
        // update() is never called here, so each value is counted from zero. The results are 500 →
        // 0.50, 2500 → 2.50, 25000 → 25.0 and 250000 → 250 KBps, with fewer decimals as the value
        // grows.
        for (int i = 0; i < bytes.length; i++) {
            ShadowTrafficStats.setTotalRxBytes(bytes[i]);
            ShadowTrafficStats.setTotalTxBytes(bytes[i]);
            assertEquals(shown[i], record.getDownloadSpeedFormattedKBps());
            assertEquals(shown[i], record.getUploadSpeedFormattedKBps());
        }
    }

    @Test
    public void ratioIsHalfWhenIdleAndWholeWhenOneSideIsSilent() {
        // With no traffic on either side, the share is 50. With 1000 bytes received and none sent,
        // it is 100. After update() moves the baseline to that point, 1000 bytes sent and nothing
        // new received give 0.
        assertEquals(50, record.getDownloadUploadSpeedRatio());
        ShadowTrafficStats.setTotalRxBytes(1000);
        assertEquals(100, record.getDownloadUploadSpeedRatio());
        record.update();
        ShadowTrafficStats.setTotalTxBytes(1000);
        assertEquals(0, record.getDownloadUploadSpeedRatio());
    }

    @Test
    public void totalCountsFromTheNewTotalAfterCountersGoBackwards() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(10000);
        // This instance's baseline is 10000 received plus 10000 sent.
        TrafficRecord.ClearInstance();
        record = TrafficRecord.GetInstance();
        ShadowTrafficStats.setTotalRxBytes(4000);
        ShadowTrafficStats.setTotalTxBytes(4000);
        // Reading the total after both counters fell to 4000 makes the new total of 8000 the
        // baseline. Then 5000 + 4500 − 8000 gives 1500.
        record.getTotalDataSizeFormatted(context);
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(4500);
        assertEquals(Formatter.formatFileSize(context, 1500), record.getTotalDataSizeFormatted(context));
    }
}
