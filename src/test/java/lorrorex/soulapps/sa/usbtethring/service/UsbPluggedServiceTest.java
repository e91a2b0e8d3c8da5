/*
 * Tests the path from power events to the app's screen. UsbBroadcastReceiver starts
 * UsbPluggedService when power connects and stops it when power disconnects. On its start command,
 * the service opens MainActivity only if the battery broadcast reports USB power and auto start is
 * enabled in TetheringConfig.
 */
package lorrorex.soulapps.sa.usbtethring.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorrorex.soulapps.sa.usbtethring.Config.TetheringConfig;
import lorrorex.soulapps.sa.usbtethring.MainActivity;
import lorrorex.soulapps.sa.usbtethring.UsbBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class UsbPluggedServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void plug(int plugged) {
        // A sticky broadcast stays available after it is sent, so the plug state can be read later
        // when the service starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    private Intent activityOpenedOnStart() {
        // startCommand is called with flags 0 and start id 1. The result is null when the service
        // opened no activity.
        Robolectric.buildService(UsbPluggedService.class).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void powerConnectedStartsServiceAndDisconnectedStopsIt() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idling delivers the broadcast to the receiver registered for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UsbPluggedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UsbPluggedService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void otherActionStartsNothing() {
        // Calling onReceive directly with an unrelated action checks that the receiver filters by
        // action itself.
        new UsbBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void usbPowerOpensMainActivityInAFreshTask() {
        plug(BatteryManager.BATTERY_PLUGGED_USB);
        Intent intent = activityOpenedOnStart();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The three flags are tested by mask, so the activity opens in a new, cleared task even if
        // other flags are set.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void noBatteryBroadcastAcPowerOrSettingOffOpenNothing() {
        // The three cases build on each other: first no battery broadcast at all, then AC power,
        // then USB power with the setting turned off.
        assertNull(activityOpenedOnStart());
        plug(BatteryManager.BATTERY_PLUGGED_AC);
        assertNull(activityOpenedOnStart());
        plug(BatteryManager.BATTERY_PLUGGED_USB);
        TetheringConfig.setAutoStartUp(app, false);
        assertNull(activityOpenedOnStart());
    }
}
