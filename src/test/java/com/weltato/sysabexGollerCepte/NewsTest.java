/*
 * Walks the news screens from a first start to the main screen: the feed and its paging, a press
 * article whose read time is logged, a source switched off, an article's player, share, gallery
 * and next article, a share link, and signed-in comments. Each test builds its own Phone with
 * Phone.atMain() and checks visible texts, the front screen's class, views by id on the top
 * activity, and adapter counts. The first test plants a Timber tree to catch the app's "Event"
 * logs; uproot() removes it after every test, because Timber's trees are static and would
 * otherwise keep collecting in later tests.
 */
package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** The news jobs, from the start: feed, press article, all news, detail, gallery, settings and sources, comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NewsTest {

    @BeforeClass
    public static void backend() {
        // Started before any test method so the app finds the backend address set when its
        // Application starts.
        Phone.backend();
    }

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    /** Feed (upcoming card, press news, My Team / All News, paging) and a press article with its read time. */
    @Test
    public void feedPagesAndOpensAPressArticleWhoseReadTimeIsSent() {
        // Filled from the main thread by the tree below, then read once the article has been left.
        List<String> events = new ArrayList<>();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Only the message is kept; the event's name and fields come in that one string.
                if ("Event".equals(tag)) events.add(message);
            }
        });
        Phone phone = Phone.atMain();
        String feed = phone.texts().toString();
        assertTrue(feed, feed.contains("Konyaspor") && feed.contains("Trabzonspor deplasmanda galibiyet peşinde"));
        // My Team is the feed's default, so another team's press item must be absent until All
        // News is tapped.
        assertFalse("My Team shows the team's press only", feed.contains("Galatasaray idmanında derbi mesaisi"));

        phone.step("tap:All News");
        assertTrue(phone.texts().toString(), phone.texts().contains("Galatasaray idmanında derbi mesaisi"));
        phone.step("tap:Galatasaray idmanında derbi mesaisi");
        assertEquals("YaaniNewsDetailActivity", phone.screen());
        // The article stays in front for this wait plus the settles of the tap and of back; the 2
        // to 8 second range below leaves room for how the phone's clock runs against the real one.
        phone.step("wait:3000");
        phone.step("back");
        assertEquals("MainActivity", phone.screen());
        String completed = null;
        // The last matching event wins, so a read time logged earlier in the run cannot hide the
        // newest one.
        for (String e : events) if (e.contains("durationRead")) completed = e;
        assertTrue(events.toString(), completed != null && completed.contains("Galatasaray idmanında derbi mesaisi"));
        // The regex keeps only the digits after durationRead=, e.g. "... durationRead=4 ..." gives
        // 4; without that key the whole string stays and parseInt throws.
        int seconds = Integer.parseInt(completed.replaceAll(".*durationRead=(\\d+).*", "$1"));
        assertTrue(completed, seconds >= 2 && seconds <= 8);

        int rows = rows(phone, R.id.rv_recent_news);
        phone.step("scroll:rv_recent_news");
        // The scroll swipes by the list's height and settles, so a second page must add at least
        // five items to the adapter.
        assertTrue("a second page came as the list scrolled", rows(phone, R.id.rv_recent_news) >= rows + 5);
    }

    /** A source turned off in the news settings' source list leaves the feed. */
    @Test
    public void aSourceTurnedOffInTheSettingsLeavesTheFeed() {
        Phone phone = Phone.atMain();
        assertTrue(phone.texts().contains("www.futbolhaber.com"));
        phone.step("tap:lnrbSettings");
        phone.step("tap:tvNewsSources");
        assertEquals("NewsSourceSelectionActivity", phone.screen());
        // Index 1, the text after the screen's first one, is the first source row.
        assertEquals("www.futbolhaber.com", phone.texts().get(1));
        phone.step("tap:switchNewsSource");
        phone.step("back");
        // The first back leaves the source list and the second the settings, so the feed is read
        // fresh on the main screen.
        phone.step("back");
        assertEquals("MainActivity", phone.screen());
        String feed = phone.texts().toString();
        assertTrue(feed, feed.contains("www.tribunsesi.com") && !feed.contains("www.futbolhaber.com"));
    }

    /** All news -> agenda -> detail: listen (play, pause, play, stop), share, gallery of three, next article on scroll. */
    @Test
    public void allNewsOpensADetailWithListeningGalleryAndTheNextArticle() {
        Phone phone = Phone.atMain();
        phone.step("tap:Press");
        assertEquals("AllNewsActivity", phone.screen());
        phone.step("tap:Gündem");
        phone.step("tap:Galatasaray derbiye hazır");
        assertEquals("NewsDetailActivity", phone.screen());
        // The count must be from 10 to 19, e.g. "14 comments"; the exact number is not fixed.
        assertTrue(phone.texts().toString(), phone.texts().stream().anyMatch(t -> t.matches("1\\d comments")));

        phone.step("tap:btnReader");
        assertTrue("the player is shown", shown(phone, R.id.audio_stop));
        // Phone's media player gives a stream from an http source 30000 ms, which the player shows
        // as 0:30.
        assertTrue(phone.texts().toString(), phone.texts().contains("0:30"));
        // icon() compares resource ids, so the play button's picture is told apart by the drawable
        // it was made from.
        assertEquals("playing, its button pauses", android.R.drawable.ic_media_pause, icon(phone, R.id.audio_play));
        phone.step("tap:audio_play");
        assertEquals("paused, its button plays", android.R.drawable.ic_media_play, icon(phone, R.id.audio_play));
        phone.step("tap:audio_play");
        assertEquals("playing again", android.R.drawable.ic_media_pause, icon(phone, R.id.audio_play));
        phone.step("tap:audio_stop");
        assertFalse("stop hides the player", shown(phone, R.id.audio_stop));

        java.io.File shared = new java.io.File(phone.top().getCacheDir(), "images/shared_image.png");
        phone.step("tap:tvShare");
        // File.length() is 0 for a missing file, so this fails both when nothing was written and
        // when the file is empty.
        assertTrue("the shared picture is written where the file provider serves it", shared.length() > 0);

        phone.step("tap:gallery_image");
        assertEquals("GalleryActivity", phone.screen());
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) phone.top().findViewById(R.id.gallery_pager)).getAdapter().getCount());
        phone.step("back");

        // Three swipes of the list's height are needed to reach the article's end, where the next
        // one is loaded into the same list.
        phone.step("scroll:rvNewsDetail");
        phone.step("scroll:rvNewsDetail");
        phone.step("scroll:rvNewsDetail");
        assertTrue("the next article came at the end", rows(phone, R.id.rvNewsDetail) >= 2);
    }

    /** The link that an article's Share gives opens that article on its own screen; back goes to the main screen. */
    @Test
    public void aNewsLinkOpensTheArticleAndBackGoesToMain() {
        Phone phone = Phone.atMain();
        // The link is built by the app's own share helper, so it is the URL that Share hands out;
        // link: resolves it through the manifest like any view intent.
        phone.step("link:" + com.sysabex.utils.ShareContentHelper.Companion.createShareUrl(phone.top(),
                com.sysabex.utils.ShareContentHelper.UrlType.NEWS, "9002"));
        assertEquals("NewsDetailActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("Beşiktaş yeni transferini açıkladı"));
        phone.step("back");
        assertEquals("MainActivity", phone.screen());
    }

    /** Signed in, a news item's video, then its comments: read, page, an empty one refused, post, report. */
    @Test
    public void commentsReadPagePostAndReport() {
        Phone phone = Phone.atMain();
        // run() splits on ";" and trims each step, and prints and photographs the screen after
        // each one.
        phone.run("tap:profile_icon; tap:rl_mc_login; type:email=ali@example.com; tap:dg_login_continue;"
                + " type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        assertEquals("MainActivity", phone.screen());
        phone.run("tap:Press; tap:Gündem; tap:Galatasaray derbiye hazır; tap:imgPlay");
        assertEquals("the article's video plays", "VideoDetailActivity", phone.screen());
        phone.run("back; tap:tvCommentCount");
        assertEquals("CommentsActivity", phone.screen());
        // rows() counts the adapter's items, not the rows drawn: the first page holds 10 comments.
        assertEquals(10, rows(phone, R.id.tribun_list));
        phone.step("scroll:tribun_list");
        phone.step("scroll:tribun_list");
        // Two swipes reach the list's end and bring the older page, two more comments.
        assertEquals("the older page", 12, rows(phone, R.id.tribun_list));

        phone.step("tap:tribun_btn_send");
        assertEquals("Yorum yazmayı unuttun...", ShadowToast.getTextOfLatestToast());
        // The count taken here shows the next refusal raises a new toast rather than leaving the
        // first one as the latest.
        int toasts = ShadowToast.shownToastCount();
        ((android.widget.EditText) phone.top().findViewById(R.id.tribun_edt_comment)).setText("   ");
        phone.step("tap:tribun_btn_send");
        assertEquals("spaces only are no comment either", toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Yorum yazmayı unuttun...", ShadowToast.getTextOfLatestToast());
        // Phone trims the step's end, so the field gets the comment with its two leading spaces
        // only, and texts() trims what it reads.
        phone.step("type:tribun_edt_comment=  Derbiyi kazanacağız!  ");
        phone.step("tap:tribun_btn_send");
        // Up to ten one-second waits, stopping as soon as the 13th item arrives.
        for (int i = 0; i < 10 && rows(phone, R.id.tribun_list) < 13; i++) {
            // the posted comment comes back by the live stream
            phone.step("wait:1000");
        }
        assertEquals(13, rows(phone, R.id.tribun_list));
        assertTrue(phone.texts().toString(), phone.texts().contains("Derbiyi kazanacağız!"));

        phone.step("tap:Report");
        // Both taps find the same first shown Report, so the second is a repeat report of that
        // comment.
        phone.step("tap:Report");
        assertEquals("Daha önce bu yorumu şikayet ettiniz.", ShadowToast.getTextOfLatestToast());

        // quotes in a comment that comes back by the live stream show as typed
        phone.step("type:tribun_edt_comment=\"Derbi\" bizim!");
        // The quotes go through step() unchanged, since only '=' splits the field's name from its
        // text.
        phone.step("tap:tribun_btn_send");
        for (int i = 0; i < 10 && rows(phone, R.id.tribun_list) < 14; i++) {
            phone.step("wait:1000");
        }
        assertTrue(phone.texts().toString(), phone.texts().contains("\"Derbi\" bizim!"));
    }

    private static int rows(Phone phone, int list) {
        // Throws if the id is not in the top activity or its list has no adapter yet.
        return ((RecyclerView) phone.top().findViewById(list)).getAdapter().getItemCount();
    }

    private static boolean shown(Phone phone, int id) {
        View view = phone.top().findViewById(id);
        // isShown() is false when the view or any parent is hidden, so a player inside a hidden
        // container counts as not shown.
        return view != null && view.isShown();
    }

    /** The picture that the image button shows. */
    private static int icon(Phone phone, int id) {
        // The shadow of the button's drawable keeps the resource id it was created from,
        // comparable with android.R.drawable ids.
        return org.robolectric.Shadows.shadowOf(((android.widget.ImageButton) phone.top().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
