// Stand-in for the Facebook Audience Network SDK's AdSize: only BANNER_HEIGHT_50; not the real SDK.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height; // dp

    private AdSize(int height) {
        this.height = height;
    }
}
