/*
 * Shows the about page: a title, version and credit lines, a privacy-policy line near the bottom,
 * a yellow highlight or underline for the current selection, and a back image. Selection runs over
 * three positions: 0 is the top ad, 1 is the policy line, and MaxItem + 1 is the bottom ad. Keys
 * and taps move this selection, OK opens the matching URL through the MIDlet's platformRequest,
 * and the right soft key or the back image sets MC.Currentscreen back to MC.MScreen. Layout reads
 * MC's AdsHeightDisplacement and ad images, which the caller must set first.
 */
package norratra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Aboutscreen {

    public MenuCanvas MC;
    /**
     * Read once from Constants when the object is built and never refreshed, so later size changes
     * are not seen here.
     */
    int screenH = Constants.CANVAS_HEIGHT;
    int screenW = Constants.CANVAS_WIDTH;
    Font Aboutfont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int SelectedItem = 1;
    int MaxItem = 1;
    int selectedMenuMinValue, selectedMenuMaxValue;
    /**
     * Index 0 enables the top ad slot and index 1 the bottom one; with both true the selection
     * wraps over 0..2.
     */
    boolean[] isAsdOn = {true, true};

    public Aboutscreen(MenuCanvas MC) {
        this.MC = MC;
        selectedMenuMinMaxValue();
    }

    /**
     * With MaxItem 1 and both flags on, the range becomes 0..2; turning a flag off drops slot 0 or
     * slot 2 from the wrap.
     */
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
        g.setColor(255, 255, 255);
        g.setFont(Aboutfont);
        g.drawString("Multitask Race", screenW / 2, 5 + MC.AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
        // Row n sits at 5 + (fontHeight + 5) * n; n = 1 is skipped, leaving a blank row under the
        // title. For example, a 12 px font puts this row at y = 39 plus the ad offset.
        g.drawString("Version: 1.0.0", screenW / 2, 5 + (Aboutfont.getHeight() + 5) * 2 + MC.AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:", screenW / 2, 5 + (Aboutfont.getHeight() + 5) * 3 + MC.AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio", screenW / 2, 5 + (Aboutfont.getHeight() + 5) * 4 + MC.AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
        drawHyperLink(g);
        drawAdd(g);
        drawBack(g);
    }

    private void drawHyperLink(Graphics g) {
        g.setColor(0xFFFFFF);
        // Placed one line height plus 5 px above the bottom edge, then lifted by the ad offset so
        // it clears the bottom ad.
        g.drawString("Read Privacy policy", screenW / 2, screenH - (Aboutfont.getHeight() + 5) - MC.AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
    }

    private void drawAdd(Graphics g) {
        try {
            if (MC.addImg != null && SelectedItem == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 0 + MC.AdsHeightDisplacement, screenW, 2);
            } else if (MC.addImg1 != null && SelectedItem == MaxItem + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, (screenH - 2) - MC.AdsHeightDisplacement, screenW, 2);
            } else {
                // No colour is set here, so the underline uses the white left by drawHyperLink; it
                // spans the link text's width at screenH - 5 - offset.
                g.fillRect((screenW / 2) - (Aboutfont.stringWidth("Read Privacy policy") / 2), (screenH - 5) - MC.AdsHeightDisplacement, Aboutfont.stringWidth("Read Privacy policy"), 2);
            }

        } catch (Exception e) {
        }

    }

    void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back, this.screenW - LoadingCanvas.back.getWidth(), this.screenH - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    void loadImage() {
    }

    /**
     * Codes not listed are ignored, and the left soft key handler is empty.
     */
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

    /**
     * Wraps from the minimum to the maximum, so with both ads on, pressing Up at 0 selects 2.
     */
    private void HandleUp() {
        SelectedItem--;
        if (SelectedItem < selectedMenuMinValue) {
            SelectedItem = selectedMenuMaxValue;
        }


    }

    private void HandleDown() {
        SelectedItem++;
        if (SelectedItem > selectedMenuMaxValue) {
            SelectedItem = selectedMenuMinValue;
        }

    }

    /**
     * Each platformRequest failure is only printed. A selection outside 0, 1 and MaxItem + 1 does
     * nothing.
     */
    private void HandelOKKey() {
        if (SelectedItem == 0) {
            try {
                MC.AppMidlet.platformRequest(MC.addURL);
            } catch (Exception ee) {
                System.out.println("Add");
            }
        } else if (SelectedItem == 1) {
            try {
                MC.AppMidlet.platformRequest("http://www.examplestudio.example/privacy-policy.html");
            } catch (Exception ee) {
                System.out.println("Add");
            }
        } else if (SelectedItem == MaxItem + 1) {
            try {
                MC.AppMidlet.platformRequest(MC.addURL1);
            } catch (Exception ee) {
                System.out.println("Add");
            }
        }
    }

    private void HandleLeft() {
    }

    private void HandleRight() {
        MC.Currentscreen = MC.MScreen;
    }

    /**
     * x is not used. A y in none of the three bands leaves the selection unchanged.
     */
    void calculateSelectionitem(int x, int y) {
        if (y < MC.AdsHeightDisplacement) {
            SelectedItem = 0;
        } else if (y > screenH - MC.AdsHeightDisplacement) {
            SelectedItem = MaxItem + 1;
        } else if (y >= screenH - MC.AdsHeightDisplacement - (Aboutfont.getHeight() + 5) && y < screenH - MC.AdsHeightDisplacement) {
            SelectedItem = 1;
        }
    }

    protected void pointerPressed(int x, int y) {
        calculateSelectionitem(x, y);
    }

    /**
     * The four OK zones act on whatever SelectedItem pointerPressed set. The back check comes
     * last, and the first two zones exclude the back image, so a tap on that image in the bottom
     * band reaches it.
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
        if (y >= screenH - MC.AdsHeightDisplacement - (Aboutfont.getHeight() + 5) && y < screenH - MC.AdsHeightDisplacement) {
            keyPressed(Constants.OK_KEY);
            return;
        }
        // This band's height comes from MC.AdsHight, not from AdsHeightDisplacement.
        if (x > 0 && x < screenW && y > 0 && y < MC.AdsHight) {
            keyPressed(Constants.OK_KEY);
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
