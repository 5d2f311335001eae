/*
 * Stand-in for the ads SDK's banner size (the ads SDK is not served here): the one size that
 * MainActivity asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
