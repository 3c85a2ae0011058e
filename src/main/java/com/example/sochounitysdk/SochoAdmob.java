/*
 * Wraps the Google Mobile Ads banner and interstitial calls behind a lazily created singleton that
 * a host activity drives. Create stores the ad unit ids and, when the activity differs from the
 * stored one, builds an interstitial on that activity's UI thread and starts loading it.
 * ShowBanner, CloseBanner and ShowInterstitial likewise post their work to the stored activity's
 * UI thread. The banner container is built once and reused, while each ShowBanner puts a new ad
 * view in it. ShowBanner and CloseBanner dereference the stored activity, so Create must run
 * before them.
 */
package com.example.sochounitysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SochoAdmob {
    private static SochoAdmob instance =  null;
    private static Activity context = null;
    private static String adUnitId = "";
    private static String bannerAdUnitId = "";

    private InterstitialAd interstitial = null;
    private RelativeLayout rl = null;
    private WindowManager.LayoutParams wl = null;
    private RelativeLayout.LayoutParams rllp = null;
    /**
     * Set by the listener when an interstitial finishes loading and cleared just before showing
     * it, so each loaded ad is shown at most once.
     */
    private boolean isLoaded = false;


    @SuppressLint({ "InlinedApi", "NewApi" })
    private void _showBanner(int pos, int mode) {
        try
        {
            // The container and its window params are created on the first call only; later calls
            // reuse them.
            if (rl == null) {
                rl = new RelativeLayout(this.context());

                if (wl == null) {
                    wl = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            rl.setClickable(false);

            rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Position 0 centers the banner horizontally; any other value aligns it to the bottom.
            boolean isBottom = pos != 0;

            // Attaches the container to the window only while it has no parent, because adding a
            // view that already has one throws.
            if (rl.getParent() == null) context().getWindow().addContentView(rl, wl);
            // Drops the previous banner so repeated calls leave a single ad view in the container.
            rl.removeAllViews();
            if(isBottom) {
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else {
                rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            AdView adView = new AdView(this.context());
            adView.setBackgroundColor(Color.TRANSPARENT);
            adView.setAdUnitId(bannerAdUnitId);
            // Mode 0 asks for a smart banner that adapts to screen width; any other mode uses the
            // fixed standard banner size.
            adView.setAdSize(mode == 0 ? AdSize.SMART_BANNER : AdSize.BANNER);
            adView.setLayoutParams(rllp);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

            adView.loadAd(adRequest);
            rl.addView(adView, rllp);
            rl.bringToFront();
            rl.setVisibility(View.VISIBLE);
        }
        catch(Exception ex){

        }
    }

    private Activity context() {
        return this.context;
    }

    @SuppressLint("NewApi")
    private void createInterstitialAd() {
        interstitial = new InterstitialAd(context());
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
            }

            @Override
            public void onAdLeftApplication(){
            }

            @Override
            public void onAdLoaded() {
                isLoaded = true;
            }

            @Override
            public void onAdOpened() {
            }
        });

        // Loading starts right away so an ad may be ready before the first ShowInterstitial call.
        requestNewInterstitial();
    }

    public static SochoAdmob getInstance() {
        if (instance == null) {
            synchronized (SochoAdmob.class) { // while we were waiting for the lock, another
                if (instance == null) { // thread may have instantiated the object
                    instance = new SochoAdmob();
                }

            }
        }
        return instance;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void CloseBanner(){
        context.runOnUiThread(new Runnable() {
            public void run() {
                // Hiding instead of detaching keeps the container attached, so the next ShowBanner
                // skips re-adding it.
                if(rl != null) {
                    rl.removeAllViews();
                    rl.setVisibility(View.GONE);
                }
            }
        });
    }

    public void Create(Activity activity, final String interstitialAdUnitId, final String bannerId) {
        adUnitId = interstitialAdUnitId;
        bannerAdUnitId = bannerId;

        // Calling again with the same activity only updates the stored ids; the existing
        // interstitial keeps the id it was built with.
        if(context != activity) {
            context = activity;
            context.runOnUiThread(new Runnable() {
                public void run() {
                    createInterstitialAd();
                }
            });
        }
    }

    public void ShowBanner(final int pos, final int mode) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                _showBanner(pos, mode);
            }
        });
    }

    public void ShowInterstitial() {
        if(interstitial != null) {
            context.runOnUiThread(new Runnable() {
                public void run() {
                    // If nothing has loaded, a new load is requested instead of showing. After a
                    // show, no reload happens until the next call finds the flag false.
                    if(isLoaded) {
                        isLoaded = false;
                        interstitial.show();
                    }
                    else {
                        requestNewInterstitial();
                    }
                }
            });
        }
    }
}
