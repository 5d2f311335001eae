/*
 * One snake segment, stored as a grid cell with matching pixel coordinates; its vertical pixel
 * position has no init_y offset. Segments follow one another by copying state through
 * changePosition, and cell equality drives the collision and pickup checks.
 */
package daltevo.logic;

public class SnakeBody {
    int row, col;
    int x, y;
    int color;

    /**
     * Compares grid cells only, not pixel positions, so an item counts as eaten when the segment
     * enters its cell.
     */
    public boolean checkPowerAte(Shrink power) {
        if ((power.getRow() == this.row) && (this.col == power.getCol())) {
            return true;
        }
        return false;
    }

    public boolean collide(SnakeBody snakeBody) {
        if ((this.row == snakeBody.getRow()) && (this.col == snakeBody.getCol())) {
            return true;
        }
        return false;
    }

    public SnakeBody(int row, int col, int color) {
        this.row = row;
        this.col = col;
        this.x = (int) GamePanel.GRID_BOX * row;
        this.y = (int) GamePanel.GRID_BOX * col;
        this.color = color;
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

    /**
     * Copies the color as well, so a segment takes on the color of the one it follows.
     */
    public void changePosition(SnakeBody snakeBody) {
        x = snakeBody.getX();
        y = snakeBody.getY();
        col = snakeBody.getCol();
        row = snakeBody.getRow();
        color = snakeBody.getColor();
    }
}
