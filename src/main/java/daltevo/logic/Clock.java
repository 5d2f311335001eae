/*
 * A special element of the CLOCK type aimed at a snake, built with a maximum duration of 20 and
 * offering a separate effect duration of 10 through a static getter.
 */
package daltevo.logic;

import android.graphics.Point;
import android.util.Log;

public class Clock extends SpecialElement {
    private static final String TAG = GamePanel.class.getSimpleName();
    private final static int MAX_DURATION = 20;
    private final static int EFFECT_DURATION = 10;

    public Clock(Point dimensions, Snake target, int collisionRadius) {
        super(dimensions, target, collisionRadius, MAX_DURATION);

        this.type = GameElementType.CLOCK;

        Log.v(TAG, "Clock created");
    }

    public static int getEffectDuration() {
        return EFFECT_DURATION;
    }
}
