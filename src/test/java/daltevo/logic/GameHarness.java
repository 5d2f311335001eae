package daltevo.logic;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import daltevo.snake.MainActivity;
import daltevo.snake.R;

/** Runs the app as its host would and steps the game as MainThread does. */
public class GameHarness {
    /** The fill colours of the placeholder buttons in res/mipmap-xxhdpi. */
    public static final int CLASSIC = 0xff1e88e5, NO_WALL = 0xff00897b, OBSTACLES = 0xff8e24aa,
            HOME = 0xff43a047, LEADERBOARD = 0xfffb8c00, RETRY = 0xffe53935;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public GamePanel panel;
    private final Map<Long, String> sounds = new HashMap<>();

    /** Starts MainActivity and steps the splash through to the mode menu. */
    public static GameHarness startToMenu() throws Exception {
        GameHarness game = start();
        game.frames(150);
        return game;
    }

    public static GameHarness start() throws Exception {
        GameHarness game = new GameHarness();
        game.controller = Robolectric.buildActivity(MainActivity.class).setup();
        game.activity = game.controller.get();
        ViewGroup holder = game.activity.findViewById(R.id.gamePanel);
        game.panel = (GamePanel) holder.getChildAt(0);
        // Each sound plays under its asset name, so a test can tell which one plays.
        for (String name : game.activity.getAssets().list("sound")) {
            game.sounds.put(game.activity.getAssets().openFd("sound/" + name).getStartOffset(), name);
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> game.sounds.get(offset));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return game;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) panel.update();
        ShadowLooper.idleMainLooper();
    }

    /** The asset name of the sound now playing, or null. */
    public String playing() {
        if (panel.soundManager.mp == null || !panel.soundManager.mp.isPlaying()) return null;
        DataSource source = shadowOf(panel.soundManager.mp).getDataSource();
        for (String name : sounds.values()) {
            if (source.equals(DataSource.toDataSource(name))) return name;
        }
        return null;
    }

    public Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        panel.render(new Canvas(bitmap));
        return bitmap;
    }

    /** The texts that render() draws. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        panel.render(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Plays the tick that takes the head, heading right, into the right-hand wall of Classic. */
    public void endByWall() {
        panel.snakeFoods.set(0, new SnakeFood(9, 20, 80, 80));
        panel.specialElement_list.clear();
        snake(GamePanel.ROW - 2, 5);
        panel.currentDirection = GamePanel.DIR_RIGHT;
        frames(1);
    }

    /** Taps inside the button drawn in this colour (the first such pixel, row by row). */
    public void tapButton(int color) {
        Bitmap bitmap = screen();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    tap(x + 20, y + 20);
                    return;
                }
            }
        }
        throw new AssertionError("no button drawn in " + Integer.toHexString(color));
    }

    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    public void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, 540, 960);
        touch(t, t + 50, MotionEvent.ACTION_MOVE, 540 + dx / 2, 960 + dy / 2);
        touch(t, t + 100, MotionEvent.ACTION_UP, 540 + dx, 960 + dy);
    }

    private void touch(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        panel.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lays the snake on these cells, head first: {row, col, row, col, ...}. */
    public void snake(int... cells) {
        panel.snakeBodies.clear();
        for (int i = 0; i < cells.length; i += 2) {
            panel.snakeBodies.add(new SnakeBody(cells[i], cells[i + 1], 0));
        }
    }

    public SnakeBody head() {
        return panel.snakeBodies.get(0);
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}
