/*
 * Runs the play screen of a lane runner: a tile grid of fruit and hurdles scrolls left past three
 * player sprites, each of which jumps on its own key or on a touch beside it. The constructor
 * loads scaled images, wraps them in sprites, resets the run with setInitials and starts a Timer
 * task. paint, through gameDrawSection, both draws and advances the game: drawTiles paints cells
 * and tests collisions, tileMovement scrolls or swaps in the next level, and repeatFrame animates
 * running and jumping. Boolean flags for ready, begin, pause, game over, level change and exit are
 * shared between the key and touch handlers and paint, and they decide which overlay shows and
 * whether the world moves.
 */
package norratra;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import norratra.resource.Background;
import norratra.resource.Level0;
import norratra.resource.Level1;
import norratra.resource.Level2;
import norratra.resource.Sound;

public class MyGameCanvas extends Canvas {

    Timer timer1;
    /**
     * Menu selection runs over three values: 0 is the top ad banner, MaxMenuItem is the game
     * itself and MaxMenuItem + 1 is the bottom ad banner. HandleOkKey and drawAdd compare
     * selectedMenu against these three values.
     */
    int MaxMenuItem = 1;
    public int p;
    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * Height in pixels reserved for each ad banner. The constructor fixes it at 35 on screens up
     * to 320 high and at 50 above that; drawAdd anchors both banners on it, and the score line is
     * drawn at this y.
     */
    public static int AdsHeightDisplacement = 0;
    public static int k = 0;
    int selectedMenu = 1;
    int tempScreenW = 0;
    int tempScreenH = 0;
    int selectedMenuMinValue;
    int selectedMenuMaxValue;
    /**
     * Index 0 puts the top ad row and index 1 the bottom ad row into the Up/Down selection range
     * that selectedMenuMinMaxValue computes.
     */
    public static boolean isAsdOn[] = {true, true};
    boolean screen_size = true;
    public static boolean gameBeginB = true;
    public Font ResultFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public Image imgovr;
    public int t = 0;
    /**
     * Screen ids compared with CurrentScreen. paint draws the game for GScreen and the full-screen
     * ad for FSAScreen; pointerReleased sends touches to the ad for any id other than GScreen or
     * RScreen.
     */
    public static int GScreen = 1, RScreen = 2, FSAScreen = 3;
    public static int CurrentScreen = GScreen;
    Timer GameTimer;
    /**
     * Working copy of the current level grid, indexed [row][column]. Cell 9 draws a path tile, 8 a
     * fruit and 1 a hurdle; collected fruit and hit hurdles are set to 0 here, so the level arrays
     * keep their values.
     */
    int[][] temp;
    int i, j;
    int[][] tiledLevel;
    /**
     * x is the scroll offset of the grid's left edge and y is its top. tempx and tempY are the
     * drawing cursor in drawTiles, and tempx is left at the grid's right edge for tileMovement to
     * read.
     */
    int tempx, tempY, x, y, maxCols, maxRows;
    Image imgFruits, imgTile, imgPath, imghurdle;
    Sprite fruitsSprite, tileSprite, pathSprite, hurdleSprite;
    NorraTra AppMidlet;
    Background gameBackground;
    MyGameCanvas GC;
    private Sound gameSound;
    int maxPlayer = 3;
    int playerPositionX;
    /**
     * Resting y of each player lane; a jump rises from this value and lands back on it.
     */
    int playerPositionY[] = new int[maxPlayer];
    FullScreenAd fsa;
    /**
     * mTimer counts frames: animation steps happen on every third value, and the overlay countdown
     * ends on multiples of 120.
     */
    int mTimer, stageNo;
    /**
     * Per-player jump state: upB starts a jump, downB marks the falling half, and repeatFrame sets
     * runB on each tick.
     */
    private boolean upB[] = new boolean[maxPlayer];
    private boolean downB[] = new boolean[maxPlayer];
    private boolean runB[] = new boolean[maxPlayer];
    int mBoundLeftX, mBoundRightX, mBoundUpY, mBoundDownY;
    String str_score = "";
    public static int score, MAXscore = 0, Point;
    private Sprite soundSprite, pauseSprite, level1inst;
    private Sprite gamePlayerSprite[] = new Sprite[maxPlayer];
    private Image soundImage, gamePlayerImage, imgLevel;
    private boolean gameoverB, gamePauseB, gameReadyB, gameExitB, level1B, level2B, gameLevelB;
    private Image imgReady1, imgPause;
    private Image gameOverImage;
    private Image scoreImage;
    private Font gameFont;
    private Sprite level2inst, level3inst;
    private Image imgReady2, imgReady3;

