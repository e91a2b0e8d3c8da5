package lorrorex.soulapps.sa.usbtethring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorrorex.soulapps.sa.usbtethring.helper.logcat.Logcat;
import lorrorex.soulapps.sa.usbtethring.service.UsbPluggedService;

/**
 * Starts the plug service when external power connects and stops it when power disconnects; any
 * other action is only logged.
 */
public class UsbBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = UsbBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        Logcat.info(TAG, "Action : " + paramIntent.getAction());
        if (paramIntent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            Logcat.info(TAG, "Power connected");
            startUsbPluggedService(paramContext);
            return;
        }

        if (paramIntent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            Logcat.info(TAG, "Power disconnected");
            stopUSB_PluggedService(paramContext);
            return;
        }
    }

    private void startUsbPluggedService(Context context) {
        // Start and stop build intents for the same service class, so the stop request reaches the
        // service started here.
        Intent localIntent = new Intent(context, UsbPluggedService.class);
        context.startService(localIntent);
    }

    private void stopUSB_PluggedService(Context context) {
        Intent localIntent = new Intent(context, UsbPluggedService.class);
        context.stopService(localIntent);
    }
}
