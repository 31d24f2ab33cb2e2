package norratra;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The tests' phone: MicroEmulator's headless emulator, set up the way org.microemu.app.Headless
 * sets it up, starting norratra.NorraTra with the project's own descriptor on the 240 x 320 screen.
 * The MIDlet is loaded by the system class loader, so that the tests reach the game's own objects.
 * Keys, taps and commands go through the emulator's event queue, as the phone's own do.
 */
class Phone implements MessageListener {

    static final String JAD = "src/main/resources/NorraTra.jad";
    static final String URL_REQUEST = "MIDlet requests that the device handle the following URL: ";
    static final long TIMEOUT = 30000;
    /** the rows of the middle and lower runners' paths and hurdles */
    static final int MIDDLE = 5, LOWER = 8;
    static final int TILE = 30;
    /** where a hurdle is when its runner jumps in time */
    static final int JUMP_X = 90;

    final Common emulator;
    final EmulatorContext context;
    /** the URLs that the game asked the phone to open */
    final Vector urls = new Vector();
    NorraTra game;

    Phone() throws Exception {
        Headless headless = new Headless();
        // Headless keeps its emulator and context private.
        emulator = (Common) field(headless, "emulator");
        context = (EmulatorContext) field(headless, "context");
        // Records live in memory; the system class loader makes the game's classes the ones the
        // tests reach; the screen is 240 x 320.
        String[] args = {"--rms", "memory", "--usesystemclassloader", "--resizableDevice", "240", "320",
            "--propertiesjad", JAD, "norratra.NorraTra"};
        emulator.initParams(new ArrayList(Arrays.asList(args)),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // URL requests reach the tests only as emulator messages.
        Message.addListener(this);
        start();
    }

    /** starts the MIDlet, a new one on the same record store each time */
    void start() {
        emulator.initMIDlet(true);
        // NorraTra.instance must point at the MIDlet just started.
        game = NorraTra.instance;
    }

    public void showMessage(int level, String title, String text, Throwable throwable) {
        // The text after URL_REQUEST is the URL asked for.
        if (text.startsWith(URL_REQUEST)) {
            urls.addElement(text.substring(URL_REQUEST.length()));
        }
    }

    DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    Displayable current() {
        return Display.getDisplay(game).getCurrent();
    }

    boolean running() {
        return MIDletBridge.getCurrentMIDlet() == game;
    }

    void key(int keyCode) {
        // Press then release, as a phone's key sends both.
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        settle();
    }

    void tap(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        settle();
    }

    void command(Command command) {
        access().commandAction(command, current());
        settle();
    }

    /** waits until the phone has handled every event posted so far */
    void settle() {
        // An ended MIDlet has no event thread to run the runnable, so waiting would only time out.
        if (!running()) {
            return;
        }
        final boolean[] done = {false};
        // callSerially runs after the events already queued, so once it has run, those are
        // handled.
        Display.getDisplay(game).callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            try {
                // Checked first, so a run that finished before the wait is not missed; the wait
                // ends after TIMEOUT at most.
                if (!done[0]) {
                    done.wait(TIMEOUT);
                }
            } catch (InterruptedException e) {
            }
            Assert.assertTrue("the phone handled its events", done[0]);
        }
    }

