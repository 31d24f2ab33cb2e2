/*
 * Drives the ad wait screen from a timer thread: each tick moves the spinner and the scrolling
 * text on, counts, and after 30 ticks gives up on the ad.
 */
package norratra;

import java.util.TimerTask;

class WrapperAnimation extends TimerTask {

    WrapperAd wrapperAd;

    public WrapperAnimation(WrapperAd wrapperAd) {
        this.wrapperAd = wrapperAd;
    }

    public void run() {
        wrapperAd.spriteLoading.nextFrame();
        wrapperAd.count++;
        wrapperAd.moveX = wrapperAd.moveX - (wrapperAd.ScreenW / 12);
        System.out.println("count = " + wrapperAd.count);
        // At 30 ticks the main app is started or the MIDlet stopped, as isOnStart says, and the
        // timer is cancelled.
        if (wrapperAd.count >= 30) {

            if (wrapperAd.isOnStart) {
                wrapperAd.aMidlet.startMainApp();
            } else {
                wrapperAd.aMidlet.midpStop();
            }
            wrapperAd.endTimer();
        }
        wrapperAd.repaint();
        wrapperAd.serviceRepaints();
    }
}
