/*
 * Runs the app on a 360 x 640 dp screen at xhdpi, two pixels per dp, then checks the scaled sizes
 * and grid and how getScaleValue drops fractions.
 */
package daltevo.logic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import daltevo.snake.Constant;

/** Sizes scale from the 1080 x 1920 master to a 720 x 1280 screen, and the grid follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScalingTest {

    @Test
    public void sizesScaleOnceToTheScreenAndTheGridFollows() throws Exception {
        // The sizes are static, so a second launch in the same process must scale them from the
        // master again, not from the values the first launch already scaled.
        for (int launch = 0; launch < 2; launch++) {
            GameHarness game = GameHarness.startToMenu();
            assertEquals(720, Constant.SCREEN_WIDTH);
            // 33 % less than the master: 60 becomes 40.2, 80 becomes 53 and 700 becomes 469.
            assertEquals(40.2f, GamePanel.GRID_BOX, 0.001f);
            assertEquals(53, GamePanel.init_y);
            assertEquals(469, Constant.rect_y);
            assertEquals(18, GamePanel.ROW);
            assertEquals(31, GamePanel.COL);
            // A game must still start on the scaled grid.
            game.tapButton(GameHarness.CLASSIC);
            assertEquals(3, game.panel.getGameState());
            game.close();
        }
    }

    @Test
    public void scaleValuesDropTheirFractionBothWays() {
        // Whole and fractional percentages, each added and taken away.
        assertEquals(19, GamePanel.getScaleValue(15, 33));
        assertEquals(11, GamePanel.getScaleValue(15, -33));
        assertEquals(73, GamePanel.getScaleValue(55, 33.3f));
        assertEquals(36, GamePanel.getScaleValue(55, -33.3f));
    }
}