    MyGameCanvas(NorraTra appMidlet) {
        setFullScreenMode(true);
        AppMidlet = appMidlet;
        if (ScreenH <= 320) {
            AdsHeightDisplacement = 35;
        } else {
            AdsHeightDisplacement = 50;
        }
        if (ScreenH <= 240) {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        if (ScreenH <= 240) {
            tempScreenH = ScreenH + 35;
            tempScreenW = ScreenW + 45;
        } else {
            tempScreenH = ScreenH;
            tempScreenW = ScreenW;
        }
        fsa = new FullScreenAd(AppMidlet);
        gameBackground = new Background(this);
        gameSound = new Sound();
        // Order matters here: loadImage builds the images that createSprite wraps, and setInitials
        // positions those sprites, so none of them can run earlier. The timer is started only
        // after all state is set up.
        selectedMenuMinMaxValue();
        loadImage();
        createSprite();
        setInitials();
        startTimer();
    }

    void selectedMenuMinMaxValue() {
        // With both flags true the range is 0 to 2. Turning off the top row raises the minimum to
        // 1, and turning off the bottom row lowers the maximum to MaxMenuItem, which is 1.
        if (isAsdOn[0] == true) {
            selectedMenuMinValue = 0;
        } else {
            selectedMenuMinValue = 1;
        }
        if (isAsdOn[1] == true) {
            selectedMenuMaxValue = (MaxMenuItem + 1);
        } else {
            selectedMenuMaxValue = MaxMenuItem;
        }
    }

    /**
     * Resets a fresh run: the ready screen shows, the pause, over, level and exit flags are
     * cleared, the players are hidden at their lane starts and Level0 is copied into temp.
     * MenuCanvas.addImg and the LoadingCanvas pause sprite are dereferenced, so they must exist
     * before this runs.
     */
    public void setInitials() {
        selectedMenu = 1;
        gameReadyB = true;
        gameBeginB = false;
        gamePauseB = false;
        gameExitB = false;
        gameoverB = false;
        gameLevelB = false;
        level1B = false;
        level2B = false;
        stageNo = 1;
        mBoundLeftX = 0;
        mBoundRightX = getWidth();
        mBoundUpY = MenuCanvas.addImg.getHeight();
        mBoundDownY = getHeight() - MenuCanvas.addImg.getHeight();
        gameBackground.setCoordinates();
        mTimer = 0;
        Point = 0;
        // setScore runs after Point is zeroed, so it writes to storage only when the best score it
        // read is 0 or less.
        setScore();
        LoadingCanvas.pauseSprite.setPosition(0, (ScreenH - LoadingCanvas.pause.getHeight()));
        LoadingCanvas.pauseSprite.setFrame(1);
        level1inst.setPosition((ScreenW / 2) - (level1inst.getWidth() / 2), (30 * ScreenH / 320));
        pauseSprite.setPosition((ScreenW / 2) - (pauseSprite.getWidth() / 2), (ScreenH / 2) - (pauseSprite.getHeight() / 2));
        score = 0;
        soundSprite.setPosition(ScreenW - soundSprite.getWidth(), 50);
        soundSprite.setFrame(0);
        for (i = 0; i < maxPlayer; i++) {
            upB[i] = false;
            runB[i] = false;
            downB[i] = false;
            // At height 320, x is 16 and the three lanes rest at y 35, 125 and 215, which are 90
            // px apart. The products are formed before dividing by 320, so less is lost to integer
            // truncation.
            playerPositionX = ((16 * ScreenH) / 320);
            playerPositionY[i] = (5 * (18 * i + 7) * ScreenH / 320);
            gamePlayerSprite[i].setPosition(playerPositionX, playerPositionY[i]);
            gamePlayerSprite[i].setFrame(1);
            // Players stay hidden until a release below the top quarter of the screen clears the
            // ready screen in pointerReleased.
            gamePlayerSprite[i].setVisible(false);
        }
        // These bounds must not exceed the level arrays, because Filltemp reads exactly maxRows by
        // maxCols cells from them.
        maxCols = 157;
        maxRows = 9;
        temp = new int[maxRows][maxCols];
        tiledLevel = Level0.tiles;
        Filltemp(tiledLevel);
        // At height 320 the grid top sits 10 px down; with 30-px tiles the nine rows span 270 px.
        tempY = (10 * ScreenH / 320);
        y = (10 * ScreenH / 320);
        x = 0;

    }

    /**
     * Copies cell by cell into the existing temp array. Zeroing cells during play therefore never
     * changes the level's own array, and a later reload restores every fruit and hurdle.
     */
    void Filltemp(int levelTiles[][]) {

        for (int j = 0; j < maxRows; j++) {
            for (int i = 0; i < maxCols; i++) {
                temp[j][i] = levelTiles[j][i];
            }
        }

    }

    /**
     * Walks the grid column by column starting at x. For each nonempty cell it moves one shared
     * sprite to the cursor, draws it and tests it against each player at once, since the sprite
     * moves again for the next cell. After the loop tempx equals x plus maxCols tile widths; on a
     * 240-wide screen that is 157 × 30 = 4710 px past x.
     */
    public void drawTiles(Graphics g) {
        tempx = x;
        for (j = 0; j < maxCols; j++) {
            for (i = 0; i < maxRows; i++) {
                if (temp[i][j] == 9) {
                    pathSprite.setPosition(tempx, tempY);
                    pathSprite.paint(g);
                }
                if (temp[i][j] == 8) {
                    fruitsSprite.setPosition(tempx, tempY);
                    fruitsSprite.setFrame(0);
                    fruitsSprite.paint(g);
                    // pixelLevel false: MicroEmulator's pixel-level test reads frames 1-3 of the runner strip out of the image
                    for (int k = 0; k < maxPlayer; k++) {
                        if (gamePlayerSprite[k].collidesWith(fruitsSprite, false)) {
                            temp[i][j] = 0;
                            // Each player overlapping the fruit in this pass adds 10 points. The
                            // zeroed cell stops the fruit from being drawn or counted again.
                            score += 10;
                        }
                    }
                }
                if (temp[i][j] == 1) {
                    hurdleSprite.setPosition(tempx, tempY);
                    hurdleSprite.paint(g);
                    if (mTimer % 3 == 0) {
                        hurdleSprite.nextFrame();
                    }
                    for (int k = 0; k < maxPlayer; k++) {
                        if (gamePlayerSprite[k].collidesWith(hurdleSprite, false)) {
                            temp[i][j] = 0;
                            // Any player hitting a hurdle ends the run; gameDrawSection then stops
                            // advancing the world and starts the game-over countdown.
                            gameoverB = true;
                        }
                    }
                }

                // Rows stack by tile height. tempY is reset to y after each column, so the next
                // column starts at the top again.
                tempY = tempY + tileSprite.getHeight();
            }
            tempY = y;
            tempx = tempx + tileSprite.getWidth();
        }

    }

    /**
     * Reads tempx from the last drawTiles, which is the grid's right edge. While that edge is past
     * the screen, the grid scrolls left 5 px per frame at height 320, or 8 px once the score
     * reaches 3000. When the edge comes on screen, the grid restarts at x 0 with the next level's
     * cells: Level1 the first time (setting level1B), Level2 afterwards. gameLevelB is raised to
     * pause play for the level screen, except when level2B is already set.
     */
    public void tileMovement() {
        if (tempx > ScreenW) {
            if (score < 3000) {
                x -= (5 * ScreenH / 320);
            } else {
                x -= (8 * ScreenH / 320);
            }
        } else {
            if (level1B == false) {
                if (level1B == false) {
                    gameLevelB = true;
                }
                i = 0;
                j = 0;
                x = 0;
                Filltemp(Level1.tiles);
                level1B = true;
            } else {
                if (level2B == false) {
                    gameLevelB = true;
                }
                i = 0;
                j = 0;
                x = 0;
                Filltemp(Level2.tiles);
                level2B = true;
            }
        }
    }

    /**
     * Reads the best score from rms_counter under the key MAXscore. A stored value of length zero
     * gives 0, and a value that does not parse leaves MAXscore at its previous value. It then
     * stores Point when the best is not above it; for example, a stored "0" with Point 0 is
     * written back as "0".
     */
    void setScore() {

        String str1 = rms_counter.Get("MAXscore");
        if (str1.length() == 0) {
            MAXscore = 0;
        } else {
            try {
                MAXscore = Integer.parseInt(str1);
            } catch (NumberFormatException e) {
            }
        }
        if (MAXscore <= Point || MAXscore == 0) {
            MAXscore = Point;
            rms_counter.Set("MAXscore", "" + MAXscore);
        }
    }

    protected void sizeChanged(int w, int h) {
        // Any size other than the fixed canvas constants marks the screen as unsupported. paint
        // then shows a notice, and keyPressed, keyReleased and pointerReleased ignore input until
        // the size returns.
        if ((w == Constants.CANVAS_WIDTH) && (h == Constants.CANVAS_HEIGHT)) {
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    private void showisOrientationChange(Graphics g) {

        int W = getWidth(), H = getHeight();

        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);

        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", W / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", W / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    protected void paint(Graphics g) {
        if (screen_size == false) {
            // Clearing gameBeginB stops the world from updating while the notice is shown.
            gameBeginB = false;
            showisOrientationChange(g);
            return;
        }
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        // The clip limits drawing to the design size even when the canvas is larger. Nothing
        // game-specific is drawn for RScreen, so only the cleared background appears.
        g.setClip(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);
        if (CurrentScreen == GScreen) {
            gameDrawSection(g);
        } else if (CurrentScreen == FSAScreen) {
            fsa.DrawFullScreenAd(g);
        }
    }

    /**
     * Draws and updates in one pass, so the order matters: background and tiles first, then
     * players, overlays and score, then the world step and countdown screens, with ads and icons
     * last on top. Player 1 in the middle lane is always drawn; player 2 joins after level 1 and
     * player 0 after level 2.
     */
    public void gameDrawSection(Graphics g) {
        gameBackground.draw(g);
        drawTiles(g);
        gamePlayerSprite[1].paint(g);
        if (level1B) {
            gamePlayerSprite[2].paint(g);
        }
        if (level2B) {
            gamePlayerSprite[0].paint(g);
        }
        if (gamePauseB) {
            gameSound.stop(Sound.BG_SOUND);
            pauseSprite.paint(g);
        }
        if (gameReadyB) {
            level1inst.paint(g);
        }
        if (gameReadyB && level1B) {
            level2inst.paint(g);
        }
        if (gameReadyB && level2B) {
            level3inst.paint(g);
        }
        if (!gameReadyB) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 0, 0);
            g.drawString("SCORE: " + score + "", ((ScreenW / 2)), AdsHeightDisplacement, Graphics.HCENTER | Graphics.TOP);
        }
        // The world advances only while play has begun and no pause, ready, game-over, exit or
        // level screen is active. On each such frame it scrolls the background, scrolls or swaps
        // the grid and animates the players.
        if (gameBeginB && !gameoverB && !gamePauseB && !gameReadyB && !gameExitB && !gameLevelB) {
            if (soundSprite.getFrame() == 0) {
                gameSound.play(Sound.BG_SOUND);
            }

            gameBackground.repeat();
            tileMovement();
            repeatFrame();
            LoadingCanvas.pauseSprite.setFrame(1);
        }
        if (gameoverB || gameLevelB) {
            gameSound.stop(Sound.BG_SOUND);
            // mTimer rises by one per frame while the game-over or level image shows, and the
            // screen changes when mTimer reaches a multiple of 120. Starting from mTimer 95, for
            // example, the image shows for 25 frames; if mTimer is already a multiple of 120, the
            // switch happens on the first frame.
            if (mTimer % 120 == 0) {
                // If a full-screen ad image is loaded, control passes to the ad screen and the
                // flags stay set. Otherwise game over saves a higher best score and moves to the
                // exit screen, and a level change returns to the ready screen with the next
                // instruction.
                if (FullScreenAd.addImg != null) {
                    gameBeginB = false;
                    CurrentScreen = FSAScreen;
                } else {
                    mTimer = 0;
                    gameBeginB = false;
                    if (gameoverB) {
                        if (score > MAXscore) {
                            MAXscore = score;
                            rms_counter.Set("MAXscore", "" + MAXscore);
                        }
                        gameoverB = false;
                        gameExitB = true;
                    } else if (gameLevelB) {
                        gameLevelB = false;
                        gameReadyB = true;
                    }
                }
            } else {
                if (gameoverB) {
                    g.drawImage(gameOverImage, (ScreenW / 2) - (gameOverImage.getWidth() / 2), (ScreenH / 2) - (gameOverImage.getHeight() / 2), 0);
                } else if (gameLevelB) {
                    g.drawImage(imgLevel, ScreenW / 2, ScreenH / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                mTimer++;
            }
        }
        if (gameExitB) {
            gameSound.stop(Sound.BG_SOUND);
            exit(g);
        }
        drawAdd(g);
        drawBack(g);
        // The pause and sound icons are hidden on the level, exit and ready screens.
        if (!gameLevelB && !gameExitB && !gameReadyB) {
            LoadingCanvas.pauseSprite.paint(g);
            soundSprite.paint(g);
        }
    }

    /**
     * Runs once per world step. runB is forced true, so a player who is not jumping always cycles
     * run frames 0, 1, 2, stepping on every third mTimer value, and frame 3 is reset to 0 on the
     * next step. A jump rises ScreenH/80 per step to 45·ScreenH/320 above the lane and then falls
     * back. At height 320 the middle lane climbs from 125 to 77 in 12 steps, turns and drops to 81
     * in that same step, and lands 11 steps later when y equals 125 again.
     */
    public void repeatFrame() {
        for (i = 0; i < maxPlayer; i++) {
            runB[i] = true;
            if (runB[i] && !upB[i]) {
                if (gamePlayerSprite[i].getFrame() >= 0 && gamePlayerSprite[i].getFrame() < 3) {
                    if (mTimer % 3 == 0) {
                        gamePlayerSprite[i].nextFrame();
                    }
                } else if (gamePlayerSprite[i].getFrame() == 3) {
                    gamePlayerSprite[i].setFrame(0);
                }
            }
            if (upB[i]) {
                int upLimit = playerPositionY[i] - (45 * ScreenH / 320);
                gamePlayerSprite[i].setFrame(0);
                if (gamePlayerSprite[i].getY() > upLimit && !downB[i]) {
                    gamePlayerSprite[i].move(0, -ScreenH / 80);
                }
                if (!downB[i] && gamePlayerSprite[i].getY() <= upLimit) {
                    downB[i] = true;
                }
                if (downB[i] && gamePlayerSprite[i].getY() < playerPositionY[i]) {
                    gamePlayerSprite[i].move(0, ScreenH / 80);
                }
                if (downB[i] && gamePlayerSprite[i].getY() == playerPositionY[i]) {
                    upB[i] = false;
                    downB[i] = false;
                    gamePlayerSprite[i].setFrame(0);
                }
            }
        }
        // mTimer wraps to 0 at 10000 so it stays bounded.
        if (mTimer >= 10000) {
            mTimer = 0;
        } else {
            mTimer++;
        }
    }

    /**
     * Scales each image to a fraction of the screen. At 240×320 the tile, fruit and path cells
     * come out 30×30, hurdles 30×55 and the player strip 40 high.
     */
    public void loadImage() {
        // The tile strip holds 13 equal frames, so its width is kept a multiple of 13. At 240 wide
        // that is 30 × 13 = 390 px, and createSprite divides it back into 30-px frames.
        int MaxCol_tile = 13;
        int Tempx = (int) (ScreenW * 0.125);
        Tempx *= MaxCol_tile;
        if (Tempx % MaxCol_tile != 0) {
            Tempx -= Tempx % MaxCol_tile;
        }
        try {
            scoreImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), ScreenW * 1, ScreenH * 1);
            gameOverImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gameover.png"), (int) (ScreenW * 0.5), (int) (ScreenH * 0.171875));
            imgLevel = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/level.png"), ScreenW, ScreenH);
            imgPause = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/pause.png"), (int) (ScreenW * 0.5), (int) (ScreenH * 0.171875));
            imgReady1 = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready1.png"), ScreenW, ScreenH);
            imgReady2 = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready2.png"), ScreenW, ScreenH);
            imgReady3 = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready3.png"), ScreenW, ScreenH);
            soundImage = LoadingCanvas.scaleImage(
                    Image.createImage("/res/items/score/sound.png"), (2 * ((int) (ScreenW * (26.0 / 240)))), (int) (ScreenH * 0.078125));
            // The four-frame player strip follows the same rule: at 240 wide it is 31 × 4 = 124
            // px, giving 31 px per frame.
            int MaxRow_player = 4, playerTempx = (int) (ScreenW * (31.0 / 240));
            playerTempx *= MaxRow_player;
            if (playerTempx % MaxRow_player != 0) {
                playerTempx -= playerTempx % MaxRow_player;
            }
            gamePlayerImage = LoadingCanvas.scaleImage(
                    Image.createImage("/res/items/player/player.png"), playerTempx, (int) (ScreenH * 0.125));
            imghurdle = LoadingCanvas.scaleImage(Image.createImage("/res/item/gameobject/hurdle.png"), (int) (ScreenW * 0.125), (int) (ScreenH * 0.171875));
            imgFruits = LoadingCanvas.scaleImage(Image.createImage("/res/item/gameobject/fruits.png"), (int) (ScreenW * 0.125), (int) (ScreenH * 0.09375));
            imgTile = LoadingCanvas.scaleImage(
                    Image.createImage("/res/item/gameobject/sprite.png"), Tempx, (int) (ScreenH * 0.09375));
            imgPath = LoadingCanvas.scaleImage(Image.createImage("/res/item/gameobject/path.png"), (int) (ScreenW * 0.125), (int) (ScreenH * 0.09375));
        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }
        // The ad and background images load even if an item image above failed, because these
        // calls sit outside the try.
        fsa.LoadImages(ScreenW, ScreenH);
        gameBackground.load();
    }

    /**
     * Frame sizes here must match the strips built in loadImage: 4 player frames, 2 sound frames,
     * 13 tile frames and 2 pause-icon frames, while hurdle and fruit are single frames.
     */
    public void createSprite() {

        for (i = 0; i < maxPlayer; i++) {
            gamePlayerSprite[i] = new Sprite(gamePlayerImage, gamePlayerImage.getWidth() / 4, gamePlayerImage.getHeight());
        }
        pauseSprite = new Sprite(imgPause);
        level1inst = new Sprite(imgReady1);
        level2inst = new Sprite(imgReady2);
        level3inst = new Sprite(imgReady3);
        soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());
        hurdleSprite = new Sprite(imghurdle, imghurdle.getWidth(), imghurdle.getHeight());
        fruitsSprite = new Sprite(imgFruits, imgFruits.getWidth(), imgFruits.getHeight());
        tileSprite = new Sprite(imgTile, imgTile.getWidth() / 13, imgTile.getHeight());
        pathSprite = new Sprite(imgPath);
        // LoadingCanvas.pauseSprite is replaced here, so setInitials must run after this to
        // position it.
        LoadingCanvas.pauseSprite = new Sprite(LoadingCanvas.pause, LoadingCanvas.pause.getWidth() / 2, LoadingCanvas.pause.getHeight());
    }

