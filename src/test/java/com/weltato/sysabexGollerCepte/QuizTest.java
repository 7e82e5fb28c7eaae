package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weltato.sysabexGollerCepte.network.AuthenticationManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The quiz game (job 29) through GameActivity as the app starts it, against the quiz server of
 * stubs/server (QuizHandlers, QuizGames, data/quiz.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class QuizTest {

    /**
     * The "open:" step string Phone takes to start GameActivity directly, as the app does for a
     * signed-in user.
     */
    private static final String GAME = "open:com.sysabex.gollercepte.view.activities.GameActivity";

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** Each test is a new start of the app's process, whose clock starts again: so does the time of its last click. */
    @Before
    public void newProcess() {
        // The Kotlin file's top-level field is static, so it outlives a test in the same JVM
        // unless set back here.
        com.sysabex.utils.GameExtensionsKt.setMLastClickTime(0);
    }


    /** Pick, a right answer, a wrong one and continue (the ad never fills), a timeout, the record and the leaderboard. */
    @Test
    public void aWholeGame() {
        Phone phone = signedIn();
        openGame(phone);
        waitFor(phone, "OYUN SEÇ", 15000);
        assertTrue(phone.texts().toString(), phone.texts().contains("Haftanın Bilgi Yarışması"));
        int gamesLeft = gamesLeft(phone);
        phone.step("tap:play_button");

        waitFor(phone, "Dünya Kupası'nı en çok kazanan ülke hangisidir?", 15000);
        answer(phone, "Brezilya");
        waitFor(phone, "DOĞRU CEVAP!", 6000);
        phone.show("right");

        // the second question comes after its video is ready
        waitFor(phone, "Videodaki gibi bir maçta her takım sahaya kaç oyuncuyla çıkar?", 10000);
        answer(phone, "11");
        waitFor(phone, "DOĞRU CEVAP!", 6000);

        waitFor(phone, "Bir futbol maçının normal süresi kaç dakikadır?", 10000);
        answer(phone, "80");
        waitFor(phone, "WRONG ANSWER!", 6000);
        phone.show("wrong");
        // casual games go on after an ad; with none to show the game goes on at once
        phone.step("tap:imageView10");

        waitFor(phone, "Penaltı noktası kaleye kaç metre uzaklıktadır?", 10000);
        // Nothing is tapped, so the answer timer must run out within 16 s; this relies on
        // openGame's "frames" step.
        waitFor(phone, "YOUR TIME IS UP!", 16000);
        phone.show("timeout");
        phone.step("tap:container2");

        waitFor(phone, "OYUN BİTTİ", 6000);
        // Two right answers at 10 points each make 20. The wrong answer and the timeout together
        // make the 2 in "Yanlış".
        assertEquals("20", after(phone, "Toplam Puan"));
        assertEquals("2", after(phone, "Doğru"));
        assertEquals("2", after(phone, "Yanlış"));

        phone.step("tap:imageView15");
        // The leaderboard shows the 20 points just scored.
        waitFor(phone, "20", 6000);
        phone.show("leaderboard");
        // closing it leads back to the game's choice, with one game fewer left
        phone.step("tap:close_button");
        waitFor(phone, "OYUN SEÇ", 6000);
        assertEquals(gamesLeft - 1, gamesLeft(phone));

        // the player's statistics count the game just played
        phone.step("tap:profile_button");
        waitFor(phone, "PROFİL", 6000);
        // Gives the statistics time to load; before then after() returns null and parseInt throws.
        phone.step("wait:1000");
        phone.show("profile");
        int played = Integer.parseInt(after(phone, "Oynanan Oyun"));
        // Lower bounds only, since this user's totals also hold games from earlier tests.
        assertTrue(phone.texts().toString(), played >= 1 && Integer.parseInt(after(phone, "Toplam Puan")) >= 20);
        phone.step("tap:close_button");

        // the award and rules of the game on the card
        phone.step("tap:award_img");
        waitFor(phone, "Ödüller", 6000);
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("Haftanın birincisine forma hediye!"));
    }

    /** A game left unfinished is offered again; continuing goes on after the question left open, which counts as missed. */
    @Test
    public void anUnfinishedGameContinues() {
        Phone phone = signedIn();
        openGame(phone);
        waitFor(phone, "OYUN SEÇ", 15000);
        phone.step("tap:play_button");
        waitFor(phone, "Dünya Kupası'nı en çok kazanan ülke hangisidir?", 15000);
        answer(phone, "Brezilya");
        // The quiz is reopened while this question is still open, leaving it unanswered.
        waitFor(phone, "Videodaki gibi bir maçta her takım sahaya kaç oyuncuyla çıkar?", 10000);

        // the quiz opened again finds the game as it was left
        openGame(phone);
        waitFor(phone, "OYUN SEÇ", 15000);
        phone.step("tap:play_button");
        // The 10 points are the one right answer given before leaving.
        waitFor(phone, "10 puanlı yarım kalan oyununuza devam etmek ister misiniz?", 6000);
        phone.show("continue");
        phone.step("tap:DEVAM ET");
        waitFor(phone, "Bir futbol maçının normal süresi kaç dakikadır?", 15000);

        // leaving ends it
        phone.step("back");
        phone.step("tap:Çıkış");
        waitFor(phone, "OYUN BİTTİ", 6000);
        assertEquals("10", after(phone, "Toplam Puan"));
        // The one wrong is the question left open before reopening.
        assertEquals("1", after(phone, "Yanlış"));
    }

    /** n of "Kalan Oyun Hakkı: n/limit" on the game's card. */
    private static int gamesLeft(Phone phone) {
        for (String text : phone.texts()) {
            if (text.startsWith("Kalan Oyun Hakkı: ")) {
                // 18 is the length of "Kalan Oyun Hakkı: ", so "Kalan Oyun Hakkı: 3/5" gives 3. A
                // text without '/' throws here.
                return Integer.parseInt(text.substring(18, text.indexOf('/')));
            }
        }
        fail("no games left on " + phone.texts());
        // Never reached, because fail throws; the compiler still needs a return.
        return -1;
    }

    private static Phone signedIn() {
        Phone phone = new Phone();
        phone.start();
        // Waits at most 180 × 500 ms = 90 s for the onboarding screen.
        for (int i = 0; i < 180 && !"Welcome".equals(phone.top().getClass().getSimpleName()); i++) {
            phone.step("wait:500");
        }
        phone.run("tap:w_skip; tap:ns_btn_ok; tap:profile_icon; tap:rl_mc_login; type:email=ali@example.com; tap:dg_login_continue;"
                + " type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        // Checks the shared session singleton rather than the screen.
        assertTrue("signed in", AuthenticationManager.getInstance().getSession().isLoggedIn());
        return phone;
    }

    private static void waitFor(Phone phone, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        String seen = "";
        // Polls every 250 ms and prints the texts only when they change. Time is checked only
        // while the text is still missing.
        while (!phone.texts().contains(text)) {
            if (!phone.texts().toString().equals(seen)) {
                seen = phone.texts().toString();
                System.out.println("   ... " + seen);
            }
            if (System.currentTimeMillis() > end) {
                // A screenshot of the screen at the timeout, before the test fails.
                phone.show("no " + text);
                fail("no \"" + text + "\" on " + phone.texts());
            }
            phone.step("wait:250");
        }
    }

    /**
     * Opens the quiz as the app does for a signed-in user, with the screen drawing its frames on the
     * phone's clock, so the answer timer runs its time.
     */
    private static void openGame(Phone phone) {
        phone.step("frames");
        phone.step(GAME);
    }

    /** Taps an answer once the question takes answers (600 ms after it shows). */
    private static void answer(Phone phone, String text) {
        // 700 ms leaves a margin over the 600 ms before a question takes answers.
        phone.step("wait:700");
        phone.step("tap:" + text);
    }

    /** The text shown right after a label. */
    private static String after(Phone phone, String label) {
        int i = phone.texts().indexOf(label);
        // Null when the label is missing or is the last text.
        return i < 0 || i + 1 >= phone.texts().size() ? null : phone.texts().get(i + 1);
    }
}
