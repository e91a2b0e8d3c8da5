/*
 * Builds the tethering screen. It has a button that opens the system tethering settings, a help
 * button that shows a toast, and a checkbox bound to the auto-start preference in TetheringConfig.
 * It also loads a banner ad into the layout. Preference state lives only in TetheringConfig, so
 * this fragment reads it when the view is built and writes it on each toggle.
 */
package lorrorex.soulapps.sa.usbtethring.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import lorrorex.soulapps.sa.usbtethring.Config.TetheringConfig;
import lorrorex.soulapps.sa.usbtethring.R;
import lorrorex.soulapps.sa.usbtethring.helper.logcat.Logcat;

public class USBFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.tethering_fragment, container, false);
        initializeLayout(v);
     
        
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
       
        
        return v;
    }

    private void initializeLayout(View v) {
        View bEnterLorroRex = v.findViewById(R.id.buttonEnterLorroRex);
        bEnterLorroRex.setOnClickListener(new EnterLorroRex());
        View bGoogleSupport = v.findViewById(R.id.buttonGoogleSupport);
        bGoogleSupport.setOnClickListener(new GoogleSupport());
        
        CheckBox mRunWhenPlugged = v.findViewById(R.id.runWhenPlugged);
        // The checkbox starts from the stored flag, which is true until the user changes it.
        mRunWhenPlugged.setChecked(TetheringConfig.isAutoStartUpEnable(getActivity()));
        // The listener is attached after setChecked, so setting the initial state does not write
        // the preference back.
        mRunWhenPlugged.setOnCheckedChangeListener( new WhenPlugged());
    }

    class EnterLorroRex implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startTetheringSettingsActivity();
        }
    }

    class GoogleSupport implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showHelpDialog();
        }
    }
    
    /**
     * Each toggle is saved at once, and the charger receiver's service start can depend on it.
     */
    class WhenPlugged implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logcat.info("USBFragment", "Run when plugged: "+isChecked);
            TetheringConfig.setAutoStartUp(getActivity(), isChecked);
        }
    }

    /**
     * Shows a long toast with the decline string; no dialog is opened.
     */
    private void showHelpDialog() {
        Toast.makeText(getActivity(), R.string.decline, Toast.LENGTH_LONG).show();
    }

    private void startTetheringSettingsActivity() {
        Intent settingsIntent = new Intent("com.android.settings");
        // A new task is started so that the settings screen opens in its own task rather than on
        // top of this one.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The explicit component targets the system tethering screen directly; devices whose
        // settings app lacks that class make startActivity throw.
        settingsIntent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        try {
            getActivity().startActivity(settingsIntent);
        } catch (Exception ex) {
            Logcat.error("onClick", "startTetheringSettingsActivity", ex);
            Logcat.debug("USBFragment", "No USB Settings");
            Toast.makeText(getActivity(), R.string.toast_noSupport, Toast.LENGTH_LONG).show();
        }
    }
}
