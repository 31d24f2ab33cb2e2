/*
 * Plays the runner game one frame at a time. Setup starts a fresh Phone, enters the game and keeps
 * the canvas, the background music Player read from private fields, and the sound button sprite.
 * Phone.toGame cancels the game's timer, so frames come only from phone.frames, and positions and
 * scores advance a known step at a time. The tests cover fruit scoring and jumps, the level change
 * that adds a lower runner, pause, sound and back by keys and taps, and a turned screen.
 */
package norratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

    Phone phone;
    MyGameCanvas gc;
    Player music;
    Sprite soundButton;

    @Before
    public void startGame() throws Exception {
        phone = new Phone();
        phone.toMenu();
        gc = phone.toGame();
        // Two reflective reads, gameSound and then its gameBGSound, because neither field is
        // visible to the test.
        music = (Player) Phone.field(Phone.field(gc, "gameSound"), "gameBGSound");
        soundButton = (Sprite) Phone.field(gc, "soundSprite");
    }

    /**
     * Counts cells equal to 8 in row before column col; the test treats these as fruit worth 10
     * points each. For example, 3 such cells before the hurdle means a score of 30 at the jump
     * point.
     */
    int fruitsBefore(int row, int col) {
        int fruits = 0;
        for (int c = 0; c < col; c++) {
            if (gc.temp[row][c] == 8) {
                fruits++;
            }
        }
        return fruits;
    }

    @Test
    public void fruitScoresAndAHurdleIsClearedByAJumpInTimeAndEndsTheGameWithout() throws Exception {
        int hurdle = phone.nextHurdle(Phone.MIDDLE);
        // Fruit lies in the row above the middle runner's hurdle row.
        int fruits = fruitsBefore(Phone.MIDDLE - 1, hurdle);
        assertTrue(fruits > 0);
        // Stops when the hurdle reaches JUMP_X, 90, where a jump clears it.
        phone.playTo(hurdle, Phone.JUMP_X);
        assertEquals(10 * fruits, MyGameCanvas.score);
        phone.key(Constants.FIVE_KEY);
        assertTrue("cleared with 5", phone.playPast(Phone.MIDDLE, hurdle));

        hurdle = phone.nextHurdle(Phone.MIDDLE);
        phone.playTo(hurdle, Phone.JUMP_X);
        // The tap lands at 120,135, to the right of the middle runner, which also makes it jump.
        phone.tap(120, 135); // right of the middle runner
        assertTrue("cleared with a tap", phone.playPast(Phone.MIDDLE, hurdle));

        hurdle = phone.nextHurdle(Phone.MIDDLE);
        // With no jump, the hurdle is hit. The score is read first, so the later checks prove the
        // score screen kept it and recorded it as the best.
        assertFalse("hit without a jump", phone.playPast(Phone.MIDDLE, hurdle));
        int score = MyGameCanvas.score;
        phone.frames(1);
        assertTrue(phone.shows("/res/items/score/gameover.png", 120, 160));
        phone.playToScoreScreen();
        assertEquals(score, MyGameCanvas.score);
        assertEquals(score, MyGameCanvas.MAXscore);
    }

    @Test
    public void theEndOfALevelShowsTheLevelPictureThenTheReadyPictureThenOneRunnerMore() throws Exception {
        // Clears every middle hurdle until nextHurdle returns -1.
        while (phone.nextHurdle(Phone.MIDDLE) >= 0) {
            assertTrue(phone.jumpNextHurdle(Phone.MIDDLE, Constants.FIVE_KEY));
        }
        // Before the level change, no runner is drawn on the lower path at 20,230.
        assertFalse(phone.shows("/res/items/player/player.png", 20, 230));
        // Allows up to 1000 frames for the level picture; the ready picture follows 120 frames
        // later, and a tap at 120,200 starts the next level.
        for (int i = 0; i < 1000 && !phone.shows("/res/items/score/level.png", 120, 160); i++) {
            phone.frames(1);
        }
        assertTrue(phone.shows("/res/items/score/level.png", 120, 160));
        phone.frames(120);
        assertTrue(phone.shows("/res/items/score/ready2.png", 120, 160));
        phone.tap(120, 200);
        phone.frames(1);
        assertTrue("the middle runner", phone.shows("/res/items/player/player.png", 20, 140));
        assertTrue("the lower runner", phone.shows("/res/items/player/player.png", 20, 230));
        int middle = phone.nextHurdle(Phone.MIDDLE);
        int lower = phone.nextHurdle(Phone.LOWER);
        phone.playTo(middle, Phone.JUMP_X);
        phone.key(Constants.FIVE_KEY);
        phone.playTo(lower, Phone.JUMP_X);
        // 7 jumps the lower runner, while 5 jumped the middle one.
        phone.key(Constants.SEVEN_KEY);
        assertTrue("the lower runner jumps on 7", phone.playPast(Phone.LOWER, lower));
        // The middle hurdle's cell is still 1, which Phone.playPast reads as not hit.
        assertEquals(1, gc.temp[Phone.MIDDLE][middle]);
    }

    /**
     * Compares the tile offset gc.x across two frames; a change means the game is moving.
     */
    void assertMoving(boolean moving) {
        int x = gc.x;
        phone.frames(2);
        assertEquals(moving, gc.x != x);
    }

    @Test
    public void keysPauseAndResumeTurnTheMusicOffAndOnAndGoBackToTheMenu() throws Exception {
        assertMoving(true);
        assertEquals(Player.STARTED, music.getState());
        // The left soft key toggles pause, and the music stops and starts with it.
        phone.key(Constants.LEFT_SOFT_KEY);
        assertMoving(false);
        assertTrue(music.getState() != Player.STARTED);
        assertTrue(phone.shows("/res/items/score/pause.png", 120, 160));
        phone.key(Constants.LEFT_SOFT_KEY);
        assertMoving(true);
        assertEquals(Player.STARTED, music.getState());
        // UP focuses the top banner and holds the game. OK opens the banner's URL; after DOWN the
        // game stays held until OK resumes it.
        phone.key(Constants.UP_KEY);
        assertMoving(false);
        phone.key(Constants.OK_KEY); // on the top banner
        phone.waitForUrl(MenuCanvas.addURL);
        phone.key(Constants.DOWN_KEY);
        assertMoving(false);
        phone.key(Constants.OK_KEY);
        assertMoving(true);

        // The asterisk key mutes: the sprite shows frame 1 and the music stops while play goes on.
        // The Q asterisk key undoes this.
        phone.key(Constants.ASTERIC_KEY);
        assertEquals(1, soundButton.getFrame());
        assertMoving(true);
        assertTrue(music.getState() != Player.STARTED);
        phone.key(Constants.Q_ASTERIC_KEY);
        assertEquals(0, soundButton.getFrame());
        assertEquals(Player.STARTED, music.getState());

        // Leaving for the menu also stops the music.
        phone.key(Constants.RIGHT_SOFT_KEY);
        phone.waitForScreen(MenuCanvas.class);
        assertTrue(music.getState() != Player.STARTED);
    }

    @Test
    public void thePauseSoundAndBackButtonsAnswerTaps() throws Exception {
        // Taps land 2 pixels inside each sprite's top-left corner, so they hit the sprite whatever
        // its size.
        Sprite pauseButton = LoadingCanvas.pauseSprite;
        phone.tap(pauseButton.getX() + 2, pauseButton.getY() + 2);
        assertMoving(false);
        phone.tap(pauseButton.getX() + 2, pauseButton.getY() + 2);
        assertMoving(true);
        phone.tap(soundButton.getX() + 2, soundButton.getY() + 2);
        assertEquals(1, soundButton.getFrame());
        assertTrue(music.getState() != Player.STARTED);
        phone.tap(235, 315); // the back button
        phone.waitForScreen(MenuCanvas.class);
    }

    @Test
    public void aTurnedScreenShowsTheNoticeAndStopsTheGame() {
        // Landscape size: after one frame the pixel at 120,20 must be one fixed colour, gameBeginB
        // turns false and the tiles stop.
        gc.sizeChanged(320, 240);
        phone.frames(1);
        assertEquals(0x191919, phone.pixel(120, 20));
        assertFalse(MyGameCanvas.gameBeginB);
        assertMoving(false);
    }
}
