/*
 * Stand-in for the outside ad service library (not the real one, which can't be had here).
 * It serves no ads of its own: with the system properties adslib.image (a picture file) and
 * adslib.url set, it answers with that picture and URL; without them it answers "no ad".
 * Like a network reply, the answer comes on a thread of its own, once the MIDlet shows a screen.
 */
package src.com.moonglabs.adslib;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GetAddsData implements Runnable {

    /** how long a reply takes, as over a network */
    static final long REPLY_DELAY = 1000;

    private final MIDlet midlet;
    private final AddsResponce listener;

    public GetAddsData(MIDlet midlet, String appId, int width, int height, AddsResponce listener, String store, String option) {
        this.midlet = midlet;
        this.listener = listener;
    }

    public void getAdsBannerInThread() {
        new Thread(this).start();
    }

    public void run() {
        try {
            do {
                Thread.sleep(REPLY_DELAY);
            } while (Display.getDisplay(midlet).getCurrent() == null);
        } catch (Exception e) { // interrupted, or the MIDlet has ended: no reply
            return;
        }
        String imagePath = System.getProperty("adslib.image");
        String url = System.getProperty("adslib.url");
        if (imagePath == null || url == null) {
            listener.adsReceivedError(0); // no ad
            return;
        }
        Image image;
        try {
            InputStream in = new FileInputStream(imagePath);
            try {
                image = Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("adslib stand-in: cannot load " + imagePath + ": " + e);
            listener.adsReceivedError(1); // the ad's picture can't be read
            return;
        }
        Vector ads = new Vector();
        ads.addElement(image);
        ads.addElement(url);
        listener.adsReceived(ads);
    }
}
