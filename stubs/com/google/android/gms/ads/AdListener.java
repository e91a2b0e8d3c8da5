// Stand-in for the ad service's listener, written for this project: there is no ad server here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
