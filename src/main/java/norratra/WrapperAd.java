/*
 * Shows a full-screen ad either before the main app starts or before the MIDlet exits. AdsForm
 * records which of the two cases applies and asks GetAddsData to fetch a banner on its own thread,
 * with this canvas as the callback. It also starts a 500 ms WrapperAnimation timer that animates
 * the loading screen and gives up after 30 ticks. When an image arrives, soft-key commands are
 * offered and the timer stops; when none arrives or the fetch fails, control passes straight on to
 * the app or to shutdown. WrapperAnimation reads and changes this canvas's fields from the timer
 * thread.
 */
package norratra;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class WrapperAd extends Canvas implements AddsResponce, CommandListener {

    /**
     * Static, so the latest fetcher can be reached without an instance; each AdsForm call replaces
     * it.
     */
    public static GetAddsData getAds;
    Image addImg = null;
    Command click;
    Command exit;
    Command skip;
    Command optionSkip;
    Command optionExit;
    String addURL;
    String loadingdata = "Sample Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@studio.example";
    /**
     * True means the ad comes before the main app, so success or fallback leads to startMainApp;
     * false means it comes before exit, which leads to midpStop.
     */
    boolean isOnStart = true;
    NorraTra aMidlet;
    /**
     * Read when the object is built and refreshed in AdsForm and sizeChanged, so paint uses the
     * current size.
     */
    int ScreenW = getWidth();
    int ScreenH = getHeight();
    Timer Wrappertimer;
    Font WrapperFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Timer ticks since AdsForm; WrapperAnimation ends the wait at 30, which is about 15 seconds
     * at 500 ms per tick.
     */
    int count = 0;
    /**
     * X position of the scrolling text: it starts three quarters of the way across and moves left
     * by a twelfth of the width each tick, e.g. 180, then 160, on a 240-pixel-wide screen.
     */
    public int moveX = ScreenW * 3 / 4;
    /** Loading Sprites */
    private Image imgLoading;
    public Sprite spriteLoading;
    /**
     * Plays all twelve frames of the loading strip in order.
     */
    int sequence[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public void sizeChanged(int w, int h) {
        ScreenH = h;
        ScreenW = w;
    }

    public WrapperAd() {
        loading();
    }

    void loading() {
        int Tempx_ = 0;
        int Tempy_ = 0;
        try {

            // width of one frame, scaled to the screen; the strip holds 12 frames
            Tempx_ = (int) ((ScreenW) * (35.0 / 240));
            // For a 240x320 screen, one frame is 35 pixels wide, so the strip is 420 wide and 35
            // high (320 × 0.109375).
            Tempx_ = Tempx_ * 12;
            Tempy_ = (int) ((ScreenH) * 0.109375);
            imgLoading = LoadingCanvas.scaleImage(Image.createImage("/res/loading.png"), Tempx_, Tempy_);
            // Splitting the scaled strip into 12 equal parts gives frames exactly one scaled frame
            // wide.
            spriteLoading = new Sprite(imgLoading, imgLoading.getWidth() / 12, imgLoading.getHeight());
            spriteLoading.setFrameSequence(sequence);
        } catch (Exception e) {
        }
    }

    public void AdsForm(NorraTra appMidlet, boolean AdPosition) {
        count = 0;
        aMidlet = appMidlet;
        // Size is read again here because the canvas may not have had its final size when the
        // fields were set.
        ScreenW = getWidth();
        ScreenH = getHeight();
        isOnStart = AdPosition;

        getAds = new GetAddsData(aMidlet, Constants.MLID, ScreenW, ScreenH, this, Constants.AppStore, "true");
        // The fetch runs on another thread and reports back through adsReceived or
        // adsReceivedError.
        getAds.getAdsBannerInThread();
        startTimer();
    }

    protected void paint(Graphics g) {
        // Colours swap for this one store value: white background with black text there, black
        // background with white text otherwise.
        if (Constants.AppStore.equals("nokia1")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setFont(WrapperFont);
        if (Constants.AppStore.equals("nokia1")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }
        if (addImg != null) {

            g.drawImage(addImg, ScreenW / 2, ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);

        } else {
            // The text is drawn from moveX, so it slides left across the screen as the timer
            // lowers that value.
            g.drawString(loadingdata, moveX, ScreenH / 3, Graphics.LEFT | Graphics.TOP);
            // Subtracting a 24th of the strip width, which is half of one frame, centres a single
            // frame horizontally.
            spriteLoading.setPosition(ScreenW / 2 - (imgLoading.getWidth()) / 24,
                    ScreenH / 2 - (imgLoading.getHeight()) / 2);
            spriteLoading.paint(g);
        }
    }

    public void startTimer() {
        // The null check stops a second timer from being scheduled while one is running.
        if (Wrappertimer == null) {
            Wrappertimer = new Timer();
            // The first tick comes after 500 ms, then one every 500 ms.
            Wrappertimer.schedule(new WrapperAnimation(this), 500L, 500L);
        }
    }

    void endTimer() {
        if (Wrappertimer != null) {
            // Cancelling stops further WrapperAnimation ticks, so the 30-tick fallback cannot fire
            // once the ad has been handled.
            Wrappertimer.cancel();
            Wrappertimer = null;
        }
    }

    void ShowStartAd() {
        repaint();
        serviceRepaints();
        // Start-of-app ad: Click opens the ad URL, and Option swaps in a Skip command.
        click = new Command("Click", Command.OK, 1);
        optionSkip = new Command("Option", Command.OK, 2);
        addCommand(click);
        addCommand(optionSkip);
        setCommandListener(this);
    }

    void showOptionSkip() {
        repaint();
        serviceRepaints();
        try {
            removeCommand(click);
            removeCommand(optionSkip);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }

        // Skip replaces Click and Option; choosing it starts the main app.
        skip = new Command("Skip", Command.CANCEL, 2);
        addCommand(skip);
        setCommandListener(this);
    }

    void showOptionExit() {
        repaint();
        serviceRepaints();
        try {
            removeCommand(click);
            removeCommand(optionExit);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }

        // Exit replaces the end ad's Click and Option; choosing it stops the MIDlet.
        exit = new Command("Exit", Command.CANCEL, 2);
        addCommand(exit);
        setCommandListener(this);
    }

    void ShowEndAd() {
        repaint();
        serviceRepaints();
        try {
            removeCommand(skip);
        } catch (Exception e) {
            System.out.println("Exception in showEndAd " + e);
        }
        // End-of-app ad: Click opens the ad URL, and Option swaps in an Exit command.
        click = new Command("Click", Command.OK, 1);
        optionExit = new Command("Option", Command.OK, 2);
        addCommand(click);
        addCommand(optionExit);
        setCommandListener(this);
    }

    public void adsReceived(Vector ads) {
        // The fetcher's result is read as a vector with the image at index 0 and its target URL at
        // index 1.
        addImg = (Image) ads.elementAt(0);
        addURL = (String) ads.elementAt(1);

        if (addImg != null) {
            if (isOnStart) {
                ShowStartAd();
            } else {
                ShowEndAd();
            }
            endTimer();
        } else {
            if (isOnStart) {
                aMidlet.startMainApp();
            } else {
                aMidlet.midpStop();
            }
            endTimer();
        }
    }

    /**
     * For any error code, the ad is skipped the same way as when no image comes back.
     */
    public void adsReceivedError(int code) {
        if (isOnStart) {
            aMidlet.startMainApp();
        } else {
            aMidlet.midpStop();
        }
        endTimer();
    }

    /**
     * Commands are compared by reference with the instances made in the Show methods, so only
     * those currently added can match.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == click) {
            openWrapperAd();
        }
        if (c == optionSkip) {
            showOptionSkip();
        }
        if (c == optionExit) {
            showOptionExit();
        }

        if (c == skip) {
            aMidlet.startMainApp();
        }
        if (c == exit) {
            aMidlet.midpStop();
        }
    }

    public void openWrapperAd() {
        try {
            // platformRequest asks the device to open the ad URL; a failure is only logged and the
            // ad stays on screen.
            aMidlet.platformRequest(addURL);
        } catch (ConnectionNotFoundException ex) {
            System.out.println("Exception commandAction : " + ex);
        }
    }
}
