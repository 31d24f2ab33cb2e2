/*
 * Scrolls a screen-sized background to the left as two copies placed side by side, so each can
 * fill the gap the other leaves. setCoordinates must run before draw and repeat, and load fills
 * both images.
 */
package norratra.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import norratra.LoadingCanvas;
import norratra.MyGameCanvas;

public class Background {

    MyGameCanvas GC;
    /** Background Variables */
    Image BG1, BG2;
    int BGTempX1, BGTempX2;
    int BGTempY1, BGTempY2;
    int BGmove;

    public Background(MyGameCanvas GC) {
        this.GC = GC;
    }

    public void setCoordinates() {
        //Background
        BGTempX1 = 0;
        BGTempY1 = 0;
        BGTempX2 = BGTempX1 + GC.getWidth();
        BGTempY2 = 0;
        BGmove = 4;
    }

    public void load() {
        try {
            //Background
            int TempGBx = GC.getWidth();
            int TempGBy = GC.getHeight();
            BG1 = LoadingCanvas.scaleImage(Image.createImage("/res/items/backgrounds/bg.png"), TempGBx, TempGBy);
            BG2 = LoadingCanvas.scaleImage(Image.createImage("/res/items/backgrounds/bg.png"), TempGBx, TempGBy);
        } catch (Exception e) {
            System.out.println("Exception in loading Background " + e);
        }
    }

    public void draw(Graphics g) {
       g.drawImage(BG1, BGTempX1, BGTempY1, 0);
       g.drawImage(BG2, BGTempX2, BGTempY2, 0);
    }

    /**
     * With width 240 and step 4, the tiles start at 0 and 240. While the first is negative, the
     * second is kept at first + 240. When the second drops below 0 (x2 = -4, x1 = -244), the first
     * jumps to 236, so the tiles always stay one width apart.
     */
    public void repeat() {
        BGTempX1 -= BGmove;
        BGTempX2 -= BGmove;
        if (BGTempX2 < 0) {
            BGTempX1 = BGTempX2 + GC.getWidth();
        }
        if (BGTempX1 < 0) {
            BGTempX2 = BGTempX1 + GC.getWidth();
        }


    }
}
