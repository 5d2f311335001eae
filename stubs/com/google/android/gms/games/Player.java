/*
 * Stand-in for the Play Games player (play-services-games is not served here): the type that
 * Games.Players.getCurrentPlayer returns to MainActivity, which reads none of its members.
 */
package com.google.android.gms.games;

public interface Player {
}
