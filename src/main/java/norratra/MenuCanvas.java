/*
 * Draws the main menu on one canvas: a full-screen background, an ad banner above and below, and
 * five menu buttons. The help, about and disclaimer pages are drawn on this same canvas as
 * sub-screens. Currentscreen decides which of them gets painting, key and pointer events.
 * selectedMenu runs from 0 (top banner) through 1 to 5 (menu items) to 6 (bottom banner), and the
 * OK key or a tap acts on it. Banner images and links arrive through the AddsResponce callbacks
 * and fall back to a local placeholder. If the canvas size differs from the configured size, paint
 * shows an orientation notice and input is ignored.
 */
package norratra;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class MenuCanvas extends Canvas implements AddsResponce {

    /**
     * Sub-screen ids compared against Currentscreen. paint has no branch for MOScreen, so that
     * value would draw only the background and banners.
     */
    int MScreen = 1;
    int HScreen = 2;
    int AScreen = 3;
    int DScreen = 4;
    int MOScreen = 5;

    int AdsHight = 50;
    /**
     * Animation timer.
     */
    Timer AnimationTimer;
    int Currentscreen = MScreen;
    int screenH = Constants.CANVAS_HEIGHT;
    int screenW = Constants.CANVAS_WIDTH;
    int OneMenuHight = 30;
    int MenuGap = 10;
    int MaxMenuItem = 5;
    int StartPosXMenuItem = screenW / 2;
    /**
     * These initializers run before the constructor, with OneMenuHight 30 and MenuGap 10. The
     * constructor therefore recomputes this value once the real image height and gap are known.
     */
    int StartPosYMenuItem = (screenH / 2) - (((MaxMenuItem * OneMenuHight) + ((MaxMenuItem - 1) * MenuGap)) / 2);
    /**
     * Index 0 and MaxMenuItem + 1 are the top and bottom banners. 1 to MaxMenuItem are the
     * buttons, so starting at 1 highlights the first button rather than an ad.
     */
    int selectedMenu = 1; // without ads;
    /**
     * Flags for whether the top [0] and bottom [1] banners can be selected. They set the wrap
     * range in selectedMenuMinMaxValue.
     */
    boolean isAsdOn[] = {true, true};
    public static String addURL = "";
    public static String addURL1 = "";
    public static Image addImg = null;
    public static Image addImg1 = null;
    Image tempImg;
    /**
     * Height of each banner band. The top band covers y below this value and the bottom band
     * covers y from screenH minus this value.
     */
    public static int AdsHeightDisplacement = 0;
    private GetAddsData getAds = null;
    int selectedMenuMinValue;
    int selectedMenuMaxValue;
    /**
     * Every slot receives the same pair of scaled images in LoadImage. The label text drawn on top
     * is what tells the buttons apart.
     */
    Image[] MenuImage = new Image[MaxMenuItem];
    Image[] MenuImageSelected = new Image[MaxMenuItem];
    Image helpBackGround;
    Image background;
    NorraTra AppMidlet;
    private final HelpScreen HPage;
    private final Aboutscreen APage;
    private final DisclamerScreen DPage;
    public final TextWriter textWrite;
    public static Image topAdd;
    public static Image bottomAdd;
    public static Image messageBox;
    public static String topAddURL = "";
    public static String bottomAddURL = "";
    private int count;
    Image ad;
    WrapperAd wrapperAd;
    boolean screen_size;
    Font MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * The order of steps matters here. The pages must exist before LoadImage calls their
     * loadImage. tempImg only exists after LoadImage, so the placeholder is copied into the
     * banners afterwards. MenuImage[0] must be loaded before its height replaces OneMenuHight.
     */
    public MenuCanvas(NorraTra appMidlet) {
        setFullScreenMode(true);
        // Screens up to 320 high pack the buttons with no gap and use thinner banner bands and a
        // smaller font.
        if (screenH <= 320) {
            MenuGap = 0;
            AdsHeightDisplacement = 35;
            MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {

            MenuGap = 5;
            AdsHeightDisplacement = 40;
            MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        
        screen_size = true;
        textWrite = new TextWriter();
        wrapperAd = new WrapperAd();
        AppMidlet = appMidlet;
        HPage = new HelpScreen(this);
        APage = new Aboutscreen(this);
        DPage = new DisclamerScreen(this);
        getAds = new GetAddsData(AppMidlet, Constants.MLID, getWidth(), getHeight(), this, Constants.AppStore, "false");
        getAd();
        LoadImage();
        addImg = addImg1 = tempImg;
        addURL1 = "http://www.adsportal.example/";
        addURL = "http://www.adsportal.example/";

        // Worked example: if the scaled button image is 40 high with a gap of 0 on a 320-high
        // screen, the stack is 5*40 + 4*0 = 200. The first button then starts at 160 - 100 = 60.
        OneMenuHight = MenuImage[0].getHeight();
        StartPosXMenuItem = screenW / 2;
        StartPosYMenuItem = (screenH / 2) - (((MaxMenuItem * OneMenuHight) + ((MaxMenuItem - 1) * MenuGap)) / 2);
        startTimer();
        selectedMenuMinMaxValue();
    }

    public void getAd() {
        // Starts the banner request on its own thread. The result comes back later through
        // adsReceived or adsReceivedError.
        getAds.getAdsBannerInThread();
    }

    private void drawAdd(Graphics g) {
        try {
            // A 2-pixel yellow bar on the inner edge of a banner band marks that banner as the
            // current selection.
            if (selectedMenu == 0) {// first one is set in selection Color
                g.setColor(246, 234, 46);
                g.fillRect(0, AdsHeightDisplacement, screenW, 2);
            }
            if (selectedMenu == MaxMenuItem + 1) {// last one is set in selection color
                g.setColor(246, 234, 46);
                g.fillRect(0, screenH - 2 - AdsHeightDisplacement, screenW, 2);
            }
            // The bottom banner hangs down from the band's top edge, and the top banner sits up
            // against its band's bottom edge. Any exception while drawing is dropped, so paint
            // goes on with the menu.
            g.drawImage(addImg1, (screenW / 2), (screenH - AdsHeightDisplacement), Graphics.TOP | Graphics.HCENTER);
            g.drawImage(addImg, (screenW / 2), (AdsHeightDisplacement), Graphics.BOTTOM | Graphics.HCENTER);
        } catch (Exception e) {
        }
    }

    /**
     * Both banners are taken from elements 0 and 1, so the top and bottom slots show the same ad.
     * A null image falls back to the placeholder and the default link.
     */
    public void adsReceived(Vector vect) {
        addImg = (Image) vect.elementAt(0);
        addURL = (String) vect.elementAt(1);
        addImg1 = (Image) vect.elementAt(0);
        addURL1 = (String) vect.elementAt(1);
        if (addImg == null) {
            addImg = tempImg;
            addURL = "http://www.adsportal.example/";
        }
        if (addImg1 == null) {
            addImg1 = tempImg;
            addURL1 = "http://www.adsportal.example/";
        }
    }

    public void adsReceivedError(int i) {
        try {
            addImg1 = addImg = tempImg;
            addURL = "http://www.adsportal.example/";
            addURL1 = "http://www.adsportal.example/";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any size other than the configured width and height clears screen_size. paint and every
     * input handler then check that flag.
     */
    protected void sizeChanged(int w, int h) {// Resolvve Orientation Chnage problem
        if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    /**
     * With both flags on, selection wraps over 0 to 6. Turning one off drops that banner from the
     * cycle.
     */
    void selectedMenuMinMaxValue() {
        if (isAsdOn[0]) {
            selectedMenuMinValue = 0;
        } else {
            selectedMenuMinValue = 1;
        }
        if (isAsdOn[1]) {
            selectedMenuMaxValue = MaxMenuItem + 1;
        } else {
            selectedMenuMaxValue = MaxMenuItem;
        }
    }

    void LoadImage() {
        try {
            // The placeholder banner is 75% of the screen width and 40 high. The button images are
            // 7/12 of the width and 1/8 of the height.
            tempImg = LoadingCanvas.scaleImage(Image.createImage("/res/add.png"), (int) (screenW * .75), 40);

            Image temp = LoadingCanvas.scaleImage(Image.createImage("/res/menu/1.png"), 7 * screenW / 12, screenH / 8);
            Image tempSelected = LoadingCanvas.scaleImage(Image.createImage("/res/menu/1s.png"), 7 * screenW / 12, screenH / 8);

            for (int i = 0; i < MaxMenuItem; i++) {
                MenuImage[i] = temp;
                MenuImageSelected[i] = tempSelected;
            }
            iFScreen = LoadingCanvas.scaleImage(Image.createImage("/res/background.png"), screenW, screenH);

            HPage.loadImage();
            APage.loadImage();
            DPage.loadImage();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Start animation timer.
     */
    void startTimer() {
        // Only one timer is ever created. It first runs an Animation task on this canvas after 5
        // seconds and then every 500 ms.
        if (AnimationTimer == null) {
            AnimationTimer = new Timer();
            AnimationTimer.schedule(new Animation(this), 5000, 500);
        }
    }

    /**
     * End animation timer.
     */
    void endTimer() {

    }

    public void paint(Graphics g) {
        if (!screen_size) {
            showisOrientationChange(g);
            return;
        }
        // Layers are painted from the back: white fill, background, banners, then the active
        // screen's content on top.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenW, screenH);
        drawBackground(g);//Background Catridge Image
        drawAdd(g);
        g.setClip(0, 0, screenW, screenH);//no effect on ads because max it in screen
        g.setColor(255, 255, 255);
        if (Currentscreen == MScreen) {
            drawMenuItem(g);
        } else if (Currentscreen == HScreen) {
            HPage.draw(g);
        } else if (Currentscreen == AScreen) {
            APage.draw(g);
        } else if (Currentscreen == DScreen) {
            DPage.draw(g);
        }
    }

    private void drawBackground(Graphics g) {
        g.drawImage(iFScreen, screenW / 2, screenH / 2, Graphics.VCENTER | Graphics.HCENTER);

    }

    private void drawMenuItem(Graphics g) {
        int menuYPosition = StartPosYMenuItem;
        for (int i = 0; i < MaxMenuItem; i++) {
            if (selectedMenu == i + 1) {
                g.drawImage(MenuImageSelected[i], (screenW / 2), menuYPosition, Graphics.TOP | Graphics.HCENTER);//SelectedImage
            } else {
                g.drawImage(MenuImage[i], (screenW / 2), menuYPosition, Graphics.TOP | Graphics.HCENTER);
            }
            g.setFont(MenuFont);
            g.setColor(25, 25, 25);
            // The label is centred vertically on the button. Its text comes from MenuData[0][i],
            // so label i goes with selection i + 1.
            g.drawString(MenuData[0][i], (screenW / 2), menuYPosition + MenuImage[0].getHeight() / 2 - MenuFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            menuYPosition = menuYPosition + MenuGap + OneMenuHight;
        }
    }

    private void showisOrientationChange(Graphics g) {
        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.TOP | Graphics.HCENTER);
        g.drawString("is not supported", W / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Please switch back to", W / 2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Repaint canvas.
     */
    public void mypaint() {
        // serviceRepaints makes the requested paint finish before this method returns.
        repaint();
        serviceRepaints();
    }

    public void keyPresssedMenu(int keyCode) {
        switch (keyCode) {
            case Constants.OK_KEY:// Fire
                HandelOKKey();
                break;
            case Constants.UP_KEY:
                HandleUp();
                break;
            case Constants.DOWN_KEY:
                HandleDown();
                break;
            default:
                break;
        }
    }

    protected void keyPressed(int keyCode) {
        // Each key goes to the active screen's handler and then the canvas is repainted. Keys are
        // ignored while the size differs from the configured one.
        if (screen_size) {
            if (Currentscreen == MScreen) {
                keyPresssedMenu(keyCode);
            } else if (Currentscreen == HScreen) {
                HPage.keyPressed(keyCode);
            } else if (Currentscreen == AScreen) {
                APage.keyPressed(keyCode);
            } else if (Currentscreen == DScreen) {
                DPage.keyPressed(keyCode);
            }
            mypaint();
        }
    }

    private void HandleUp() {
        // Wraps from the lowest allowed index to the highest. With both banners on, pressing up
        // from the top banner (0) moves to the bottom banner (6).
        selectedMenu--;
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
    }

    private void HandleDown() {
        selectedMenu++;
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
    }

    private void HandleLeft() {
        selectedMenu--;
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
    }

    private void HandleRight() {
        selectedMenu++;
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
    }

    void ShowHelp() {
        Currentscreen = HScreen;
    }

    void ShowAbout() {
        Currentscreen = AScreen;
    }

    void ShowDisclamer() {
        Currentscreen = DScreen;
    }

    void ExitApp() {// Show Exit Add Form here
        wrapperAd.AdsForm(AppMidlet, false);
        Display.getDisplay(AppMidlet).setCurrent(wrapperAd);
    }

    private void HandelOKKey() {
        // Indices 1 to 5 follow the MenuData label order: Start, Disclaimer, Help, About, Exit. 0
        // and 6 open the banner links.
        if (selectedMenu == 0) {
            openTopURl();
        } else if (selectedMenu == 1) {
            ShowGame();
        } else if (selectedMenu == 2) {
            ShowDisclamer();
        } else if (selectedMenu == 3) {
            ShowHelp();
        } else if (selectedMenu == 4) {
            ShowAbout();
        } else if (selectedMenu == 5) {
            ExitApp();
        } else if (selectedMenu == 6) {
            openBottumURl();
        }
    }

    void openBottumURl() {
        try {
            // platformRequest can throw when the link cannot be handled. The failure is only
            // printed, and the menu stays as it is.
            AppMidlet.platformRequest(addURL1);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    void openTopURl() {
        try {
            AppMidlet.platformRequest(addURL);
        } catch (Exception ee) {
            System.out.println("Add");
        }
    }

    void ShowGame() {
        AppMidlet.StartGameScreen();
    }

    // Maps a touch position to a menu index: 0 and MaxMenuItem + 1 are the ad banners; false off every item and banner.
    boolean calculateSelectionitem(int x, int y) {
        if (y < AdsHeightDisplacement) {
            selectedMenu = 0;
        } else if (y >= screenH - AdsHeightDisplacement) {
            selectedMenu = MaxMenuItem + 1;
        } else if (y >= StartPosYMenuItem && y < StartPosYMenuItem + MaxMenuItem * (OneMenuHight + MenuGap)) {
            selectedMenu = (y - StartPosYMenuItem) / (OneMenuHight + MenuGap) + 1;
        } else {
            return false;
        }
        return true;
    }

    protected void pointerPressed(int x, int y) {
        if (screen_size) {
            if (Currentscreen == MScreen) {
                // A hit both sets the selection and fires the OK key, so one tap activates the
                // item.
                if (calculateSelectionitem(x, y)) {
                    keyPressed(Constants.OK_KEY);
                }
            } else if (Currentscreen == HScreen) {
                HPage.pointerPressed(x, y);
            } else if (Currentscreen == AScreen) {
                APage.pointerPressed(x, y);
            } else if (Currentscreen == DScreen) {
                DPage.pointerPressed(x, y);
            }
            mypaint();
        }
    }

    protected void pointerReleased(int x, int y) {
        if (screen_size) {
            // The main menu acts on press, so releases and drags only reach the sub-pages.
            if (Currentscreen != MScreen) {//Because Menu Screen Done on Press
                if (Currentscreen == HScreen) {
                    HPage.pointerReleased(x, y);
                } else if (Currentscreen == AScreen) {
                    APage.pointerReleased(x, y);
                } else if (Currentscreen == DScreen) {
                    DPage.pointerReleased(x, y);
                }
            }
            mypaint();
        }
    }

    protected void pointerDragged(int x, int y) {
        if (screen_size) {
            if (Currentscreen != MScreen) {//Because Menu Screen Done on Press
                if (Currentscreen == HScreen) {
                    HPage.pointerDragged(x, y);
                } else if (Currentscreen == AScreen) {
                    APage.pointerDragged(x, y);
                } else if (Currentscreen == DScreen) {
                    DPage.pointerDragged(x, y);
                }
            }
            mypaint();
        }
    }
    /**
     * A single row of labels, indexed by button position.
     */
    String MenuData[][] = {
        {"Start", "Disclaimer", "Help", "About", "Exit"}
    };
    /**
     * Static, so the loaded background stays shared and is drawn by drawBackground.
     */
    public static Image iFScreen;
}
