/*
 * Ties the USB-plugged service's lifetime to charger events. A power-connected broadcast starts
 * the service, and a power-disconnected broadcast stops it. Any other action is only logged and
 * then ignored.
 */
package lorrorex.soulapps.sa.usbtethring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorrorex.soulapps.sa.usbtethring.helper.logcat.Logcat;
import lorrorex.soulapps.sa.usbtethring.service.UsbPluggedService;

public class UsbBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = UsbBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.info(TAG, "Action : " + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            Logcat.info(TAG, "Power connected");
            startUsbPluggedService(context);
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            Logcat.info(TAG, "Power disconnected");
            stopUSB_PluggedService(context);
            return;
        }
    }

    private void startUsbPluggedService(Context context) {
        // Starting a service that is already running does not create a second instance; the system
        // delivers another start to the existing one.
        context.startService(new Intent(context, UsbPluggedService.class));
    }

    private void stopUSB_PluggedService(Context context) {
        // stopService stops the service no matter how many start requests it has received.
        context.stopService(new Intent(context, UsbPluggedService.class));
    }
}
