/*
 * Moves a snake made of SnakeBody segments held in a vector with the head at index 0, starting as
 * one yellow segment at cell (8, 8) heading right. Each updateSnake call shifts every segment into
 * the cell of the one ahead of it, then steps the head one cell in the shared direction, wrapping
 * at the grid edges.
 */
package daltevo.logic;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class Snake {
    public final static int DIR_UP = 1;
    public final static int DIR_LEFT = 4;
    public final static int DIR_DOWN = 2;
    public final static int DIR_RIGHT = 3;
    /**
     * Static, so it is shared by all snakes; each new snake resets it to right.
     */
    public static int currentDirection;

    private Vector foodVector = new Vector();
    private SnakeBody snakeHead;
    /**
     * Scratch reference reused by updateSnake for whichever segment it is handling.
     */
    private SnakeBody snakeBody;
    private int offsetX;
    private int offsetY;
    private Vector snakeVector = new Vector();

    public Snake() {
        snakeHead = new SnakeBody(8, 8, 0xffffff00);
        snakeVector.addElement(snakeHead);
        currentDirection = DIR_RIGHT;
    }

    public void drawSnake(Canvas g, Paint paint) {
        int length = snakeVector.size();
        for (int i = 0; i < length; i++) {
        }
    }

    public void updateSnake() {
        int length = snakeVector.size();
        // Walking tail first lets each segment copy its neighbour's old cell before that neighbour
        // moves, so cells (10,8), (9,8), (8,8) moving right become (11,8), (10,8), (9,8).
        for (int i = length - 1; i >= 1; i--) {
            snakeBody = (SnakeBody) snakeVector.elementAt(i);
            snakeBody.changePosition((SnakeBody) snakeVector.elementAt(i - 1));
        }
        snakeBody = (SnakeBody) snakeVector.elementAt(0);
        // Indices run from 0 to GRID_BOX inclusive: a step past GRID_BOX wraps to 0, and a step
        // below 0 wraps to GRID_BOX.
        switch (currentDirection) {
            case DIR_DOWN:
                snakeBody.setCol(snakeBody.getCol() + 1);
                //makes sure it is the very make postion of the column doesnt pass and else is set to 0
                if (snakeBody.getCol() > (int) GamePanel.GRID_BOX)
                    snakeBody.setCol(0);
                break;
            case DIR_RIGHT:
                snakeBody.setRow(snakeBody.getRow() + 1);
                if (snakeBody.getRow() > (int) GamePanel.GRID_BOX)
                    snakeBody.setRow(0);
                break;
            case DIR_UP:
                snakeBody.setCol(snakeBody.getCol() - 1);
                if (snakeBody.getCol() < 0)
                    snakeBody.setCol((int) GamePanel.GRID_BOX);
                break;
            case DIR_LEFT:
                snakeBody.setRow(snakeBody.getRow() - 1);
                if (snakeBody.getRow() < 0)
                    snakeBody.setRow((int) GamePanel.GRID_BOX);

                break;
            default:
                break;
        }
    }
}
