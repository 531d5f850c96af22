/* Stand-in for Facebook Audience Network (not served here): an ad unit. Ads never load. */
package com.facebook.ads;

public interface Ad {
}
