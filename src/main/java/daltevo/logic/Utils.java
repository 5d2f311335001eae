package daltevo.logic;

import android.graphics.Bitmap;

public class Utils {

    /**
     * Scales the image to exactly width x height. createScaledBitmap keeps the ARGB config of the
     * decoded image, so transparent pixels stay transparent.
     */
    public static Bitmap resizeImageWithTransparency(Bitmap image, int width, int height) {
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
