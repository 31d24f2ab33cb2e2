/*
 * Drives the ad paths end to end on a fresh Phone in each test. A class-wide setup points the ad
 * library at a picture file and AD_URL. waitForAd polls until a WrapperAd has built its skip or
 * exit command, which is how the test sees the ad reply arrive. skipTheOpeningAd reuses it to
 * reach the menu. gameOver plays into a hurdle and waits for the full-screen ad screen.
 */
package norratra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ad paths, with the ad service stand-in set to serve an ad of the test's own. */
public class AdTest {

    /**
     * The ad library serves this URL, and tests wait for it among the URLs the game asks to open,
     * so an ad click is told apart from the game's other links.
     */
    static final String AD_URL = "http://ads.example/offer";

    /**
     * Runs once before any Phone exists, because GetAddsData reads both properties only when it
     * replies. Being system properties, they hold for every test here, and the image path is
     * resolved against the working directory.
     */
    @BeforeClass
    public static void serveAnAd() {
        System.setProperty("adslib.image", "src/test/resources/ad.png");
        System.setProperty("adslib.url", AD_URL);
    }

    Phone phone;

    /**
     * The ad counts as arrived once optionSkip or optionExit is non-null; it must then be the
     * current screen. Returns the same ad for chaining.
     */
    WrapperAd waitForAd(final WrapperAd ad) {
        phone.waitFor("the ad", new Phone.Condition() {
            boolean met() {
                return ad.optionSkip != null || ad.optionExit != null;
            }
        });
        assertSame(ad, phone.current());
        return ad;
    }

    void skipTheOpeningAd() {
        WrapperAd ad = waitForAd(phone.game.wrapperAd);
        // optionSkip comes before skip, since the skip command only exists after the option, as
        // the first test asserts.
        phone.command(ad.optionSkip);
        phone.command(ad.skip);
        phone.toMenu();
    }

    @Test
    public void theOpeningAdOpensItsUrlOnClickAndOptionThenSkipGoesOnToTheLoadingScreen() throws Exception {
        phone = new Phone();
        WrapperAd ad = waitForAd(phone.game.wrapperAd);
        assertNotNull(ad.addImg);
        // The click command should make the game request AD_URL, which Phone collects from the
        // emulator's messages.
        phone.command(ad.click);
        phone.waitForUrl(AD_URL);
        phone.command(ad.optionSkip);
        assertNotNull(ad.skip);
        phone.command(ad.skip);
        phone.waitForScreen(LoadingCanvas.class);
    }

    @Test
    public void theMenuBannersShowTheAdAndOpenItsUrl() throws Exception {
        phone = new Phone();
        skipTheOpeningAd();
        // The banner URL is a static on MenuCanvas that the ad reply overwrites, so the test polls
        // until it equals AD_URL.
        phone.waitFor("the banner", new Phone.Condition() {
            boolean met() {
                return MenuCanvas.addURL.equals(AD_URL);
            }
        });
        // From the starting selection 1, UP moves to the top banner at 0, and OK opens it.
        phone.key(Constants.UP_KEY);
        phone.key(Constants.OK_KEY);
        phone.waitForUrl(AD_URL);
    }

    void gameOver() {
        // Waits for FullScreenAd to hold a picture before the run ends, so the game over can lead
        // to the ad.
        phone.waitFor("a full-screen ad", new Phone.Condition() {
            boolean met() {
                return FullScreenAd.addImg != null;
            }
        });
        assertFalse(phone.playPast(Phone.MIDDLE, phone.nextHurdle(Phone.MIDDLE)));
        // Allows up to 121 frames for the game to switch to FSAScreen; one more frame then paints
        // it.
        for (int i = 0; i <= 120 && MyGameCanvas.CurrentScreen != MyGameCanvas.FSAScreen; i++) {
            phone.frames(1);
        }
        assertSame(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
        phone.frames(1);
    }

    @Test
    public void aGameOverShowsTheFullScreenAdThatClosesOrOpensItsUrlAndTheGameGoesOn() throws Exception {
        phone = new Phone();
        skipTheOpeningAd();
        phone.toGame();
        gameOver();
        // The focus starts on the click icon at 235,160; DOWN moves it to the close icon at 5,160,
        // and OK closes the ad.
        assertTrue(phone.shows("/res/FullAdIcon/click.png", 235, 160));
        phone.key(Constants.DOWN_KEY); // close
        assertTrue(phone.shows("/res/FullAdIcon/close.png", 5, 160));
        phone.key(Constants.OK_KEY);
        phone.frames(1);
        phone.playToScoreScreen();

        // The second round checks the other choice: a tap on the click icon opens the URL and the
        // game still reaches the score screen.
        phone.key(Constants.RIGHT_SOFT_KEY);
        phone.waitForScreen(MenuCanvas.class);
        phone.toGame();
        gameOver();
        phone.tap(235, 160); // the click icon
        phone.waitForUrl(AD_URL);
        phone.frames(1);
        phone.playToScoreScreen();
    }

    @Test
    public void exitWithAnAdOffersClickThenOptionThenExit() throws Exception {
        phone = new Phone();
        skipTheOpeningAd();
        // Item 5 is exit; setting it directly skips stepping through the menu.
        phone.game.MC.selectedMenu = 5;
        phone.key(Constants.OK_KEY);
        WrapperAd ad = waitForAd(phone.game.MC.wrapperAd);
        phone.command(ad.click);
        phone.waitForUrl(AD_URL);
        phone.command(ad.optionExit);
        // The MIDlet keeps running after the option command and ends only on the exit command.
        assertTrue(phone.running());
        phone.command(ad.exit);
        phone.waitForEnd();
    }
}
