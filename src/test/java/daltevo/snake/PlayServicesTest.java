/*
 * Covers Play Games sign-in, leaderboard score submission and display, and the interstitial ad's
 * show-and-reload cycle. At start the activity's sign-in fails; signIn() swaps in a mock client
 * that reports itself connected. Log lines tagged Snake and Games, together with alert dialogs,
 * show what happened. Each test builds its own harness, because one needs the activity before any
 * splash frames have run.
 */
package daltevo.snake;

import static daltevo.logic.GameHarness.CLASSIC;
import static daltevo.logic.GameHarness.LEADERBOARD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import daltevo.logic.GameHarness;

/** Play Games sign-in and leaderboards, and the interstitial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayServicesTest {
    GameHarness game;

    @After
    public void close() {
        game.close();
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    /** Stands a client that is signed in where the activity keeps its own. */
    private GoogleApiClient signIn() throws Exception {
        // Apart from isConnected(), the mock's methods do nothing and return default values.
        GoogleApiClient client = mock(GoogleApiClient.class);
        when(client.isConnected()).thenReturn(true);
        // mGoogleApiClient is private, so reflection is used to replace the activity's client.
        Field field = MainActivity.class.getDeclaredField("mGoogleApiClient");
        field.setAccessible(true);
        field.set(game.activity, client);
        return client;
    }

    @Test
    public void signInFailureIsResolvedOnceAndASignInResultConnectsAgain() throws Exception {
        game = GameHarness.start();
        // Idling runs the failed connection's handling, which shows the sign-in error dialog.
        ShadowLooper.idleMainLooper();
        assertEquals(game.activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Clearing dialogs and logs leaves only what the sign-in result below causes.
        ShadowAlertDialog.reset();
        ShadowLog.clear();
        // Request code 9001 with RESULT_OK makes the activity connect again; delayed tasks are run
        // as well.
        game.activity.onActivityResult(9001, Activity.RESULT_OK, null);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(logged("Snake", "onConnectionFailed(): attempting to resolve"));
        // The retry logs an attempt to resolve and shows no new dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signedInPlayerGetsLeaderboardsAndScoresAndIsDisconnectedOnStop() throws Exception {
        game = GameHarness.startToMenu();
        GoogleApiClient client = signIn();
        game.tapButton(CLASSIC);
        game.panel.score = 30;
        game.endByWall();
        // The Classic score is submitted to leaderboard_classics.
        assertTrue(logged("Games", "submitScore leaderboard_classics 30"));
        game.tapButton(LEADERBOARD);
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        // With a connected client, Leaderboard starts an activity for result with code 5001.
        assertEquals(5001, started.requestCode);
        game.controller.pause().stop();
        // Stopping the activity disconnects the client.
        verify(client).disconnect();
        // The activity is brought back to resumed so close() can pause, stop and destroy it.
        game.controller.start().resume();
    }

    @Test
    public void interstitialShowsOnlyOnceLoadedAndLoadsAgainAfterClosing() throws Exception {
        game = GameHarness.start();
        // The first ad has already loaded by the end of start().
        assertTrue(game.activity.isAdsLoaded);
        InterstitialAd ad = spy(game.activity.interstitialAd);
        game.activity.interstitialAd = ad;
        game.activity.showInterstitialAds();
        // Running one posted task lets the show() take place; after it, the loaded flag is
        // cleared.
        shadowOf(Looper.getMainLooper()).runOneTask();
        verify(ad).show();
        assertFalse(game.activity.isAdsLoaded);
        // A second call while no ad is loaded does not show again (show() was still called only
        // once). Instead, a new load runs and sets the flag back to true.
        game.activity.showInterstitialAds();
        ShadowLooper.idleMainLooper();
        verify(ad).show();
        verify(ad).loadAd(any());
        assertTrue(game.activity.isAdsLoaded);
    }
}
