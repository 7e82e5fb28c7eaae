package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Profile, premium packages and payment (jobs 31-33), from the start as a signed-in user: paying for
 * packages by a new card and by a saved one, the refused card, Play billing and the bill answering unpaid,
 * the downgrade rule, cancelling once, deleting a card, and the profile's rows to the other screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProfileTest {

    /** A card number that passes the Luhn check, and one that fails it. */
    private static final String GOOD_CARD = "4111-1111-1111-1111";
    private static final String BAD_CARD = "4111-1111-1111-1112";

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** Starts the app, signs in with the e-mail and password and opens the profile. */
    private static Phone profileOf(String email, String password) {
        Phone phone = new Phone();
        phone.start();
        phone.run("tap:w_skip; tap:ns_btn_ok; tap:profile_icon; tap:rl_mc_login; type:email=" + email
                + "; tap:dg_login_continue; type:editTextLoginPassword=" + password + "; tap:buttonPasswordContinue");
        phone.step("tap:profile_icon");
        assertEquals("ProfileDetail", phone.screen());
        return phone;
    }

    private static String texts(Phone phone) {
        // The whole text list doubles as the assertion message, so a failure shows everything that
        // was on the screen.
        return phone.texts().toString();
    }

    /** Taps the n-th (from 0) view of the screen in front that shows the text, e.g. the second package's buy button. */
    private static void tapNth(Phone phone, String text, int n) {
        List<View> found = new ArrayList<>();
        collect(phone.top().getWindow().getDecorView(), text, found);
        // Throws IndexOutOfBoundsException when fewer than n + 1 visible views show the text.
        found.get(n).performClick();
        // Gives the click's screen time to settle before the next step or assertion.
        phone.step("wait:1500");
    }

    private static void collect(View view, String text, List<View> found) {
        // isShown() is false when this view or any ancestor is hidden, so returning here skips
        // whole hidden subtrees and taps only reach what the user could see.
        if (!view.isShown()) return;
        // contentEquals needs the whole text to match, so "Paketi Al" does not pick up longer
        // labels that merely contain it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** On the payment screen, the agreement ticked: pays by a new card through the price sheet. */
    private static void payWithNewCard(Phone phone, String number) {
        phone.run("tap:Kart ile Öde; type:edtName=Ali Veli; type:edtNumber=" + number
                + "; type:edtDate=12/30; type:edtCVV=123; tap:cbSaveCard; tap:btnPurchase");
    }

    @Test
    public void cardsPayWhereTheStoreCannotAndTheProfileOwnsThePackagesWhichCancelOnce() {
        Phone phone = profileOf("ali@example.com", "gol12345");
        assertTrue(texts(phone), texts(phone).contains("You have no active package yet."));

        // Play billing: this phone has no store, so nothing is restored or bought
        phone.step("tap:Restore Purchases");
        assertTrue(texts(phone), texts(phone).contains("Satın aldığınız herhangi bir store paketi bulunmamaktadır."));
        phone.step("tap:OK");
        // Index 1 picks the second "Paketi Al" button on the profile.
        tapNth(phone, "Paketi Al", 1);
        assertEquals("PaymentActivity", phone.screen());
        phone.run("tap:Google Play ile Öde; tap:cbUserAgreement; tap:btnPurchase; wait:2000");
        assertEquals("PaymentActivity", phone.screen());
        // the bill of the line: the operator's billing refuses too
        phone.run("tap:Faturama Yansıt; tap:btnPurchase");
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals("PaymentActivity", phone.screen());

        // the card on the same screen: its price sheet comes up once the card is filled in (no sheet of
        // the store or the bill stays behind); a wrong card number is refused with its message, nothing paid
        payWithNewCard(phone, BAD_CARD);
        assertEquals("Kart bilgileri geçersiz, lütfen kontrol ediniz.", ShadowToast.getTextOfLatestToast());
        assertEquals("PaymentActivity", phone.screen());

        // card token, 3D session, payment method, pay: the screen closes and the profile owns the weekly package
        phone.run("type:edtNumber=" + GOOD_CARD + "; tap:btnPurchase");
        assertEquals("ProfileDetail", phone.screen());
        assertTrue(texts(phone), texts(phone).contains("My Packages") && texts(phone).contains("1 hak"));

        // the monthly package by the saved card: 3D session, then pay
        phone.run("tap:Paketi Al; tap:Kart ile Öde");
        // The masked number is the first six and last four digits of GOOD_CARD, so this shows the
        // card was saved when cbSaveCard was ticked in payWithNewCard.
        assertTrue(texts(phone), texts(phone).contains("411111******1111"));
        // back from the add-card form, each payment method is listed once
        phone.run("tap:btnAddCard; back; wait:2000");
        List<View> methods = new ArrayList<>();
        collect(phone.top().getWindow().getDecorView(), "Kart ile Öde", methods);
        // Returning from the add-card form must not add the payment methods a second time.
        assertEquals(texts(phone), 1, methods.size());
        phone.run("tap:Kart ile Öde; tap:cvCreditCard; tap:cbUserAgreement; tap:btnPurchase");
        assertEquals("ProfileDetail", phone.screen());
        // The count rises from "1 hak" after the weekly purchase to "2 hak" after the monthly one.
        assertTrue(texts(phone), texts(phone).contains("2 hak"));

        // the downgrade rule: owning the monthly package (priority 1), the daily one (3) can't be bought.
        // The packages are fetched again after the profile (a busy machine answers slowly): the owned ones leave the list
        for (int tries = 0; tries < 30 && Collections.frequency(phone.texts(), "Paketi Al") > 1; tries++) {
            phone.step("wait:500");
        }
        phone.step("tap:Paketi Al");
        assertTrue(texts(phone), texts(phone).contains("You cannot switch to a lower package."));
        phone.step("tap:OK");

        // cancel only when cancelable: once cancelled, the package runs to its end and can't be cancelled again
        phone.run("tap:Üyeliği Görüntüle; tap:PAKETİ İPTAL ET");
        assertTrue(texts(phone), texts(phone).contains("iptal edildi"));
        phone.run("tap:OK; tap:Üyeliği Görüntüle");
        // Reopening the membership screen shows the cancelled package's end state, which no longer
        // offers cancelling.
        assertTrue(texts(phone), texts(phone).contains("sona erecek"));
        assertFalse(texts(phone), texts(phone).contains("PAKETİ İPTAL ET"));

        // the saved card is deleted from the payment screen that changes a package's payment method
        phone.run("tap:btnChangePaymentMethod; tap:Kart ile Öde; tap:imgDelete; tap:Yes");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(phone), texts(phone).contains("411111******1111"));
    }

    @Test
    public void theProfileRowsLeadToTheirScreensAndLogOut() {
        Phone phone = profileOf("ali@example.com", "gol12345");
        phone.step("tap:All Badges");
        assertEquals("AllRozettesActivity", phone.screen());
        phone.run("back; tap:BİLDİRİM; tap:cardNotificationSettings");
        assertEquals("NotificationSettingsActivity", phone.screen());
        phone.run("back; tap:YARDIM; tap:s_sss");
        assertEquals("FAQuestionsActivity", phone.screen());
        phone.run("back; tap:ÜYELİK; tap:btnLogout; tap:Yes; tap:OK");
        assertEquals("MainActivity", phone.screen());
        phone.step("tap:profile_icon");
        assertEquals("LoginSDKActivity", phone.screen());
    }
}
