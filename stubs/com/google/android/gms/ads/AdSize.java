/*
 * Stand-in for the ads SDK's banner size (the ads SDK is not served here).
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, height chosen by the screen; -1 and -2 say so. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
