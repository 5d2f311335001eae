/*
 * Stand-in for the BaseGameUtils sample helper, which is no published package: the three calls
 * MainActivity makes, written from how it uses them.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Starts the result's resolution under requestCode and returns true; where it has none, shows
     * errorResId and returns false. If the resolution can't be sent, connects again.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode, int errorResId) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        makeSimpleDialog(activity, activity.getString(errorResId)).show();
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, int errorResId) {
        makeSimpleDialog(activity, activity.getString(errorResId)).show();
    }
}