    //Handling Menu Screen key pressed Commands Events  
    public void keyPresssedMenu(int keyCode) {
        // Keys 3, 5 and 7, or their Q_ variants, make the top, middle and bottom lanes jump. Up
        // and Down pause the game before moving the ad selection; the left soft key toggles pause
        // and the right soft key returns to the menu.
        switch (keyCode) {
            case Constants.THREE_KEY:
                upB[0] = true;
                break;
            case Constants.Q_THREE_KEY:
                upB[0] = true;
                break;
            case Constants.SEVEN_KEY:
                upB[2] = true;
                break;
            case Constants.Q_SEVEN_KEY:
                upB[2] = true;
                break;
            case Constants.Q_FIVE_KEY:
            case Constants.FIVE_KEY:
                upB[1] = true;
                break;
            case Constants.UP_KEY:
                if (!gamePauseB) {
                    gamePauseB = true;
                }
                HandleUp();
                break;
            case Constants.DOWN_KEY:
                if (!gamePauseB) {
                    gamePauseB = true;
                }
                HandleDown();
                break;
            case Constants.ASTERIC_KEY://(KEY_STAR)
            case Constants.Q_ASTERIC_KEY:
                soundControl();
                break;
            case Constants.OK_KEY:
                HandleOkKey();
                break;
            case Constants.RIGHT_SOFT_KEY:
                AppMidlet.StartMenuScreen();
                stopMusic();
                break;
            case Constants.LEFT_SOFT_KEY:
                gameStateControl();
                break;

            default:
                break;
        }
    }

