// Stand-in for the Google Mobile Ads SDK, not served here: only what SochoAdmob calls.
// Every request loads, answered later on the main thread as the SDK does; showing only logs, on the main thread.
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
        Log.i("Ads", "interstitial load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("show must be called on the main UI thread");
        Log.i("Ads", "interstitial show " + adUnitId);
    }
}
