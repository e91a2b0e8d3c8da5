package lorrorex.soulapps.sa.usbtethring.Config;

import android.content.Context;
import android.content.SharedPreferences;

public class TetheringConfig {

    /**
     * Returns true when the key has never been written, so auto start is on by default.
     */
    public static Boolean isAutoStartUpEnable(Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("SoulsAppLorroRexPrefs", 0);
        Boolean isAutoStartUp = localSharedPreferences.getBoolean("SoulsApp_AUTO_START_UP", true);
        return isAutoStartUp;
    }

    public static void setAutoStartUp(Context paramContext, Boolean paramBoolean) {
        // The file name and key must match the ones read above, or the saved choice is never seen.
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("SoulsAppLorroRexPrefs", 0).edit();
        localEditor.putBoolean("SoulsApp_AUTO_START_UP", paramBoolean);
        // commit writes synchronously, so the value is stored before this method returns.
        localEditor.commit();
    }
}
