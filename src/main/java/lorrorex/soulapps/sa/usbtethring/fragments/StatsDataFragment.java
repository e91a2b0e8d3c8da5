/*
 * Shows live transfer figures and the current connection type on one screen. onCreateView wires
 * the views, fills the connection labels once, and starts two background threads. One thread ticks
 * every second to push traffic figures; the other ticks every ten seconds to refresh the
 * connection labels. Both threads hand their work to the UI thread through runOnUiThread, because
 * views may only be touched there. onDestroyView interrupts both threads, so they stop when the
 * view goes away.
 */
package lorrorex.soulapps.sa.usbtethring.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import lorrorex.soulapps.sa.usbtethring.R;
import lorrorex.soulapps.sa.usbtethring.helper.Connectivity;
import lorrorex.soulapps.sa.usbtethring.helper.logcat.Logcat;
import lorrorex.soulapps.sa.usbtethring.traffic.TrafficRecord;

public class StatsDataFragment extends Fragment {

    private ProgressBar mSpeedPB;
    private TextView mTotalDataTV;
    private TextView mDownloadSpeedTV;
    private TextView mUploadSpeedTV;
    /**
     * Shared record of traffic counters, fetched once per view creation; both the clear button and
     * the one-second tick act on it.
     */
    private TrafficRecord mTrafficRecord;
    private Thread mTransferThread;
    private Thread mConnectionTypeThread;
    private TextView mConnectionTypeTV;
    private TextView mConnectionSpeedTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.transfer_stats_fragment, container, false);
        // Views must be bound before anything below runs, because the first connection update and
        // both threads write into them.
        initializeLayout(v);
        mTrafficRecord = TrafficRecord.GetInstance();
        // Fills the labels at once, because the connection thread waits ten seconds before its
        // first refresh.
        updateConnectionType();
        startTransferAutoUpdate();
        startConnectionTypeAutoUpdate();

        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);

        return v;
    }

    @Override
    public void onDestroyView() {
        Logcat.debug("StatsDataFragment", "onDestroyView");
        // Interrupting wakes a thread that is sleeping, so each loop ends without waiting out its
        // current delay.
        mTransferThread.interrupt();
        mConnectionTypeThread.interrupt();
        super.onDestroyView();
    }

    private void initializeLayout(View v) {
        mSpeedPB = v.findViewById(R.id.speedPB);
        mTotalDataTV = v.findViewById(R.id.totalDataTV);
        mDownloadSpeedTV = v.findViewById(R.id.downloadSpeedTV);
        mUploadSpeedTV = v.findViewById(R.id.uploadSpeedTV);
        View bClearData = v.findViewById(R.id.buttonClearData);
        bClearData.setOnClickListener(new ClearData());

        mConnectionTypeTV = v.findViewById(R.id.connectionTypeTV);
        mConnectionSpeedTV = v.findViewById(R.id.connectionSpeedTV);
    }

    class ClearData implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            clearTransferData();
        }
    }

    private void startTransferAutoUpdate() {
        mTransferThread = new TransferThread();
        mTransferThread.start();
    }

    class TransferThread extends Thread {

        @Override
        public void run() {
            // The flag check ends the loop when an interrupt arrives while the thread is not
            // sleeping.
            while (!isInterrupted()) {
                try {
                    // The thread sleeps before it posts, so the first traffic update appears one
                    // second after the view is created.
                    Thread.sleep(1 * 1000);
                    // Labels and the progress bar may only be changed on the UI thread, so the
                    // update is posted there.
                    getActivity().runOnUiThread(new UpdateTransferStats());
                } catch (InterruptedException ex) {
                    Logcat.error("onCreate", "startTransferAutoUpdate", ex);
                    break;
                }
            }
        }

        class UpdateTransferStats implements Runnable {

            @Override
            public void run() {
                updateTransferStats();
            }
        }
    }

    private void startConnectionTypeAutoUpdate() {
        mConnectionTypeThread = new ConnectionTypeThread();
        mConnectionTypeThread.start();
    }

    class ConnectionTypeThread extends Thread {

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    // Connection type changes rarely, so this thread refreshes every ten seconds
                    // rather than every second.
                    Thread.sleep(10 * 1000);
                    getActivity().runOnUiThread(new UpdateConnectionType());
                } catch (InterruptedException ex) {
                    Logcat.error("onCreate", "startConnectionTypeAutoUpdate", ex);
                    break;
                }
            }
        }

        class UpdateConnectionType implements Runnable {

            @Override
            public void run() {
                updateConnectionType();
            }
        }
    }

    /**
     * With a null context the helpers still return text: the literal "None" for the type and an
     * empty string for the speed.
     */
    private void updateConnectionType() {
        Context c = getActivity();
        mConnectionTypeTV.setText(Connectivity.getTypeName(c));
        mConnectionSpeedTV.setText(Connectivity.getConnectionTypeSpeed(c));
    }

    /**
     * Resetting the record affects the next tick, which shows figures counted from the reset.
     */
    private void clearTransferData() {
        if (mTrafficRecord != null) {
            mTrafficRecord.reset();
        } else {
            Logcat.info("StatsDataFragment", "TrafficRecord is null");
        }
    }

    public void updateTransferStats() {
        if (mTrafficRecord != null) {
            // The labels and the progress bar show the figures since the previous tick; update()
            // then advances the record.
            mUploadSpeedTV.setText(mTrafficRecord.getUploadSpeedFormattedKBps());
            mDownloadSpeedTV.setText(mTrafficRecord.getDownloadSpeedFormattedKBps());
            mTotalDataTV.setText(mTrafficRecord.getTotalDataSizeFormatted(getActivity()));
            mSpeedPB.setProgress(mTrafficRecord.getDownloadUploadSpeedRatio());
            mTrafficRecord.update();
        } else {
            Logcat.info("StatsDataFragment", "TrafficRecord is null");
        }
    }
}
