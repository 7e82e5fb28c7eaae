package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The video jobs, from the start: the stories row of the news feed, the categories (VideoActivity),
 * one category's list with its paging (VideoListActivity), YouTube, the stories and playback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VideoTest {

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    /**
     * From the login screen, by number and SMS code, a user whom no other test's package reaches
     * (tests of a fork share one server, where a package paid by card opens the locked videos).
     */
    private static void logIn(Phone phone) {
        // The steps are split on "; " exactly. Each runs as its own step, ending with "Later" once
        // signed in.
        for (String step : ("tap:rl_mc_login; type:editTextGsm=5324445566; tap:dg_login_continue; "
                + "type:code=sms:5324445566; tap:Confirm; tap:Later").split("; ")) {
            phone.step(step);
        }
    }

    private static Phone signedIn() {
        Phone phone = Phone.atMain();
        phone.step("tap:profile_icon");
        logIn(phone);
        assertEquals("MainActivity", phone.screen());
        return phone;
    }

    /** The view of the story page on screen (the pager's primary page). */
    private static View shownStory(Phone phone) {
        // A pager keeps neighbouring pages with their views alive. Only the primary page has its
        // user-visible hint set, so a non-null view alone is not enough.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no story on screen");
    }

    @Test
    public void theStoriesRowOpensTheCategoriesAndAShowAllListPagesOn() {
        Phone phone = Phone.atMain();
        List<String> feed = phone.texts();
        assertTrue(feed.toString(), feed.contains("Tüm Videolar") && feed.contains("BJK-SVS") && feed.contains("LIV-ARS"));

        phone.step("tap:Tüm Videolar");
        assertEquals("VideoActivity", phone.screen());
        List<String> categories = phone.texts();
        assertTrue(categories.toString(), categories.contains("Haftanın Golleri") && categories.contains("Röportajlar"));
        assertTrue(categories.toString(), categories.contains("Galatasaray - Haftanın Golleri 1"));

        phone.step("tap:_show_all_tv");
        assertEquals("VideoListActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("Haftanın Golleri"));
        RecyclerView list = phone.top().findViewById(R.id.match_list);
        // The first page of the list holds 10 videos.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolls far past the end, so the list reaches its last item and asks for the next page.
        list.scrollBy(0, 20000);
        phone.step("wait:2000");
        // 12 is the 10 already shown plus the 2 of the next page.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** The player of the video screen in front. */
    private static Player player(Phone phone) {
        return ((PlayerView) phone.top().findViewById(R.id.playerView)).getPlayer();
    }

    @Test
    public void aFinishedMatchsSummaryPlaysPastTheEmptyPreRollAndItsWatchIsCounted() {
        Phone phone = signedIn();
        phone.step("tap:Fikstür");
        phone.step("tap:Beşiktaş");
        int views = Phone.backend().videoViews("m50015");
        phone.step("tap:Beşiktaş - Sivasspor maç özeti");
        assertEquals("VideoDetailActivity", phone.screen());
        // Gives the empty pre-roll and the player time to settle.
        phone.step("wait:3000");
        // the pre-roll answered empty: the video plays on
        assertTrue(player(phone).getPlayWhenReady());
        assertEquals(Player.STATE_READY, player(phone).getPlaybackState());
        phone.step("back");
        assertEquals("MatchDetailActivity", phone.screen());
        // Lets the watch count reach the server before it is read.
        phone.step("wait:1000");
        assertEquals(views + 1, Phone.backend().videoViews("m50015"));
    }

    @Test
    public void aVideoPushAsksToSignInThenPlaysByItsIdAndALockedOneOffersThePackages() {
        Phone phone = Phone.atMain();
        // The push's url "m50015" is the same key the backend counts views under.
        phone.step("push:_nm={\"pid\":301,\"ps\":{\"tt\":\"BJK-SVS özeti\",\"ct\":\"Maçın golleri\"},"
                + "\"cj\":{\"category\":\"VideoSummary\",\"id\":\"50015\",\"url\":\"m50015\"}}");
        phone.step("notification:BJK-SVS özeti");
        assertEquals("VideoDetailActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("You need to log in to use this feature."));
        phone.step("tap:Giriş Yap");
        logIn(phone);
        // After signing in the user is back on the same video, which then plays.
        assertEquals("VideoDetailActivity", phone.screen());
        assertTrue(player(phone).getPlayWhenReady());

        phone.step("back");
        // the foreign league's summary needs a package, which this user has not
        phone.step("push:_nm={\"pid\":302,\"ps\":{\"tt\":\"LIV-ARS özeti\",\"ct\":\"Maçın golleri\"},"
                + "\"cj\":{\"category\":\"VideoSummary\",\"id\":\"50023\",\"url\":\"m50023\"}}");
        phone.step("notification:LIV-ARS özeti");
        assertTrue(phone.texts().toString(), phone.texts().contains("This content is for subscribers. Do you want to see the packages?"));
        // A locked video does not play while the package question is shown.
        assertTrue(!player(phone).getPlayWhenReady());
        phone.step("tap:Yes");
        assertEquals("PremiumPackagesActivity", phone.screen());
    }

    @Test
    public void aYoutubeVideoWithoutThePlayerHandsItsLinkOn() {
        Phone phone = Phone.atMain();
        phone.step("tap:Tüm Videolar");
        phone.step("tap:imageView");
        // the YouTube screen opened for that video; with no YouTube player on the phone it hands the
        // video's link (https://youtu.be/ID) on, which the app does not take, and closes
        assertEquals("Youtube-Galatasaray - Haftanın Golleri 1", com.sysabex.gollercepte.view.activities.YoutubeActivity.Companion.getVideoTitle());
        assertEquals("VideoActivity", phone.screen());
    }

    @Test
    public void aStoryAsksToSignInFirst() {
        Phone phone = Phone.atMain();
        phone.step("tap:LIV-ARS");
        assertTrue(phone.texts().toString(), phone.texts().contains("You need to log in to use this feature."));
        phone.step("tap:Log in");
        assertEquals("LoginSDKActivity", phone.screen());
    }

    @Test
    public void aSignedInUserWatchesAStoryAndALockedOneOffersThePackages() {
        Phone phone = signedIn();
        phone.step("tap:BJK-SVS");
        assertEquals("StoryDetailActivity", phone.screen());
        View story = shownStory(phone);
        // GONE means the story is open to this user.
        assertEquals(View.GONE, story.findViewById(R.id.layoutUnauthorized).getVisibility());
        assertTrue(((PlayerView) story.findViewById(R.id.playerView)).getPlayer().getPlayWhenReady());

        // a swipe to the next story, a match of the league whose videos need a package
        ((ViewPager) phone.top().findViewById(R.id.pagerStory)).setCurrentItem(1);
        phone.step("wait:1000");
        story = shownStory(phone);
        assertEquals(View.VISIBLE, story.findViewById(R.id.layoutUnauthorized).getVisibility());
        phone.step("tap:See Packages");
        assertEquals("PremiumPackagesActivity", phone.screen());
    }
}
