/* Stand-in for Facebook Audience Network (not served here): why an ad did not load. */
package com.facebook.ads;

public class AdError {
    /** The only answer the stand-in gives: there is no ad to show. */
    public static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
