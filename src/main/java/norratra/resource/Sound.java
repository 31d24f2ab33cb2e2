/*
 * Wraps one looping MIDI Player for background music. The player is created only if the global
 * sound flag is "true" when the object is built. play and stop check the flag again and skip a
 * missing player. Only BG_SOUND has a case; any other code, MENU_SOUND included, does nothing.
 */
package norratra.resource;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import norratra.NorraTra;

public class Sound {

    public static final int BG_SOUND = 1;
    public static final int MENU_SOUND = 2;
    private Player gameBGSound;

   public Sound() {
        if (NorraTra.isSoundOn.equals("true")) {
            loadSound();
        }
    }

   public void play(int play) {

        if (NorraTra.isSoundOn.equals("true") && gameBGSound != null) {

            switch (play) {
                case BG_SOUND: {
                    playMusic();
                }
                default:
            }
        }
    }
    
    public void stop(int stop) {
        if (NorraTra.isSoundOn.equals("true") && gameBGSound != null) {

            switch (stop) {
                case BG_SOUND: {
                    stopMusic();
                }
                default:
            }
        }
    }

    private void loadSound() {
        try {
      // The tune is read as a stream from the application's own resources.
      gameBGSound = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/sound.mid"), "audio/midi");
            System.out.println("Sound Loaded ");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        if (gameBGSound == null) {
            return;
        }
        // A loop count of -1 makes the player repeat without end.
        gameBGSound.setLoopCount(-1);
        try {
            // Realizing and then prefetching gets resources ready ahead of time, so start in
            // playMusic has less delay; a failure at either step is only logged.
            gameBGSound.realize();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

        try {
            gameBGSound.prefetch();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    private void playMusic() {
        try {
            gameBGSound.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    private void stopMusic() {
        try {
            // stop pauses the player; a later start resumes from the current media time.
            gameBGSound.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

}
