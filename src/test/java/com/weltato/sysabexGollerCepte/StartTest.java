package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: `mvn test -Dtest=StartTest -Dstart.steps="tap:Skip; back"` starts the app as a
 * phone does and follows the steps (see Phone). With no steps it is the test that the start runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {

    @Test
    public void start() {
        Phone phone = new Phone();
        phone.start();
        phone.run(System.getProperty("start.steps", ""));
        if (phone.top() != null) {
            File png = phone.show("end");
            assertTrue("the screen is on a PNG", png.length() > 0);
        }
    }
}
