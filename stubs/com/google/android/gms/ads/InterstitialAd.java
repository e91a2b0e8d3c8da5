// Stand-in for the ad service's interstitial, written for this project: there is no ad server, so
// a load reports the placeholder ad loaded on the main thread's next turn, as a real load comes back
// later, and show() writes a log line naming the unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(adListener::onAdLoaded);
        }
    }

    public void show() {
        Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
    }
}
