/*
 * Shows a dialog that asks the user to rate the app. The rate button opens the store page for the
 * package name, and the exit button only closes the dialog.
 */
package lorrorex.soulapps.sa.usbtethring.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import lorrorex.soulapps.sa.usbtethring.R;

public class AppRater {

    private final static String APP_TITLE = "USB Tethring";
    private final static String APP_PNAME = "sa.soulapps.usbtethring";
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    /**
     * Each call shows the dialog; there is no launch or day counting before it appears.
     */
    public static void app_launched(Context mContext) {
        showRateDialog(mContext);
    }

    public static void showRateDialog(final Context context) {
        // A plain Dialog is built with the device default dialog theme, and its content comes from
        // the about layout.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.setContentView(R.layout.about);
        dialog.setTitle("Rate US");

        dialog.show();

        // Buttons are looked up in the dialog's own content view, not the activity's.
        Button rateButton = dialog.findViewById(R.id.buttonRateUs);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI asks the store app to open the listing for this package id.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                // The dialog is closed after the store opens, so returning to the app does not
                // show it again.
                dialog.dismiss();
            }
        });

        Button declineButton = dialog.findViewById(R.id.buttonExit);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