    protected void keyPressed(int keyCode) {

        // Input is dropped while the screen size is unsupported. Otherwise the game or ad screen
        // gets the key, and a repaint follows so the change shows at once.
        if (screen_size == true) {

            if (CurrentScreen == GScreen) {
                keyPresssedMenu(keyCode);
            } else {
                fsa.keyPressed(keyCode);
            }
            repaint();
        }
    }

    //Handling Menu Screen key Released Commands  
    public void keyReleasedMenu(int key) {
        // Only the right soft key acts on release, clearing gameBeginB as it returns to the menu;
        // keyReleased calls this only while play has begun.
        switch (key) {
            case Constants.RIGHT_SOFT_KEY:
                gameBeginB = false;
                AppMidlet.StartMenuScreen();
                break;
        }
    }

    protected void keyReleased(int keyCode) {
        if (screen_size == true) {
            if (gameBeginB) {
                keyReleasedMenu(keyCode);
            }
        }
    }

    /**
     * Moves the selection up and wraps from below the minimum to the maximum; gameBeginB is set
     * from the value before the wrap. With both ad rows on, 1 goes to 0 (top ad highlighted), and
     * 0 goes to -1, which wraps to 2.
     */
    public void HandleUp() {
        selectedMenu--;
        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
        if (selectedMenu == 1 && !gamePauseB) {
            gamePauseB = true;
        }
    }

