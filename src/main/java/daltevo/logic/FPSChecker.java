/*
 * Prints and logs the frame rate implied by the time since its previous call, so it is meant to be
 * called once per frame.
 */
package daltevo.logic;

import android.util.Log;

public class FPSChecker {

    private static long timeStored;

    public static void checkFPS() {
        double milliSecondConversion = 1000D; // ms to s
        // A 33 ms gap gives about 30.3; a zero gap gives Infinity.
        double fps = milliSecondConversion / (System.currentTimeMillis() - timeStored);
        timeStored = System.currentTimeMillis();

        System.out.println("FPS:::::: " + fps);
        Log.v("FPS", "FPS:::::: " + fps);
    }
}
