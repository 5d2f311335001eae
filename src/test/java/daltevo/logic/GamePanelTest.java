/*
 * Runs the real app through GameHarness: each test starts at the mode menu and closes the activity
 * afterwards. A test taps a mode button found by its pixel colour, sets up the board by writing
 * the panel's fields directly, runs single ticks with frames, and then reads the panel's state,
 * score, lists and the sound playing. Across these tests, state 1 is the menu, 3 is play and 4 is
 * game over. script replaces the panel's static Random so a test can fix which obstacle layout and
 * which cells are drawn.
 */
package daltevo.logic;

import static daltevo.logic.GameHarness.CLASSIC;
import static daltevo.logic.GameHarness.NO_WALL;
import static daltevo.logic.GameHarness.OBSTACLES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import daltevo.snake.R;

/** In the running app: menu, steering, food, power-ups, walls, obstacles, own body. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePanelTest {
    /**
     * Short aliases for the panel's directions keep the case tables below to one row each.
     */
    static final int RIGHT = GamePanel.DIR_RIGHT, LEFT = GamePanel.DIR_LEFT, UP = GamePanel.DIR_UP,
            DOWN = GamePanel.DIR_DOWN;
    /**
     * A new harness for each test, made in start and torn down in close.
     */
    GameHarness game;

    @Before
    public void start() throws Exception {
        // startToMenu runs 150 updates, so the splash has given way to the menu before the first
        // tap.
        game = GameHarness.startToMenu();
    }

    @After
    public void close() {
        // Pausing, stopping and destroying the activity keeps its thread and sound from running
        // into the next test.
        game.close();
    }

    /** Plays one tick with the snake on these cells (head first) heading in direction, food aside. */
    private void step(int direction, int... cells) {
        // Moves the only food away from the cells these tests lay the snake on, so the tick under
        // test does not eat it.
        game.panel.snakeFoods.set(0, new SnakeFood(9, 20, 80, 80));
        game.snake(cells);
        // The direction is set after the snake is laid; frames(1) runs exactly one update and then
        // idles the main looper, so sounds and posted UI work finish before the asserts.
        game.panel.currentDirection = direction;
        game.frames(1);
    }

    /** Puts a special of this type right of a head at (5, 5) and has the snake take it. */
    private void take(int type, int... tail) {
        // Clearing the list makes this special the only one the head can meet.
        game.panel.specialElement_list.clear();
        // (6, 5) is exactly where a head at (5, 5) lands heading right, because RIGHT adds one to
        // the row.
        game.panel.specialElement_list.add(new Shrink(6, 5, type, 80, 80));
        // Builds the head followed by the tail; for example, take(0, 4, 5, 3, 5) lays (5, 5), (4,
        // 5), (3, 5).
        int[] cells = new int[tail.length + 2];
        cells[0] = 5;
        cells[1] = 5;
        System.arraycopy(tail, 0, cells, 2, tail.length);
        step(RIGHT, cells);
    }

    private int state() {
        return game.panel.getGameState();
    }

    /**
     * Only the no-argument nextInt() is overridden, so draws made through other Random methods
     * stay random.
     */
    private static void script(int... values) {
        GamePanel.random = new Random() {
            int next;

            @Override
            public int nextInt() {
                // Hands out the given values in order, then ordinary random ints once they run
                // out.
                return next < values.length ? values[next++] : super.nextInt();
            }
        };
    }

    @Test
    public void menuTapLogsPlaysAndStartsEachModeAtItsSpeed() {
        int[] buttons = {CLASSIC, NO_WALL, OBSTACLES};
        String[] names = {"Classic", "No Wall", "Obstacles"};
        // Expected MainThread.FPS once each mode has started.
        int[] speeds = {5, 5, 8};
        for (int mode = 0; mode < 3; mode++) {
            // The banner shows on the menu and must be gone once a game starts.
            assertEquals(View.VISIBLE, game.activity.findViewById(R.id.banner_ads).getVisibility());
            // Clearing the log means the analytics event found below can only come from this tap.
            ShadowLog.clear();
            game.tapButton(buttons[mode]);
            assertEquals(3, state());
            assertEquals(mode, game.panel.getGAME_MODE());
            assertEquals(speeds[mode], MainThread.FPS);
            assertEquals("click.mp3", game.playing());
            assertEquals(View.GONE, game.activity.findViewById(R.id.banner_ads).getVisibility());
            String event = "post_score item_name=" + names[mode];
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals(event)));
            // Back returns to the menu; idling lets that finish before the next button is looked
            // for.
            game.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aGameFromTheMenuStartsCleanAfterAnObstaclesGame() {
        game.tapButton(OBSTACLES);
        // A non-zero score and the obstacles from this game must not carry into the next one.
        game.panel.score = 50;
        game.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        game.tapButton(CLASSIC);
        assertEquals(0, game.panel.score);
        assertTrue(game.panel.obstacleList.isEmpty());
    }

    @Test
    public void backWaitsForTheTickInProgress() throws Exception {
        game.tapButton(CLASSIC);
        CountDownLatch locked = new CountDownLatch(1);
        AtomicBoolean tickDone = new AtomicBoolean();
        // This thread holds the panel's syncObject for 300 ms, as a running tick would.
        Thread tick = new Thread(() -> {
            synchronized (game.panel.syncObject) {
                locked.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread without marking the tick as done.
                    return;
                }
                tickDone.set(true);
            }
        });
        tick.start();
        // Waiting for the latch ensures the lock is held before back is pressed; otherwise back
        // could win the race and the test would pass without waiting.
        locked.await();
        game.activity.onBackPressed();
        // tickDone is already true when onBackPressed returns, so back must have blocked on the
        // lock until the sleep ended.
        assertTrue(tickDone.get());
        assertEquals(1, state());
        // Joining keeps the thread from outliving the test.
        tick.join();
    }

    @Test
    public void swipesTurnTheSnake() {
        game.tapButton(NO_WALL);
        // Each row is {dx, dy, expected direction}, with negative dy up the screen. Each turn
        // after the first is at right angles to the one before, so none is refused as a reversal.
        int[][] swipes = {{0, -300, UP}, {-300, 0, LEFT}, {0, 300, DOWN}, {300, 0, RIGHT}};
        for (int[] swipe : swipes) {
            game.swipe(swipe[0], swipe[1]);
            assertEquals(swipe[2], game.panel.currentDirection);
        }
        // The last swipe leaves the snake heading right, so a head at (5, 5) moves to row 6.
        step(game.panel.currentDirection, 5, 5);
        assertEquals(6, game.head().getRow());
    }

    @Test
    public void swipeStraightBackIsRefused() {
        game.tapButton(NO_WALL);
        // Each row is {current direction, dx, dy}, and each swipe points straight against that
        // direction.
        int[][] swipes = {{UP, 0, 300}, {DOWN, 0, -300}, {LEFT, 300, 0}, {RIGHT, -300, 0}};
        for (int[] swipe : swipes) {
            game.panel.currentDirection = swipe[0];
            game.swipe(swipe[1], swipe[2]);
            assertEquals(swipe[0], game.panel.currentDirection);
        }
    }

    @Test
    public void swipeOnTheMenuIsNoTap() {
        // It ends on the Obstacles button: as a tap, its ACTION_UP would start that mode.
        game.swipe(0, 300);
        // State 1 means the menu is still showing and no mode started.
        assertEquals(1, state());
    }

    @Test
    public void eatingFoodScoresGrowsAndPlacesNewFood() {
        game.tapButton(NO_WALL);
        // No direction is set, so the direction the game starts in must carry the head from (5, 5)
        // onto the food at (6, 5).
        game.snake(5, 5, 4, 5, 3, 5);
        game.panel.snakeFoods.set(0, new SnakeFood(6, 5, 80, 80));
        game.frames(1);
        // One food gives 10 points and grows the snake from 3 segments to 4.
        assertEquals(10, game.panel.score);
        assertEquals(4, game.panel.snakeBodies.size());
        assertEquals("bite.ogg", game.playing());
        assertEquals(1, game.panel.snakeFoods.size());
        SnakeFood food = game.panel.snakeFoods.get(0);
        // The new food must not land on any segment, including the one just grown.
        for (SnakeBody body : game.panel.snakeBodies) {
            assertFalse(body.getRow() == food.getRow() && body.getCol() == food.getCol());
        }
    }

    @Test
    public void newFoodMissesTheSnakeAndTheObstacles() {
        // Layout 3, then food drawn on the head (1, 2), on the block (5, 11), then on (2, 20).
        script(2, 0, 1, 4, 10, 1, 19);
        game.tapButton(OBSTACLES);
        SnakeFood food = game.panel.snakeFoods.get(0);
        // Each draw lands one cell higher than the value drawn: 1 and 19 give (2, 20), accepted
        // after the draws on the head and on the block were refused.
        assertEquals(2, food.getRow());
        assertEquals(20, food.getCol());
    }

    @Test
    public void powerUpsAppearAndActInClassic() {
        game.tapButton(CLASSIC);
        game.panel.snakeFoods.set(0, new SnakeFood(9, 20, 80, 80));
        // Two ticks in Classic are enough for a special to appear, and it must not sit on the
        // snake.
        game.frames(2);
        Shrink run = game.panel.specialElement_list.get(0);
        assertEquals(0, run.getType());
        for (SnakeBody body : game.panel.snakeBodies) {
            assertFalse(body.getRow() == run.getRow() && body.getCol() == run.getCol());
        }
        take(0, 4, 5, 3, 5);
        // Type 0 raises the rate from Classic's 5 frames a second to 7.
        assertEquals(7, MainThread.FPS);
        assertEquals("bite.ogg", game.playing());
        // Type 1 cuts a 4-segment snake down to 3.
        take(1, 4, 5, 3, 5, 2, 5);
        assertEquals(3, game.panel.snakeBodies.size());
        take(2, 4, 5, 3, 5);
        // No food is eaten in these takes, so the 20 points come from the specials.
        assertEquals(20, game.panel.score);
        take(3, 4, 5, 3, 5);
        // Type 3 grows a 3-segment snake to 4, and type 4 below does the same.
        assertEquals(4, game.panel.snakeBodies.size());
        take(4, 4, 5, 3, 5);
        assertEquals(4, game.panel.snakeBodies.size());
    }

    @Test
    public void shrinkNeverCutsBelowTwo() {
        game.tapButton(NO_WALL);
        // Type 1 leaves a 2-segment snake at 2.
        take(1, 4, 5);
        assertEquals(2, game.panel.snakeBodies.size());
    }

    @Test
    public void onlyRunAndShrinkExpire() {
        game.tapButton(NO_WALL);
        for (int type : new int[]{0, 2, 1, 3}) {
            // Rows 10 to 13 in column 20 keep the specials off the snake's path; types are added
            // in the order 0, 2, 1, 3.
            game.panel.specialElement_list.add(new Shrink(10 + type, 20, type, 80, 80));
        }
        // All four survive 29 updates. On the 30th, types 0 and 1 go, and 2 and 3 keep their
        // order.
        game.frames(29);
        assertEquals(4, game.panel.specialElement_list.size());
        game.frames(1);
        assertEquals(2, game.panel.specialElement_list.size());
        assertEquals(2, game.panel.specialElement_list.get(0).getType());
        assertEquals(3, game.panel.specialElement_list.get(1).getType());
    }

    @Test
    public void noPowerUpsInObstacles() {
        game.tapButton(OBSTACLES);
        // Classic had a special after 2 ticks; Obstacles still has none after 10.
        game.frames(10);
        assertTrue(game.panel.specialElement_list.isEmpty());
    }

    @Test
    public void classicEndsOneCellBeforeEachWall() {
        game.tapButton(CLASSIC);
        int rows = GamePanel.ROW, cols = GamePanel.COL;
        // Each case is {direction, start cell that keeps the game going, start cell that ends it}.
        // Moving from rows - 3 to rows - 2 is fine, but moving to rows - 1 ends the game, so the
        // outer ring of cells counts as wall.
        int[][] cases = {{RIGHT, rows - 3, 5, rows - 2, 5}, {LEFT, 2, 5, 1, 5},
                {DOWN, 5, cols - 3, 5, cols - 2}, {UP, 5, 2, 5, 1}};
        for (int[] c : cases) {
            step(c[0], c[1], c[2]);
            assertEquals(3, state());
            step(c[0], c[3], c[4]);
            assertEquals(4, state());
            // Returning to play lets the next case start from state 3.
            game.panel.setGameState(3);
        }
    }

    @Test
    public void noWallWrapsAtEachEdge() {
        game.tapButton(NO_WALL);
        int rows = GamePanel.ROW, cols = GamePanel.COL;
        // Each case is {direction, edge cell, cell on the opposite edge}: the head wraps round and
        // play goes on.
        int[][] cases = {{RIGHT, rows - 1, 5, 0, 5}, {LEFT, 0, 5, rows - 1, 5},
                {DOWN, 5, cols - 1, 5, 0}, {UP, 5, 0, 5, cols - 1}};
        for (int[] c : cases) {
            step(c[0], c[1], c[2]);
            assertEquals(c[3], game.head().getRow());
            assertEquals(c[4], game.head().getCol());
            assertEquals(3, state());
        }
    }

    @Test
    public void headOnABlockEndsTheGame() {
        script(2);
        game.tapButton(OBSTACLES);
        // Layout 3, picked by the scripted 2, has 14 blocks.
        assertEquals(14, game.panel.obstacleList.size());
        // The head moves from (4, 11) onto the block at (5, 11).
        step(RIGHT, 4, 11);
        assertEquals(4, state());
    }

    @Test
    public void onlyObstacleLayoutsWithABorderEndAtTheWall() {
        script(2); // layout 3, whose blocks lie away from row 17
        game.tapButton(OBSTACLES);
        // The layout field is set directly after the game starts, so the same start cell is tried
        // against both layouts.
        game.panel.obstacle_layout = 2;
        // Moving right from ROW - 2 reaches the last row. Layout 2 lets the snake live there;
        // layout 3 ends the game.
        step(RIGHT, GamePanel.ROW - 2, 3);
        assertEquals(3, state());
        game.panel.obstacle_layout = 3;
        step(RIGHT, GamePanel.ROW - 2, 3);
        assertEquals(4, state());
    }

    @Test
    public void headOnItsBodyEndsTheGame() {
        game.tapButton(NO_WALL);
        // Moving down adds one to the column, so the head goes from (5, 5) to (5, 6), the fourth
        // segment, not the tail (6, 5).
        step(DOWN, 5, 5, 4, 5, 4, 6, 5, 6, 6, 6, 6, 5);
        assertEquals(4, state());
    }

    @Test
    public void theTailIsLeftOutOfTheBodyCheck() {
        game.tapButton(NO_WALL);
        // The head steps onto (5, 6), the cell the tail moves into.
        step(DOWN, 5, 5, 4, 5, 4, 6, 5, 6, 6, 6);
        // This is the same move without the last cell, so the game stays in play.
        assertEquals(3, state());
    }
}
