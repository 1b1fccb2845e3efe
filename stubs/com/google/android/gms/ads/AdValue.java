// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which no registry serves: only the members the app calls; no ad is paid for, so none is built.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }

    public String getCurrencyCode() { return null; }

    public int getPrecisionType() { return 0; }

    public long getValueMicros() { return 0; }
}
