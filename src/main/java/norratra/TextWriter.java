/*
 * Draws text with a bitmap font. The strip image Text.png is cut into 6-by-8 sprite frames, and
 * CharLine gives the order of the characters across those frames. paint first calls setXY to turn
 * an anchor into a top-left start point, then places one frame per character, CELLW pixels apart.
 * The anchor constants are this class's own numbering, not Graphics anchors.
 */
package norratra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TextWriter {

    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int HCENTER = 5;
    public static final int VCENTER = 6;
    public static final int CELLH = 8;
    public static final int CELLW = 6;
    public Sprite sprite;

    public static Image Text_Image ;
    
    /**
     * The frame for a character is its position in this string. For example, 'A' is frame 0 and
     * 'a' is frame 26. For characters that appear twice, indexOf returns the first position.
     */
    private String CharLine = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    
    /**
     * Start position written by setXY and read by paint. An anchor value that setXY does not
     * handle leaves the previous value in place.
     */
    int X, Y;
    /** Creates a new instance of TextWriter */
    public TextWriter() {
        try{
        Text_Image = Image.createImage("/res/Text.png");
        }catch(Exception e){
            System.out.println("Image is not loading ");
        }
        sprite = new Sprite(Text_Image, CELLW, CELLH);
    }

    public void paint(Graphics g, String text, int Xco, int Yco, int XANCOR, int YANCOR) {
        setXY(text.length(), Xco, Yco, XANCOR, YANCOR);
        for (int i = 0; i < text.length(); i++) {
            int indexOfChar = CharLine.indexOf( text.charAt(i));
            // Character i is placed i * CELLW pixels to the right of X.
            sprite.setRefPixelPosition(X + i * CELLW, Y);
            sprite.setFrame(indexOfChar);
            sprite.paint(g);
        }
    }

    /**
     * Returns the first match among all characters except the last. If nothing matches, it returns
     * CharLine.length() - 1.
     */
    int searchchar(char ch) {
        int i;
        for (i = 0; i < CharLine.length() - 1; i++) {
            if (CharLine.charAt(i) == ch) {
                return i;
            }
        }
        return i;
    }

    void setXY(int len, int Xco, int Yco, int XANCOR, int YANCOR) {
        if (YANCOR == TOP) {
            Y = Yco;
        } else if (YANCOR == BOTTOM) {
            Y = Yco + CELLH;
        } else if (YANCOR == VCENTER) {
            Y = Yco + (CELLH / 2);
        }
        if (XANCOR == LEFT) {
            X = Xco;
        } else if (XANCOR == RIGHT) {
            // Worked example: HCENTER with "Hi" (length 2) at x = 100 gives X = 100 - 12 / 2 = 94.
            X = Xco - (len * CELLW);
        } else if (XANCOR == HCENTER) {
            X = Xco - (len * CELLW) / 2;
        }
    }
}
