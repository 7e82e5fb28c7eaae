package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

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

    private static Phone main() {
        Phone phone = new Phone();
        phone.start();
        phone.step("tap:w_skip");
        phone.step("tap:ns_btn_ok");
        return phone;
    }

    private static String screen(Phone phone) {
        return phone.top() == null ? "none" : phone.top().getClass().getSimpleName();
    }

    @Test
    public void theStoriesRowOpensTheCategoriesAndAShowAllListPagesOn() {
        Phone phone = main();
        List<String> feed = phone.texts();
        assertTrue(feed.toString(), feed.contains("Tüm Videolar") && feed.contains("BJK-SVS") && feed.contains("LIV-ARS"));

        phone.step("tap:Tüm Videolar");
        assertEquals("VideoActivity", screen(phone));
        List<String> categories = phone.texts();
        assertTrue(categories.toString(), categories.contains("Haftanın Golleri") && categories.contains("Röportajlar"));
        assertTrue(categories.toString(), categories.contains("Galatasaray - Haftanın Golleri 1"));

        phone.step("tap:_show_all_tv");
        assertEquals("VideoListActivity", screen(phone));
        assertTrue(phone.texts().toString(), phone.texts().contains("Haftanın Golleri"));
        RecyclerView list = phone.top().findViewById(R.id.match_list);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 20000);
        phone.step("wait:2000");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aYoutubeVideoWithoutThePlayerGoesToTheLinkAndCloses() {
        Phone phone = main();
        phone.step("tap:Tüm Videolar");
        phone.step("tap:imageView");
        assertEquals("VideoActivity", screen(phone));
    }

    @Test
    public void aStoryAsksToSignInFirst() {
        Phone phone = main();
        phone.step("tap:LIV-ARS");
        assertTrue(phone.texts().toString(), phone.texts().contains("You need to log in to use this feature."));
        phone.step("tap:Log in");
        assertEquals("LoginSDKActivity", screen(phone));
    }
}
