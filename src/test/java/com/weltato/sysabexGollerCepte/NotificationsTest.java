/*
 * Covers notifications end to end: push tokens and pushes delivered to the messaging service, the
 * inbox's counts, read and delete, where a tapped notification leads, the match bell, the
 * notification settings lists, and the push manager's tag keys locally and as read back from the
 * push provider. UI tests drive a Phone from Phone.atMain(); the tag tests call
 * PushNotificationManager's static methods with the application context and settle a fresh Phone
 * only to let queued work run. Tags are strings of a kind, an id and an event: "1_4_1" is team 4's
 * event 1, "2_50019_3" match 50019's event 3, and "3_50014" programme 50014, which has no event.
 * Methods run by name, so each UI test comes before the two tag tests.
 */
package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Jobs 34-38: notification settings, the notification choice for a match or team, upcoming-match
 * teams, push tags, push arrival and open, and the inbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
// the phone's tests first: the tag tests leave the app's start-up calls running when they end
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotificationsTest {

    @BeforeClass
    public static void backend() {
        // Started once, before any Application starts, so the app and the push provider's calls
        // find the backend.
        Phone.backend();
    }

    /** A push as the push provider sends it: the SDK's JSON in the data field "_nm". */
    static String push(int id, String title, String text, String custom) {
        // The title and text go into the JSON as they are. For push(201, "Gol!", "Trabzonspor 1-0
        // Konyaspor", "\"category\":\"Goal\",\"id\":\"50014\"") the step is
        // push:_nm={"pid":201,"ps":{"tt":"Gol!","ct":"Trabzonspor 1-0
        // Konyaspor"},"cj":{"category":"Goal","id":"50014"}}. Phone splits extras only at a comma
        // followed by key=, and the comma before "id" is followed by a quote, so the whole JSON
        // stays one extra.
        return "push:_nm={\"pid\":" + id + ",\"ps\":{\"tt\":\"" + title + "\",\"ct\":\"" + text + "\"},\"cj\":{" + custom + "}}";
    }

    @Test
    public void pushesLandInTheInboxWhereTheyAreReadAndDeleted() {
        Phone phone = Phone.atMain();
        // a new token from the phone's push service is registered with the push provider for this device's user
        phone.step("token:fcm-token-0001");
        // The registration reaches the backend off the step's settle, so the phone is given
        // another second before the backend is asked.
        phone.settle(1000);
        // The backend keeps tokens by the external id that the push manager gives this device.
        assertEquals("fcm-token-0001", Phone.backend().pushToken(PushNotificationManager.getObsalioExternalId(RuntimeEnvironment.getApplication())));

        phone.step(push(201, "Gol!", "Trabzonspor 1-0 Konyaspor", "\"category\":\"Goal\",\"id\":\"50014\""));
        phone.step(push(202, "Haber", "Galatasaray derbiye hazır", "\"category\":\"news\",\"id\":\"9000\""));
        phone.step(push(203, "Haber", "Transfer açıklaması", "\"category\":\"news\",\"id\":\"9001\""));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each push has its own pid, and all three must stand as separate notifications in the
        // status bar.
        assertEquals(3, manager.getActiveNotifications().length);

        phone.step("tap:inbox_button");
        assertEquals("InboxActivity", phone.screen());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Trabzonspor 1-0 Konyaspor", "Galatasaray derbiye hazır", "Transfer açıklaması")));
        phone.step("back");
        // The count is read from the main screen after back; opening the inbox does not mark
        // anything read.
        assertEquals("3", inboxCount(phone));

        phone.step("tap:inbox_button");
        phone.step("hold:Transfer açıklaması");
        // hold: long-presses the row's text or its first long-clickable parent, which opens the
        // menu whose Delete is tapped.
        phone.step("tap:Delete");
        assertFalse(phone.texts().toString(), phone.texts().contains("Transfer açıklaması"));
        phone.step("hold:Trabzonspor 1-0 Konyaspor");
        phone.step("tap:Mark as read");
        phone.step("back");
        // Three pushes less one deleted less one marked read leaves one unread.
        assertEquals("1", inboxCount(phone));

        phone.step("tap:inbox_button");
        phone.step("tap:Mark all as read");
        // Mark all as read asks first; the Yes confirms it, and the item stays listed, only read.
        phone.step("tap:Yes");
        assertTrue(phone.texts().toString(), phone.texts().contains("Galatasaray derbiye hazır"));
        phone.step("back");
        assertEquals("0", inboxCount(phone));
    }

    @Test
    public void aPushOpensTheScreenItNamesAndAMatchsBellChoosesItsNotifications() {
        Phone phone = Phone.atMain();
        phone.step(push(301, "Haber", "Derbi hazırlığı", "\"category\":\"news\",\"id\":\"9000\""));
        phone.step(push(302, "Video", "Golü izle", "\"category\":\"VideoGoal\",\"id\":\"50017\",\"url\":\"yt001\""));
        phone.step(push(303, "Paket", "Yeni paketler", "\"category\":\"premium\""));
        phone.step(push(304, "Fikstür", "Haftanın maçları", "\"category\":\"Fixture\""));
        phone.step(push(305, "Maç önü", "Konyaspor - Fenerbahçe analizi", "\"category\":\"analysis\",\"id\":\"50019\""));

        // The step opens the newest notification whose title or text holds the words, cancels it
        // if it auto-cancels, and sends its content intent.
        phone.step("notification:Derbi");
        // Opening goes through the app's start-up first, so each open is given four seconds before
        // the screen is checked.
        phone.step("wait:4000");
        assertEquals("NewsDetailActivity", phone.screen());
        phone.step("back");
        phone.step("notification:Golü");
        phone.step("wait:4000");
        assertEquals("VideoDetailActivity", phone.screen());
        // A VideoGoal push's url value reaches the video screen as its videoID extra.
        assertEquals("yt001", phone.top().getIntent().getStringExtra("videoID"));
        phone.step("back");
        phone.step("notification:Yeni paketler");
        phone.step("wait:4000");
        assertEquals("PremiumPackagesActivity", phone.screen());
        phone.step("back");
        phone.step("notification:Haftanın");
        phone.step("wait:4000");
        assertEquals("MainActivity", phone.screen());
        // A Fixture push lands on the main screen with its pager at item 2, not on a screen of its
        // own.
        assertEquals(2, ((MainActivity) phone.top()).getPager().getCurrentItem());
        // the week's best video without an id: the main screen
        phone.step(push(306, "Video", "Haftanın kurtarışı", "\"category\":\"bestvideo\""));
        phone.step("notification:kurtarışı");
        phone.step("wait:4000");
        assertEquals("MainActivity", phone.screen());
        phone.step("notification:analizi");
        // The match screen needs longer than the others to come up.
        phone.step("wait:8000");
        assertEquals("MatchDetailActivity", phone.screen());
        assertEquals("50019", phone.top().getIntent().getStringExtra("MatchId"));

        // the match's bell (the club's own matches come with its team's choice): the sheet offers the event types, and saving follows the match
        phone.step("tap:notification_bell");
        assertTrue(phone.texts().toString(), phone.texts().contains("Gol"));
        phone.step("tap:save_notification");
        phone.step("wait:1000");
        List<String> matchTags = PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_MATCH_TAGS);
        // Saving keeps events 1, 2, 4 and 5 of the match as tags of the form 2_matchId_event;
        // event 3 must stay off.
        assertTrue(matchTags.toString(), matchTags.containsAll(Arrays.asList("2_50019_1", "2_50019_2", "2_50019_4", "2_50019_5")));
        assertFalse(matchTags.toString(), matchTags.contains("2_50019_3"));
    }

    @Test
    public void notificationSettingsListAddRemoveAndEditAndUpcomingTeamsAreChosen() {
        Phone phone = Phone.atMain();
        // two matches and a programme followed elsewhere
        PushNotificationManager.addTag(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("2_50019_1", "2_50017_1", "3_50014")));
        phone.run("tap:profile_icon; tap:rl_mc_login; type:email=ali@example.com; tap:dg_login_continue; "
                + "type:editTextLoginPassword=gol12345; tap:buttonPasswordContinue");
        phone.step("tap:profile_icon");
        phone.step("tap:BİLDİRİM");
        phone.step("tap:cardNotificationSettings");
        phone.step("wait:2000");
        // The screen loads its entries over two seconds before the texts are read.
        assertEquals("NotificationSettingsActivity", phone.screen());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Trabzonspor", "Konyaspor - Fenerbahçe", "Galatasaray - Trabzonspor", "Trabzonspor - Konyaspor")));

        // the bells of the matches (by kick-off), then the programme's: each is unfollowed and leaves the list
        phone.run("tap:imgBell; wait:1000");
        assertFalse(phone.texts().toString(), phone.texts().contains("Konyaspor - Fenerbahçe"));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("Galatasaray - Trabzonspor", "Trabzonspor - Konyaspor")));
        phone.run("tap:imgBell; wait:1000");
        assertFalse(phone.texts().toString(), phone.texts().contains("Galatasaray - Trabzonspor"));
        assertTrue(phone.texts().toString(), phone.texts().contains("Trabzonspor - Konyaspor"));
        phone.run("tap:imgBell; wait:1000");
        assertFalse(phone.texts().toString(), phone.texts().contains("Trabzonspor - Konyaspor"));
        // With every bell off, both the match tags and the programme tags are empty lists.
        assertEquals(Arrays.asList(), PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_MATCH_TAGS));
        assertEquals(Arrays.asList(), PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_TV_TAGS));

        // add a team: country, league, team, its events; back on the list, it shows at once
        phone.run("tap:btnAddNotification; tap:İngiltere; tap:Premier Lig; tap:Chelsea");
        assertEquals("New_NotificationRegisterActivity", phone.screen());
        // ns_btn_ok saves the team's events and the register screen finishes back to the settings
        // list.
        phone.run("tap:ns_btn_ok; wait:1000");
        assertEquals("NotificationSettingsActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("Trabzonspor", "Chelsea")));

        // Chelsea (listed first: team 22 comes before 6 among the tags' ids) is deleted
        phone.run("tap:imgSettings; tap:Delete; wait:1000");
        assertFalse(phone.texts().toString(), phone.texts().contains("Chelsea"));
        // The trailing underscore makes the key name team 22's tags only, with any event.
        assertFalse(PushNotificationManager.checkIfTagRegistered("1_22_"));

        // the club's own team is edited, not deleted
        phone.step("tap:imgSettings");
        // The own team's menu has no Delete, only Edit.
        assertFalse(phone.texts().toString(), phone.texts().contains("Delete"));
        phone.step("tap:Edit");
        assertEquals("New_NotificationRegisterActivity", phone.screen());
        phone.step("back");

        phone.step("back");
        phone.step("tap:cardUpcomingTeamSettings");
        assertEquals("UpcomingTeamSettingsActivity", phone.screen());
        phone.run("tap:btnAddNotification; tap:Türkiye; tap:Trendyol Süper Lig; tap:Galatasaray; wait:1000");
        assertEquals("UpcomingTeamSettingsActivity", phone.screen());
        assertTrue(phone.texts().toString(), phone.texts().contains("Galatasaray"));
    }

    @Test
    public void tagKeysNameOnlyTheirOwnTeamMatchOrProgramme() {
        Context context = RuntimeEnvironment.getApplication();
        // The same device id Phone.start puts; this test starts no phone, so it is set here.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Starts from an empty tag list so the counts and orders below hold.
        PushNotificationManager.saveTagsToLocal(new ArrayList<>(), PushNotificationManager.KEY_ALL_TAGS);
        PushNotificationManager.addTag(context, new ArrayList<>(Arrays.asList("1_4_1", "1_44_2", "2_4_1", "2_44_30", "3_4", "3_44")));

        // "1_4_" matches team 4's tags and not team 44's, since the underscore ends the id.
        assertTrue(PushNotificationManager.checkIfTagRegistered("1_4_"));
        assertFalse(PushNotificationManager.checkIfTagRegistered("1_5_"));
        // Programme keys have no event part; "3_5" finds nothing though "3_44" and "3_4" exist.
        assertFalse(PushNotificationManager.checkIfTagRegistered("3_5"));
        assertTrue(PushNotificationManager.isMatchNotificationOpen("4"));
        // a match followed only for its goal game (event 30) has no notification open
        assertTrue(PushNotificationManager.checkIfTagRegistered("2_44_"));
        // A tag alone is not enough: a match followed only for event 30 counts as closed.
        assertFalse(PushNotificationManager.isMatchNotificationOpen("44"));
        // The team list keeps the order the tags were added in.
        assertEquals(Arrays.asList("1_4_1", "1_44_2"), PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_TEAM_TAGS));

        // removing team 4 leaves team 44, match 4 and the programmes; removing programme 4 leaves 44
        PushNotificationManager.removeTag(context, "1_4_");
        PushNotificationManager.removeTag(context, "3_4");
        // "all" and "News" head the list though it was saved empty, so the manager's add or remove
        // puts them in. removeTag("3_4") leaves "3_44", so a programme key matches whole, not as a
        // prefix.
        assertEquals(Arrays.asList("all", "News", "1_44_2", "2_4_1", "2_44_30", "3_44"), PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_ALL_TAGS));

        // a match's choice: the chosen events replace the others
        PushNotificationManager.updateTags(context, new ArrayList<>(Arrays.asList("2_4_2")), new ArrayList<>(Arrays.asList("2_4_1")));
        // The removed event goes and the added one comes at the end, after the other match's tag.
        assertEquals(Arrays.asList("2_44_30", "2_4_2"), PushNotificationManager.getTagsFromLocal(PushNotificationManager.KEY_MATCH_TAGS));
        PushNotificationManager.removeTag(context, "2_4_");
        assertFalse(PushNotificationManager.isMatchNotificationOpen("4"));
        // An unstarted Phone only runs the main looper for three seconds, so the work queued by
        // these tag calls ends inside this test.
        new Phone().settle(3000);
    }

    @Test
    public void theTagsSetAreReadBackFromThePushProvider() {
        Context context = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PushNotificationManager.saveTagsToLocal(new ArrayList<>(), PushNotificationManager.KEY_ALL_TAGS);
        PushNotificationManager.addTag(context, new ArrayList<>(Arrays.asList("1_142_1", "1_142_2", "2_50016_5", "3_50014")));
        // Lets the tags reach the push provider before they are read back.
        new Phone().settle(1500);

        // The listener fills an array because an anonymous class can only capture effectively
        // final locals; slot 3 holds a failure.
        final Object[] got = new Object[4];
        PushNotificationManager.fetchObsalioPushTags(context, new PushNotificationManager.OnRemotePushTagsReceiveListener() {
            @Override
            public void onSuccess(HashMap<String, ArrayList<String>> teams, HashMap<String, ArrayList<String>> matches, HashMap<String, ArrayList<String>> tvs) {
                got[0] = teams;
                got[1] = matches;
                got[2] = tvs;
            }

            @Override
            public void onSuccess(ObsalioPushTagResponse profile) {
            }

            @Override
            public void onFailure(Throwable error) {
                got[3] = error;
            }
        }, 0);
        // The read-back answers on the main looper, so it is settled before the slots are checked.
        new Phone().settle(1500);
        assertEquals(null, got[3]);
        assertEquals("{142=[1, 2]}", String.valueOf(got[0]));
        // Tags split into kind, id and events: 1_142_1 and 1_142_2 give team 142 events [1, 2],
        // 2_50016_5 gives match 50016 event [5].
        assertEquals("{50016=[5]}", String.valueOf(got[1]));
        // A programme tag has no event, so its entry is an empty list.
        assertEquals("{50014=[]}", String.valueOf(got[2]));

        // with no user id to read by, the caller gets an error, not null
        PushNotificationManager.removeObsalioExternalId();
        // With the external id removed and the device id blanked, the manager has no id to read
        // the provider by.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "");
        got[3] = null;
        PushNotificationManager.fetchObsalioPushTags(context, new PushNotificationManager.OnRemotePushTagsReceiveListener() {
            @Override
            public void onSuccess(HashMap<String, ArrayList<String>> teams, HashMap<String, ArrayList<String>> matches, HashMap<String, ArrayList<String>> tvs) {
            }

            @Override
            public void onSuccess(ObsalioPushTagResponse profile) {
            }

            @Override
            public void onFailure(Throwable error) {
                got[3] = error;
            }
        }, 0);
        // Checked without a settle: the failure reaches the listener during the call itself.
        assertNotNull(got[3]);
    }

    private static String inboxCount(Phone phone) {
        // Read from the top activity, so a step must have brought the main screen back before this
        // is called.
        return ((TextView) phone.top().findViewById(R.id.inbox_count)).getText().toString();
    }
}