    /**
     * Mirrors HandleUp: 1 goes to 2, and 2 goes to 3, which wraps to the minimum. The extra pause
     * applies only when the ready screen is not up.
     */
    public void HandleDown() {
        selectedMenu++;
        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
        if (selectedMenu == 1 && !gamePauseB && !gameReadyB) {
            gamePauseB = true;
        }
    }

    /**
     * On an ad row the link opens. On the game row play resumes, and background music restarts
     * unless the sound icon shows frame 1 (muted).
     */
    public void HandleOkKey() {
        if (selectedMenu == 0) {
            openTopURl();
        } else if (selectedMenu == MaxMenuItem + 1) {
            openBottumURl();
        } else {
            if (gamePauseB) {
                gamePauseB = false;
            }
            selectedMenu = 1;
            gameBeginB = true;
            if (soundSprite.getFrame() == 1) {
                gameSound.stop(Sound.BG_SOUND);
            } else {
                gameSound.play(Sound.BG_SOUND);
            }
        }
    }

    public void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back, ScreenW - (LoadingCanvas.back.getWidth()), ScreenH - (LoadingCanvas.back.getHeight()), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Drawn on every frame while gameExitB is set. It covers the game with the background, the
     * score panel, the best score and this run's score; at 240×320 both numbers are centred at x
     * 162, at y 116 and 170.
     */
    public void exit(Graphics g) {
        g.setColor(255, 0, 0);
        gameBackground.draw(g);
        g.drawImage(scoreImage, 0, 0, 0);
        g.setFont(gameFont);
        g.drawString(MAXscore + "", (162 * ScreenW / 240), (116 * ScreenH / 320), Graphics.TOP | Graphics.HCENTER);
        g.drawString(score + "", (162 * ScreenW / 240), (170 * ScreenH / 320), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * A 2-px green bar marks the highlighted ad row. The top banner is anchored by its bottom edge
     * at AdsHeightDisplacement, so it fills the strip above that line, and it is left out once
     * level 2 has started. The bottom banner hangs from ScreenH minus that height.
     */
    private void drawAdd(Graphics g) {
        try {
            if (selectedMenu == 0) {
                g.setColor(0, 255, 0);
                g.fillRect(0, AdsHeightDisplacement, ScreenW, 2);
            }
            if (selectedMenu == MaxMenuItem + 1) {
                g.setColor(0, 255, 0);
                g.fillRect(0, ScreenH - 2 - AdsHeightDisplacement, ScreenW, 2);
            }
            g.drawImage(
                    MenuCanvas.addImg1, ScreenW / 2, ScreenH - AdsHeightDisplacement, Graphics.TOP | Graphics.HCENTER);
            if (!level2B) {
                g.drawImage(
                        MenuCanvas.addImg, ScreenW / 2, AdsHeightDisplacement, Graphics.BOTTOM | Graphics.HCENTER);
            }
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }
    }

    public void startTimer() {
        // Schedules GameAnimation once, first after 100 ms and then every 50 ms; later calls do
        // nothing while timer1 is set.
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new GameAnimation(this), 100, 50);
        }
    }

