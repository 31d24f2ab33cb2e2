package norratra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DisclamerScreen {

    public MenuCanvas GC;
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
    int ReduceHieghtBy = 0;

    public DisclamerScreen(MenuCanvas GC) {
        this.GC = GC;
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
        screenH = GC.screenH;
        screenW = GC.screenW;
        g.setColor(255, 255, 255);
        Disclaimerarray = HelpScreen.getTextRows(DisclaimerText, DisclaimerFont, screenW);
        if (screenH < 240) {
            Disclaimery = 5 + GC.AdsHeightDisplacement - ReduceHieghtBy;
            Disclaimerj = 0;
            g.setFont(DisclaimerFont);
            g.setClip(0, 5 + GC.AdsHeightDisplacement, screenW, screenH - 2 * GC.AdsHeightDisplacement - 10);
            for (Disclaimerj = 0; Disclaimerj < Disclaimerarray.length; Disclaimerj++) {
                g.drawString(Disclaimerarray[Disclaimerj], 2, Disclaimery + screenH / 16, Graphics.TOP | Graphics.LEFT);
                Disclaimery = Disclaimery + DisclaimerFont.getHeight();
            }
            if (Disclaimery + DisclaimerFont.getHeight() > screenH - GC.AdsHeightDisplacement) {
                ReduceHieghtBy += 5;
            }
            if (Disclaimery + DisclaimerFont.getHeight() < screenH - GC.AdsHeightDisplacement) {
                ReduceHieghtBy = -screenH + 2 * (GC.AdsHeightDisplacement + 5);
            }
            g.setClip(0, 0, screenW, screenH);
        } else {
            Disclaimery = 5 + GC.addImg.getHeight();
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

    private void drawAdd(Graphics g) {
        try {
            if (GC.addImg != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 0 + GC.AdsHeightDisplacement, screenW, 2);
            }
            if (GC.addImg1 != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, (screenH - 2) - GC.AdsHeightDisplacement, screenW, 2);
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

    private void HandelOKKey() {
        try {
            GC.AppMidlet.platformRequest(GC.addURL1);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    private void HandleLeft() {
    }

    private void HandleRight() {
        GC.Currentscreen = GC.MScreen;
    }

    void calculateSelectionitem(int x, int y) {
        if (y < GC.AdsHeightDisplacement) {
            System.out.println("Top ADS");
        } else if (y >= screenH - GC.AdsHeightDisplacement) {
            System.out.println("Bottom ADS");
        }
    }

    protected void pointerPressed(int x, int y) {
        calculateSelectionitem(x, y);
    }

    protected void pointerReleased(int x, int y) {
        //OK
        if (x > 0 && x < screenW && y > screenH - GC.AdsHeightDisplacement && y < screenH - LoadingCanvas.back.getHeight()) {
            keyPressed(Constants.OK_KEY);
            return;
        }
        if (x > 0 && x < screenW - LoadingCanvas.back.getWidth() && y > screenH - GC.AdsHeightDisplacement && y < screenH) {
            keyPressed(Constants.OK_KEY);
            return;
        }
        if (x > 0 && x < screenW && y > 0 && y < GC.addImg.getHeight()) {
            GC.openTopURl();
            return;
        }
        //Back
        if (x > screenW - LoadingCanvas.back.getWidth() && y > screenH - LoadingCanvas.back.getHeight()) {
            GC.Currentscreen = GC.MScreen;
        }

    }

    protected void pointerDragged(int x, int y) {
    }
}
