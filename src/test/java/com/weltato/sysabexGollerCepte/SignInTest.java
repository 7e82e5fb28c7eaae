/*
 * Drives the app's sign-in and logout through the SDK's login screens with scripted taps and
 * typing on a Phone, checking after each step which activity is in front and what the Session held
 * by AuthenticationManager says. Every test begins with toLoginPage, which starts a new Phone and
 * walks from the welcome screen to DGLoginPageActivity. From there each test follows one path:
 * password, SMS code, registration by number, adding a missing number, a remembered account, or a
 * password reset and change. Paths that sign in end in assertSignedIn; the first test then also
 * logs out and checks the session and push user are cleared.
 */
package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.network.authentication.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign-in and logout (job 30): the profile button opens LoginSDKActivity, whose quick login runs the
 * dssgate SDK (dispatcher and the screens its flow types choose) against the sign-in stand-in, and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SignInTest {

    /**
     * Runs once, before any test of the class, so the backend set up by Phone.backend() is ready
     * for every test's network steps.
     */
    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** From the start to the SDK's login page. */
    private static Phone toLoginPage() {
        Phone phone = new Phone();
        phone.start();
        // Only a start still showing Splash gets the extra wait; otherwise the taps follow at
        // once.
        if (phone.screen().equals("Splash")) {
            // a first start on a busy machine takes longer
            phone.run("wait:20000");
        }
        // Skips the welcome screen, closes its dialog and, with nobody signed in, goes from the
        // profile icon into the SDK's login page.
        phone.run("tap:w_skip; tap:ns_btn_ok; tap:profile_icon; tap:rl_mc_login");
        assertEquals("DGLoginPageActivity", phone.screen());
        return phone;
    }

    private static Session session() {
        // Fetched anew on each call, so every check reads the session AuthenticationManager holds
        // at that moment, not one kept from an earlier step.
        return AuthenticationManager.getInstance().getSession();
    }

    /** The sign-in ended: back on the screen that asked, and the Session keeps the user's token. */
    private static void assertSignedIn(Phone phone) {
        assertEquals("MainActivity", phone.screen());
        assertTrue(session().isLoggedIn());
        assertNotNull(session().getUserToken());
    }

    @Test
    public void aWrongPasswordIsRefusedTheRightOneSignsInAndLogoutClearsTheSession() {
        Phone phone = toLoginPage();
        phone.run("type:email=ali@example.com; tap:dg_login_continue");
        assertEquals("DGPasswordLoginActivity", phone.screen());
        phone.run("type:editTextLoginPassword=wrong123; tap:buttonPasswordContinue");
        // The refused password leaves the session signed out; OK closes the message so the
        // password field can be typed again.
        assertTrue(phone.texts().toString(), phone.texts().contains("The password is not correct."));
        assertFalse(session().isLoggedIn());
        phone.run("tap:OK; type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        assertSignedIn(phone);
        String user = session().getUserName();
        // After sign-in the push external id must equal the signed-in user's name; after logout it
        // must differ from it.
        assertEquals("the push user follows the sign-in", user, PushNotificationManager.getObsalioExternalId(RuntimeEnvironment.getApplication()));

        phone.run("tap:profile_icon; tap:btnLogout; tap:Yes; tap:OK");
        assertFalse(session().isLoggedIn());
        // Logout may leave the token either null or empty; both count as cleared.
        assertTrue(session().getUserToken() == null || session().getUserToken().isEmpty());
        assertNotEquals(user, PushNotificationManager.getObsalioExternalId(RuntimeEnvironment.getApplication()));
        phone.run("tap:profile_icon");
        // Signed out, the profile icon leads to LoginSDKActivity again instead of the profile.
        assertEquals("LoginSDKActivity", phone.screen());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneSignsInByNumber() {
        Phone phone = toLoginPage();
        phone.run("type:editTextGsm=5321112233; tap:dg_login_continue");
        assertEquals("DGMCLoginOptionsActivity", phone.screen());
        // A code of 000000 is refused and the screen stays on DGMCLoginActivity; the code typed as
        // sms: followed by the number is the one accepted.
        phone.run("tap:buttonMcLogin; type:code=000000; tap:Confirm");
        assertEquals("DGMCLoginActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("The code is not correct."));
        phone.run("type:code=sms:5321112233; tap:Confirm");
        assertSignedIn(phone);
    }

    @Test
    public void anUnknownNumberRegistersWithItsSmsCodeAndTheUnverifiedEmailCanBeChanged() {
        Phone phone = toLoginPage();
        // Switching the region to Germany makes the same number 5321112233 unknown, so the SDK
        // opens DGPopupFlowActivity instead of the login options.
        phone.run("tap:textViewGsmRegion; type:editTextSearch=Ger; tap:Germany");
        assertTrue(phone.texts().toString(), phone.texts().contains("+49"));
        // the number is known in Türkiye, not in Germany
        phone.run("type:editTextGsm=5321112233; tap:dg_login_continue");
        assertEquals("DGPopupFlowActivity", phone.screen());
        phone.run("tap:buttonPopupFlowPositive; type:editTextGsm=5051234567; type:editTextEmail=deniz@example.com;"
                + " type:editTextPassword=deniz123; type:editTextPassword2=deniz123; tap:buttonRegisterConfirm;"
                + " type:code=sms:5051234567; tap:Confirm");
        assertTrue(phone.texts().toString(), phone.texts().contains("Your account has been created."));
        phone.run("tap:OK");
        // After the account is made, a popup offers to change the unverified e-mail; after the
        // change another popup follows, and its negative button finishes the sign-in.
        assertEquals("DGPopupFlowActivity", phone.screen());
        phone.run("tap:buttonPopupFlowPositive; type:editTextEmail=deniz.new@example.com; tap:buttonBottom; tap:OK");
        assertEquals("DGPopupFlowActivity", phone.screen());
        phone.run("tap:buttonPopupFlowNegative");
        assertSignedIn(phone);
    }

    @Test
    public void anAccountWithoutANumberAddsOneAndAcceptsTheTermsOnTheWeb() {
        Phone phone = toLoginPage();
        phone.run("type:email=ayse@example.com; tap:dg_login_continue; type:editTextLoginPassword=ayse1234; tap:buttonPasswordContinue");
        // This account has no number, so the password leads to DGGsmEntryActivity; after its SMS
        // code the terms are accepted on WebLoginActivity.
        assertEquals("DGGsmEntryActivity", phone.screen());
        phone.run("type:editTextGsm=5059876543; tap:buttonContinue; type:code=sms:5059876543; tap:Confirm");
        assertEquals("WebLoginActivity", phone.screen());
        phone.run("tap:Accept");
        assertSignedIn(phone);
    }

    @Test
    public void aRememberedAccountIsListedAndCanBeRemoved() {
        Phone phone = toLoginPage();
        phone.run("type:email=ali@example.com; tap:remember_me_checkbox; tap:dg_login_continue;"
                + " type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        assertSignedIn(phone);
        phone.run("tap:profile_icon; tap:btnLogout; tap:Yes; tap:OK; tap:profile_icon; tap:rl_mc_login");
        // Because remember_me was ticked, the login row opens the list of remembered accounts,
        // showing the e-mail masked as ali*****om.
        assertEquals("DGActiveSessionsActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("ali*****om"));
        // Removing the only remembered account empties the list; buttonNewUser then leads to the
        // ordinary login page.
        phone.run("tap:imageViewTrash; tap:Remove");
        assertTrue(phone.texts().toString(), phone.texts().contains("There is no account on this device."));
        phone.run("tap:buttonNewUser");
        assertEquals("DGLoginPageActivity", phone.screen());
    }

    @Test
    public void thePasswordIsResetOnTheWebAndChanged() {
        Phone phone = toLoginPage();
        phone.run("type:email=can@example.com; tap:dg_login_continue; tap:textViewForgetPassword; type:user=can@example.com; tap:Send link");
        assertEquals("DGResetPasswordActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("We have sent a link to reset your password to can*****om."));
        // Back from the reset screen, the password is changed by giving the current one and the
        // new one twice; the new password then signs in.
        phone.run("back; tap:textViewChangePassword; type:editTextEmail=can@example.com; type:editTextCurrentPassword=can12345;"
                + " type:editTextPassword=can54321; type:editTextPasswordRepeat=can54321; tap:buttonBottom");
        assertTrue(phone.texts().toString(), phone.texts().contains("Your password has been changed."));
        phone.run("tap:OK; type:editTextLoginPassword=can54321; tap:buttonPasswordContinue");
        assertSignedIn(phone);
    }
}
