/*
 * A shrink item centered inside a grid cell, with an age counter that marks it expired after 30
 * incCounter calls; setHasExpired lets callers set or clear the flag directly.
 */
package daltevo.logic;

public class Shrink {
    int row, col;
    int x, y;
    int width, height, type;
    boolean hasExpired = false;
    int counter = 0;

    private static final String TAG = GamePanel.class.getSimpleName();
    private final static int MAX_DURATION = 30;
    private final static int EFFECT_DURATION = 10;

    public Shrink(int row, int col, int type, int w, int h) {
        this.row = row;
        this.col = col;
        this.type = type;
        this.x = (int) GamePanel.GRID_BOX * row;
        // Centers the item in the cell: with GRID_BOX 20, GRID_BOX_HALF 10, row 2 and width 8, x
        // is 40 + 10 - 4 = 46; y does the same, starting from the init_y offset.
        this.x = this.x + (int) GamePanel.GRID_BOX_HALF - w / 2;
        this.y = (int) GamePanel.GRID_BOX * col + GamePanel.init_y;
        this.y = this.y + (int) GamePanel.GRID_BOX_HALF - h / 2;
        this.width = w;
        this.height = h;
    }

    public void incCounter() {
        counter++;
        if (counter >= MAX_DURATION) {
            hasExpired = true;
        }
    }

    public boolean hasExpired() {
        return this.hasExpired;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public int getType() {
        return type;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

}
