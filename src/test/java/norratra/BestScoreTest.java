package norratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BestScoreTest {

    Phone phone;

    /** plays a game from the menu, clearing jumps hurdles, into the next one; returns the score */
    int play(int jumps) throws Exception {
        phone.toGame();
        for (int i = 0; i < jumps; i++) {
            assertTrue(phone.jumpNextHurdle(Phone.MIDDLE, Constants.FIVE_KEY));
        }
        assertFalse(phone.playPast(Phone.MIDDLE, phone.nextHurdle(Phone.MIDDLE)));
        phone.playToScoreScreen();
        return MyGameCanvas.score;
    }

    @Test
    public void theBestScoreIsReadBackAfterARestartAndAHigherScoreReplacesIt() throws Exception {
        phone = new Phone();
        phone.toMenu();
        int best = play(1);

        // a new start of the phone: the game's classes begin again with no best in hand
        MyGameCanvas.MAXscore = 0;
        phone.start();
        phone.toMenu();
        int lower = play(0);
        assertTrue(lower < best);
        // A lower score leaves the stored best in place.
        assertEquals(best, MyGameCanvas.MAXscore);

        phone.key(Constants.RIGHT_SOFT_KEY);
        phone.waitForScreen(MenuCanvas.class);
        int higher = play(2);
        assertTrue(higher > best);
        assertEquals(higher, MyGameCanvas.MAXscore);
        // The best is stored as a decimal string under the key "MAXscore".
        assertEquals("" + higher, rms_counter.Get("MAXscore"));
    }
}
