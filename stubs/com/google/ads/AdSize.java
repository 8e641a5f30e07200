/*
 * Stand-in for the AdMob SDK's AdSize (an ad service is not rebuilt here): the one size the app
 * asks for.
 */
package com.google.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