    public void stopMusic() {
        gameSound.stop(Sound.BG_SOUND);
    }

    public void playMusic() {
        gameSound.play(Sound.BG_SOUND);
    }

    /**
     * The sound icon has two frames, and nextFrame wraps between them: frame 1 means muted and
     * stops the music, while frame 0 plays it.
     */
    public void soundControl() {
        soundSprite.nextFrame();
        if (soundSprite.getFrame() == 1) {
            gameSound.stop(Sound.BG_SOUND);
        } else {
            gameSound.play(Sound.BG_SOUND);
        }
    }

    /**
     * The pause icon's frame holds the pause state: frame 1 is running and frame 0 is paused.
     * Pausing stops the music; resuming restarts it only if sound is on, and resets the selection
     * to the game row.
     */
    public void gameStateControl() {
        if (LoadingCanvas.pauseSprite.getFrame() == 1) {
            LoadingCanvas.pauseSprite.setFrame(0);
            stopMusic();
            gamePauseB = true;
            gameBeginB = false;
        } else if (LoadingCanvas.pauseSprite.getFrame() == 0) {
            LoadingCanvas.pauseSprite.setFrame(1);
            if (soundSprite.getFrame() == 0) {
                gameSound.play(Sound.BG_SOUND);
            }
            gamePauseB = false;
            gameBeginB = true;
            selectedMenu = 1;
        }
    }

