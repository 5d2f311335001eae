/*
 * Stand-in for the Play Games player (play-services-games is not served here): the one member
 * that MainActivity reads.
 */
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();
}
