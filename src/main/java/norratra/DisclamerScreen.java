/*
 * Shows a wrapped disclaimer text between the two ad bands, with yellow ad bars and a back image.
 * Each draw re-reads the screen size from MC and re-wraps the text with HelpScreen.getTextRows. On
 * screens shorter than 240 px the text is clipped and scrolls upward a little on each draw, then
 * jumps back; taller screens draw it once below the top ad image. OK and taps in the bottom band
 * open the bottom ad URL, taps at the top call MC.openTopURl, and the back image or the right soft
 * key returns to MC.MScreen.
 */
package norratra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DisclamerScreen {

    public MenuCanvas MC;
    int screenH = Constants.CANVAS_HEIGHT;
    int screenW = Constants.CANVAS_WIDTH;
    int Disclaimerj, Disclaimery;
    String DisclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    String[] Disclaimerarray;
    Font DisclaimerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int SelectedItem = 1;
    int MaxItem = 1;
    int selectedMenuMinValue, selectedMenuMaxValue;
    boolean[] isAsdOn = {true, true};
    /**
     * Scroll offset subtracted from the text's start y. It grows by 5 on each draw while the text
     * still runs past the bottom band.
     */
    int ReduceHieghtBy = 0;

    public DisclamerScreen(MenuCanvas MC) {
        this.MC = MC;
        selectedMenuMinMaxValue();
    }

    void selectedMenuMinMaxValue() {
        if (isAsdOn[0] == true) {
            selectedMenuMinValue = 0;
        } else {
            selectedMenuMinValue = 1;
        }
        if (isAsdOn[1] == true) {
            selectedMenuMaxValue = MaxItem + 1;
        } else {
            selectedMenuMaxValue = MaxItem;
        }
    }

    void draw(Graphics g) {
        // Refreshed on every draw, unlike the constructor defaults, so the clip and layout follow
        // MC's current size.
        screenH = MC.screenH;
        screenW = MC.screenW;
        g.setColor(255, 255, 255);
        Disclaimerarray = HelpScreen.getTextRows(DisclaimerText, DisclaimerFont, screenW);
        if (screenH < 240) {
            Disclaimery = 5 + MC.AdsHeightDisplacement - ReduceHieghtBy;
            Disclaimerj = 0;
            g.setFont(DisclaimerFont);
            // The clip covers the area between the ad bands with 5 px margins, so its height is
            // screenH - 2 * offset - 10.
            g.setClip(0, 5 + MC.AdsHeightDisplacement, screenW, screenH - 2 * MC.AdsHeightDisplacement - 10);
            for (Disclaimerj = 0; Disclaimerj < Disclaimerarray.length; Disclaimerj++) {
                // Every row is drawn screenH / 16 px lower than the running y; for screenH 208
                // that is 13 px.
                g.drawString(Disclaimerarray[Disclaimerj], 2, Disclaimery + screenH / 16, Graphics.TOP | Graphics.LEFT);
                Disclaimery = Disclaimery + DisclaimerFont.getHeight();
            }
            // After the loop, Disclaimery is the y just below the last row. If the end is exactly
            // at the limit, neither branch runs and the offset stays the same.
            if (Disclaimery + DisclaimerFont.getHeight() > screenH - MC.AdsHeightDisplacement) {
                ReduceHieghtBy += 5;
            }
            if (Disclaimery + DisclaimerFont.getHeight() < screenH - MC.AdsHeightDisplacement) {
                // This resets the offset to a negative value so the text starts near the bottom
                // again. For example, with screenH 200 and ad offset 30, it becomes -130, so the
                // first row starts at y = 5 + 30 + 130 = 165, and upward scrolling resumes on the
                // next draw.
                ReduceHieghtBy = -screenH + 2 * (MC.AdsHeightDisplacement + 5);
            }
            // Restores the full clip so the ad bars and back image outside the text area still
            // draw.
            g.setClip(0, 0, screenW, screenH);
        } else {
            // Tall screens offset by the top ad image's height instead, so MC.addImg must be
            // non-null here; Animation fills it with a default image when no ad has arrived.
            Disclaimery = 5 + MC.addImg.getHeight();
            Disclaimerj = 0;
            g.setFont(DisclaimerFont);
            for (Disclaimerj = 0; Disclaimerj < Disclaimerarray.length; Disclaimerj++) {
                g.drawString(Disclaimerarray[Disclaimerj], 2, Disclaimery + screenH / 16, Graphics.TOP | Graphics.LEFT);
                Disclaimery = Disclaimery + DisclaimerFont.getHeight();
            }
        }


        drawAdd(g);
        drawBack(g);
    }

    /**
     * Unlike the about screen, both bars are drawn whenever their images exist, with no regard to
     * the selection.
     */
    private void drawAdd(Graphics g) {
        try {
            if (MC.addImg != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 0 + MC.AdsHeightDisplacement, screenW, 2);
            }
            if (MC.addImg1 != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, (screenH - 2) - MC.AdsHeightDisplacement, screenW, 2);
            }
        } catch (Exception e) {
            System.out.println("Exception drawAdd Disclaimer " + e);
        }

    }

    void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back, this.screenW - LoadingCanvas.back.getWidth(), this.screenH - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    void loadImage() {
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case Constants.UP_KEY:
                HandleUp();
                break;
            case Constants.DOWN_KEY:
                HandleDown();
                break;
            case Constants.RIGHT_SOFT_KEY:
                HandleRight();
                break;
            case Constants.LEFT_SOFT_KEY:
                HandleLeft();
                break;
            case Constants.OK_KEY:
                HandelOKKey();
                break;
        }
    }

    private void HandleUp() {
    }

    private void HandleDown() {
    }

    /**
     * Always targets the bottom ad's URL, whatever SelectedItem holds; a failure is only printed.
     */
    private void HandelOKKey() {
        try {
            MC.AppMidlet.platformRequest(MC.addURL1);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    private void HandleLeft() {
    }

    private void HandleRight() {
        MC.Currentscreen = MC.MScreen;
    }

    /**
     * Only logs which ad band was pressed; no selection changes.
     */
    void calculateSelectionitem(int x, int y) {
        if (y < MC.AdsHeightDisplacement) {
            System.out.println("Top ADS");
        } else if (y >= screenH - MC.AdsHeightDisplacement) {
            System.out.println("Bottom ADS");
        }
    }

    protected void pointerPressed(int x, int y) {
        calculateSelectionitem(x, y);
    }

    /**
     * The bottom-band zones come first but stop short of the back image, so taps on the image fall
     * through to the back check. The top zone's height is that of MC.addImg.
     */
    protected void pointerReleased(int x, int y) {
        //OK
        if (x > 0 && x < screenW && y > screenH - MC.AdsHeightDisplacement && y < screenH - LoadingCanvas.back.getHeight()) {
            keyPressed(Constants.OK_KEY);
            return;
        }
        if (x > 0 && x < screenW - LoadingCanvas.back.getWidth() && y > screenH - MC.AdsHeightDisplacement && y < screenH) {
            keyPressed(Constants.OK_KEY);
            return;
        }
        if (x > 0 && x < screenW && y > 0 && y < MC.addImg.getHeight()) {
            MC.openTopURl();
            return;
        }
        //Back
        if (x > screenW - LoadingCanvas.back.getWidth() && y > screenH - LoadingCanvas.back.getHeight()) {
            MC.Currentscreen = MC.MScreen;
        }

    }

    protected void pointerDragged(int x, int y) {
    }
}