    protected void pointerPressed(int x, int y) {
        // A press in the back-button area at the bottom right returns to the menu. Other presses
        // during play or pause are checked for jumps; pointerDragged runs the same check, so
        // sliding a finger across lanes can start several jumps.
        if (x > ScreenW - (LoadingCanvas.back.getWidth()) && y > ScreenH - (LoadingCanvas.back.getHeight())) {
            AppMidlet.StartMenuScreen();
            gameSound.stop(Sound.BG_SOUND);
        } else if ((gameBeginB) || (gamePauseB)) {
            calculateSelectionitem(x, y);
        }
    }

    void calculateSelectionitem(int x, int y) {
        // A touch to the right of a player, at its height, makes that player jump
        for (i = 0; i < maxPlayer; i++) {
            // The band reaches 40·ScreenH/320 above the sprite top and down to its bottom. At 320
            // high with 40-px sprites, the middle lane's band is y 85 to 165, clear of the lanes
            // at 35 and 215. No jump starts while the game is paused.
            if (((x > gamePlayerSprite[i].getX() + gamePlayerSprite[i].getWidth()) && (x < ScreenW)) && ((y > gamePlayerSprite[i].getY() - (40 * ScreenH / 320)) && (y < gamePlayerSprite[i].getY() + gamePlayerSprite[i].getHeight()))) {
                if (!gamePauseB) {
                    upB[i] = true;
                }
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        if (screen_size) {
            if (CurrentScreen == GScreen || CurrentScreen == RScreen) { // for game screen
                // The first matching region wins among the pause icon (bottom left), the top ad
                // strip and the bottom ad strip. The checks after that run independently, so one
                // release can both dismiss the ready screen and hit the pause overlay or the sound
                // icon.
                if ((x < LoadingCanvas.pauseSprite.getWidth() + 3) && (y > ScreenH - (LoadingCanvas.pauseSprite.getHeight()))) {
                    gameStateControl();
                } else if ((x < ScreenW - (soundSprite.getWidth()) + 5) && (y < MenuCanvas.addImg.getHeight()) && !level2B) {
                    selectedMenu = 0;
                    openTopURl();
                } else if (y >= ScreenH - MenuCanvas.addImg.getHeight()) {

                    selectedMenu = MaxMenuItem + 1;

                    openBottumURl();

                }
                // Only a release below the top quarter of the screen dismisses the ready screen.
                // Starting play makes all three players visible and so able to collide, though
                // only the lanes already unlocked are drawn.
                if (gameReadyB && y > ScreenH / 4) {
                    gameReadyB = false;
                    gameBeginB = true;
                    for (i = 0; i < maxPlayer; i++) {
                        gamePlayerSprite[i].setVisible(true);
                    }
                }
                // A tap on the pause overlay in the middle resumes play and re-applies the sound
                // setting; the sound check runs whether or not the game was paused.
                if ((x > pauseSprite.getX()) && (x < pauseSprite.getX() + pauseSprite.getWidth()) && (y > (ScreenH / 4 - (imgPause.getHeight())) && y > pauseSprite.getY()) && y < (pauseSprite.getY() + pauseSprite.getHeight())) {
                    if (gamePauseB) {
                        gamePauseB = false;
                        gameBeginB = true;
                        selectedMenu = 1;
                    }
                    if (soundSprite.getFrame() == 1) {
                        gameSound.stop(Sound.BG_SOUND);
                    } else {
                        gameSound.play(Sound.BG_SOUND);
                    }
                }
                if ((x > soundSprite.getX() - 5) && (y > soundSprite.getY()) && (y < soundSprite.getY() + soundSprite.getHeight() + 5)) {
                    soundControl();
                }
            } else { // for Advertisment Screen
                fsa.pointerReleased(x, y);
            }
            repaint();
        }
    }

    protected void hideNotify() {
        // Music stops whenever the canvas is hidden.
        stopMusic();
    }

    protected void pointerDragged(int x, int y) {
        calculateSelectionitem(x, y);
    }

    void openBottumURl() {
        // Both ad links pause the game first and set the pause icon to its paused frame, so the
        // player must resume explicitly. A platformRequest failure is printed here but ignored
        // silently in openTopURl.
        gamePauseB = true;
        LoadingCanvas.pauseSprite.setFrame(0);
        stopMusic();
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL1);
        } catch (Exception ee) {
            System.out.println("Exception " + ee);
        }
    }

    void openTopURl() {
        gamePauseB = true;
        LoadingCanvas.pauseSprite.setFrame(0);
        stopMusic();
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL);
        } catch (Exception ee) {
        }
    }
}
