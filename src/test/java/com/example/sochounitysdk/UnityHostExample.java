// Plays Unity's part, which is not rebuilt: the game's script calls the plug-in as below.
package com.example.sochounitysdk;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Prints every log line to standard output, so the "Ads" messages show when this runs.
        ShadowLog.stream = System.out;
        SochoAdmob admob = SochoAdmob.getInstance();
        admob.Create(activity, "ca-app-pub-interstitial-unit", "ca-app-pub-banner-unit");
        admob.ShowBanner(1, 0);
        // Delivers the interstitial load callback so that the next call can show the ad.
        shadowOf(Looper.getMainLooper()).idle();
        admob.ShowInterstitial();
        // Nothing is asserted; the printed log is the result.
        admob.CloseBanner();
    }
}
