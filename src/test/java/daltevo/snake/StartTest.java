package daltevo.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import daltevo.logic.GamePanel;

/** The start: the app in its host, stepped as MainThread steps it, through splash to the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsOnSplashAndReachesMenu() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GamePanel panel = (GamePanel) ((android.view.ViewGroup) activity.findViewById(R.id.gamePanel)).getChildAt(0);
        assertEquals(1080, Constant.SCREEN_WIDTH);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int frame = 1; frame <= 150; frame++) {
            panel.update();
            if (frame == 40) {
                panel.render(new Canvas(screen));
                save(screen, "splash");
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Constant.MAIN_MENU_STATE, panel.getGameState());
        panel.render(new Canvas(screen));
        save(screen, "menu");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_ads).getVisibility());
        controller.pause().stop().destroy();
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
