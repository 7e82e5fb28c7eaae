package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weltato.sysabexGollerCepte.network.AuthenticationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The quiz game (job 29) through GameActivity as the app starts it, against the quiz server of
 * stubs/server (QuizHandlers, QuizGames, data/quiz.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class QuizTest {

    private static final String GAME = "open:com.sysabex.gollercepte.view.activities.GameActivity";

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** Pick, a right answer, a wrong one and continue (the ad never fills), a timeout, the record and the leaderboard. */
    @Test
    public void aWholeGame() {
        Phone phone = signedIn();
        phone.step(GAME);
        waitFor(phone, "OYUN SEÇ", 15000);
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("Bilgi Ligi"));
        phone.step("tap:play_button");

        waitFor(phone, "Dünya Kupası'nı en çok kazanan ülke hangisidir?", 15000);
        phone.step("tap:Brezilya");
        waitFor(phone, "DOĞRU CEVAP!", 6000);
        phone.show("right");

        // the second question comes after its video is ready
        waitFor(phone, "Videodaki gibi bir maçta her takım sahaya kaç oyuncuyla çıkar?", 10000);
        phone.step("tap:11");
        waitFor(phone, "DOĞRU CEVAP!", 6000);

        waitFor(phone, "Bir futbol maçının normal süresi kaç dakikadır?", 10000);
        phone.step("tap:80");
        waitFor(phone, "Wrong answer!", 6000);
        assertTrue(phone.texts().toString(), phone.texts().contains("Do you want to continue?"));
        phone.show("wrong");
        // casual games go on after an ad; with none to show the game goes on at once
        phone.step("tap:imageView10");

        waitFor(phone, "Penaltı noktası kaleye kaç metre uzaklıktadır?", 10000);
        waitFor(phone, "Your time is up!", 16000);
        assertTrue(phone.texts().toString(), phone.texts().contains("Do you want to play again?"));
        phone.show("timeout");
        phone.step("tap:container2");

        waitFor(phone, "OYUN BİTTİ", 6000);
        assertEquals("20", after(phone, "Toplam Puan"));
        assertEquals("2", after(phone, "Doğru"));
        assertEquals("2", after(phone, "Yanlış"));

        phone.step("tap:imageView15");
        waitFor(phone, "20", 6000);
        phone.show("leaderboard");
    }

    private static Phone signedIn() {
        Phone phone = new Phone();
        phone.start();
        for (int i = 0; i < 60 && !"Welcome".equals(phone.top().getClass().getSimpleName()); i++) {
            phone.step("wait:500");
        }
        phone.step("tap:w_skip");
        phone.step("tap:ns_btn_ok");
        // the sign-in SDK hands its token to the app, which trades it for a user token
        AtomicBoolean done = new AtomicBoolean();
        AuthenticationManager.getInstance().doLogin("quiz-player", new AuthenticationManager.LoginCallback() {
            @Override
            public void onLoginSucceeded(String userName) {
                done.set(true);
            }

            @Override
            public void onLoginFailLed(String message) {
                fail("sign-in failed: " + message);
            }
        });
        for (int i = 0; i < 50 && !done.get(); i++) {
            phone.step("wait:200");
        }
        assertTrue("signed in", done.get());
        return phone;
    }

    private static void waitFor(Phone phone, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!phone.texts().contains(text)) {
            if (System.currentTimeMillis() > end) {
                phone.show("no " + text);
                fail("no \"" + text + "\" on " + phone.texts());
            }
            phone.step("wait:250");
        }
    }

    /** The text shown right after a label. */
    private static String after(Phone phone, String label) {
        int i = phone.texts().indexOf(label);
        return i < 0 || i + 1 >= phone.texts().size() ? null : phone.texts().get(i + 1);
    }
}
