package norratra;

import java.util.TimerTask;

class Animation extends TimerTask {

    MenuCanvas lc;
    int adscount=1;
    public Animation(MenuCanvas lc) {
        this.lc=lc;
    }
    public void run() {
        lc.mypaint();
        if (lc.addImg == null) {
            lc.addImg = lc.tempImg;
            lc.addURL = "http://www.examplestudio.example/";
        }
        if (lc.addImg1 == null) {
            lc.addImg1 = lc.tempImg;
            lc.addURL1 = "http://www.examplestudio.example/";
        }
        if (adscount % 25 == 0) {

            lc.getAd();
            adscount = 0;
        }
        adscount++;
    }
}
