// Stand-in for the Google Mobile Ads SDK (AdMob): paid event of an ad impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
