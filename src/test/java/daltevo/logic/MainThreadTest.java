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

/** The loop updates and renders a frame, and repays a late one with updates alone. */
@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {

    @Test
    public void aLateFrameIsCaughtUpWithUpdatesAtTheFrameRate() {
        GamePanel panel = mock(GamePanel.class);
        SurfaceHolder holder = mock(SurfaceHolder.class);
        Surface surface = mock(Surface.class);
        Canvas canvas = new Canvas();
        when(surface.isValid()).thenReturn(true);
        when(holder.getSurface()).thenReturn(surface);
        when(holder.lockCanvas()).thenReturn(canvas);
        AtomicInteger updates = new AtomicInteger();
        doAnswer(call -> {
            if (updates.incrementAndGet() == 1) {
                Thread.sleep(300);
                MainThread.setIsRunning(false);
            }
            return null;
        }).when(panel).update();
        // The first frame runs 300 ms over its 33 ms; at 5 frames a second two 200 ms periods
        // repay that, each with an update and no render.
        MainThread.FPS = 5;
        new MainThread(holder, panel).run();
        assertEquals(3, updates.get());
        verify(panel, times(1)).render(canvas);
        verify(holder, times(1)).unlockCanvasAndPost(canvas);
    }
}
