/*
 * Covers Connectivity's type label and speed label against the active network set on the shadow
 * ConnectivityManager. The cases are a null context, no network, Wi-Fi, another transport type,
 * and a mobile subtype outside the known list.
 */
package lorrorex.soulapps.sa.usbtethring.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import lorrorex.soulapps.sa.usbtethring.R;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void activeNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static NetworkInfo connected(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, true);
    }

    @Test
    public void nullContextGivesEmptySpeedAndLiteralNone() {
        // A null context has no resources to read, so the type label falls back to the literal
        // "None" rather than R.string.none, and the speed label to an empty string.
        assertEquals("", Connectivity.getConnectionTypeSpeed(null));
        assertEquals("None", Connectivity.getTypeName(null));
    }

    @Test
    public void noNetworkShowsNoneInBoth() {
        // A null active network is the no-connection case, and both labels then use the same none
        // string.
        activeNetwork(null);
        assertEquals(context.getString(R.string.none), Connectivity.getTypeName(context));
        assertEquals(context.getString(R.string.none), Connectivity.getConnectionTypeSpeed(context));
    }

    @Test
    public void wifiShowsWifiStrings() {
        activeNetwork(connected(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(context.getString(R.string.wifi), Connectivity.getTypeName(context));
        assertEquals(context.getString(R.string.wifi_speed), Connectivity.getConnectionTypeSpeed(context));
    }

    @Test
    public void otherTypesAndUnlistedMobileSubtypesHaveUnknownSpeed() {
        NetworkInfo ethernet = connected(ConnectivityManager.TYPE_ETHERNET, 0);
        // For a type other than Wi-Fi, the type label is the network's subtype name, here "ETH".
        ethernet.setSubtype(0, "ETH");
        activeNetwork(ethernet);
        assertEquals("ETH", Connectivity.getTypeName(context));
        assertEquals(context.getString(R.string.unknown), Connectivity.getConnectionTypeSpeed(context));
        // Subtype 99 matches no mobile generation, so the speed label falls back to unknown just
        // as ethernet did.
        activeNetwork(connected(ConnectivityManager.TYPE_MOBILE, 99));
        assertEquals(context.getString(R.string.unknown), Connectivity.getConnectionTypeSpeed(context));
    }
}
