/* Stand-in for Facebook Audience Network (not served here): what to cache with an ad. */
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    IMAGE, VIDEO;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
