/*
 * STAND-IN for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads), which no
 * registry here serves. A request carries nothing: there is no ad server behind these stand-ins.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /* The code a failed load reports: no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
