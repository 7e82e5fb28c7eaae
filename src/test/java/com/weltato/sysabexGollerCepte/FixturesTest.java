package com.weltato.sysabexGollerCepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.weltato.sysabexGollerCepte.network.services.fixture.dailymatchesresponse.DailyLiveMatches;
import com.weltato.sysabexGollerCepte.network.services.fixture.dailymatchesresponse.DailyMatchTournament;
import com.weltato.sysabexGollerCepte.network.services.fixture.firstelevenresponse.FirstElevenPlayer;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

/**
 * The fixtures and scores jobs, each from the start as a person taps through them (live scores,
 * fixture, standings, panorama, today on TV, match detail, team and player), and the rules they
 * rest on: match time and status labels, the live and streamable rules, first-eleven positions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FixturesTest {

    @BeforeClass
    public static void backend() {
        Phone.backend();
    }

    private static String shown(Phone phone) {
        return phone.texts().toString();
    }

    /** Lets the app run until the screen shows the text (a busy machine answers slowly). */
    private static void waitFor(Phone phone, String text) {
        for (int i = 0; i < 20 && !shown(phone).contains(text); i++) {
            phone.step("wait:1000");
        }
    }

    private static void assertShows(Phone phone, String... texts) {
        String all = shown(phone);
        for (String text : texts) {
            assertTrue(text + " in " + all, all.contains(text));
        }
    }

    /** The texts under one view of the screen in front, in order. */
    private static String textsOf(Phone phone, int id) {
        StringBuilder out = new StringBuilder();
        collect(phone.top().findViewById(id), out);
        return out.toString();
    }

    private static android.view.View viewWith(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = viewWith(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the app run until the rows of the live scores satisfy the check (a busy machine answers slowly). */
    private static String rowsWhen(Phone phone, java.util.function.Predicate<String> check) {
        String rows = textsOf(phone, R.id.rv_matches);
        for (int i = 0; i < 20 && !check.test(rows); i++) {
            phone.step("wait:1000");
            rows = textsOf(phone, R.id.rv_matches);
        }
        assertTrue(rows, check.test(rows));
        return rows;
    }

    /** The score and minute of a live row: "Başakşehir|1 - 0|32'" gives {"1 - 0", "32"}. */
    private static String[] liveRow(String rows, String home) {
        java.util.regex.Matcher row = java.util.regex.Pattern.compile(home + "\\|(\\d+ - \\d+)\\|(\\d+)'").matcher(rows);
        assertTrue(rows, row.find());
        return new String[]{row.group(1), row.group(2)};
    }

    @Test
    public void liveScoresShowTodayFollowTheClockFilterAndOpenAMatch() {
        Phone phone = Phone.atMain();
        phone.step("tap:Canlı Skor");
        // today's matches: one finished, two playing, one still to come
        String rows = rowsWhen(phone, r -> r.contains("Fenerbahçe"));
        assertTrue(rows, rows.contains("Beşiktaş|2 - 3|") && rows.contains("Antalyaspor"));
        liveRow(rows, "Trabzonspor");

        phone.step("tap:switch_live");
        rows = rowsWhen(phone, r -> !r.contains("Beşiktaş"));
        assertTrue(rows, rows.contains("Trabzonspor") && rows.contains("Başakşehir") && !rows.contains("Fenerbahçe"));
        phone.step("tap:switch_live");
        rows = rowsWhen(phone, r -> r.contains("Fenerbahçe"));

        // the minute ticker: a minute of the phone's clock moves a live row on by one
        int minute = Integer.parseInt(liveRow(rows, "Başakşehir")[1]);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(String.valueOf(minute + 1), liveRow(textsOf(phone, R.id.rv_matches), "Başakşehir")[1]);

        // the server's clock runs on past Galatasaray's goal (83'): the stream brings the new score
        Phone.backend().advanceMinutes(70);
        try {
            rowsWhen(phone, r -> r.contains("Başakşehir|1 - 1|"));
        } finally {
            Phone.backend().advanceMinutes(-70);
        }

        // the bell of the first row that offers one (Başakşehir - Galatasaray), then only followed matches
        phone.step("tap:switch_lay");
        assertShows(phone, "BAŞAKŞEHIR-GALATASARAY BİLDİRİM AYARLARI");
        phone.step("tap:Save");
        phone.step("wait:6000");
        phone.step("tap:switch_notification");
        rows = rowsWhen(phone, r -> !r.contains("Fenerbahçe"));
        assertTrue(rows, rows.contains("Başakşehir") && !rows.contains("Beşiktaş") && !rows.contains("Trabzonspor"));

        phone.step("tap:Başakşehir");
        assertEquals("MatchDetailActivity", phone.screen());
        waitFor(phone, "BAŞAKŞEHİR - GALATASARAY");
        assertShows(phone, "BAŞAKŞEHİR - GALATASARAY");

        // its bell again: no followed match is left, and the alert's button turns the filter off
        phone.step("back");
        phone.step("tap:switch_lay");
        phone.step("wait:6000");
        waitFor(phone, "No matches found.");
        phone.step("tap:Tamam");
        rowsWhen(phone, r -> r.contains("Fenerbahçe") && r.contains("Başakşehir"));
    }

    @Test
    public void liveScoresPickADayByTheStripOrTheDialogAndOnlyTheirOwnPageSaysItHasNoMatch() {
        Phone phone = Phone.atMain();
        phone.step("tap:Canlı Skor");
        // the page's first answers have come (a busy machine answers slowly)
        rowsWhen(phone, r -> r.contains("Fenerbahçe"));
        // the date strip: tomorrow has no match, and the day's answer comes back empty
        phone.step("tap:" + LocalDate.now().plusDays(1).getDayOfMonth());
        waitFor(phone, "No matches found.");
        assertShows(phone, "No matches found.");
        phone.step("tap:Tamam");
        assertFalse(shown(phone), shown(phone).contains("No matches found."));
        // the live scores' page, hidden behind another tab, loads again when the screen comes back
        // from the inbox, and keeps its alert to itself
        phone.step("tap:Bugün TV'de");
        phone.step("tap:inbox_button");
        phone.step("back");
        phone.step("wait:2000");
        assertEquals("MainActivity", phone.screen());
        assertFalse(shown(phone), shown(phone).contains("No matches found."));

        // the date dialog: a week ahead (or back, if that is another month) shows that day's matches
        phone.step("tap:Canlı Skor");
        phone.step("tap:picker_calendar");
        LocalDate later = LocalDate.now().plusDays(7);
        boolean ahead = later.getMonth() == LocalDate.now().plusDays(1).getMonth();
        phone.step("tap:" + (ahead ? later : LocalDate.now().minusDays(7)).getDayOfMonth());
        phone.step("tap:OK");
        // a week ahead Galatasaray - Trabzonspor kicks off at 19:00; a week back Premier Lig played too
        rowsWhen(phone, r -> r.contains(ahead ? "Galatasaray|19:00" : "Arsenal"));
    }

    @Test
    public void fixtureShowsTheWeeksMatchesAndTheLeaguePickerChangesTheLeague() {
        Phone phone = Phone.atMain();
        phone.step("tap:Fikstür");
        waitFor(phone, "Fenerbahçe");
        assertShows(phone, "TSL Normal Sezon", "Başakşehir", "Beşiktaş", "Sivasspor", "Fenerbahçe");
        phone.step("tap:TSL Normal Sezon");
        assertEquals("LeagueListActivity", phone.screen());
        waitFor(phone, "Premier Lig");
        phone.step("tap:Premier Lig");
        phone.step("tap:2026/2027 - Normal Sezon");
        waitFor(phone, "Arsenal");
        assertEquals("MainActivity", phone.screen());
        assertShows(phone, "PL 2026/2027 - Normal Sezon", "Arsenal", "Chelsea", "Liverpool", "Manchester City");
    }

    @Test
    public void standingsFilterByHomeAndARowOpensTheTeamItsSquadAPlayerAndItsMatches() {
        Phone phone = Phone.atMain();
        phone.step("tap:Puan Durumu");
        waitFor(phone, "Küme Düşme");
        String general = textsOf(phone, R.id.standing_list);
        assertTrue(general, general.indexOf("Sivasspor") < general.indexOf("Konyaspor"));
        // the filter's second choice, home matches only, puts Konyaspor (one home win) above Sivasspor
        Spinner filter = phone.top().findViewById(R.id.spinner_filter);
        filter.setSelection(1);
        phone.step("wait:2000");
        String home = textsOf(phone, R.id.standing_list);
        assertTrue(home, home.indexOf("Konyaspor") < home.indexOf("Sivasspor"));

        // the table's own row (another page of the main screen names Konyaspor too)
        android.view.View row = viewWith(phone.top().findViewById(R.id.standing_list), "Konyaspor");
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        phone.step("wait:1500");
        assertEquals("TeamDetailActivity", phone.screen());
        waitFor(phone, "Burak Arslan");
        assertShows(phone, "KONYASPOR", "Barış Aslan", "Burak Arslan", "Yusuf Öztürk");
        phone.step("tap:Yusuf Öztürk");
        assertEquals("PlayerActivity", phone.screen());
        waitFor(phone, "Trendyol Süper Lig 2026/2027");
        assertShows(phone, "FUTBOLCU DETAY", "Yusuf Öztürk");
        // the season's row: Konyaspor's four matches begun, his one goal
        assertEquals("Oynadığı Maç|4|İlk 11|4|Yedek|0|Gol|1|Toplam Gol|1|Sarı Kart|0|Kırmızı Kart|0|"
                + "İlk 11 Oranı|%100|Gol Oranı|%25|Oynadığı Dakika|360|Süre Oranı|%100|", textsOf(phone, R.id.tournament_stats));
        phone.step("tap:info_first_eleven");
        assertShows(phone, "maçta ilk 11");
        phone.step("back");
        phone.step("back");
        phone.step("tap:MAÇ");
        waitFor(phone, "Trendyol Süper Lig");
        assertShows(phone, "Trendyol Süper Lig", "Antalyaspor", "Fenerbahçe");
    }

    @Test
    public void panoramaShowsTheLeadersAndTodayOnTvKeepsAReminderInThePushTags() throws Exception {
        Phone phone = Phone.atMain();
        phone.step("tap:Panorama");
        waitFor(phone, "Asist Kralığı");
        assertShows(phone, "Gol Kralığı", "Asist Kralığı", "Gol Sayısı");

        phone.step("tap:Bugün TV'de");
        waitFor(phone, "A Spor");
        assertShows(phone, "Başakşehir - Galatasaray", "beIN SPORTS 1", "Fenerbahçe - Antalyaspor", "A Spor");
        // the bell of the one programme still to come
        assertFalse(reminder(phone));
        phone.step("tap:notification_bell");
        phone.step("wait:2000");
        assertTrue(reminder(phone));
        assertTrue(pushTags(), pushTags().contains("\"3_50016\""));

        // opened again, the app reads the push tags back from the push provider
        Phone again = new Phone();
        again.start();
        again.step("tap:Bugün TV'de");
        waitFor(again, "A Spor");
        assertTrue(reminder(again));
        again.step("tap:notification_bell");
        again.step("wait:2000");
        assertFalse(reminder(again));
        assertFalse(pushTags(), pushTags().contains("\"3_50016\""));
    }

    @Test
    public void todayOnTvOnADayWithoutTelevisedMatchesShowsAnEmptyList() {
        Phone.backend().advanceMinutes(24 * 60);
        try {
            Phone phone = Phone.atMain();
            phone.step("tap:Panorama");
            phone.step("tap:Bugün TV'de");
            phone.step("wait:2000");
            assertEquals("MainActivity", phone.screen());
            assertFalse(phone.texts().toString(), phone.texts().contains("A Spor"));
        } finally {
            Phone.backend().advanceMinutes(-24 * 60);
        }
    }

    /** The push tags that the push provider keeps for this phone's user (its device id). */
    private static String pushTags() throws java.io.IOException {
        java.net.URL url = new java.net.URL(Phone.backend().baseUrl() + "/rest/3.0/getProfileAttributes/app?extId=a1b2c3d4e5f60718");
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Whether the bell of Fenerbahçe - Antalyaspor on the TV page is on. */
    private static boolean reminder(Phone phone) {
        android.view.View row = viewWith(phone.top().findViewById(R.id.tv_list), "Fenerbahçe - Antalyaspor");
        while (row.findViewById(R.id.notification_bell) == null) {
            row = (android.view.View) row.getParent();
        }
        return row.findViewById(R.id.notification_bell).isActivated();
    }

    @Test
    public void matchDetailShowsSummaryAnalysisCommentaryAndLineups() {
        Phone phone = Phone.atMain();
        phone.step("tap:Fikstür");
        waitFor(phone, "Sivasspor");
        phone.step("tap:Beşiktaş");
        waitFor(phone, "Semih Erdem");
        assertEquals("MatchDetailActivity", phone.screen());
        // the summary: the score, the half time and the goals
        assertShows(phone, "BEŞİKTAŞ - SİVASSPOR", "İLK YARI: 1 - 2", "Semih Erdem", "79'");
        // its statistics at full time, the goals among the shots on target
        assertEquals("%49|Topla Oynama|%51|6|İsabetli Şut|6|5|İsabetsiz Şut|6|8|Korner|5|10|Faul|16|4|Ofsayt|2|",
                textsOf(phone, R.id.lvStatistics));
        phone.step("tap:ANALİZ");
        waitFor(phone, "Match Result");
        assertShows(phone, "Tüpraş Stadyumu", "Arda Kardeşler", "Match Result");
        phone.step("tap:ANLATIM");
        waitFor(phone, "Maç sona erdi");
        assertShows(phone, "Maç sona erdi: 2 - 3", "GOL! Uğur Şahin (Beşiktaş) Skor: 1 - 0");
        phone.step("tap:KADRO");
        // the pitch, the keeper on his line
        waitFor(phone, "H. Koç");
        assertShows(phone, "H. Koç", "O. Kaya");
        // under the eleven, the bench: the squad's other players
        phone.step("scroll:rv_staff");
        phone.step("scroll:rv_staff");
        String staff = textsOf(phone, R.id.rv_staff);
        assertTrue(staff, staff.contains("|9|Uğur Polat|FV|YEDEK LİSTESİ|12|Onur Ateş|KL|14|Kaan Keskin|OS|19|Tuna Yıldız|FV|"));
    }

    @Test
    public void aVoteIsCountedAndTheFullTipWantsASignIn() {
        Phone phone = Phone.atMain();
        phone.step("tap:Fikstür");
        waitFor(phone, "Fenerbahçe");
        // a match still to be played opens on its analysis, with the vote
        phone.step("tap:Fenerbahçe");
        waitFor(phone, "Who will win?");
        assertEquals("MatchDetailActivity", phone.screen());
        assertShows(phone, "Who will win?", "Fenerbahçe SEÇ", "Injured and Suspended", "Okan Erdem");
        phone.step("tap:md_ww_home");
        waitFor(phone, "1 OY");
        assertShows(phone, "%100", "1 OY");

        phone.step("tap:btn_read_iddaa_comment");
        waitFor(phone, "You need");
        assertShows(phone, "You need to log in to use this feature.");
    }

    // ---- the rules ----

    private static DailyMatch match(String status, int minutes, String startDate) {
        DailyMatch m = new DailyMatch();
        m.setStatus(status);
        m.setMinutes(minutes);
        m.setStartDate(startDate);
        return m;
    }

    @Test
    public void matchTimeLabelsFollowTheStatus() {
        assertEquals("32'", match("FIRST_HALF", 32, null).getMatchTime());
        assertEquals("45 + 2'", match("FIRST_HALF", 47, null).getMatchTime());
        assertEquals("İY", match("HALF_TIME", 45, null).getMatchTime());
        assertEquals("90 + 4'", match("SECOND_HALF", 94, null).getMatchTime());
        assertEquals("20:45", match("NOT_STARTED", 0, "2026-12-13 20:45").getMatchTime());
        assertEquals("ERT", match("POSTPONED", 0, null).getMatchTime());
        assertEquals("MS", match("COMPLETED_WITH_PENALTY", 120, null).getMatchTime());
        assertEquals("", match(null, 0, null).getMatchTime());
    }

    @Test
    public void liveAndStreamableRules() {
        assertTrue(match("HALF_TIME", 45, null).isLive());
        assertTrue(match("second_half", 60, null).isLive());
        assertFalse(match("COMPLETED", 90, null).isLive());
        assertTrue(match("COMPLETED_WITH_OVERTIME", 120, null).isCompleted());
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // streamable from five minutes before kick-off
        assertTrue(match("NOT_STARTED", 0, LocalDateTime.now().plusMinutes(3).format(format)).isStreamable());
        assertFalse(match("NOT_STARTED", 0, LocalDateTime.now().plusMinutes(30).format(format)).isStreamable());

        DailyMatchTournament later = new DailyMatchTournament();
        later.matches = Collections.singletonList(match("NOT_STARTED", 0, LocalDateTime.now().plusHours(2).format(format)));
        DailyMatchTournament live = new DailyMatchTournament();
        live.matches = Collections.singletonList(match("FIRST_HALF", 10, null));
        String today = LocalDate.now().toString();
        assertFalse(new DailyLiveMatches(List.of(later), today).getHasLiveMatch());
        assertTrue(new DailyLiveMatches(List.of(later, live), today).getHasLiveMatch());
        assertTrue(new DailyLiveMatches(List.of(live), today).isToday());
        assertFalse(new DailyLiveMatches(List.of(live), LocalDate.now().plusDays(1).toString()).isToday());
    }

    @Test
    public void firstElevenPlayersStandInTheirLineAndPlace() {
        FirstElevenPlayer keeper = new FirstElevenPlayer();
        keeper.setFormation("GK");
        assertEquals(0, keeper.calculateScore());
        FirstElevenPlayer leftBack = new FirstElevenPlayer();
        leftBack.setFormation("LB");
        assertEquals(1004, leftBack.calculateScore());
        assertEquals(1, leftBack.getPositionScore());
        FirstElevenPlayer centreForward = new FirstElevenPlayer();
        centreForward.setFormation("FC");
        assertEquals(6002, centreForward.calculateScore());
        FirstElevenPlayer unknown = new FirstElevenPlayer();
        unknown.setPositionScore(3);
        assertEquals(3000, unknown.calculateScore());
    }
}
