/*
 * A timed power item on a grid cell, drawn as a colored square chosen by its type. Each incCounter
 * call advances an age counter, and once the count reaches the limit given to the constructor the
 * item is marked expired; unlike obstacles and food, its vertical pixel position has no init_y
 * offset.
 */
package daltevo.logic;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Power {
    int row, col;
    int x, y;
    int type;
    boolean hasExpired = false;
    /**
     * Default only; the constructor always replaces it with its max argument.
     */
    int MAX_DURATION = 20;
    int counter = 0;

    public Power(int row, int col, int type, int max) {
        this.row = row;
        this.col = col;
        this.x = (int) GamePanel.GRID_BOX * row;
        this.y = (int) GamePanel.GRID_BOX * col;
        this.type = type;
        this.MAX_DURATION = max;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public void setCol(int col) {
        this.col = col;
        this.y = (int) GamePanel.GRID_BOX * col;
    }

    public void incCounter() {
        counter++;
        // With a limit of 3, the third call sets the flag; a limit of 0 or less expires on the
        // first call.
        if (counter >= MAX_DURATION) {
            hasExpired = true;
        }
    }

    /**
     * Clears the count only; an expired flag that is already set stays set.
     */
    public void restartCounter() {
        counter = 0;
    }

    public boolean hasExpired() {
        return this.hasExpired;
    }

    public void setRow(int row) {
        this.row = row;
        this.x = (int) GamePanel.GRID_BOX * row;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getType() {
        return type;
    }


    public void drawPower(Canvas g, Paint paint) {

        // Types 0 to 4 each get their own color; any other type draws nothing.
        switch (type) {
            case 0:
                paint.setColor(0xff2733db);
                g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);
                break;
            case 1:
                paint.setColor(0xffe4189e);
                g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);
                break;

            case 2:
                paint.setColor(0xffe31111);
                g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);
                break;
            case 3:
                paint.setColor(0xffe3c811);
                g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);
                break;
            case 4:
                paint.setColor(0xfff04f1d);
                g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);
                break;
        }
    }
}
