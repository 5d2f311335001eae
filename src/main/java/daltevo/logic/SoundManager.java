/*
 * Plays asset sounds through one MediaPlayer that is reset and reloaded on each playSound call, so
 * a new sound replaces the current one. stopPlayer releases the player, and the next playSound
 * builds a fresh one.
 */
package daltevo.logic;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundManager {


    Context context;
    MediaPlayer mp = null;

    public static final String CLICK = "click.mp3";
    public static final String COLLIDE = "collide.mp3";
    public static final String WIN = "win.ogg";
    public static final String BITE = "bite.ogg";
    public static final String BACKGROUND_MUSIC = "background.ogg";

    public SoundManager() {}

    public void initSounds(Context context) {
        this.context = context;
        mp = new MediaPlayer();
    }

    public void playSound(Context context, String filename, boolean isLoop) {
        try {
            if (mp == null) mp = new MediaPlayer();
            mp.reset();
            // Loads from the assets' sound folder; any failure here or in the later steps is
            // printed and swallowed.
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("sound/" + filename);
            mp.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mp.prepare();
            if (isLoop) mp.setLooping(isLoop);
            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        if (mp == null) return;
        // Stops and releases only while playing; a paused or finished player is kept and reused.
        if (mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
}
