/*
 * Holds one wall cell of the grid and draws it as a black square; the row sets the horizontal
 * pixel position and the column sets the vertical one, shifted down by GamePanel.init_y.
 */
package daltevo.logic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Obstacles {
    int row, col;
    int x, y;
    int color;

    public Obstacles(int row, int col, int color) {
        this.row = row;
        this.col = col;
        this.x = (int) GamePanel.GRID_BOX * row;
        this.y = (int) GamePanel.GRID_BOX * col + GamePanel.init_y;
        this.color = color;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    /**
     * Each setter recomputes the matching pixel coordinate, so the cell and pixel positions stay
     * in step.
     */
    public void setCol(int col) {
        this.col = col;
        this.y = (int) GamePanel.GRID_BOX * col + GamePanel.init_y;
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

    public int getColor() {
        return color;
    }

    public void drawObstacles(Canvas g, Paint paint) {

        // Always paints black; the stored color is not used here.
        paint.setColor(Color.BLACK);
        g.drawRect(x, y, x + GamePanel.GRID_BOX, y + GamePanel.GRID_BOX, paint);

    }
}
