package daltevo.logic;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the loop updates and renders each frame, and catches up a late frame with updates. */
@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {
    private final GamePanel panel = mock(GamePanel.class);
    private final SurfaceHolder holder = mock(SurfaceHolder.class);
    private final Canvas canvas = new Canvas();
    private final AtomicInteger updates = new AtomicInteger();

    /** Runs the loop until the given update, which takes lateMillis. */
    private void run(int lastUpdate, long lateMillis) {
        Surface surface = mock(Surface.class);
        when(surface.isValid()).thenReturn(true);
        when(holder.getSurface()).thenReturn(surface);
        when(holder.lockCanvas()).thenReturn(canvas);
        doAnswer(call -> {
            if (updates.incrementAndGet() == lastUpdate) {
                Thread.sleep(lateMillis);
                MainThread.setIsRunning(false);
            }
            return null;
        }).when(panel).update();
        new MainThread(holder, panel).run();
    }

    @Test
    public void eachFrameOnTimeIsUpdatedAndRenderedOnce() {
        MainThread.FPS = 30;
        run(3, 0);
        assertEquals(3, updates.get());
        verify(panel, times(3)).render(canvas);
        verify(holder, times(3)).unlockCanvasAndPost(canvas);
    }

    @Test
    public void aLateFrameIsCaughtUpWithUpdatesOnly() {
        // 250 ms late at 10 frames a second: three frame periods are repaid with updates.
        MainThread.FPS = 10;
        run(1, 250);
        assertEquals(4, updates.get());
        verify(panel, times(1)).render(canvas);
    }
}
