package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK class RequestConfiguration: the stand-in serves no real
 * ads, so test device ids change nothing.
 */
public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
