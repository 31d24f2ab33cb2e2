/*
 * Drives the menu canvas from a fresh Phone at the main screen. Selection runs from the top banner
 * at 0, through items 1 to 5, to the bottom banner at 6, and wraps at both ends. Taps map to items
 * through the canvas's layout fields. Other tests cover the help, disclaimer and about screens,
 * the help text splitter, the exit ad and a turned screen. select steps DOWN until the wanted item
 * is selected, then presses OK.
 */
package norratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    /**
     * Both menu banners open this link in these tests.
     */
    static final String BANNER_URL = "http://www.adsportal.example/";

    Phone phone;
    MenuCanvas menu;

    @Before
    public void startAtTheMenu() throws Exception {
        phone = new Phone();
        phone.toMenu();
        menu = phone.game.MC;
    }

    /**
     * Relies on DOWN wrapping, so any index from 0 to 6 is reached; an index that is never
     * selected would loop without end.
     */
    void select(int item) {
        while (menu.selectedMenu != item) {
            phone.key(Constants.DOWN_KEY);
        }
        phone.key(Constants.OK_KEY);
    }

    @Test
    public void upAndDownWrapThroughBannersAndItemsAndOkOnABannerOpensItsUrl() {
        // Selection starts at 1. UP reaches the top banner at 0, UP again wraps to the bottom
        // banner at 6, and DOWN wraps back to 0.
        assertEquals(1, menu.selectedMenu);
        phone.key(Constants.UP_KEY);
        assertEquals("the top banner", 0, menu.selectedMenu);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(BANNER_URL);
        phone.key(Constants.UP_KEY);
        assertEquals("the bottom banner", 6, menu.selectedMenu);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(BANNER_URL);
        phone.key(Constants.DOWN_KEY);
        assertEquals(0, menu.selectedMenu);
        // Opening a banner leaves the menu on its main screen.
        assertEquals(menu.MScreen, menu.Currentscreen);
    }

    @Test
    public void aTapSelectsTheItemUnderIt() {
        // Aims 5 pixels into the row at index 3 counted from the first item row. That row's item
        // is About, which select reaches as item 4.
        phone.tap(120, menu.StartPosYMenuItem + 3 * (menu.OneMenuHight + menu.MenuGap) + 5);
        assertEquals("About", menu.AScreen, menu.Currentscreen);
        // A tap at 20,5 falls on the top banner.
        phone.tap(20, 5);
        phone.waitForUrl(BANNER_URL);
    }

    @Test
    public void aTapOnTheEmptyAreaAboveTheFirstItemOrBelowTheLastDoesNothing() {
        // 10 pixels above the first row and 10 pixels below the end of the last row, so both taps
        // miss every item.
        phone.tap(120, menu.StartPosYMenuItem - 10);
        phone.tap(120, menu.StartPosYMenuItem + menu.MaxMenuItem * (menu.OneMenuHight + menu.MenuGap) + 10);
        assertEquals(1, menu.selectedMenu);
        assertSame(menu, phone.current());
        assertEquals(menu.MScreen, menu.Currentscreen);
    }

    @Test
    public void helpAndDisclaimerOpenTheBottomBannerOnOkAndGoBackOnTheRightSoftKeyOrTheBackButton() {
        // Item 3 pairs with the help screen and item 2 with the disclaimer, matched by index.
        int[] items = {3, 2};
        int[] screens = {menu.HScreen, menu.DScreen};
        for (int i = 0; i < items.length; i++) {
            select(items[i]);
            assertEquals(screens[i], menu.Currentscreen);
            // OK on either screen opens the bottom banner. After the right soft key returns to the
            // main screen, OK reopens the same screen because the selection is kept; the back
            // button at 235,315 also returns.
            phone.key(Constants.OK_KEY);
            phone.waitForUrl(BANNER_URL);
            phone.key(Constants.RIGHT_SOFT_KEY);
            assertEquals(menu.MScreen, menu.Currentscreen);
            phone.key(Constants.OK_KEY);
            assertEquals(screens[i], menu.Currentscreen);
            phone.tap(235, 315);
            assertEquals(menu.MScreen, menu.Currentscreen);
        }
    }

    @Test
    public void theHelpTextStartsANewLineAtEachExclamationMarkAndWrapsToTheScreen() {
        HelpScreen help = new HelpScreen(menu);
        // Splits the help text at each '!' and wraps it to 240 pixels. The checks require no '!'
        // left, every row within the width, and exactly four rows numbered 1 to 4.
        String[] rows = HelpScreen.getTextRows(help.HelpText, help.HelpFont, 240);
        assertTrue(rows[0].startsWith("How to use application"));
        assertTrue(rows[1].startsWith("1.In first level"));
        int numbered = 0;
        for (int i = 0; i < rows.length; i++) {
            assertTrue(rows[i], rows[i].indexOf('!') < 0);
            assertTrue(rows[i], help.HelpFont.stringWidth(rows[i]) <= 240);
            if (rows[i].trim().matches("[1-4]\\..*")) {
                numbered++;
            }
        }
        assertEquals(4, numbered);
    }

    @Test
    public void aboutChoosesTheTopBannerThePrivacyLinkAndTheBottomBannerWithUpAndDown() {
        select(4);
        assertEquals(menu.AScreen, menu.Currentscreen);
        // OK opens the privacy link first. UP moves to the top banner, UP again wraps to the
        // bottom banner, and DOWN twice comes back to the link.
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(Constants.HyperLink);
        phone.key(Constants.UP_KEY);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(MenuCanvas.addURL);
        phone.key(Constants.UP_KEY);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(MenuCanvas.addURL1);
        phone.key(Constants.DOWN_KEY);
        phone.key(Constants.DOWN_KEY);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(Constants.HyperLink);
        phone.key(Constants.RIGHT_SOFT_KEY);
        assertEquals(menu.MScreen, menu.Currentscreen);
    }

    @Test
    public void exitShowsTheClosingAdScreenThenEndsTheGame() {
        select(5);
        phone.waitForScreen(WrapperAd.class);
        assertSame(menu.wrapperAd, phone.current());
        // The exit ad is the menu's own, not the opening one, and the MIDlet then ends without
        // further input.
        assertTrue(!menu.wrapperAd.isOnStart);
        phone.waitForEnd();
    }

    @Test
    public void aTurnedScreenShowsTheNoticeAndIgnoresKeysUntilTurnedBack() {
        // While in landscape, DOWN is ignored and the selection stays 1; after turning back to 240
        // by 320, DOWN moves it to 2.
        menu.sizeChanged(320, 240);
        phone.key(Constants.DOWN_KEY);
        phone.frames(1);
        assertEquals(0x191919, phone.pixel(120, 20));
        assertEquals(1, menu.selectedMenu);
        menu.sizeChanged(240, 320);
        phone.key(Constants.DOWN_KEY);
        assertEquals(2, menu.selectedMenu);
    }
}
