/*
 * Tests for the statistics panel, fed by Robolectric's traffic counters and connectivity shadow.
 * Before each test the counters are set to zero and the TrafficRecord singleton is discarded, so
 * the next instance takes zero as its baseline. launch() is kept out of @Before so a test can set
 * the active network before the fragment reads it.
 */
package lorrorex.soulapps.sa.usbtethring.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import lorrorex.soulapps.sa.usbtethring.MainActivity;
import lorrorex.soulapps.sa.usbtethring.R;
import lorrorex.soulapps.sa.usbtethring.traffic.TrafficRecord;

@RunWith(RobolectricTestRunner.class)
public class StatsDataFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startCounting() {
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        // Without this, a record left over from an earlier test would keep that test's baseline
        // and shift every speed and total.
        TrafficRecord.ClearInstance();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the transfer thread's next tick has changed the given label. */
    private void awaitTick(int id) throws InterruptedException {
        String before = text(id);
        // The loop polls for up to five seconds, sleeping 20 ms between checks, because the ticks
        // come from another thread. Idling the main looper runs the UI updates that thread has
        // posted, and the label changing marks one finished tick.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!text(id).equals(before)) {
                return;
            }
        }
        fail("no tick changed the label");
    }

    @Test
    public void everySecondShowsIntervalSpeedsTotalAndDownloadShare() throws InterruptedException {
        launch();
        ShadowTrafficStats.setTotalRxBytes(6000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        // In one tick, 6000 bytes received and 2000 sent show as 6.00 and 2.00 KBps. The total is
        // 8000 bytes, and the download share is 6000 / 8000 = 75 percent.
        awaitTick(R.id.downloadSpeedTV);
        assertEquals("6.00 KBps", text(R.id.downloadSpeedTV));
        assertEquals("2.00 KBps", text(R.id.uploadSpeedTV));
        assertEquals(Formatter.formatFileSize(activity, 8000), text(R.id.totalDataTV));
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.speedPB)).getProgress());
    }

    @Test
    public void clearDataCountsTheTotalFromZeroAgain() throws InterruptedException {
        launch();
        ShadowTrafficStats.setTotalRxBytes(5000);
        awaitTick(R.id.totalDataTV);
        // Clearing moves the baseline to 5000. Raising the counter to 7000 then gives a total of
        // 7000 − 5000 = 2000 rather than 7000.
        activity.findViewById(R.id.buttonClearData).performClick();
        ShadowTrafficStats.setTotalRxBytes(7000);
        awaitTick(R.id.totalDataTV);
        assertEquals(Formatter.formatFileSize(activity, 2000), text(R.id.totalDataTV));
    }

    @Test
    public void connectionTypeAndSpeedAreShownAtOnce() {
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true);
        // The subtype name set here is the text the type label shows.
        lte.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(lte);
        launch();
        assertEquals("LTE", text(R.id.connectionTypeTV));
        // Both labels are already filled right after setup(), with no tick waited for.
        assertEquals("~10+ Mbps", text(R.id.connectionSpeedTV));
    }
}
