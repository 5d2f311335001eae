/*
 * A food item on a grid cell whose pixel box of width w and height h is centered in the cell and
 * offset down by init_y.
 */
package daltevo.logic;

public class SnakeFood {
    int row, col;
    int x, y;
    int width, height;

    public SnakeFood(int row, int col, int w, int h) {
        this.row = row;
        this.col = col;
        this.x = (int) GamePanel.GRID_BOX * row;
        // Integer division rounds w/2 down, so a width of 7 subtracts 3.
        this.x = this.x + (int) GamePanel.GRID_BOX_HALF - w / 2;
        this.y = (int) GamePanel.GRID_BOX * col + GamePanel.init_y;
        this.y = this.y + (int) GamePanel.GRID_BOX_HALF - h / 2;
        this.width = w;
        this.height = h;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
