/*
 * Timer job that repaints the menu canvas, fills any missing ad slot with a default image and URL,
 * and fetches ads periodically.
 */
package norratra;

import java.util.TimerTask;

class Animation extends TimerTask {

    MenuCanvas mc;
    int adscount=1;
    public Animation(MenuCanvas mc) {
        this.mc=mc;
    }
    public void run() {
        mc.mypaint();
        if (mc.addImg == null) {
            mc.addImg = mc.tempImg;
            mc.addURL = "http://www.examplestudio.example/";
        }
        if (mc.addImg1 == null) {
            mc.addImg1 = mc.tempImg;
            mc.addURL1 = "http://www.examplestudio.example/";
        }
        // The counter starts at 1, so getAd runs on every 25th run.
        if (adscount % 25 == 0) {

            mc.getAd();
            adscount = 0;
        }
        adscount++;
    }
}
