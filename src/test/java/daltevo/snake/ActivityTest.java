/*
 * Each test starts the app at the mode menu and wraps the activity's interstitial in a Mockito
 * spy, so calls to show() can be verified. Games are ended with endByWall, which sends the snake
 * into the right wall of Classic in one tick. The tests then read the panel's fields, the
 * SharedPreferences file "SNAKE", the texts that render() draws and the sound playing.
 */
package daltevo.snake;

import static daltevo.logic.GameHarness.CLASSIC;
import static daltevo.logic.GameHarness.HOME;
import static daltevo.logic.GameHarness.LEADERBOARD;
import static daltevo.logic.GameHarness.NO_WALL;
import static daltevo.logic.GameHarness.RETRY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import daltevo.logic.GameHarness;
import daltevo.logic.MainThread;

/** Game over, its buttons, the back key, best scores kept, pause and resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTest {
    GameHarness game;
    InterstitialAd interstitial;

    @Before
    public void start() throws Exception {
        game = GameHarness.startToMenu();
        // Putting the spy in the field means later calls from the activity reach the spy.
        interstitial = spy(game.activity.interstitialAd);
        game.activity.interstitialAd = interstitial;
    }

    @After
    public void close() {
        game.close();
    }

    private SharedPreferences prefs() {
        return game.activity.getSharedPreferences("SNAKE", Context.MODE_PRIVATE);
    }

    private void back() {
        // Back is sent as a key-down and key-up pair. frames(0) runs no update and only idles the
        // main looper, so the work back posts completes.
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.frames(0);
    }

    @Test
    public void gameOverShowsScoresAndKeepsANewBest() {
        game.tapButton(CLASSIC);
        // 30 beats the starting best of 0, so it must be stored in the panel and under
        // best_score_c.
        game.panel.score = 30;
        game.endByWall();
        assertEquals(4, game.panel.getGameState());
        assertEquals("collide.mp3", game.playing());
        verify(interstitial).show();
        assertEquals(View.VISIBLE, game.activity.findViewById(R.id.banner_ads).getVisibility());
        assertEquals(30, game.panel.best_score_classic);
        assertEquals(30, prefs().getInt("best_score_c", 0));
        assertTrue(game.texts().containsAll(Arrays.asList("GAME OVER", "Your Score: 30", "Best Score: 30")));
    }

    @Test
    public void aTieIsNoNewBest() {
        // The stored best already equals the score, so ending the game must not write the key at
        // all.
        game.panel.best_score_classic = 30;
        game.tapButton(CLASSIC);
        game.panel.score = 30;
        game.endByWall();
        assertFalse(prefs().contains("best_score_c"));
    }

    @Test
    public void gameOverButtonsLeaderboardRetryAndHome() {
        game.tapButton(NO_WALL);
        game.panel.score = 40;
        // Game over is reached without playing. No one is signed in, so Leaderboard can only show
        // a dialog.
        game.panel.setGameState(4);
        game.tapButton(LEADERBOARD);
        assertEquals("Leaderboards is not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        game.tapButton(RETRY);
        // Retry restarts the same mode (1, No Wall) with the score back at 0.
        assertEquals(3, game.panel.getGameState());
        assertEquals(1, game.panel.getGAME_MODE());
        assertEquals(0, game.panel.score);
        game.panel.score = 40;
        game.panel.setGameState(4);
        game.tapButton(HOME);
        assertEquals(1, game.panel.getGameState());
        // After Home, a new Classic game must start from 0 even though 40 was left behind.
        game.tapButton(CLASSIC);
        assertEquals(0, game.panel.score);
    }

    @Test
    public void backOnTheMenuShowsTheInterstitialAndCloses() {
        // On the menu, back shows the interstitial and finishes the activity.
        back();
        verify(interstitial).show();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backInPlayOrAfterGameOverResetsToTheMenu() {
        game.tapButton(CLASSIC);
        game.panel.score = 20;
        // During play, back returns to the menu with the score reset, and the activity keeps
        // running.
        back();
        assertEquals(1, game.panel.getGameState());
        assertEquals(0, game.panel.score);
        assertFalse(game.activity.isFinishing());
        game.tapButton(CLASSIC);
        // After game over, back also goes to the menu.
        game.endByWall();
        back();
        assertEquals(1, game.panel.getGameState());
    }

    @Test
    public void bestScoresPerModeLastAcrossLaunches() throws Exception {
        game.tapButton(CLASSIC);
        game.panel.score = 70;
        game.endByWall();
        // Closing and starting again rebuilds the activity, so the best of 70 can only come from
        // saved preferences; the No Wall best stays 0.
        game.close();
        game = GameHarness.startToMenu();
        assertEquals(70, game.panel.best_score_classic);
        assertEquals(0, game.panel.best_score_no_wall);
        game.tapButton(CLASSIC);
        // The best score is drawn during Classic play too.
        assertTrue(game.texts().contains("Best Score: 70"));
    }

    @Test
    public void pauseStopsSoundAndThreadAndResumeRestartsThem() {
        // The menu plays background music.
        assertEquals("background.ogg", game.playing());
        MainThread first = game.panel.getThread();
        game.controller.pause();
        assertNull(game.playing());
        assertFalse(MainThread.isRunning());
        assertFalse(first.isAlive());
        game.controller.resume();
        // Resume makes a new thread object, because a Java thread that has finished cannot be
        // started again.
        assertNotSame(first, game.panel.getThread());
        assertEquals("background.ogg", game.playing());
    }

    @Test
    public void resumeInPlayLeavesTheMusicOff() {
        game.tapButton(CLASSIC);
        game.controller.pause().resume();
        // When the game is paused and resumed in play, the background music stays off.
        assertNull(game.playing());
    }
}
