/*
 * Runs a grid snake game on an Android SurfaceView, moving through splash, menu, play and
 * game-over states kept in gameState. update() advances one tick and render(Canvas) draws one
 * frame; both take syncObject, as do the swipe and touch handlers and onBackpressed(), so input
 * never lands mid-tick or mid-frame. The splash state first lets port() scale the static layout
 * and initGame() size the grid, then loads and scales bitmaps over numbered frames. A menu tap
 * sets GAME_MODE, calls reset() and then setGameState() to start play. Play moves the snake across
 * ROW by COL cells with food, pickups and obstacles, and setGameState() records a new best score
 * per mode in SharedPreferences.
 */
package daltevo.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import daltevo.snake.Constant;
import daltevo.snake.MainActivity;
import daltevo.snake.R;

/**
 * The grid has ROW cells across and COL cells down. A cell's row is its horizontal index and its
 * col its vertical one, so DIR_RIGHT adds one to the row and DIR_DOWN adds one to the col.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "Snake";
    /**
     * Snake segments, with the head at index 0. Each tick a segment takes the position its
     * predecessor held, and a shrink pickup removes the tail only while more than two segments
     * remain.
     */
    ArrayList<SnakeBody> snakeBodies = new ArrayList<SnakeBody>();
    /**
     * Starts moving right; every reset path sets it again.
     */
    int currentDirection = DIR_RIGHT;
    /**
     * Direction codes held in currentDirection; the swipe handlers, the move switch in update()
     * and the eye bitmap choice in render() all key on them.
     */
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_RIGHT = 3;
    public static final int DIR_LEFT = 4;
    /**
     * Cell counts, set by initGame() from the screen size and the scaled GRID_BOX. They are
     * static, so every panel in the process shares them.
     */
    public static int ROW = 0;
    public static int COL = 0;
    /**
     * Cell size in pixels. port() scales it by xSCALE alone, so cells stay square; the halves and
     * box sizes below start from the default 60 and are recomputed after scaling.
     */
    public static float GRID_BOX = 60;
    public static float GRID_BOX_HALF = GRID_BOX / 2;
    public static float GRID_HEAD_BOX = GRID_BOX - 10;
    public static float GRID_HEAD_Half = GRID_HEAD_BOX / 2;
    public static float GRID_BODY_BOX = GRID_BOX - 10;
    public static float GRID_BODY_Half = GRID_BODY_BOX / 2;
    public static float GRID_BODY_Quarter = GRID_BODY_Half / 2;
    /**
     * Percent difference between the screen and the master layout size. Both zero means port() has
     * not scaled yet. On a screen equal to the master size they stay zero and port() runs again
     * for each panel, but a zero percent scale leaves every value as it is.
     */
    public static float xSCALE = 0, ySCALE = 0;
    /**
     * Mode chosen on the menu; replaced by the constructor argument, by a menu tap, or by -1 from
     * onHomereset().
     */
    int GAME_MODE = CLASSIC_WALL;
    /**
     * Shared by getRandomNumber() for food cells, pickup cells and obstacle layouts.
     */
    public static Random random = new Random();
    /**
     * Mode codes, also passed to submitScore() to pick the board for a new best score.
     */
    public static int NO_WALL = 1;
    public static int CLASSIC_WALL = 0;
    public static int OBSTACLES_WALL = 2;
    /**
     * Top offset of the play area below the score line. render() adds it to every play-area y, and
     * initGame() subtracts it from the screen height before counting cells.
     */
    public static int init_y = 80;
    /**
     * Lock taken by update(), render(), onTouchEvent(), the swipe handlers and onBackpressed(), so
     * none of them sees the lists or the state half changed.
     */
    Object syncObject = new Object();
    /**
     * Half the resized wall bitmap width, set on splash frame 25 and used by paintWall() to centre
     * each wall in its cell.
     */
    private int wall_half = 0;
    public SoundManager soundManager = new SoundManager();

    /**
     * Food on the board. generateFOOD() adds one only when the list is empty, and
     * newRandomLocation() reads index 0, so it needs a food present.
     */
    ArrayList<SnakeFood> snakeFoods = new ArrayList<SnakeFood>();
    /**
     * Pickups of types 0 to 4, spawned one at a time by updateSpecialElement().
     */
    ArrayList<Shrink> specialElement_list = new ArrayList<>();
    /**
     * Raw Vector of Obstacles; each read casts the element back to Obstacles.
     */
    Vector obstacleList = new Vector();

    //INTEGER//
    int obstacle_layout = 0;
    /**
     * SHRINK_COUNT drives the pickup spawn cycle of ten ticks; game_counter counts splash frames
     * up to 150.
     */
    int SHRINK_COUNT = 0, game_counter = 0;

    // score
    private int gameState = 0;
    /**
     * Origin of the score text, scaled by port().
     */
    int scoreX = 15, scoreY = 20;
    /**
     * Scratch coordinates for the hit tests in onTouchEvent().
     */
    float x1 = 0, y1 = 0;
    /**
     * wt holds the last width measured by getStringWt().
     */
    int ht1 = -1, wt = -1;
    //config
    String game_over = "GAME OVER", your_score = "Your Score", best_score_text = "Best Score", play_again = "Retry";

    //Integer
    public int score = 0, best_score_classic = 0, best_score_no_wall = 0, best_score_obstacles = 0;

    String home_txt = "Home";
    /**
     * Field x is reused by onTouchEvent() for the game-over button row, and render() writes each
     * snake segment's y into field y.
     */
    float x = 0, y = 0;
    /**
     * Computed when the panel is built, from GRID_BOX as it then is. The cast binds to GRID_BOX
     * first: 60 before port() runs gives 150, 120 and 60, while a panel built after scaling gets
     * values from the scaled cell size.
     */
    int textSize_header = (int) GRID_BOX * 5 / 2,
            textSize = (int) GRID_BOX * 4 / 2, navigation_txt_size = (int) GRID_BOX * 2 / 2;
    /**
     * Scratch Rect shared by getStringHt(), getStringWt() and the clip-bound reads. Each
     * measurement overwrites it, so a height read from it belongs to the last string measured.
     */
    Rect text_bounds = new Rect();


    //images
    private Bitmap splash, bg, home, leaderboard, retry, left_eye, right_eye, up_eye, down_eye, wall, selectmode,
            classics,
            no_walls,
            obstacles,
            greenApple, shrink_img, run_img, points_img, obstacles_obj;
    /**
     * Game loop thread. resume() makes a new one each time, because a Java Thread can be started
     * only once.
     */
    private MainThread thread;

    /**
     * One Paint shared by all drawing and measuring. Text measurements depend on its current text
     * size, so callers set the size before measuring.
     */
    private Paint paint;
    private Context context;

    /**
     * Writes all three best scores under per-mode keys in a private preferences file. commit()
     * writes synchronously on the calling thread, which under setGameState() is whichever thread
     * changed the state.
     */
    public void saveData() {
        SharedPreferences myPrefs = context.getSharedPreferences("SNAKE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putInt("best_score_c", best_score_classic);
        myPrefsEdit.putInt("best_score_n", best_score_no_wall);
        myPrefsEdit.putInt("best_score_o", best_score_obstacles);
        myPrefsEdit.commit();
    }

    /**
     * Reads the best scores saved by saveData(), with 0 for any key that is missing, as on a first
     * run.
     */
    public void loadData() {
        SharedPreferences myPrefs = context.getSharedPreferences("SNAKE",
                Context.MODE_PRIVATE);
        best_score_classic = myPrefs.getInt("best_score_c", 0);
        best_score_no_wall = myPrefs.getInt("best_score_n", 0);
        best_score_obstacles = myPrefs.getInt("best_score_o", 0);
    }

    /**
     * Registers for surface callbacks, installs swipe control, and loads the full-screen splash
     * and background plus the saved best scores. The other bitmaps are decoded later, during the
     * splash state, where render() needs only the splash.
     */
    public GamePanel(Context context, int mode) {
        super(context);
        this.context = context;
        this.GAME_MODE = mode;
        getHolder().addCallback(this);
        this.paint = new Paint();
        setFocusable(true);

        // Each swipe sets the direction unless it is the exact opposite of the current one, which
        // would turn the head back onto the first body segment. While moving right, for example, a
        // left swipe is ignored.
        setOnTouchListener(new SwipeTouchListener(context) {

            @Override
            public void onTouch() {

            }

            public void onSwipeRight() {
                synchronized (syncObject) {
                    // Taken under syncObject so update() reads one consistent direction for a
                    // whole tick.
                    if (currentDirection != DIR_LEFT || currentDirection == -1) {
                        currentDirection = DIR_RIGHT;
                    }
                }

            }

            public void onSwipeLeft() {
                synchronized (syncObject) {
                    if (currentDirection != DIR_RIGHT || currentDirection == -1) {
                        currentDirection = DIR_LEFT;
                    }
                }
            }

            public void onSwipeBottom() {
                synchronized (syncObject) {
                    if (currentDirection != DIR_UP || currentDirection == -1) {
                        currentDirection = DIR_DOWN;
                    }
                }
            }

            public void onSwipeTop() {
                synchronized (syncObject) {
                    if (currentDirection != DIR_DOWN || currentDirection == -1) {
                        currentDirection = DIR_UP;
                    }
                }
            }

        });
        loadBitmaps();
        loadData();

    }

    /**
     * Both bitmaps are stretched to the full screen size, since they are drawn at 0,0 as
     * backdrops.
     */
    private void loadBitmaps() {
        splash       = BitmapFactory.decodeResource(getResources(), R.mipmap.splash);
        bg       = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_1);
        splash = Utils.resizeImageWithTransparency(splash,Constant.SCREEN_WIDTH,Constant.SCREEN_HEIGHT);
        bg = Utils.resizeImageWithTransparency(bg,Constant.SCREEN_WIDTH,Constant.SCREEN_HEIGHT);
    }

    public MainThread getThread() {
        return thread;
    }

    public void setThread(MainThread thread) {
        this.thread = thread;
    }

    /**
     * The game thread is started by resume(), not by this callback.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    /**
     * Sets the static running flag before starting a fresh MainThread on this panel's holder.
     */
    public void resume() {
        MainThread.setIsRunning(true);
        this.thread = new MainThread(getHolder(), this);
        thread.start();
    }

    /**
     * Clears the running flag, then waits for the thread to end. An interrupted join is retried,
     * so pause() returns only after the thread has finished.
     */
    public void pause() {
        MainThread.setIsRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Size changes are only logged; the layout stays as port() and initGame() fixed it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.v("Snake:", "surfaceChanged....");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("Snake:", "Surface is being destroyed");
        Log.d(TAG, "Thread was shut down cleanly");
    }

    /**
     * Changes value by scale percent in integer arithmetic, dropping the remainder: 60 at 50 gives
     * 60 + 30 = 90, and 60 at -25 gives 60 - 15 = 45. For a negative scale the cut is taken from
     * the magnitude of value.
     */
    public static int getScaleValue(int value, int scale) {
        if (scale < 0) {
            int scale_value = Math.abs(scale);
            int x = Math.abs(value);
            return (value - x * scale_value / 100);
        } else {
            return (value + value * scale / 100);
        }
    }

    /**
     * Float form of the same percent change, with no truncation: 67.5 at 10 gives 74.25.
     */
    public static float getScaleValue(float value, float scale) {
        if (scale < 0) {
            float scale_value = Math.abs(scale);
            float x = Math.abs(value);
            return (value - x * scale_value / 100);
        } else {
            return (value + value * scale / 100);
        }
    }

    /**
     * Int value with a float percent. The product is computed in float and cast back, truncating
     * toward zero: 55 at 33.3 gives 55 + 18.315, stored as 73.
     */
    public static int getScaleValue(int value, float scale) {
        if (scale < 0) {
            float scale_value = Math.abs(scale);
            int x = Math.abs(value);
            return (int) (value - x * scale_value / 100);
        } else {
            return (int) (value + value * scale / 100);
        }
    }

    /**
     * Rescales the static layout values in place, once per process: a later panel finds them
     * scaled already and leaves them. It is called from the first splash frame, before initGame()
     * and before any bitmap is resized to GRID_BOX.
     * The fields are static, so the scaled values apply to every GamePanel in the process.
     */
    private void port() {
        if (xSCALE != 0 || ySCALE != 0) return;
        // Example: a screen 1080 wide on a master 720 wide gives (360 * 100) / 720 = 50, so every
        // x value grows by half.
        xSCALE = ((Constant.SCREEN_WIDTH - Constant.MASTER_WIDTH) * 100) / Constant.MASTER_WIDTH;
        ySCALE = ((Constant.SCREEN_HEIGHT - Constant.MASTER_HEIGHT) * 100) / Constant.MASTER_HEIGHT;

        scoreX = getScaleValue(scoreX, xSCALE);
        scoreY = getScaleValue(scoreY, ySCALE);
        init_y = getScaleValue(init_y, ySCALE);
        // snake logic
        GRID_BOX = getScaleValue(GRID_BOX, xSCALE);
        GRID_BOX_HALF = GRID_BOX / 2;
        // GRID_BODY_BOX and GRID_HEAD_BOX are scaled on their own, not rebuilt as GRID_BOX - 10, so
        // the margin scales too. At 50 percent, 60 and 50 become 90 and 75, a margin of 15.
        GRID_BODY_BOX = getScaleValue(GRID_BODY_BOX, xSCALE);
        GRID_BODY_Half = GRID_BODY_BOX / 2;
        GRID_BODY_Quarter = GRID_BODY_Half / 2;
        GRID_HEAD_BOX = getScaleValue(GRID_HEAD_BOX, xSCALE);
        GRID_HEAD_Half = GRID_HEAD_BOX / 2;

        // config variable
        Constant.rect_x = getScaleValue(Constant.rect_x, xSCALE);
        Constant.rect_y = getScaleValue(Constant.rect_y, ySCALE);
        Constant.rect_w = getScaleValue(Constant.rect_w, xSCALE);
        Constant.rect_h = getScaleValue(Constant.rect_h, ySCALE);
        Constant.padding_rect = getScaleValue(Constant.padding_rect, ySCALE);
        Constant.image_scale = getScaleValue(Constant.image_scale, xSCALE);
        Constant.wall_scale = getScaleValue(Constant.wall_scale, xSCALE);


    }

    /**
     * Sizes the grid from the scaled GRID_BOX and places the starting snake, so it must follow
     * port(). Example: a 1080 by 1920 screen with init_y 120 and GRID_BOX 90 gives 1080 / 90 = 12
     * cells across and 1800 / 90 = 20 down; Math.round picks the nearest whole count. It appends
     * to snakeBodies, which is empty when the panel is new.
     */
    public void initGame() {
        Constant.SCREEN_PLAY_HEIGHT = Constant.SCREEN_HEIGHT - init_y;
        float row = Constant.SCREEN_WIDTH / GRID_BOX;
        float col = Constant.SCREEN_PLAY_HEIGHT / GRID_BOX;
        this.ROW = Math.round(row);
        this.COL = Math.round(col);

        // The head starts at row 1 with the other two segments at rows 2 and 3, all in col 2.
        snakeBodies.add(new SnakeBody(1, 2, Color.RED));//0
        snakeBodies.add(new SnakeBody(2, 2, Color.GREEN));//1
        snakeBodies.add(new SnakeBody(3, 2, Color.BLUE)); //2
    }

    /**
     * Picks a layout and fills obstacleList with its cells. getRandomNumber(1, 5) returns 1 to 4
     * and a 1 becomes 3, so layout 3 comes up about half the time and layouts 2 and 4 about a
     * quarter each. For layouts 2 and 4, whose cells reach the edges, update() skips the wall
     * check and render() skips the wall, so there the head wraps instead.
     */
    private void generateObstacles() {
        obstacle_layout = getRandomNumber(1,5);
        if (obstacle_layout == 1) {
            obstacle_layout = 3;
        }
        switch (obstacle_layout) {
            case 1:
                // Cases 1 to 3 clear the list first; cases 4 and 5 append to what is there.
                // reset() and onHomereset() both clear it before a new game.
                obstacleList.removeAllElements();

                // A bar along col 13 over rows 6 to 11 and one along row 8 over cols 9 to 18; the
                // cell (8, 13) is added once in each bar.
                obstacleList.addElement(new Obstacles(6, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(7, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(9, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(10, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(11, 13, Color.BLACK));


                obstacleList.addElement(new Obstacles(8, 9, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 10, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 11, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 12, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 13, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 14, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 15, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 16, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 17, Color.BLACK));
                obstacleList.addElement(new Obstacles(8, 18, Color.BLACK));
                break;

            case 2:
                obstacleList.removeAllElements();

                // A cross: a full line at col COL / 2 across every row and one at row ROW / 2 down
                // every col, so it touches all four edges. With ROW 12 and COL 20 that is col 10
                // and row 6, 32 entries with the centre cell twice.
                int x = COL / 2;
                for (int i = 0; i < ROW; i++) {
                    obstacleList.addElement(new Obstacles(i, x, Color.BLACK));
                }

                x = ROW / 2;
                for (int i = 0; i < COL; i++) {
                    obstacleList.addElement(new Obstacles(x, i, Color.BLACK));
                }

                break;

            case 3:
                obstacleList.removeAllElements();

                // Two bars of seven cells, over rows 5 to 11, at cols 11 and 15.
                for (int i = 5; i < 12; i++) {
                    obstacleList.addElement(new Obstacles(i, 11, Color.BLACK));
                }
                for (int i = 5; i < 12; i++) {
                    obstacleList.addElement(new Obstacles(i, 15, Color.BLACK));
                }

                break;

            case 4:

                // Rows 0 to 5 and 12 to 17 along the top edge (col 0), the bottom edge (col COL -
                // 1) and col 13.
                for (int i = 0; i < 6; i++) {
                    obstacleList.addElement(new Obstacles(i, 0, Color.BLACK));
                    obstacleList.addElement(new Obstacles(i, COL-1, Color.BLACK));

                    obstacleList.addElement(new Obstacles(i +12, 0, Color.BLACK));
                    obstacleList.addElement(new Obstacles(i +12, COL-1, Color.BLACK));

                    obstacleList.addElement(new Obstacles(i, 13, Color.BLACK));
                    obstacleList.addElement(new Obstacles(i +12, 13, Color.BLACK));
                }


                // Cols 0 to 7 and 19 to 26 down the left edge (row 0) and the right edge (row ROW
                // - 1).
                for (int i = 0; i < 8; i++){
                    obstacleList.addElement(new Obstacles(ROW-1, i, Color.BLACK));
                    obstacleList.addElement(new Obstacles(ROW-1, i+19, Color.BLACK));

                    obstacleList.addElement(new Obstacles(0, i, Color.BLACK));
                    obstacleList.addElement(new Obstacles(0, i+19, Color.BLACK));
                }

                break;
            case 5:

                // Two bars along rows 5 and 11 over cols 12 to 18.
                for (int i = 12; i < 19; i++) {
                    obstacleList.addElement(new Obstacles(5, i, Color.BLACK));
                }
                for (int i = 12; i < 19; i++) {
                    obstacleList.addElement(new Obstacles(11, i, Color.BLACK));
                }

                break;
        }
    }


    /**
     * Returns a value from min to max - 1: (1, 5) with a draw of 7 gives 7 % 4 + 1 = 4. The outer
     * Math.abs covers Integer.MIN_VALUE, whose absolute value stays negative. max equal to min
     * divides by zero and throws ArithmeticException.
     */
    public static int getRandomNumber(int min, int max) {
        int rand = Math.abs(random.nextInt());
        return Math.abs(rand % (max - min)) + min;
    }

    /**
     * Places a pickup of type num on a random interior cell (row 1 to ROW - 2, col 1 to COL - 2)
     * that holds no snake segment, not the first food and no other pickup, redrawing until one
     * fits. The width and height of the type's bitmap are passed to Shrink, and a num outside 0 to
     * 4 picks a cell but adds nothing. Obstacles are not checked; updateSpecialElement(), its
     * caller, does not run in obstacle mode.
     */
    public void newRandomLocation(int num) {
        int row, col;

        boolean isOkay = true;
        do {
            isOkay = true;
            row = getRandomNumber(1, ROW - 1);
            col = getRandomNumber(1, COL - 1);

            for (SnakeBody s : snakeBodies) {
                if (s.getRow() == row && s.getCol() == col) {
                    isOkay = false;
                }
                // snakeFoods.get(0) needs a food on the board. update() calls generateFOOD()
                // whenever the list is empty, before it calls updateSpecialElement().
                if (snakeFoods.get(0).getRow() == row && snakeFoods.get(0).getCol() == col) {
                    isOkay = false;
                }
                if (isOkay == true) {
                    for (int i = 0; i < specialElement_list.size(); i++) {
                        Shrink sh = specialElement_list.get(i);
                        if (sh.getRow() == row && sh.getCol() == col) {
                            isOkay = false;
                            break;
                        }
                    }
                }
            }
        } while (isOkay == false);

        if (num == 0) {
            specialElement_list.add(new Shrink(row, col, num, run_img.getWidth(), run_img.getHeight()));
        } else if (num == 1) {
            specialElement_list.add(new Shrink(row, col, num, shrink_img.getWidth(), run_img.getHeight()));
        } else if (num == 2) {
            specialElement_list.add(new Shrink(row, col, num, points_img.getWidth(), run_img.getHeight()));
        } else if (num == 3 || num == 4) {
            specialElement_list.add(new Shrink(row, col, num, greenApple.getWidth(), greenApple.getHeight()));
        }

    }

    /**
     * Spawns at most one pickup, and only while none is on the board; then it applies and removes
     * any pickup the head has reached. Each empty tick advances SHRINK_COUNT through a cycle of
     * ten: 2 and 6 spawn a speed-up (type 0), 3 points (type 2), 4 and 8 a shrink (type 1), 5 and
     * 10 an apple (types 3 and 4), and 10 resets the count. While a pickup is present the count
     * holds.
     */
    private void updateSpecialElement() {
        if (specialElement_list.size() == 0) {
            SHRINK_COUNT++;
            if (SHRINK_COUNT == 3) {
                newRandomLocation(2);
            } else if (SHRINK_COUNT == 5) {
                newRandomLocation(3);
            } else if (SHRINK_COUNT == 10) {
                SHRINK_COUNT = 0;
                newRandomLocation(4);
            } else if (SHRINK_COUNT == 2 || SHRINK_COUNT == 6) {
                newRandomLocation(0);
            }
            // A separate if, because 4 and 8 match none of the branches in the chain above.
            if (SHRINK_COUNT == 4 || SHRINK_COUNT == 8) {
                newRandomLocation(1);
            }
        }

        for (int i = 0; i < specialElement_list.size(); i++) {
            Shrink specialElement = specialElement_list.get(i);
            // The counter feeds hasExpired(), which is checked only for types 0 and 1; points and
            // apples stay until eaten.
            specialElement.incCounter();
            if (snakeBodies.get(0).checkPowerAte(specialElement)) {
                if (specialElement.getType() == 0) {
                    // Speed-up raises MainThread.FPS by 2 until setGameState() or reset() sets it
                    // again.
                    MainThread.FPS += 2;
                } else if (specialElement.getType() == 1) {
                    // Shrink drops the tail only when more than two segments remain.
                    if (snakeBodies.size() > 2) {
                        snakeBodies.remove(snakeBodies.size() - 1);
                    }
                } else if (specialElement.getType() == 2) {
                    score += 20;
                } else if (specialElement.getType() == 3) {
                    // Apples add a segment at the pickup cell, which the body shift on later ticks
                    // pulls into line.
                    snakeBodies.add(new SnakeBody(specialElement.getRow(), specialElement.getCol(), 0x00ffffff));
                } else if (specialElement.getType() == 4) {
                    snakeBodies.add(new SnakeBody(specialElement.getRow(), specialElement.getCol(), 0x00ffffff));
                }
                soundManager.playSound(context, SoundManager.BITE, false);
                specialElement_list.remove(i);
            }

            if (specialElement.getType() == 1 || specialElement.getType() == 0) {
                if (specialElement.hasExpired()) {
                    specialElement_list.remove(specialElement);
                }
            }
        }
    }


    /**
     * Draws each pickup with its type's bitmap at the Shrink's own x and y.
     */
    private void drawSpecialElement(Canvas canvas) {
        if (specialElement_list != null) {
            for (int i = 0; i < specialElement_list.size(); i++) {
                Shrink specialElement = specialElement_list.get(i);
                if (specialElement.getType() == 0) {
                    canvas.drawBitmap(run_img, specialElement.getX(), specialElement.getY(), paint);
                } else if (specialElement.getType() == 1) {
                    canvas.drawBitmap(shrink_img, specialElement.getX(), specialElement.getY(), paint);
                } else if (specialElement.getType() == 2) {
                    canvas.drawBitmap(points_img, specialElement.getX(), specialElement.getY(), paint);
                } else if (specialElement.getType() == 3 || specialElement.getType() == 4) {
                    canvas.drawBitmap(greenApple, specialElement.getX(), specialElement.getY(), paint);
                }
            }
        }
    }


    /**
     * Picks an interior cell that is not on the snake or on an obstacle and adds one food there.
     * The obstacle scan sits inside the segment loop, so it repeats once per segment, and pickups
     * are not checked. The apple bitmap must already be decoded, on splash frame 20, because its
     * size is passed to SnakeFood.
     */
    public void generateFOOD() {
        boolean isOkay = true;
        int row, col;
        do {
            isOkay = true;
            row = getRandomNumber(1, ROW - 1);
            col = getRandomNumber(1, COL - 1);

            for (int i = 0; i < snakeBodies.size(); i++) {
                SnakeBody s = snakeBodies.get(i);
                if (s.getRow() == row && s.getCol() == col) {
                    isOkay = false;
                }
                if (isOkay == true) {
                    for (int j = 0; j < obstacleList.size(); j++) {
                        Obstacles obstacles = (Obstacles) obstacleList.get(j);
                        if (obstacles.getRow() == row && obstacles.getCol() == col) {
                            isOkay = false;
                            break;
                        }
                    }
                }
            }
        } while (isOkay == false);
        snakeFoods.add(new SnakeFood(row, col, greenApple.getWidth(), greenApple.getHeight()));
    }

    public int getGAME_MODE() {
        return GAME_MODE;
    }

    /**
     * Advances one tick under syncObject. In the splash state it spreads loading over frames of
     * game_counter. In play it moves the snake, then resolves walls, obstacles, food, pickups and
     * self collision in that order. The other states change nothing here.
     */
    public void update() {

        synchronized (syncObject) {
            switch (gameState) {
                case Constant.SPLASH_STATE:
                    // splash: load and scale resources spread over several frames
                    game_counter++;
                    switch (game_counter) {
                        case 1:
                            // port() must run before initGame(), which divides by the scaled
                            // GRID_BOX.
                            port();
                            initGame();
                            break;

                        case 5:
                            left_eye = BitmapFactory.decodeResource(getResources(), R.mipmap.left_eye);
                            right_eye = BitmapFactory.decodeResource(getResources(), R.mipmap.right_eye);
                            down_eye = BitmapFactory.decodeResource(getResources(), R.mipmap.down_eye);
                            up_eye = BitmapFactory.decodeResource(getResources(), R.mipmap.up_eye);
                            wall = BitmapFactory.decodeResource(getResources(), R.mipmap.wall);
                            break;

                        case 10:
                            selectmode = BitmapFactory.decodeResource(getResources(), R.mipmap.selectmode);
                            obstacles = BitmapFactory.decodeResource(getResources(), R.mipmap.obstacles);
                            no_walls = BitmapFactory.decodeResource(getResources(), R.mipmap.nowall);
                            classics = BitmapFactory.decodeResource(getResources(), R.mipmap.classic);
                            break;

                        case 15:
                            retry = BitmapFactory.decodeResource(getResources(), R.mipmap.retry);
                            leaderboard = BitmapFactory.decodeResource(getResources(), R.mipmap.leaderboard);
                            home = BitmapFactory.decodeResource(getResources(), R.mipmap.home);
                            break;

                        case 20:
                            greenApple = BitmapFactory.decodeResource(getResources(), R.mipmap.green);
                            shrink_img = BitmapFactory.decodeResource(getResources(), R.mipmap.shrink);
                            run_img = BitmapFactory.decodeResource(getResources(), R.mipmap.run);
                            points_img = BitmapFactory.decodeResource(getResources(), R.mipmap.points);
                            obstacles_obj = BitmapFactory.decodeResource(getResources(), R.mipmap.obstacles_obj);
                            break;

                        case 25:
                            // Items are drawn image_scale pixels larger than a cell and the wall
                            // wall_scale pixels smaller. These resizes need GRID_BOX already
                            // scaled (frame 1) and the bitmaps decoded (frames 5 and 20).
                            int wh = (int) GRID_BOX + Constant.image_scale;
                            int wall_scale= (int) GRID_BOX - Constant.wall_scale;
                            greenApple = Utils.resizeImageWithTransparency(greenApple, wh, wh);
                            shrink_img = Utils.resizeImageWithTransparency(shrink_img, wh, wh);
                            run_img = Utils.resizeImageWithTransparency(run_img, wh, wh);
                            points_img = Utils.resizeImageWithTransparency(points_img, wh, wh);
                            wall = Utils.resizeImageWithTransparency(wall, wall_scale, wall_scale);
                            wall_half = wall.getWidth() / 2;
                            obstacles_obj = Utils.resizeImageWithTransparency(obstacles_obj, (int) GRID_BOX, (int) GRID_BOX);

                            break;

                        case 35:
                            // Eyes are made cell-sized because render() draws them at the corner
                            // of the head cell.
                            left_eye = Utils.resizeImageWithTransparency(left_eye, (int) GRID_BOX, (int) GRID_BOX);
                            right_eye = Utils.resizeImageWithTransparency(right_eye, (int) GRID_BOX, (int) GRID_BOX);
                            down_eye = Utils.resizeImageWithTransparency(down_eye, (int) GRID_BOX, (int) GRID_BOX);
                            up_eye = Utils.resizeImageWithTransparency(up_eye, (int) GRID_BOX, (int) GRID_BOX);
                            break;

                        case 40:
                            soundManager.initSounds(context);
                            break;


                        // Frame 150 ends the splash: game_counter returns to 0, and setGameState()
                        // starts the menu music.
                        case 150:
                            game_counter = 0;
                            setGameState(Constant.MAIN_MENU_STATE);
                            break;
                    }
                    break;

                case Constant.GAME_PLAY_STATE:
                    // Shift from the tail forward so each segment copies its predecessor's old
                    // position; going head first would copy the head into every segment.
                    for (int i = snakeBodies.size() - 1; i >= 1; i--) {
                        snakeBodies.get(i).changePosition(snakeBodies.get(i - 1));
                    }

                    // The wall check runs in classic mode and in obstacle mode for layouts other
                    // than 2 and 4, matching where render() draws the border wall. It tests the
                    // head before the head moves.
                    if (!(GAME_MODE == NO_WALL) && !(GAME_MODE == OBSTACLES_WALL && (obstacle_layout == 2 || obstacle_layout == 4))) {
                        checkIfSnakeHitAnyWall();
                    }

                    // The head moves one cell and wraps to the far edge: with ROW 12, row 11
                    // moving right becomes 12 and wraps to 0. In walled play the check above has
                    // already set game over one step earlier.
                    switch (currentDirection) {
                        case DIR_DOWN:
                            snakeBodies.get(0).setCol(snakeBodies.get(0).getCol() + 1);
                            if (snakeBodies.get(0).getCol() > COL - 1) {
                                snakeBodies.get(0).setCol(0);
                            }
                            break;

                        case DIR_RIGHT:
                            snakeBodies.get(0).setRow(snakeBodies.get(0).getRow() + 1);
                            if (snakeBodies.get(0).getRow() > ROW - 1) {
                                snakeBodies.get(0).setRow(0);
                            }

                            break;

                        case DIR_LEFT:
                            snakeBodies.get(0).setRow(snakeBodies.get(0).getRow() - 1);
                            if (snakeBodies.get(0).getRow() < 0) {
                                snakeBodies.get(0).setRow(ROW - 1);
                            }
                            break;

                        case DIR_UP:
                            snakeBodies.get(0).setCol(snakeBodies.get(0).getCol() - 1);
                            if (snakeBodies.get(0).getCol() < 0) {
                                snakeBodies.get(0).setCol(COL - 1);
                            }
                            break;
                    }

                    // An obstacle hit sets game over. setGameState() does not return from
                    // update(), so the rest of this tick still runs.
                    if (GAME_MODE == OBSTACLES_WALL) {
                        for (int i = 0; i < obstacleList.size(); i++) {
                            SnakeBody s = snakeBodies.get(0);
                            Obstacles o = (Obstacles) obstacleList.get(i);
                            if (s.getCol() == o.getCol() && s.getRow() == o.getRow()) {
                                setGameState(Constant.GAME_OVER_STATE);
                                break;
                            }
                        }


                    }

                    // Eating adds 10 points and appends a segment at the food cell, which the
                    // shift on later ticks pulls into the tail.
                    for (int i = 0; i < snakeFoods.size(); i++) {
                        SnakeBody s = snakeBodies.get(0);
                        if (s.getRow() == snakeFoods.get(i).getRow() && s.getCol() == snakeFoods.get(i).getCol()) {
                            score += 10;
                            soundManager.playSound(context, SoundManager.BITE, false);
                            snakeBodies.add(new SnakeBody(snakeFoods.get(i).getRow(), snakeFoods.get(i).getCol(), Color.RED));
                            snakeFoods.remove(i);
                        }
                    }

                    // Obstacles are built lazily if the list is empty; the menu tap's reset()
                    // has normally filled it already.
                    if (GAME_MODE == OBSTACLES_WALL && obstacleList.isEmpty())
                        generateObstacles();
                    // Food is regenerated right after eating, so one is always present before
                    // updateSpecialElement() reads index 0.
                    if (snakeFoods.isEmpty())
                        generateFOOD();

                    // Pickups appear only in classic and no-wall modes.
                    if (GAME_MODE != OBSTACLES_WALL) {
                        updateSpecialElement();
                    }

                    // Self collision compares the head with segments 1 through size - 2.
                    for (int i = 1; i < snakeBodies.size() - 1; i++) {
                        SnakeBody s = snakeBodies.get(0);
                        if (s.collide(snakeBodies.get(i))) {
                            setGameState(Constant.GAME_OVER_STATE);
                            break;
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Draws the wall bitmap centred in every border cell: cols 0 and COL - 1 for rows 1 to ROW -
     * 2, and rows 0 and ROW - 1 for every col, so the last two loops draw the corners. Centring
     * adds half a cell and subtracts wall_half: with a 60 cell and a 50 wall, the wall sits 30 -
     * 25 = 5 pixels in.
     */
    private void paintWall(Canvas canvas, Paint p) {
        for (int i = 1; i < ROW - 1; i++) {
            int x = (i * (int) GRID_BOX);
            int y = 0 + init_y;
            x = (int) GRID_BOX_HALF + x - wall_half;
            y = (int) GRID_BOX_HALF + y - wall_half;
            canvas.drawBitmap(wall, x, y, paint);
        }

        for (int i = 1; i < ROW - 1; i++) {
            int x = i * (int) GRID_BOX;
            int y = (COL - 1) * (int) GRID_BOX + init_y;
            x = (int) GRID_BOX_HALF + x - wall_half;
            y = (int) GRID_BOX_HALF + y - wall_half;
            canvas.drawBitmap(wall, x, y, paint);
        }

        for (int i = 0; i < COL; i++) {
            int x = 0;
            int y = i * (int) GRID_BOX + init_y;
            x = (int) GRID_BOX_HALF + x - wall_half;
            y = (int) GRID_BOX_HALF + y - wall_half;
            canvas.drawBitmap(wall, x, y, paint);
        }

        for (int i = 0; i < COL; i++) {
            int x = (ROW - 1) * (int) GRID_BOX;
            int y = i * (int) GRID_BOX + init_y;
            x = (int) GRID_BOX_HALF + x - wall_half;
            y = (int) GRID_BOX_HALF + y - wall_half;
            canvas.drawBitmap(wall, x, y, paint);
        }
    }


    /**
     * Ends the game when the head, before it moves, is one step from the border in its direction
     * of travel, since the next step enters the wall cells painted by paintWall(). With COL 20,
     * moving down at col 18 gives 18 >= 18 and ends the game; moving up at col 1 gives 1 < 2.
     */
    private void checkIfSnakeHitAnyWall() {
        SnakeBody s = snakeBodies.get(0);
        switch (currentDirection) {
            case DIR_DOWN:
                if (s.getCol() >= COL - 2) {
                    setGameState(Constant.GAME_OVER_STATE);
                }
                break;

            case DIR_RIGHT:
                if (s.getRow() >= ROW - 2) {
                    setGameState(Constant.GAME_OVER_STATE);
                }
                break;

            case DIR_LEFT:
                if (s.getRow() < 2) {
                    setGameState(Constant.GAME_OVER_STATE);
                }
                break;

            case DIR_UP:
                if (s.getCol() < 2) {
                    setGameState(Constant.GAME_OVER_STATE);
                }
                break;

        }
    }

    public int getGameState() {
        return gameState;
    }

    /**
     * On the menu, back closes the activity. During play or after game over it resets and returns
     * to the menu. It holds syncObject, like update(), so the game thread never sees half a reset.
     */
    public void onBackpressed() {
        synchronized (syncObject) {
            switch (gameState) {
                case Constant.MAIN_MENU_STATE:
                    MainActivity.getMainActivity().showInterstitialAds();
                    MainActivity.getMainActivity().finish();
                    break;

                case Constant.GAME_PLAY_STATE:
                    reset();
                    MainActivity.getMainActivity().showInterstitialAds();
                    this.setGameState(Constant.MAIN_MENU_STATE);
                    break;

                case Constant.GAME_OVER_STATE:
                    MainActivity.getMainActivity().showInterstitialAds();
                    reset();
                    this.setGameState(Constant.MAIN_MENU_STATE);
                    break;
            }
        }
    }

    /**
     * Sets the state and applies its side effects. The menu starts looping background music and
     * enables ads; play sets MainThread.FPS to 8 for obstacles and 5 otherwise. Game over sets it
     * back to 30 and plays the collide sound. Only when the score beats the stored best for the
     * mode does it submit the score, store it and save all three; a tie is not a new best.
     */
    public void setGameState(int gameState) {
        this.gameState = gameState;
        if (gameState == Constant.MAIN_MENU_STATE) {
            soundManager.playSound(context, SoundManager.BACKGROUND_MUSIC, true);
            MainActivity.getMainActivity().enableAds();

        } else if (gameState == Constant.GAME_PLAY_STATE) {
            MainActivity.getMainActivity().disableAds();
            if (this.GAME_MODE == OBSTACLES_WALL) {
                MainThread.FPS = 8;
            } else {
                MainThread.FPS = 5;
            }
        } else if (gameState == Constant.GAME_OVER_STATE) {
            MainActivity.getMainActivity().showInterstitialAds();
            MainActivity.getMainActivity().enableAds();
            MainThread.FPS = 30;
            soundManager.playSound(context, SoundManager.COLLIDE, false);

            if (this.GAME_MODE == CLASSIC_WALL) {
                if(best_score_classic < score) {
                    MainActivity.getMainActivity().submitScore(score, CLASSIC_WALL);
                    best_score_classic = score;
                    saveData();
                }

            } else if (this.GAME_MODE == NO_WALL) {
                if(best_score_no_wall < score) {
                    MainActivity.getMainActivity().submitScore(score, NO_WALL);
                    best_score_no_wall = score;
                    saveData();
                }
            } else if (this.GAME_MODE == OBSTACLES_WALL) {
                if(best_score_obstacles < score) {
                    MainActivity.getMainActivity().submitScore(score, OBSTACLES_WALL);
                    best_score_obstacles = score;
                    saveData();
                }

            }
        }
    }

    private void drawGrid(Canvas canvas) {

        paint.setColor(0x6037707a);
        for (int j = 0; j < COL; j++) {
            int x = 0;
            int x1 = (int) GRID_BOX * ROW;

            int y = ((int) GRID_BOX * j) + init_y;
            int y1 = ((int) GRID_BOX * j) + init_y;
            canvas.drawLine(x, y, x1, y1, paint);
        }

        paint.setColor(0xff37707a);
        for (int j = 0; j < ROW; j++) {
            int x = j * (int) GRID_BOX;
            int x1 = j * (int) GRID_BOX;

            int y = 0 + init_y;
            int y1 = COL * (int) GRID_BOX + init_y;
            canvas.drawLine(x, y, x1, y1, paint);
        }
    }

    /**
     * Paints a diagonal two-colour gradient over a new full-screen bitmap. The shader stays set on
     * the shared paint until something resets it, as the menu and game-over branches of render()
     * do.
     */
    public Bitmap gradientBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        paint.setShader(new LinearGradient(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, 0xff6cba3d, 0xffdbd41a, Shader.TileMode.CLAMP));
        c.drawPaint(paint);
        return bitmap;
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawBitmap(bg, 0, 0, paint);
    }

    /**
     * Fills the cell at point b (x across, y down) in red, without the init_y offset used by the
     * play area.
     */
    private void drawCell(Canvas canvas, Point b) {
        paint.setColor(Color.RED);
        int x = b.x * (int) GRID_BOX;
        int y = b.y * (int) GRID_BOX;
        Rect dst = new Rect(x, y, x + (int) GRID_BOX, y + (int) GRID_BOX);
        canvas.drawRect(dst, paint);
    }

    /**
     * Draws the score after its label and the mode's best score right-aligned at the screen edge.
     * Sizes come from the shared paint at a scaled text size: 55 at 50 percent gives 82.
     */
    private void drawScore(Canvas canvas, Paint p) {
        p.setColor(0xff243c0c);
        paint.setTextSize(getScaleValue(55, xSCALE));
        int h, w;
        String score_text = "SCORE: ";
        h = getStringHt(score_text);
        // The baseline is scoreY plus the text height, which puts the top of the text near scoreY.
        canvas.drawText(score_text, scoreX, scoreY + h, paint);
        w = getStringWt(score_text);
        canvas.drawText("" + score, w + scoreX, scoreY + h, paint);

        if (GAME_MODE == CLASSIC_WALL) {
            best_score_text = "Best Score: " + best_score_classic;
        } else if (GAME_MODE == NO_WALL) {
            best_score_text = "Best Score: " + best_score_no_wall;
        } else if (GAME_MODE == OBSTACLES_WALL) {
            best_score_text = "Best Score: " + best_score_obstacles;
        }
        h = getStringHt(best_score_text);
        w = getStringWt(best_score_text);
        paint.setColor(0xffdb0b2d);
        canvas.drawText(best_score_text, Constant.SCREEN_WIDTH - w, scoreY + h, paint);
    }


    /**
     * Draws one frame for the current state under syncObject, so it never sees update() or a touch
     * in mid-change. In the splash state only the splash bitmap is drawn, since the others are
     * decoded over later splash frames.
     */
    public void render(Canvas canvas) {
        synchronized (syncObject) {
            int x, y1;
            switch (gameState) {
                case Constant.SPLASH_STATE:

                    canvas.drawBitmap(splash, 0, 0, paint);
                    break;

                case Constant.MAIN_MENU_STATE:

                    // paint.reset() clears any text size, style or shader left on the shared paint
                    // by other code.
                    paint.reset();
                    canvas.getClipBounds(text_bounds);

                    paint.setColor(0xff97bb2f);
                    canvas.drawRect(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, paint);

                    drawBackground(canvas);

                    y1 = Constant.rect_y;
                    // The three mode buttons share the x of classics and step down by its height
                    // plus padding_rect. onTouchEvent() repeats these numbers for its hit tests,
                    // so both must change together.
                    x = (Constant.SCREEN_WIDTH - selectmode.getWidth()) / 2;
                    canvas.drawBitmap(selectmode, x, y1 - selectmode.getHeight(), paint);

                    //classic
                    x = (Constant.SCREEN_WIDTH - classics.getWidth()) / 2;
                    canvas.drawBitmap(classics, x, y1, paint);

                    //no_wall
                    y1 = y1 + classics.getHeight() + Constant.padding_rect;
                    canvas.drawBitmap(no_walls, x, y1, paint);

                    y1 = y1 + classics.getHeight() + Constant.padding_rect;
                    canvas.drawBitmap(obstacles, x, y1, paint);
                    break;

                case Constant.GAME_PLAY_STATE:
                    drawBackground(canvas);
                    drawGrid(canvas);

                    if(this.GAME_MODE == CLASSIC_WALL) {
                        paintWall(canvas, paint);
                    }else if(this.GAME_MODE == OBSTACLES_WALL){
                        if(obstacle_layout == 1 || obstacle_layout == 3 || obstacle_layout == 5) {
                            paintWall(canvas, paint);
                        }
                    }

                    drawScore(canvas, paint);
                    //snake
                    paint.setStyle(Paint.Style.FILL);

                    paint.setColor(0xff93ec3b);


                    // Tail first, so the head is drawn last and sits on top.
                    for (int i = snakeBodies.size() - 1; i >= 0; i--) {
                        x = snakeBodies.get(i).getX();
                        y = snakeBodies.get(i).getY();



                        if (i != 0) {
                            paint.setColor(0xffc0fb8f);
                            paint.setStyle(Paint.Style.FILL);
                            // Body squares are GRID_BODY_BOX wide and centred in the cell. With a 60
                            // cell and a 50 square the offset is 30 - 25 = 5, leaving 5 pixels on
                            // each side.
                            canvas.drawRect(x + ((int) GRID_BOX >> 1) - GRID_BODY_Half, init_y + y + ((int) GRID_BOX >> 1) - GRID_BODY_Half,
                                    x + ((int) GRID_BOX >> 1) - GRID_BODY_Half + GRID_BODY_BOX, init_y + y + ((int) GRID_BOX >> 1) - GRID_BODY_Half + GRID_BODY_BOX, paint);
                            // The paint goes back to defaults before the outline is stroked.
                            paint.reset();

                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(2);
                            paint.setColor(0xff698d01);
                            canvas.drawRect(x + ((int) GRID_BOX >> 1) - GRID_BODY_Half, init_y + y + ((int) GRID_BOX >> 1) - GRID_BODY_Half,
                                    x + ((int) GRID_BOX >> 1) - GRID_BODY_Half + GRID_BODY_BOX, init_y + y + ((int) GRID_BOX >> 1) - GRID_BODY_Half + GRID_BODY_BOX, paint);


                        }


                        if (i == 0) {
                            paint.setColor(0xffc0fb8f);
                            paint.setStyle(Paint.Style.FILL);
                            // The head square uses GRID_HEAD_BOX, which starts equal to the body
                            // size but is scaled separately.
                            canvas.drawRect(x + ((int) GRID_BOX >> 1) - GRID_HEAD_Half, init_y + y + ((int) GRID_BOX >> 1) - GRID_HEAD_Half,
                                    x + ((int) GRID_BOX >> 1) - GRID_HEAD_Half + GRID_HEAD_BOX, init_y + y + ((int) GRID_BOX >> 1) - GRID_HEAD_Half + GRID_HEAD_BOX, paint);

                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(2);
                            paint.setColor(0xff698d01);
                            canvas.drawRect(x + ((int) GRID_BOX >> 1) - GRID_HEAD_Half, init_y + y + ((int) GRID_BOX >> 1) - GRID_HEAD_Half,
                                    x + ((int) GRID_BOX >> 1) - GRID_HEAD_Half + GRID_HEAD_BOX, init_y + y + ((int) GRID_BOX >> 1) - GRID_HEAD_Half + GRID_HEAD_BOX, paint);

                            // The eye bitmap for the current direction goes at the head cell's
                            // corner, at cell size.
                            switch (currentDirection) {
                                case DIR_DOWN:
                                    canvas.drawBitmap(down_eye, x, init_y + y, paint);
                                    break;

                                case DIR_LEFT:
                                    canvas.drawBitmap(left_eye, x, init_y + y, paint);
                                    break;
                                case DIR_RIGHT:
                                    canvas.drawBitmap(right_eye, x, init_y + y, paint);
                                    break;

                                case DIR_UP:
                                    canvas.drawBitmap(up_eye, x, init_y + y, paint);
                                    break;
                            }
                        }
                    }

                    paint.setStyle(Paint.Style.FILL);
                    paint.reset();

                    //draw food
                    for (int i = 0; i < snakeFoods.size(); i++) {
                        canvas.drawBitmap(greenApple, snakeFoods.get(i).getX(), snakeFoods.get(i).getY(), paint);
                    }

                    //draw obstacles
                    for (int i = 0; i < obstacleList.size(); i++) {
                        // Obstacle bitmaps are cell-sized and drawn 2 pixels up and to the left of
                        // the Obstacles position.
                        canvas.drawBitmap(obstacles_obj, ((Obstacles) obstacleList.get(i)).getX() - 2, ((Obstacles) obstacleList.get(i)).getY() - 2, paint);
                    }
                    drawSpecialElement(canvas);
                    break;

                case Constant.GAME_OVER_STATE:
                    // game over screen
                    drawBackground(canvas);
                    paint.reset();
                    canvas.getClipBounds(text_bounds);
                    paint.setColor(Color.RED);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(textSize);
                    // getStringWt() overwrites text_bounds with this text's bounds, so the next
                    // line centres by the height of the game-over text.
                    x = (Constant.SCREEN_WIDTH - getStringWt(game_over)) / 2;
                    y1 = (Constant.SCREEN_HEIGHT - text_bounds.height()) / 2;
                    canvas.drawRect(text_bounds, paint);
                    canvas.drawText(game_over, x, y1, paint);

                    your_score = "Your Score: " + score;
                    if (GAME_MODE == CLASSIC_WALL) {
                        best_score_text = "Best Score: " + best_score_classic;
                    } else if (GAME_MODE == NO_WALL) {
                        best_score_text = "Best Score: " + best_score_no_wall;

                    } else if (GAME_MODE == OBSTACLES_WALL) {
                        best_score_text = "Best Score: " + best_score_obstacles;
                    }

                    // your score
                    y1 = y1 + getStringHt(game_over) + getScaleValue(40,ySCALE);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(navigation_txt_size);
                    x = (Constant.SCREEN_WIDTH - getStringWt(your_score)) / 2;
                    canvas.drawRect(text_bounds, paint);
                    canvas.drawText(your_score, x, y1, paint);

                    //best score
                    y1 = y1 + getStringHt(your_score) + getScaleValue(40,ySCALE) ;
                    paint.setTextSize(navigation_txt_size);
                    paint.setColor(Color.YELLOW);
                    x = (Constant.SCREEN_WIDTH - getStringWt(best_score_text)) / 2;
                    canvas.drawRect(text_bounds, paint);
                    canvas.drawText(best_score_text, x, y1, paint);

                    // home, leaderboard and retry buttons
                    paint.setColor(Color.BLUE);
                    // Centres three buttons as wide as retry with a gap of 50 scaled pixels
                    // between them. On a 1080 screen with 200 wide buttons and a 75 gap, (1080 -
                    // 600) / 2 - 75 = 165, then 440 and 715, a row spanning 165 to 915.
                    x = (Constant.SCREEN_WIDTH - retry.getWidth() * 3) / 2;
                    x = x - 2 * getScaleValue(50,xSCALE)  / 2;
                    y1 = y1 + getStringHt(your_score) + getScaleValue(40,ySCALE);

                    canvas.drawBitmap(home, x, y1, paint);

                    x = x + retry.getWidth() + getScaleValue(50,xSCALE);
                    canvas.drawBitmap(leaderboard, x, y1, paint);

                    x = x + retry.getWidth() + getScaleValue(50,xSCALE);
                    canvas.drawBitmap(retry, x, y1, paint);

                    break;


            }

        }
    }


    /**
     * Height of the tight bounds of str at the paint's current text size; it overwrites
     * text_bounds.
     */
    public int getStringHt(String str) {
        paint.getTextBounds(str, 0, str.length(), text_bounds);
        return text_bounds.height();
    }

    /**
     * Advance width of str from measureText(), kept in wt. The call also overwrites text_bounds
     * with the tight bounds of str.
     */
    public int getStringWt(String str) {
        paint.getTextBounds(str, 0, str.length(), text_bounds);
        this.wt = (int) paint.measureText(str, 0, str.length());
        return wt;
    }

    /**
     * Both edges are inclusive: xPos 10 with width 100 accepts x from 10 to 110.
     */
    public static boolean isInRect(int xPos, int yPos, int width, int height, int x, int y) {
        if ((x >= xPos && x <= xPos + width) && (y >= yPos && y <= yPos + height)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike reset(), this keeps score and special elements; the menu tap resets them before play.
     * GAME_MODE -1 matches no mode constant until the menu sets one.
     */
    public void onHomereset(){

        // The snake is rebuilt and obstacles are cleared before generateFOOD(), so the food avoids
        // the new segments and no obstacle blocks a cell.
        currentDirection = DIR_RIGHT;
        MainThread.FPS = 30;
        // removeAll with the list itself empties it.
        snakeBodies.removeAll(snakeBodies);
        snakeFoods.removeAll(snakeFoods);
        snakeBodies.add(new SnakeBody(1, 2, Color.RED));//0
        snakeBodies.add(new SnakeBody(2, 2, Color.GREEN));//1
        snakeBodies.add(new SnakeBody(3, 2, Color.BLUE)); //2

        obstacleList.removeAll(obstacleList);
        generateFOOD();
        GAME_MODE = -1;
    }
    /**
     * Starts a fresh game in the current GAME_MODE: score 0, no pickups, the three-segment snake
     * moving right, obstacles only in obstacle mode, then one food. Obstacles come before the food
     * so generateFOOD() can avoid them. FPS is set to 30 here; a following setGameState() for play
     * sets the playing rate.
     */
    public void reset() {
        score = 0;
        specialElement_list.clear();
        currentDirection = DIR_RIGHT;
        MainThread.FPS = 30;
        snakeBodies.removeAll(snakeBodies);
        snakeFoods.removeAll(snakeFoods);
        snakeBodies.add(new SnakeBody(1, 2, Color.RED));//0
        snakeBodies.add(new SnakeBody(2, 2, Color.GREEN));//1
        snakeBodies.add(new SnakeBody(3, 2, Color.BLUE)); //2
        obstacleList.removeAll(obstacleList);
        if (GAME_MODE == OBSTACLES_WALL) {
            generateObstacles();
        }
        generateFOOD();
    }

    /**
     * Handles finger lifts only. On the menu it hit-tests the three mode buttons and starts the
     * chosen mode through reset(). After game over it rebuilds the render() layout to find the
     * home, leaderboard and retry buttons. In other states nothing is done here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (syncObject) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    switch (gameState) {
                        case Constant.MAIN_MENU_STATE:
                            //classic
                            x1 = (Constant.SCREEN_WIDTH - classics.getWidth()) / 2;
                            y1 = Constant.rect_y;
                            if (isInRect((int) x1, (int) y1, classics.getWidth(), classics.getHeight(), (int) event.getX(), (int) event.getY())) {
                                GAME_MODE = CLASSIC_WALL;
                                MainActivity.getMainActivity().event("Classic" );
                                soundManager.playSound(context, SoundManager.CLICK, false);
                                // GAME_MODE is set before reset() so that obstacle mode builds its
                                // obstacles.
                                reset();
                                setGameState(Constant.GAME_PLAY_STATE);
                            }

                            //no_wall
                            y1 = y1 + classics.getHeight() + Constant.padding_rect;
                            if (isInRect((int) x1, (int) y1, classics.getWidth(), classics.getHeight(), (int) event.getX(), (int) event.getY())) {
                                MainActivity.getMainActivity().event("No Wall" );
                                GAME_MODE = NO_WALL;
                                soundManager.playSound(context, SoundManager.CLICK, false);
                                reset();
                                setGameState(Constant.GAME_PLAY_STATE);
                            }

                            //obstacles
                            y1 = y1 + classics.getHeight() + Constant.padding_rect;
                            if (isInRect((int) x1, (int) y1, classics.getWidth(), classics.getHeight(), (int) event.getX(), (int) event.getY())) {
                                MainActivity.getMainActivity().event("Obstacles" );
                                GAME_MODE = OBSTACLES_WALL;
                                soundManager.playSound(context, SoundManager.CLICK, false);
                                reset();
                                setGameState(Constant.GAME_PLAY_STATE);
                            }
                            break;

                        case Constant.GAME_OVER_STATE:

                            //GAME OVER
                            paint.setTextSize(textSize);
                            x1 = (Constant.SCREEN_WIDTH - getStringWt(game_over)) / 2;
                            y1 = (Constant.SCREEN_HEIGHT - text_bounds.height()) / 2;

                            your_score = "Your Score" + score;
                            if (GAME_MODE == CLASSIC_WALL) {
                                best_score_text = "Best Score: " + best_score_classic;
                            } else if (GAME_MODE == NO_WALL) {
                                best_score_text = "Best Score: " + best_score_no_wall;

                            } else if (GAME_MODE == OBSTACLES_WALL) {
                                best_score_text = "Best Score: " + best_score_obstacles;
                            }

                            // your score
                            y1 = y1 + getStringHt(game_over) + getScaleValue(40,ySCALE);
                            paint.setColor(Color.WHITE);
                            paint.setTextSize(navigation_txt_size);
                            x1 = (Constant.SCREEN_WIDTH - getStringWt(your_score)) / 2;

                            //best score
                            y1 = y1 + getStringHt(your_score) + getScaleValue(40,ySCALE);
                            paint.setTextSize(navigation_txt_size);
                            paint.setColor(Color.YELLOW);
                            x1 = (Constant.SCREEN_WIDTH - getStringWt(best_score_text)) / 2;

                            // buttons row
                            paint.setColor(Color.BLUE);
                            x = (Constant.SCREEN_WIDTH - retry.getWidth() * 3) / 2;
                            x = x - 2 * getScaleValue(50,xSCALE)  / 2;
                            y1 = y1 + getStringHt(your_score) + getScaleValue(40,ySCALE);

                            //home
                            if (isInRect((int) x, (int) y1, home.getWidth(), home.getHeight(), (int) event.getX(), (int) event.getY())) {
                                // Home clears the board with onHomereset() and returns to the menu
                                // without starting a game.
                                this.onHomereset();
                                setGameState(Constant.MAIN_MENU_STATE);
                            }

                            //leaderboards
                            x = x + retry.getWidth() + getScaleValue(50,xSCALE);
                            if (isInRect((int) x, (int) y1, home.getWidth(), home.getHeight(), (int) event.getX(), (int) event.getY())) {
                                MainActivity.getMainActivity().onShowLeaderboardsRequested();
                            }

                            //retry
                            x = x + retry.getWidth() + getScaleValue(50,xSCALE);
                            if (isInRect((int) x, (int) y1, home.getWidth(), home.getHeight(), (int) event.getX(), (int) event.getY())) {
                                // Retry restarts in the same mode.
                                reset();
                                setGameState(Constant.GAME_PLAY_STATE);
                            }
                            break;
                    }

            }
            // The event always goes on to SurfaceView's own handling, whether or not a button
            // matched.
            return super.onTouchEvent(event);
        }
    }

}
