/*
 * A special element of the SHIELD type aimed at a snake, passing a maximum duration of 30 to the
 * superclass and logging its creation.
 */
package daltevo.logic;

import android.graphics.Point;
import android.util.Log;

public class Shield extends SpecialElement {
    private static final String TAG = GamePanel.class.getSimpleName();
    private final static int MAX_DURATION = 30;

    public Shield(Point dimensions, Snake target, int collisionRadius) {
        super(dimensions, target, collisionRadius, MAX_DURATION);

        this.type = GameElementType.SHIELD;

        Log.v(TAG, "Shield created");

    }
}
