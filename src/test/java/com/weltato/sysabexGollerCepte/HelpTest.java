/*
 * Drives the app through Phone from a cold start to a signed-in profile's help tab, then checks
 * the FAQ's answers and search, a help page's address, the about screen and the contact form. Each
 * test builds its own Phone through help(), which fails unless the profile screen is in front.
 * Assertions read the front screen's visible texts, views taken by id from the top activity, and
 * the intent Phone last handed to the phone's own apps. The contact test also compares the
 * backend's log-upload count before and after the send.
 */
package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Help and info (job 39), from the start through the profile's help tab (behind the sign-in): the FAQ
 * with its search, the help pages, about, and the contact form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HelpTest {

    @BeforeClass
    public static void backend() {
        // The call is synchronized and starts the backend only the first time in the JVM, so every
        // test class shares one.
        Phone.backend();
    }

    /** Signed in, on the profile's help tab. */
    private static Phone help() {
        Phone phone = new Phone();
        phone.start();
        // The steps go through step(), not run(), so each settles 1500 ms but none prints the
        // screen or writes a PNG; the split needs exactly one space after each semicolon.
        for (String step : ("tap:w_skip; tap:ns_btn_ok; tap:profile_icon; tap:rl_mc_login; type:email=ali@example.com; "
                + "tap:dg_login_continue; type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue; "
                + "tap:profile_icon; tap:YARDIM").split("; ")) {
            phone.step(step);
        }
        // If sign-in or the tab tap went elsewhere, every test fails here, naming the screen it
        // reached.
        assertEquals("ProfileDetail", phone.screen());
        return phone;
    }

    @Test
    public void theFaqOpensAnAnswerAndSearches() {
        Phone phone = help();
        phone.step("tap:Frequently Asked Questions");
        assertEquals("FAQuestionsActivity", phone.screen());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Bildirimleri nasıl açarım?") && texts.contains("Hesabımı nasıl silerim?"));
        // Before the tap below, the deletion answer is not among the visible texts, so that tap is
        // what shows it.
        assertFalse(texts.toString(), texts.contains("Profil > Ayarlar > Hesabımı sil adımlarını izleyin."));

        phone.step("tap:Hesabımı nasıl silerim?");
        assertTrue(phone.texts().toString(), phone.texts().contains("Profil > Ayarlar > Hesabımı sil adımlarını izleyin."));

        // the search matches questions and answers, as typed
        phone.step("tap:search_button");
        // find only reaches a shown field, so the search button must open the field first.
        phone.step("type:search_src_text=gol");
        texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Her Gole internet nedir?"));
        // Both earlier questions must leave the list, so a search that left everything in place
        // fails here.
        assertFalse(texts.toString(), texts.contains("Bildirimleri nasıl açarım?") || texts.contains("Hesabımı nasıl silerim?"));
    }

    @Test
    public void theHelpPagesAndAboutOpen() {
        Phone phone = help();
        phone.step("tap:Sales Agreement");
        assertEquals("HelpDetailActivity", phone.screen());
        WebView page = phone.top().findViewById(R.id.settings_detail_webview);
        // Robolectric's shadow keeps the last URL loaded into the WebView; only the path end is
        // compared, because the server part comes from the backend's address.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/web/sales-agreement"));
        phone.step("back");
        phone.step("tap:About");
        assertEquals("AboutActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("HAKKINDA"));
    }

    @Test
    public void theContactFormWantsASubjectAndAMessage() {
        Phone phone = help();
        phone.step("tap:Contact Us");
        assertEquals("ContactUsActivity", phone.screen());
        phone.step("tap:btn_send");
        assertTrue(phone.texts().toString(), phone.texts().contains("Lütfen görüşünüz ile alakalı bir konu seçiniz"));
        // Phone's back goes to a shown dialog before the activity, so this closes what the refused
        // send put up and the form stays in front.
        phone.step("back");

        ((Spinner) phone.top().findViewById(R.id.spin_subject)).setSelection(2);
        phone.step("tap:btn_send");
        EditText message = phone.top().findViewById(R.id.edt_message);
        // String.valueOf turns a missing error into "null", so a message that was not asked for
        // fails the comparison rather than throwing.
        assertEquals("Please write a message.", String.valueOf(message.getError()));

        // with a message, the mail goes to the phone's mail app, and the logs to the server
        int uploads = Phone.backend().logUploads();
        phone.step("type:edt_message=Canlı skor geç güncelleniyor");
        phone.step("tap:btn_send");
        // No activity of the app takes the mailto: send, so Phone hands it to the mail app it
        // registered at start and records the intent.
        android.content.Intent mail = phone.lastSystemApp();
        assertEquals("mailto:", String.valueOf(mail.getData()));
        String subject = mail.getStringExtra(android.content.Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.endsWith(" " + ((Spinner) phone.top().findViewById(R.id.spin_subject)).getSelectedItem()));
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT), mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("Canlı skor geç güncelleniyor"));
        // Compared as lists because arrays have no content equality.
        assertEquals(java.util.Arrays.asList(GollerCepteBaseApp.getInstance().getGlobals().getEmailToSupport()),
                java.util.Arrays.asList(mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)));
        // The count was read before this send, so only a rise is needed, whatever earlier tests
        // uploaded.
        assertTrue("the log upload reached the server", Phone.backend().logUploads() > uploads);
    }
}
