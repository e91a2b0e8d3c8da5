/*
 * Measures device-wide network traffic through one lazily created shared instance built on
 * TrafficStats byte counters. The start fields are baselines for cumulative totals, the last
 * fields mark the most recent update() for speeds, and the current fields hold the latest reading.
 * A speed is the bytes since the last update() divided by 1000, so it is per second only if the
 * caller runs update() once a second.
 */
package lorrorex.soulapps.sa.usbtethring.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.text.format.Formatter;

import java.text.DecimalFormat;

public class TrafficRecord {
    /**
     * Decimal kilo (1000), not 1024.
     */
    private static double KILO = 1e3;
    private static TrafficRecord Instance = null;
    private long txStart = 0L;
    private long rxStart = 0L;
    private long rxLast = 0L;
    private long txLast = 0L;
    private long txCurrent = 0L;
    private long rxCurrent = 0L;

    private TrafficRecord() {
        txStart = TrafficStats.getTotalTxBytes();
        rxStart = TrafficStats.getTotalRxBytes();

        rxLast = rxStart;
        txLast = txStart;

        rxCurrent = rxStart;
        txCurrent = txStart;
    }

    /**
     * Baselines are taken on the first call and shared by every later caller.
     */
    public static TrafficRecord GetInstance() {
        if (Instance == null) {
            Instance = new TrafficRecord();
        }

        return Instance;
    }

    /**
     * Swaps in a new object with fresh baselines; callers that kept the old reference keep its old
     * counters.
     */
    public static void ClearInstance() {
        Instance = new TrafficRecord();
    }

    public void reset() {
        txStart = TrafficStats.getTotalTxBytes();
        rxStart = TrafficStats.getTotalRxBytes();

        rxLast = rxStart;
        txLast = txStart;

        rxCurrent = rxStart;
        txCurrent = txStart;
    }

    /**
     * Moves the speed baseline to now, so a speed read right after it is near 0.
     */
    public void update() {
        rxLast = TrafficStats.getTotalRxBytes();
        txLast = TrafficStats.getTotalTxBytes();
    }

    private long getDownloadSpeedBps() {
        rxCurrent = TrafficStats.getTotalRxBytes();
        // Example: rxLast 10,000 and a current total of 13,500 give 3,500 bytes, shown as 3.5
        // KBps.
        return (rxCurrent - rxLast);
    }


    public double getDownloadSpeedKBps() {
        return getDownloadSpeedBps() / KILO;
    }

    public String getDownloadSpeedFormattedKBps() {
        DecimalFormat f;
        double bpS = getDownloadSpeedKBps();
        // Under 10 shows two decimals, 10 to 100 shows one, and 100 and up shows none. For
        // example, 3.5 gives "3.50 KBps", 45.67 gives "45.7 KBps" and 250.4 gives "250 KBps".
        // Negative values land in the first branch.
        if (bpS < 1.0) {
            f = new DecimalFormat("0.00");
        } else if (bpS < 10.0 && bpS >= 1.0) {
            f = new DecimalFormat("0.00");
        } else if (bpS < 100.0 && bpS >= 10.0) {
            f = new DecimalFormat("00.0");
        } else {
            f = new DecimalFormat("#");
        }

        return f.format(bpS) + " KBps";
    }

    private long getUploadSpeedBps() {
        txCurrent = TrafficStats.getTotalTxBytes();
        return (txCurrent - txLast);
    }

    public double getUploadSpeedKBps() {
        return getUploadSpeedBps() / KILO;
    }

    public String getUploadSpeedFormattedKBps() {
        DecimalFormat f;
        double bpS = getUploadSpeedKBps();
        if (bpS < 1.0) {
            f = new DecimalFormat("0.00");
        } else if (bpS < 10.0 && bpS >= 1.0) {
            f = new DecimalFormat("0.00");
        } else if (bpS < 100.0 && bpS >= 10.0) {
            f = new DecimalFormat("00.0");
        } else {
            f = new DecimalFormat("#");
        }

        return f.format(bpS) + " KBps";
    }

    private long getReceivedBytes() {
        long ret = TrafficStats.getTotalRxBytes() - rxStart;
        // If the total is below the baseline, the negative value is still returned this time, and
        // later calls count from the new total.
        if (ret < 0) {
            rxStart = TrafficStats.getTotalRxBytes();
        }
        return ret;
    }

    private long getTransmittedBytes() {
        long ret = TrafficStats.getTotalTxBytes() - txStart;
        if (ret < 0) {
            // counter went backwards; restart from the current total
            txStart = TrafficStats.getTotalTxBytes();
        }
        return ret;
    }

    public String getTransmittedDataSizeFormatted(Context _context) {
        return Formatter.formatFileSize(_context, getTransmittedBytes());
    }

    public String getReceivedDataSizeFormatted(Context _context) {
        return Formatter.formatFileSize(_context, getReceivedBytes());
    }

    public String getTotalDataSizeFormatted(Context _context) {
        // Each getter reads TrafficStats on its own, so the two counts come from separate reads.
        return Formatter.formatFileSize(_context, getReceivedBytes() + getTransmittedBytes());
    }

    public int getDownloadUploadSpeedRatio() {
        final long upload = getUploadSpeedBps(), download = getDownloadSpeedBps();
        // Gives download's percentage share of current speed, from 0 to 100. For example, download
        // 3,000 and upload 1,000 give 3000/4000*100 = 75. Both at zero give 50, and no upload
        // gives 100.
        return (upload == 0 && download == 0) ? 50 :
                (upload <= 0 ? 100 : (download <= 0 ? 0 : (int) (download * 1.0 / (upload + download) * 100)));
    }
}
