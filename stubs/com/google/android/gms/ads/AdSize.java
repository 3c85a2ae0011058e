// Stand-in for the Google Mobile Ads SDK, not served here: only what SochoAdmob calls.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, SMART_BANNER
}
