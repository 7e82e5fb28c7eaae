package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start command: `mvn test -Dtest=StartTest#start -Dstart.steps="tap:Skip; back"` starts the app as a
 * phone does and follows the steps (see Phone). The other tests are the start's jobs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    @Test
    public void start() {
        Phone phone = new Phone();
        phone.start();
        // With no start.steps property the steps are an empty string.
        phone.run(System.getProperty("start.steps", ""));
        File png = phone.show("end");
        // A PNG that exists and is not empty shows that the screen was drawn.
        assertTrue("a screen of the app is on a PNG", png != null && png.length() > 0);
    }

    @Test
    public void firstStartGoesThroughWelcomeAndTheNotificationChoiceToMain() {
        Phone phone = new Phone();
        phone.start();
        assertEquals("Welcome", phone.screen());
        // Next turns the onboarding's pages; the last one trades skip and next for start
        phone.step("tap:w_next");
        phone.step("tap:w_next");
        assertTrue(phone.texts().toString(), phone.texts().contains("Start") && !phone.texts().contains("Next"));
        phone.step("tap:w_startext");
        assertEquals("New_NotificationRegisterActivity", phone.screen());
        phone.step("tap:ns_btn_ok");
        assertEquals("MainActivity", phone.screen());
    }

    @Test
    public void aSecondStartGoesStraightToMain() {
        Phone first = new Phone();
        first.start();
        first.step("tap:w_skip");
        first.step("tap:ns_btn_ok");

        // The second start finds the onboarding and notification choice stored by the first one.
        Phone second = new Phone();
        second.start();
        assertEquals("MainActivity", second.screen());
    }

    @Test
    public void aForcedUpdateBlocks() {
        // The backend is shared by every test of the class, so finally puts the minimum back to
        // 8.0.0.
        Phone.backend().setMinimumVersion("99.0.0");
        try {
            Phone phone = new Phone();
            phone.start();
            assertEquals("Splash", phone.screen());
            // the forced update's dialog has the one button that leads to the store, and no way on
            assertEquals(phone.texts().toString(), "Tamam", phone.texts().get(phone.texts().size() - 1));
            // Two seconds later it is still on Splash, so the dialog does not lead on by itself.
            phone.step("wait:2000");
            assertEquals("Splash", phone.screen());
        } finally {
            Phone.backend().setMinimumVersion("8.0.0");
        }
    }

    @Test
    public void offlineShowsItsMessage() {
        Phone phone = new Phone();
        // Offline is set before start, so the very first request fails.
        phone.step("offline");
        phone.start();
        List<String> texts = phone.texts();
        assertEquals("Splash", phone.screen());
        assertTrue(texts.toString(), texts.toString().contains("No internet connection found."));
    }
}
