package daltevo.logic;

import android.graphics.Point;

/**
 * A timed item on the board that acts on the snake; subclasses set type.
 */
public abstract class SpecialElement {
    protected Point dimensions;
    protected Snake target;
    protected int collisionRadius;
    protected int maxDuration;
    protected GameElementType type;

    public SpecialElement(Point dimensions, Snake target, int collisionRadius, int maxDuration) {
        this.dimensions = dimensions;
        this.target = target;
        this.collisionRadius = collisionRadius;
        this.maxDuration = maxDuration;
    }
}
