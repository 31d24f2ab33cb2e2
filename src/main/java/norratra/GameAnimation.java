package norratra;

import java.util.TimerTask;

/**
    Timer Class to repaint the game canvas
**/

 class GameAnimation extends TimerTask
 {
    int count1 = 100;
    int count2 = 0;
    MyGameCanvas gc;
    public GameAnimation(MyGameCanvas gc)
    {
        this.gc = gc;
    }
    /**
     * Only schedules a repaint; the canvas paints on the UI thread. count1 and count2 are not read
     * here.
     */
    public void run()
    {    
        gc.repaint();
    }
 }
