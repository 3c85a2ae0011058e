// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what SochoAdmob calls.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, SMART_BANNER
}
