/*
 * Robolectric tests that drive SochoAdmob through a real activity and check two outputs: the view
 * tree under android.R.id.content and the messages the ad classes log under the tag "Ads". setUp
 * clears the static singleton and builds a fresh activity, so no test sees another's banner or
 * loaded ad. Helpers read the banner container, the layout rules on the banner inside it, and the
 * log in order. Interstitial loads finish only when the main looper is idled, so tests that need a
 * loaded ad call idle() first.
 */
package com.example.sochounitysdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SochoAdmobTest {
    private Activity activity;
    private SochoAdmob admob;

    @Before
    public void setUp() throws Exception {
        // SochoAdmob's state is static and outlives each test's activity.
        Field instance = SochoAdmob.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the getInstance call below build a new object.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        admob = SochoAdmob.getInstance();
    }

    private void create() {
        admob.Create(activity, "interstitial-unit", "banner-unit");
    }

    private void idle() {
        // Runs tasks posted to the main thread, such as the onAdLoaded callback that
        // InterstitialAd.loadAd posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private RelativeLayout container() {
        // A bare Activity has no other content, so the first child is taken to be the banner
        // container.
        return (RelativeLayout) content().getChildAt(0);
    }

    private int rule(int verb) {
        // getRule gives RelativeLayout.TRUE when the verb is set on the banner and 0 when it is
        // not.
        return ((RelativeLayout.LayoutParams) container().getChildAt(0).getLayoutParams()).getRule(verb);
    }

    private List<String> ads() {
        List<String> messages = new ArrayList<>();
        // The "Ads" items keep their logging order, so tests can assert on indexes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) messages.add(item.msg);
        return messages;
    }

    @Test
    public void createRequestsTheInterstitial() {
        create();
        // No idle happens here, so the load callback has not yet run.
        assertEquals(Arrays.asList("interstitial load interstitial-unit"), ads());
    }

    @Test
    public void showBannerAddsOneLoadedAdViewCentred() {
        create();
        admob.ShowBanner(0, 0);
        assertEquals(1, container().getChildCount());
        assertTrue(container().getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container().getVisibility());
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.CENTER_HORIZONTAL));
        // Index 1 because index 0 is the interstitial load from Create.
        assertEquals("banner load banner-unit SMART_BANNER", ads().get(1));
    }

    @Test
    public void closeBannerEmptiesAndHidesTheContainer() {
        create();
        admob.ShowBanner(0, 0);
        admob.CloseBanner();
        assertEquals(0, container().getChildCount());
        assertEquals(View.GONE, container().getVisibility());
    }

    @Test
    public void showInterstitialShowsTheLoadedAd() throws InterruptedException {
        create();
        idle();
        // Calls from a non-main thread, as a game script would; show throws on any thread but the
        // main one, so the log entry appears only if the call reaches the main looper.
        Thread plugin = new Thread(admob::ShowInterstitial);
        plugin.start();
        plugin.join();
        idle();
        assertEquals("interstitial show interstitial-unit", ads().get(1));
    }

    @Test
    public void secondBannerReplacesTheFirstAtTheBottom() {
        create();
        admob.ShowBanner(0, 0);
        admob.ShowBanner(1, 1);
        assertEquals(1, content().getChildCount());
        assertEquals(1, container().getChildCount());
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, rule(RelativeLayout.CENTER_HORIZONTAL));
        // Entries are the interstitial load, the first banner load, then this one.
        assertEquals("banner load banner-unit BANNER", ads().get(2));
    }

    @Test
    public void interstitialIsRequestedUntilLoadedAndShownOnce() {
        create();
        admob.ShowInterstitial();
        idle();
        admob.ShowInterstitial();
        admob.ShowInterstitial();
        // The first call, before idle delivers the load, only requests again; after idle the ad is
        // shown once, and the later calls add one more request instead of a second show.
        assertEquals(Arrays.asList("interstitial load interstitial-unit", "interstitial load interstitial-unit",
                "interstitial show interstitial-unit", "interstitial load interstitial-unit"), ads());
    }

    @Test
    public void callsBeforeTheirSetUpDoNothing() {
        admob.ShowInterstitial();
        assertEquals(0, ads().size());
        create();
        // With no banner shown yet, closing must not add a container.
        admob.CloseBanner();
        assertEquals(0, content().getChildCount());
    }
}
