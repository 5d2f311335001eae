package daltevo.snake;

/**
 * Application states 0 to 4.
 */
public class Constant {
	public final static int SPLASH_STATE = 0;		// application state splash screen
	public final static int MAIN_MENU_STATE = 1;	// application state main menu
	public final static int GAME_LOAD_STATE = 2;	// application state game load
	public final static int GAME_PLAY_STATE = 3;	// application state game play
	public final static int GAME_OVER_STATE = 4;		// application state game over

	/**
	 * Zero until MainActivity.onCreate fills them from the display metrics, so read them only
	 * after that.
	 */
	public static int SCREEN_WIDTH = 0;	// game width
	public static int SCREEN_HEIGHT = 0;	// game height
	public static int SCREEN_PLAY_HEIGHT = 0;	// game height

	public static int rect_x = 40;	// control panel rectangle x
	public static int rect_y = 700;	// control panel rectangle y
	public static int rect_w = 950;	// control panel rectangle width
	public static int rect_h = 270;	// control panel rectangle height

	public static int padding_rect = 80;
	public static int image_scale = 20;
	public static int wall_scale = 10;

	public static int MASTER_WIDTH = 1080;	// game width
	public static int MASTER_HEIGHT = 1920;	// game height

	/**
	 * MAIN_SCREEN is the banner AdView unit id; SPLASH_SCREEN is the interstitial unit id.
	 */
	public static String MAIN_SCREEN = "ca-app-pub-0000000000000000/0000000000";
	public static String SPLASH_SCREEN = "ca-app-pub-0000000000000000/1111111111";
}
