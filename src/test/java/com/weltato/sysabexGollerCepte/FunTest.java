package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.sysabex.gollercepte.view.activities.ConfirmationActivity;
import com.sysabex.gollercepte.view.activities.RewardedCampaignActivity;
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Fun tab (jobs 24-28): claims and the extra-claim purchase, web games, the quiz entry, the
 * invite card, every goal 100 MB, the SMS code confirmations, invite a friend and the rewarded
 * campaign, against the stand-in backend (stubs/server EntertainmentHandlers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FunTest {

    /**
     * The four code boxes filled with zeros, a code that the test below expects to be refused; the
     * right code comes only through the "sms" step.
     */
    private static final String WRONG_CODE = "type:edtCode1=0; type:edtCode2=0; type:edtCode3=0; type:edtCode4=0";

    /**
     * Runs once, before any test of this class builds a Phone.
     */
    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** From the start to the Fun tab of the main screen, signed in with the e-mail and password when given. */
    private static Phone toFun(String email, String password) {
        Phone phone = new Phone();
        phone.start();
        // The first-launch screens are passed before any tab can be reached.
        phone.run("tap:w_skip; tap:ns_btn_ok");
        // A null e-mail leaves the user a guest, and the password is then not used.
        if (email != null) {
            phone.run("tap:profile_icon; tap:rl_mc_login; type:email=" + email + "; tap:dg_login_continue; type:editTextLoginPassword="
                    + password + "; tap:buttonPasswordContinue");
        }
        // The tab is tapped by its shown label, so a change to that label breaks every test here.
        phone.run("tap:Eğlence");
        assertEquals("MainActivity", phone.screen());
        return phone;
    }

    @Test
    public void aGuestSeesTheCardsOpensAWebGameAndIsAskedToSignInToPlay() {
        Phone phone = toFun(null, null);
        assertTrue(texts(phone), texts(phone).contains("Arkadaşını Davet Et"));
        phone.step("tap:clFobi");
        assertEquals("WebGameActivity", phone.screen());
        WebView game = phone.top().findViewById(R.id.wvGame);
        // Built from the backend's base URL, so only the path is fixed by this test.
        assertEquals(Phone.backend().baseUrl() + "/web/famobi-games", shadowOf(game).getLastLoadedUrl());
        phone.run("back; tap:funlist_hergol");
        assertTrue(texts(phone), texts(phone).contains("HER GOL 100 MB") && texts(phone).contains("Play"));
        phone.step("tap:Play");
        assertTrue(texts(phone), texts(phone).contains("You need to log in to use this feature."));
    }

    @Test
    public void everyGoalPlaysFreeClaimsAfterTheUnfilledAdThenPlaysByAnSmsCodeUntilNoClaimIsLeft() {
        Phone phone = toFun("ali@example.com", "gol12345");
        // texts() is one joined String, so contains is a substring match: "1/1" passes wherever it
        // shows.
        assertTrue(texts(phone), texts(phone).contains("1/1") && texts(phone).contains("Ek Hak Al"));
        phone.run("tap:funlist_hergol; tap:Play");
        assertTrue(texts(phone), texts(phone).contains("ücretsiz hakkınızla"));
        phone.run("tap:OK");
        assertTrue(texts(phone), texts(phone).contains("Maç seçildi"));
        // the chosen match (the first to come, in four hours) is played to its end
        Phone.backend().advanceMinutes(6 * 60);
        // The backend clock is moved six hours and must be moved back even when an assertion
        // fails; otherwise later tests see the shifted time.
        try {
            phone.run("tap:Okay");
            assertTrue(texts(phone), texts(phone).contains("Oynadığım Maçlar") && texts(phone).contains("İZLE VE 200 MB Kazan"));
            phone.run("tap:İZLE VE 200 MB Kazan");
            assertTrue(texts(phone), texts(phone).contains("200 MB hattınıza tanımlandı."));
            phone.run("tap:Okay");
            assertTrue(texts(phone), texts(phone).contains("Kazanıldı"));
            phone.run("tap:Play");
            assertTrue(texts(phone), texts(phone).contains("onay kodu gönderilecek"));
            phone.run("tap:OK");
            assertEquals("ConfirmationActivity", phone.screen());
            phone.run(WRONG_CODE + "; tap:tvbSend");
            assertTrue(texts(phone), texts(phone).contains("Onay kodu hatalı. Lütfen tekrar deneyin."));
            // After the refusal dialog is closed, "sms" enters the code that was actually sent.
            phone.run("tap:OK; sms; tap:tvbSend");
            assertTrue(texts(phone), texts(phone).contains("Maç seçildi"));
            phone.run("tap:OK");
            assertEquals("MainActivity", phone.screen());
            phone.run("tap:Play");
            // The free claim and the claim confirmed by code were the only ones, so none is left
            // this week.
            assertTrue(texts(phone), texts(phone).contains("Bu hafta için oyun hakkınız kalmadı."));
        } finally {
            Phone.backend().advanceMinutes(-6 * 60);
            // the played match is followed for this user at the push provider: unfollowed, so a later test of this JVM starts without it
            for (String tag : PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_ALL_TAGS)) {
                // Only the tags ending in "_30" are removed; any other followed tag stays.
                if (tag.endsWith("_30")) PushNotificationManager.removeTag(phone.top(), tag);
            }
            // Gives the tag removal time to finish before the test ends.
            phone.settle(1000);
        }
    }

    @Test
    public void anExtraClaimIsBoughtByCodeWhoseCountdownEndsAndWhoseExpiredCodeIsRefused() {
        Phone phone = toFun("ali@example.com", "gol12345");
        phone.run("tap:btnExtraClaims");
        assertTrue(texts(phone), texts(phone).contains("Bu Gibi 5 Hak - 4,99 TL"));
        // a person reads the list before choosing (the app ignores a second tap within half a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phone.run("tap:Bu Gibi 5 Hak - 4,99 TL");
        assertEquals("ConfirmationActivity", phone.screen());
        assertTrue(texts(phone), texts(phone).contains("Ek hak paketi onayı"));
        // the countdown runs out: the inputs close and the resend dialog asks for a new code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(texts(phone), texts(phone).contains("Onay kodunun süresi doldu. Lütfen yeni kod isteyin."));
        // Counted before the resend, so the assert proves exactly one new message and ignores
        // earlier ones.
        int sent = Phone.backend().sms().size();
        phone.run("tap:tvbSendDialog");
        assertEquals(sent + 1, Phone.backend().sms().size());
        phone.run("sms; tap:tvbSend");
        // the code is right, and the purchase is not paid: no payment can be taken here
        assertTrue(texts(phone), texts(phone).contains("Ödeme alınamadı."));
        // A fresh code is asked for, then the backend clock moves four minutes so that this code
        // has expired when it is sent.
        phone.run("tap:OK; tap:tvbSendAgain");
        Phone.backend().advanceMinutes(4);
        try {
            phone.run("sms; tap:tvbSend");
            assertTrue(texts(phone), texts(phone).contains("Onay kodunun süresi doldu. Lütfen yeni kod isteyin."));
        } finally {
            // Restores the clock even when the assert fails, as in the test above.
            Phone.backend().advanceMinutes(-4);
        }
    }

    @Test
    public void theQuizOpensFromTheFunTabAndAsksForGameLivesByCode() {
        Phone phone = toFun("ali@example.com", "gol12345");
        List<Boolean> heard = new ArrayList<>();
        // as the quiz's package screen starts it
        phone.top().startActivity(ConfirmationActivity.Companion.newExtraClaimIntent(phone.top(), "201", ok -> {
            heard.add(ok);
            return kotlin.Unit.INSTANCE;
        }));
        // Lets the started activity come to the top before the screen is checked.
        phone.settle(3000);
        assertEquals("ConfirmationActivity", phone.screen());
        phone.run("sms; tap:tvbSend");
        assertTrue(texts(phone), texts(phone).contains("Ödeme alınamadı."));
        phone.run("tap:OK; tap:back_icon");
        assertEquals("MainActivity", phone.screen());
        // Exactly one result is reported, and it is false, since the payment failed and the screen
        // was closed with back.
        assertEquals(List.of(false), heard);
        // the Fun tab's quiz entry opens the quiz for a signed-in user
        phone.run("tap:funlist_game");
        assertEquals("GameActivity", phone.screen());
    }

    @Test
    public void aFriendIsInvitedFromTheContactsThroughTheSmsAppOnce() {
        Phone phone = toFun("ali@example.com", "gol12345");
        // The contact is added before the invite screen opens, so the screen can read it.
        phone.run("contact:Veli=0532 999 88 77; tap:clInviteFriend");
        assertEquals("InviteFriendActivity", phone.screen());
        assertTrue(texts(phone), texts(phone).contains("Takımını büyüt") && texts(phone).contains("% 40"));
        phone.run("tap:btnInvite; tap:OK");
        assertEquals("InviteFriendActivity", phone.screen());
        // The same number a second time is refused rather than sent again.
        phone.run("tap:btnInvite; tap:OK");
        assertTrue(texts(phone), texts(phone).contains("Bu numara daha önce davet edildi."));
    }

    @Test
    public void theRewardedCampaignShowsItsBenefitAndPage() {
        Phone phone = toFun(null, null);
        // as the profile's campaign card starts it
        phone.top().startActivity(RewardedCampaignActivity.newIntent(phone.top(), "iPhone kampanyası", "01.12.2026 - 31.12.2026"));
        phone.settle(3000);
        assertEquals("RewardedCampaignActivity", phone.screen());
        assertTrue(texts(phone), texts(phone).contains("iPhone kampanyası"));
        WebView page = phone.top().findViewById(R.id.wvParticipationRules);
        assertEquals(Phone.backend().baseUrl() + "/web/campaign/ts", shadowOf(page).getLastLoadedUrl());
    }

    private static String texts(Phone phone) {
        // Joins all shown texts into one String, used both as the assert message and for substring
        // checks.
        return phone.texts().toString();
    }
}
