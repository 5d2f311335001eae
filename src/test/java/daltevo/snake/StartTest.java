/*
 * Launches the game through its harness and checks the start sequence: a full-screen window with
 * no action bar at 1080x1920, the splash state for 149 frames, and the main menu from the next
 * frame on, with background music and the banner ad showing. Both screens are saved as PNG files
 * under target/screens.
 */
package daltevo.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import daltevo.logic.GameHarness;

/**
 * The start (README): MainActivity in its host, stepped as MainThread steps it through the splash
 * to the mode menu; writes both screens to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsFullScreenOnTheSplashAndReachesTheMenu() throws Exception {
        GameHarness game = GameHarness.start();
        assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(game.activity.getSupportActionBar());
        assertEquals(1080, Constant.SCREEN_WIDTH);
        assertEquals(1920, Constant.SCREEN_HEIGHT);
        game.frames(149);
        assertEquals(Constant.SPLASH_STATE, game.panel.getGameState());
        Bitmap splash = game.screen();
        // (540, 960) is the centre of the 1080x1920 screen.
        assertEquals(0xff1b5e20, splash.getPixel(540, 960));
        save(splash, "splash");
        game.frames(1);
        assertEquals(Constant.MAIN_MENU_STATE, game.panel.getGameState());
        assertEquals("background.ogg", game.playing());
        assertEquals(View.VISIBLE, game.activity.findViewById(R.id.banner_ads).getVisibility());
        save(game.screen(), "menu");
        game.close();
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // An existing file with the same name is overwritten, and the stream closes even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
