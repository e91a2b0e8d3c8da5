/*
 * Hosts the tethering controls and the statistics in one layout, then records the launch with the
 * rate dialog helper and starts loading an interstitial. The ads helper created here is the one
 * torn down in onDestroy.
 */
package lorrorex.soulapps.sa.usbtethring;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import lorrorex.soulapps.sa.usbtethring.fragments.StatsDataFragment;
import lorrorex.soulapps.sa.usbtethring.fragments.USBFragment;
import lorrorex.soulapps.sa.usbtethring.helper.AdsHelper;
import lorrorex.soulapps.sa.usbtethring.helper.AppRater;

/**
 * The one screen: the tethering controls above the transfer statistics, with the rate dialog and
 * the interstitial at every launch.
 */
public class MainActivity extends FragmentActivity {

    private AdsHelper mAdsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are added only on a first creation, because after recreation the fragment
        // manager restores its own, and adding again would stack duplicates into both containers.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.usbFragment, new USBFragment())
                    .add(R.id.statsFragment, new StatsDataFragment())
                    .commit();
        }
        AppRater.app_launched(this);
        mAdsHelper = new AdsHelper(this);
        mAdsHelper.activateInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Deactivating before super lets a load that completes after destroy pass without showing
        // the interstitial, as the ads test checks.
        mAdsHelper.deactivateAds();
        super.onDestroy();
    }
}
