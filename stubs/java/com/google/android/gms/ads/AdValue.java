package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdValue: the paid value of a stand-in impression,
 * which earns nothing.
 */
public final class AdValue {
    AdValue() {
    }

    public long getValueMicros() {
        return 0;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public int getPrecisionType() {
        return 0;
    }
}
