/*
 * Stand-in for the AdMob SDK's Ad type (an ad service is not rebuilt here): what an ad listener
 * is told about.
 */
package com.google.ads;

public interface Ad {
}
