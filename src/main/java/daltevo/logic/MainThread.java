package daltevo.logic;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class MainThread extends Thread {

    private static final int MAX_FRAME_SKIPS = 3;
    private static final String TAG = "Thread";
    /**
     * Static, so one flag stops every loop; clearing it ends the loop after the current pass.
     * Volatile, so the loop sees a change made on the UI thread.
     */
    private static volatile boolean isRunning;
    private final SurfaceHolder surfaceHolder;
    private GamePanel gamePanel;
    public static int FPS = 30; //how many frames per second we should have
    /**
     * Integer division: 1000 / 30 is 33 ms, so the loop runs slightly above 30 frames per second.
     */
    private static int FRAME_PERIOD = 1000 / FPS;  // Length of a single frame (in milliseconds)

    public static int getFps() {
        return FPS;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    public static void setIsRunning(boolean isRunning) {
        MainThread.isRunning = isRunning;
    }

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        super();
        this.surfaceHolder = surfaceHolder; //this will let us take a look at some  of the controlls for the surface view
        this.gamePanel = gamePanel;//so we can acces all the method within gamePanel
        isRunning = true;
    }

//the most important method
    @Override
    public void run() {
        Canvas canvas;
        Log.d(TAG, "Starting game loop");
        long startTime;
        int timeDifference;
        int sleepTime;
        while (isRunning) {
            if (surfaceHolder.getSurface().isValid()) {
                startTime = System.currentTimeMillis();
                gamePanel.update();

                canvas = this.surfaceHolder.lockCanvas();
                if (canvas != null) {
                    this.gamePanel.render(canvas);
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                //it will lock the canvas so that we can limit the thread to this one particular
                //area

                timeDifference = (int) (System.currentTimeMillis() - startTime); // calculating the time that was required to update in render
                // Negative when update and render took longer than one frame.
                sleepTime = FRAME_PERIOD - timeDifference;

                if (sleepTime > 0) {
                    try {
                        sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                }

                // Recomputed each pass, so a new FPS takes effect on the next frame; FPS must stay
                // positive.
                FRAME_PERIOD = 1000 / getFps();
                // Each extra update repays one frame period, e.g. sleepTime -50 with 33 ms gives
                // two updates.
                while (sleepTime < 0 ) {
                    // If we need to catch up, call update without rendering
                    gamePanel.update();
                    // add frame period to check if in next frame
                    sleepTime += FRAME_PERIOD;
                }
            }
        }
    }
}
