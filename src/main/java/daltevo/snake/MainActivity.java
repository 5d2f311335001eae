/*
 * Hosts the game as a full-screen activity and ties it to ads, Google Play Games leaderboards and
 * Firebase analytics. onCreate records the display size in the shared Constant fields before it
 * builds the GamePanel. It then starts loading a banner and an interstitial ad. The static
 * mainActivity reference, reached through getMainActivity, lets other classes call ad, score and
 * leaderboard methods on this instance. The Games client connects in onStart and disconnects in
 * onStop. A failed connection starts one sign-in resolution, and the result of that returns
 * through onActivityResult.
 */
package daltevo.snake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import daltevo.logic.GamePanel;
import daltevo.logic.MainThread;
import daltevo.logic.SoundManager;

public class MainActivity extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = "Snake";
	private FirebaseAnalytics mFirebaseAnalytics;

	private GamePanel gamePanel;

	private static final int RC_UNUSED = 5001;
	public static MainActivity mainActivity;
	RelativeLayout adLayout;
	AdView adView;
	InterstitialAd interstitialAd;
	boolean isAdsLoaded =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored first so that the API client builder below and later getMainActivity calls use
		// this running instance as the callback target.
		mainActivity = this;
		// Window features must be requested before any content is added, which is why this runs
		// ahead of super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity);
		// This activity receives both success and failure callbacks, and the connection itself is
		// only started in onStart.
		mGoogleApiClient = new GoogleApiClient.Builder(mainActivity)
				.addConnectionCallbacks(mainActivity)
				.addOnConnectionFailedListener(mainActivity)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
		mode = GamePanel.CLASSIC_WALL;
		/*hide notification bar*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The interstitial is created and its first load begins before the layout exists, so an ad
		// may be ready by the time the game asks for one.
		initFullScreenAds();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Written before GamePanel is constructed, so the panel sees the real pixel size if it
		// reads these fields while it is being built.
		Constant.SCREEN_HEIGHT = dm.heightPixels;
		Constant.SCREEN_WIDTH = dm.widthPixels;
		System.out.println("snake canvasW:canvasH :: " + (Constant.SCREEN_WIDTH) + " : " + Constant.SCREEN_HEIGHT);
		gamePanel = new GamePanel(mainActivity, mode);
		setContentView(R.layout.activity_main);
		FrameLayout layout = findViewById(R.id.gamePanel);

		layout.addView(gamePanel);
		adLayout = findViewById(R.id.banner_ads);
		// The banner is built in code, placed in the banner_ads container and loaded at once, but
		// the container stays hidden until enableAds is called.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(Constant.MAIN_SCREEN);
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		adLayout.setVisibility(View.GONE);
	}

	int mode =GamePanel.CLASSIC_WALL;
	Handler handler = new Handler();

	/**
	 * The Handler is created along with the activity, so posted work runs on that looper and
	 * callers off the UI thread, such as the game thread, can still change the view's visibility.
	 */
	public void disableAds()
	{handler.post(new Runnable() {
		@Override
		public void run() {
			adLayout.setVisibility(View.GONE);
		}
	});

	}
	public void enableAds()
	{ handler.post(new Runnable() {
		@Override
		public void run() {
			adLayout.setVisibility(View.VISIBLE);
		}
	});

	}
	public void loadInterstitialAds()
	{interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Does nothing unless onAdLoaded has set isAdsLoaded, so a call made before a load finishes,
	 * or after a load fails, shows no ad.
	 */
	public void  showInterstitialAds()
	{if(isAdsLoaded)
		getMainActivity().handler.post(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}
	/**
	 * The listener keeps isAdsLoaded in step with the ad: true after a load, false after the ad
	 * closes or fails to load.
	 */
	public void initFullScreenAds()
	{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(Constant.SPLASH_SCREEN);
		loadInterstitialAds();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Clearing the flag before reloading stops the ad that was just closed from being
				// shown again while the next one is still loading.
				isAdsLoaded = false;
				loadInterstitialAds();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				// No reload is started on failure, so no interstitial can show until something
				// calls loadInterstitialAds again.
				isAdsLoaded=false;
				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				isAdsLoaded=true;
				super.onAdLoaded();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the panel alone decides what Back does, and the activity is not
		// finished automatically.
		gamePanel.onBackpressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// gamePanel is resumed on every resume, but music restarts only in MAIN_MENU_STATE,
		// because onPause stops the player whatever the state.
		if(gamePanel!=null)
		{ gamePanel.resume();
			// Background music restarts only on the mode menu.
			if(Constant.MAIN_MENU_STATE==gamePanel.getGameState())
			{ gamePanel.soundManager.playSound(getMainActivity(), SoundManager.BACKGROUND_MUSIC, true);
			}

		}
		Log.d(TAG, "Resume..." + MainThread.isRunning());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Pausing...");
		// Sound is stopped before the panel pauses.
		gamePanel.soundManager.stopPlayer();
		gamePanel.pause();
		System.out.println("SNAKE: onPause state: " + gamePanel.getThread().getState());
	}

	// Client used to interact with Google APIs.
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onStart() {
		super.onStart();

		// connect to the Google Api Service
		Log.d(TAG, "onStart(): connecting");
		// Each onStart connects and onStop disconnects, so connection callbacks can arrive on
		// every return to the foreground.
		mGoogleApiClient.connect();
	}

	private static final int RC_RESOLVE = 5000;

	/**
	 * Logs a "login" event with an empty bundle, then a POST_SCORE event carrying the id as
	 * item_name.
	 */
	public void event(String id) {
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("login", bundle);
		bundle.putString("item_name", id);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);
	}

	/**
	 * Returns the instance that onCreate stored. A new object is constructed only if none was
	 * stored yet.
	 */
	public static MainActivity getMainActivity() {
		if (mainActivity == null) mainActivity = new MainActivity();
		return mainActivity;
	}

	// RequestCode for sign in flow.
	private static final int RC_SIGN_IN = 9001;

	// Should the user be signed in automatically on starting the app. Default is true.
	private boolean mAutoStartSignInFlow = true;

	// Are we currently resolving a connection failure.
	private boolean mResolvingConnectionFailure = false;

	// Has the user clicked the sign-in button.
	private boolean mSignInClicked = false;

	// submit score to leaderboard
	public void submitScore(int score, int game_mode) {
		//check we have a connection to the service
		if (isSignedIn()) {
			//submit the score to the leaderboard
			if (game_mode == GamePanel.CLASSIC_WALL)
				Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_classics), score);
			else if (game_mode == GamePanel.NO_WALL)
				Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_no_wall), score);
			else if (game_mode == GamePanel.OBSTACLES_WALL)
				Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_obstacle), score);
		}
	}

	/**
	 * Both score submission and the leaderboard screen depend on this check.
	 */
	private boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop(): disconnecting");

		// disconnect from Google Api Service
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * RC_UNUSED is used because onActivityResult handles only RC_SIGN_IN, so the leaderboard
	 * screen's result is ignored.
	 */
	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else {
			BaseGameUtils.makeSimpleDialog(getMainActivity(), "Leaderboards is not available").show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Both flags are cleared so that a later failure can start a new resolution. RESULT_OK
		// leads to a reconnect, and any other result shows an error dialog.
		if (requestCode == RC_SIGN_IN) {
			mSignInClicked = false;
			mResolvingConnectionFailure = false;

			if (resultCode == Activity.RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				// Show an error dialog telling the user that sign-in failed.
				BaseGameUtils.showActivityResultError(mainActivity,
						requestCode, resultCode, R.string.app_name);
			}
		}
	}


	@Override
	public void onConnected(Bundle connectionHint) {
		// Connected to Google Play services!
		Log.d(TAG, "onConnected(): connected to Google APIs");
		// The player is fetched only so that a warning can be logged when it is null.
		Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);

		if (p == null) {
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
		}
	}


	@Override
	public void onConnectionSuspended(int cause) {
		// Attempt to reconnect
		Log.d(TAG, "onConnectionSuspended(): attempting to connect");
		mGoogleApiClient.connect();
	}


	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Attempt to resolve the connection failure using BaseGameUtils.
		Log.d(TAG, "onConnectionFailed(): attempting to resolve");
		// Stops a second resolution from starting while one is already showing.
		if (mResolvingConnectionFailure) {
			Log.d(TAG, "onConnectionFailed(): already resolving");
			return;
		}

		// Auto sign-in happens only once, for example at the first failure after launch. If the
		// user cancels, onActivityResult clears the flags, and the next failure finds both
		// mAutoStartSignInFlow and mSignInClicked false, so no prompt appears.
		if (mSignInClicked || mAutoStartSignInFlow) {
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;

			if (!BaseGameUtils.resolveConnectionFailure(getMainActivity(), mGoogleApiClient,
					connectionResult, RC_SIGN_IN, R.string.signin_other_error)) {
				// If resolution could not start, the flag is cleared so that a later failure is
				// not blocked by the guard above.
				mResolvingConnectionFailure = false;
			}
		}
	}
}