    /** paints the current screen n times, as the game's timer does */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The current screen must be a Canvas, or the cast throws.
            Canvas canvas = (Canvas) current();
            canvas.repaint();
            // serviceRepaints returns only after the paint, so each frame is drawn before the next
            // step.
            canvas.serviceRepaints();
        }
    }

    abstract static class Condition {
        abstract boolean met();
    }

    void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        // Polled every 20 ms, failing after TIMEOUT, 30 s.
        while (!condition.met()) {
            Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    void waitForScreen(final Class screen) {
        waitFor(screen.getName(), new Condition() {
            boolean met() {
                return screen.isInstance(current());
            }
        });
    }

    void waitForEnd() {
        waitFor("the game to end", new Condition() {
            boolean met() {
                return !running();
            }
        });
    }

    /** waits for the game to ask the phone to open url */
    void waitForUrl(final String url) {
        waitFor(url, new Condition() {
            boolean met() {
                // removeElement takes the URL out, so a later wait for the same URL needs a new
                // request.
                return urls.removeElement(url);
            }
        });
    }

    /** the start with no ad: the opening ad screen, the loading screen, then OK on the "press" picture */
    void toMenu() {
        waitForScreen(LoadingCanvas.class);
        waitFor("the press picture", new Condition() {
            boolean met() {
                // The loading screen's count reaching 11 stands for the press picture being up.
                return game.lc.TimerCount == 11;
            }
        });
        key(Constants.OK_KEY);
        waitForScreen(MenuCanvas.class);
    }

    /** Start on the menu, then a tap on the ready picture; the test then plays the game's frames itself */
    MyGameCanvas toGame() throws IOException {
        // Item 1, set directly, starts a game.
        game.MC.selectedMenu = 1;
        key(Constants.OK_KEY);
        waitForScreen(MyGameCanvas.class);
        // With the game's timer stopped, only frames() moves the game, so tile positions follow
        // frame counts.
        game.GC.timer1.cancel();
        frames(1);
        Assert.assertTrue("the ready picture", shows("/res/items/score/ready1.png", 120, 160));
        tap(120, 200);
        return game.GC;
    }

    /** a field that the code keeps to itself */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** the colour of the phone's screen at x, y */
    int pixel(int x, int y) {
        BufferedImage screen = (BufferedImage) ((J2SEMutableImage) context.getDisplayComponent().getDisplayImage()).getImage();
        // The alpha byte is masked off, leaving 0xRRGGBB.
        return screen.getRGB(x, y) & 0xFFFFFF;
    }

    /** whether the phone's screen shows, at x, y, the colour of a one-colour placeholder picture */
    boolean shows(String picture, int x, int y) throws IOException {
        int[] colour = new int[1];
        // The picture's top left pixel gives its one colour.
        Image.createImage(picture).getRGB(colour, 0, 1, 0, 0, 1, 1);
        return pixel(x, y) == (colour[0] & 0xFFFFFF);
    }

    /** the column of the next hurdle in row that the runners have not passed, or -1 */
    int nextHurdle(int row) {
        MyGameCanvas gc = game.GC;
        for (int col = 0; col < gc.maxCols; col++) {
            // A hurdle is a cell of 1; column col's left edge is gc.x + col * TILE, passed at
            // -TILE or less: with x = -300, col 9 is at -30 and passed, col 10 at 0 is not.
            if (gc.temp[row][col] == 1 && gc.x + col * TILE > -TILE) {
                return col;
            }
        }
        return -1;
    }

    /** plays until the tiles of column col reach x */
    void playTo(int col, int x) {
        // With x = -60, column 6 is at 120 and needs frames until it is at 90 or less; 2000 frames
        // at most, so a stopped game fails instead of hanging.
        for (int i = 0; game.GC.x + col * TILE > x; i++) {
            Assert.assertTrue("the tiles move", i < 2000);
            frames(1);
        }
    }

    /** plays until the hurdle at row, col is passed (true) or hit (false) */
    boolean playPast(int row, int col) {
        MyGameCanvas gc = game.GC;
        // Stops when the hurdle's cell is no longer 1, taken as hit, or once the column has
        // passed.
        for (int i = 0; gc.temp[row][col] == 1 && gc.x + col * TILE > -TILE; i++) {
            Assert.assertTrue("the tiles move", i < 2000);
            frames(1);
        }
        return gc.temp[row][col] == 1;
    }

    /** plays to the next hurdle in row, jumps it with jumpKey and plays past it; true when cleared */
    boolean jumpNextHurdle(int row, int jumpKey) {
        int hurdle = nextHurdle(row);
        playTo(hurdle, JUMP_X);
        key(jumpKey);
        return playPast(row, hurdle);
    }

    /** plays on after a game over until the score screen shows */
    void playToScoreScreen() throws IOException {
        // At most 120 frames after the game over.
        for (int i = 0; i < 120 && !shows("/res/items/score/score.png", 20, 100); i++) {
            frames(1);
        }
        Assert.assertTrue("the score screen", shows("/res/items/score/score.png", 20, 100));
    }
}
