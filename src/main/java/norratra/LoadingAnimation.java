package norratra;

import java.util.TimerTask;

/**
 * A TimerTask class to traverses between different loading screen
 **/
class LoadingAnimation extends TimerTask{
    LoadingCanvas lc;
    public LoadingAnimation(LoadingCanvas lc){
        this.lc = lc;
    }
    /**
     * Called by the timer every 500 ms.
     */
    public void run(){
        lc.mypaint();
    }
}
