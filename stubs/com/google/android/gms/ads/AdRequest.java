// Stand-in for Google Mobile Ads' request: carries nothing, since no ad service is rebuilt.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The device id is dropped here. The real builder adds it to the request.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
