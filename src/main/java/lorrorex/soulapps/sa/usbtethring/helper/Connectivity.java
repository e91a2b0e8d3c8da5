/*
 * Reports the active network for display as a type name and a rough speed range. Both public
 * strings build on getNetworkInfo, which asks ConnectivityManager for the active network. Wi-Fi
 * gets fixed resource strings. Mobile networks are mapped by subtype to a speed range or reported
 * by subtype name, and anything else counts as unknown.
 */
package lorrorex.soulapps.sa.usbtethring.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import lorrorex.soulapps.sa.usbtethring.R;

public class Connectivity {

    /**
     * Returns null when no network is active, and callers check for that.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // All three checks must hold, so a Wi-Fi network that is present but not yet connected
        // counts as not connected.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static String getConnectionTypeSpeed(Context c) {
        String s;
        // A null context yields an empty string, unlike getTypeName, which returns the literal
        // "None".
        if (c == null) {
            s = "";
        } else {
            NetworkInfo ni = Connectivity.getNetworkInfo(c);
            if (ni == null) {
                s = c.getString(R.string.none);
            } else {
                int type = ni.getType();
                int subType = ni.getSubtype();
                // Wi-Fi has no subtype table, so a single resource string covers every Wi-Fi link.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    s = c.getString(R.string.wifi_speed);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // The text depends only on the subtype code, so an LTE connection yields "~10+
                    // Mbps" and an HSDPA connection yields "~2-14 Mbps".
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            s = "50-100 kbps";
                            break; // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            s = "14-64 kbps";
                            break; // ~ 14-64 kbps
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            s = "50-100 kbps";
                            break; // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            s = "~400-1000 kbps";
                            break; // ~ 400-1000 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            s = "~600-1400 kbps";
                            break; // ~ 600-1400 kbps
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            s = "~100 kbps";
                            break; // ~ 100 kbps
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            s = "~2-14 Mbps";
                            break; // ~ 2-14 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            s = "~700-1700 kbps";
                            break; // ~ 700-1700 kbps
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            s = "~1-23 Mbps";
                            break; // ~ 1-23 Mbps
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            s = "~400-7000 kbps";
                            break; // ~ 400-7000 kbps
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            s = "~1-2 Mbps";
                            break; // ~ 1-2 Mbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            s = "~5 Mbps";
                            break; // ~ 5 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            s = "~10-20 Mbps";
                            break; // ~ 10-20 Mbps
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            s = "~25 kbps";
                            break; // ~ 25 kbps
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            s = "~10+ Mbps";
                            break; // ~ 10+ Mbps
                        // Mobile subtypes not listed above, for example newer radio technologies,
                        // fall back to the unknown string.
                        default:
                            s = c.getString(R.string.unknown);
                            break;
                    }
                } else {
                    // Active networks of other types, such as Ethernet or Bluetooth, also get the
                    // unknown string.
                    s = c.getString(R.string.unknown);
                }
            }
        }
        return s;
    }

    /**
     * Wi-Fi is shown by a resource name; any other active network is shown by the subtype name the
     * platform reports, such as "LTE".
     */
    public static String getTypeName(Context c) {
        String s;
        if (c == null) {
            s = "None";
        } else {
            NetworkInfo ni = Connectivity.getNetworkInfo(c);
            if (ni == null) {
                s = c.getString(R.string.none);
            } else {
                // This fetches the network info a second time and also requires the link to be
                // connected.
                if (Connectivity.isConnectedWifi(c)) {
                    s = c.getString(R.string.wifi);

                } else {
                    // A network that is not a connected Wi-Fi link, including Wi-Fi that is still
                    // connecting, reaches this branch and shows its subtype name.
                    s = ni.getSubtypeName();
                }
            }
        }
        return s;
    }
}
