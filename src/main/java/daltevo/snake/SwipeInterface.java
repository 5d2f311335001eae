/*
 * Callbacks for four swipe directions and for a click at an x, y point.
 */
package daltevo.snake;

import android.view.View;

public interface SwipeInterface {

    void bottom2top(View v);

    void left2right(View v);

    void right2left(View v);

    void top2bottom(View v);

    void onClick(View v, int x, int y);
}
