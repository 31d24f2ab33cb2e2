/*
 * Checks the start path on a fresh Phone: the opening WrapperAd, marked isOnStart, shows first,
 * then Phone.toMenu passes the loading screen to the menu's main screen, whose first MenuData row
 * has five entries.
 */
package norratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startGoesThroughTheOpeningAdAndTheLoadingScreenToTheMenu() throws Exception {
        Phone phone = new Phone();
        phone.waitForScreen(WrapperAd.class);
        assertSame(phone.game.wrapperAd, phone.current());
        assertTrue(phone.game.wrapperAd.isOnStart);
        phone.toMenu();
        assertEquals(phone.game.MC.MScreen, phone.game.MC.Currentscreen);
        assertEquals(5, phone.game.MC.MenuData[0].length);
    }
}
