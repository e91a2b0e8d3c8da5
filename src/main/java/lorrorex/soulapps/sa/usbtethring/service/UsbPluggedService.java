/*
 * Launches the main activity when the device is on USB power and the tethering config's auto-start
 * setting is on. Each start command reads the current plug type from the sticky battery broadcast,
 * checks the setting, then starts MainActivity in a fresh task.
 */
package lorrorex.soulapps.sa.usbtethring.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import lorrorex.soulapps.sa.usbtethring.Config.TetheringConfig;
import lorrorex.soulapps.sa.usbtethring.MainActivity;
import lorrorex.soulapps.sa.usbtethring.helper.logcat.Logcat;

public class UsbPluggedService extends Service {
    private static final String TAG = UsbPluggedService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isPluggedUSB(getApplicationContext())) {
            Logcat.info(TAG, "Battery USB plugged");
            if (TetheringConfig.isAutoStartUpEnable(getApplicationContext())) {
                Logcat.info(TAG, "Start Tethering Activity");
                startLorroRexActivity(getApplicationContext());
            }
        }
        // The base Service implementation picks the restart mode; this method never calls
        // stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startLorroRexActivity(final Context context) {
        Intent startIntent = new Intent(context, MainActivity.class);
        // those flags will allow to reset activity stack and start a new one
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A service is not an activity, so this call needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(startIntent);
    }

    public boolean isPluggedUSB(final Context context) {
        int plugged = -1;
        if (context != null) {
            // With a null receiver nothing is registered; the call only returns the last sticky
            // ACTION_BATTERY_CHANGED intent, or null if there is none.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            }
        }
        // AC, wireless, unplugged, or the -1 left by a null context or intent all give false.
        return plugged == BatteryManager.BATTERY_PLUGGED_USB;
    }
}
