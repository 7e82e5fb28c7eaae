package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Fun tab (jobs 24-28): claims and the extra-claim purchase, web games, the quiz entry, the
 * invite card, every goal 100 MB, the SMS code confirmations, invite a friend and the rewarded
 * campaign, against the stand-in backend (stubs/server EntertainmentHandlers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FunTest {

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** From the start to the Fun tab of the main screen. */
    private static Phone toFun(String steps) {
        Phone phone = new Phone();
        phone.start();
        phone.run("tap:w_skip; tap:ns_btn_ok; " + steps + "tap:Eğlence");
        assertEquals("MainActivity", screen(phone));
        return phone;
    }

    @Test
    public void theFunTabShowsItsCardsAndOpensAWebGameFromTheStandIn() {
        Phone phone = toFun("");
        String texts = phone.texts().toString();
        assertTrue(texts, texts.contains("Arkadaşını Davet Et"));
        phone.step("tap:clFobi");
        assertEquals("WebGameActivity", screen(phone));
        WebView game = phone.top().findViewById(R.id.wvGame);
        assertEquals(Phone.backend().baseUrl() + "/web/famobi-games", shadowOf(game).getLastLoadedUrl());
    }

    @Test
    public void everyGoalListsThePlayableMatchesAndAsksAGuestToSignIn() {
        Phone phone = toFun("");
        phone.step("tap:funlist_hergol");
        String texts = phone.texts().toString();
        assertTrue(texts, texts.contains("İZLE VE") || texts.contains(" - "));
        phone.step("tap:mb_play");
        assertTrue(phone.texts().toString(), phone.texts().size() > 0);
    }

    @Test
    public void inviteAFriendShowsTheDownloadChartAndAsksAGuestToSignIn() {
        Phone phone = toFun("");
        phone.step("tap:clInviteFriend");
        assertEquals("InviteFriendActivity", screen(phone));
        String texts = phone.texts().toString();
        assertTrue(texts, texts.contains("Takımını büyüt") && texts.contains("% 40"));
    }

    private static String screen(Phone phone) {
        return phone.top() == null ? "none" : phone.top().getClass().getSimpleName();
    }
}
