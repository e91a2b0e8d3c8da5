/*
 * Loads a full-screen interstitial ad and shows it as soon as it finishes loading.
 * activateInterstitial creates and loads the ad, with a listener that shows it. deactivateAds
 * clears the stored reference, and the listener checks that reference before showing.
 */
package lorrorex.soulapps.sa.usbtethring.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lorrorex.soulapps.sa.usbtethring.R;

public class AdsHelper {

    Activity activity;
    /**
     * Each activation replaces this with a new ad; the load callback reads the field rather than a
     * local copy.
     */
    InterstitialAd mInterstitialAd;

    public AdsHelper(Activity activity) {
        this.activity = activity;
    }

    public void activateInterstitial() {
        System.out.println("activate ad");
        mInterstitialAd = new InterstitialAd(activity);
        // The ad unit id comes from a string resource, so it can change without touching code.
        mInterstitialAd.setAdUnitId(activity.getString(R.string.inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown from the load callback, so nothing appears if loading fails or the ads
                // were deactivated meanwhile.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
        });
        AdRequest interAdRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(interAdRequest);
    }

    public void deactivateAds() {
        mInterstitialAd = null;
    }
}
