// Stand-in for the AdMob SDK's AdSize: only the BANNER size the app uses; not the real SDK.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;  // dp
    final int height; // dp

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
