/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package daltevo.snake;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="daltevo.snake.permission.C2D_MESSAGE";
    }
}
