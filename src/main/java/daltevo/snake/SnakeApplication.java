/*
 * Application class built on MultiDexApplication, adding no behaviour of its own.
 */
package daltevo.snake;

import android.support.multidex.MultiDexApplication;

public class SnakeApplication extends MultiDexApplication {
}
