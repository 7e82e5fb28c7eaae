package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.network.authentication.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign-in and logout (job 30): the profile button opens LoginSDKActivity, whose quick login runs the
 * dssgate SDK against the sign-in stand-in (stubs/server DssgateHandlers), and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SignInTest {

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /** From the start to the SDK's login page. */
    private static Phone toLoginPage() {
        Phone phone = new Phone();
        phone.start();
        phone.run("tap:w_skip; tap:ns_btn_ok; tap:profile_icon; tap:rl_mc_login");
        assertEquals("DGLoginPageActivity", screen(phone));
        return phone;
    }

    private static Session session() {
        return AuthenticationManager.getInstance().getSession();
    }

    @Test
    public void signInByPasswordKeepsTheTokenAndReturnsToTheScreenThatAsked() {
        Phone phone = toLoginPage();
        phone.run("type:email=ali@example.com; tap:dg_login_continue");
        assertEquals("DGPasswordLoginActivity", screen(phone));
        phone.run("type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        assertEquals("MainActivity", screen(phone));
        assertTrue(session().isLoggedIn());
        assertNotNull(session().getUserToken());
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessage() {
        Phone phone = toLoginPage();
        phone.run("type:email=ali@example.com; tap:dg_login_continue; type:editTextLoginPassword=wrong123; tap:buttonPasswordContinue");
        assertTrue(phone.texts().toString(), phone.texts().contains("The password is not correct."));
        phone.run("tap:OK");
        assertEquals("DGPasswordLoginActivity", screen(phone));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void signInByNumberAndSmsCode() {
        Phone phone = toLoginPage();
        phone.run("type:editTextGsm=5321112233; tap:dg_login_continue; tap:buttonMcLogin");
        assertEquals("DGMCLoginActivity", screen(phone));
        phone.run("type:code=sms:5321112233; tap:Confirm");
        assertEquals("MainActivity", screen(phone));
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Phone phone = toLoginPage();
        phone.run("type:editTextGsm=5321112233; tap:dg_login_continue; tap:buttonMcLogin; type:code=000000; tap:Confirm");
        assertEquals("DGMCLoginActivity", screen(phone));
        assertTrue(phone.texts().toString(), phone.texts().contains("The code is not correct."));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void logoutFromTheProfileClearsTheSessionAndTheProfileButtonLeadsToTheLoginAgain() {
        Phone phone = toLoginPage();
        phone.run("type:email=ali@example.com; tap:dg_login_continue; type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        assertTrue(session().isLoggedIn());
        phone.run("tap:profile_icon; tap:btnLogout; tap:Yes; tap:OK");
        assertFalse(session().isLoggedIn());
        assertEquals("MainActivity", screen(phone));
        phone.run("tap:profile_icon");
        assertEquals("LoginSDKActivity", screen(phone));
    }

    private static String screen(Phone phone) {
        return phone.top() == null ? "none" : phone.top().getClass().getSimpleName();
    }
}
