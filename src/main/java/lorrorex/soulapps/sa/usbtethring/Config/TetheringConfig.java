/*
 * Reads and writes the auto-start flag as a boolean in a private shared-preferences file. Reads
 * return true until a value has been written.
 */
package lorrorex.soulapps.sa.usbtethring.Config;

import android.content.Context;
import android.content.SharedPreferences;

public class TetheringConfig {

    public static Boolean isAutoStartUpEnable(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SoulsAppLorroRexPrefs", Context.MODE_PRIVATE);
        return preferences.getBoolean("SoulsApp_AUTO_START_UP", true);
    }

    public static void setAutoStartUp(Context context, Boolean autoStartUp) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SoulsAppLorroRexPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SoulsApp_AUTO_START_UP", autoStartUp);
        // commit() writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }
}
