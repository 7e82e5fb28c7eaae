// Stand-in for the app's backend, which can't be reached here: the data of the local test server,
// read from stubs/server/data/*.json, plus what clients post (tokens, comments, votes), kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    static final DateTimeFormatter MATCH_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A comment's time, as the comment lists read it. */
    static final DateTimeFormatter COMMENT_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    // ---- records read from the data files (field names are the JSON names) ----

    static final class Stadium {
        String city, name, capacity;
    }

    static final class Team {
        String teamId, name, shortName, countryId, tournamentId, uniformUrl;
        Stadium stadium;
    }

    static final class Stage {
        String stageHashKey, name;
    }

    static final class Season {
        String seasonHashKey, name;
        List<Stage> stages;
    }

    static final class ColorRange {
        String name;
        int bgColor, fromPosition, toPosition;
    }

    static final class Tournament {
        String tournamentId, countryId, name, shortName;
        List<Season> seasons;
        List<ColorRange> colorMap;
    }

    static final class Country {
        String countryId, name;
    }

    static final class Leagues {
        List<Country> countries;
        List<Tournament> tournaments;
    }

    static final class Goal {
        int minute;
        String team, playerId, assistPlayerId;
    }

    static final class Match {
        String matchId, tournamentId, stageHashKey, homeTeamId, awayTeamId, referee, tvChannel, time, status;
        int round;
        Integer dayOffset, minutesFromStart;
        List<Goal> goals;
        /** Full-time statistics by LiveStatistic key, "home-away" (ballPosession in percent). */
        Map<String, String> statistics;
        transient LocalDateTime kickoff;
    }

    static final class Player {
        String playerId, teamId, name, number, position, age, country, missing;
        /** On the bench: not in the team's first eleven. */
        boolean substitute;
    }

    static final class News {
        String newsId, title, headLine, manset, category, source, image, imageVertical, thumbnail, content, video;
        int hoursAgo, readCount;
        boolean commentStatus, tts;
        List<String> galleryImages;
        transient LocalDateTime date;
    }

    /** A press article from another site (the app's "yaani" news); team is a short name, lowercase. */
    static final class Press {
        String team, title, url, displayURL, thumbnail;
        int hoursAgo;
        transient LocalDateTime date;
    }

    /** A category of the app's YouTube videos; a video's team is a short name, null for all teams. */
    static final class VideoCategory {
        String categoryKey, categoryName;
        List<Video> videos;
    }

    static final class Video {
        String videoId, videoTitle, imageUrl, team;
        int viewCount, hoursAgo;
        transient LocalDateTime date;
    }

    /** A badge (rosette) a user holds while his points are within startPoint..endPoint. */
    static final class Badge {
        String name, imageUrl;
        long startPoint, endPoint;
        int badgeLevel;
    }

    static final class Comment {
        int id;
        String eventType, eventId, userNickName, text, timestamp, userBadgeImageUrl;
        int minutesAgo;
        final transient Set<String> complainedBy = ConcurrentHashMap.newKeySet();
    }

    static final class Faq {
        String question, answer;
    }

    static final class Config {
        String minimumVersion, latestVersion, forceUpdateMessage, softUpdateMessage;
        Map<String, String> remoteConfig;
        Map<String, String> analyticsKeys;
    }

    /** A token this server issued; username is null for an app (anonymous) token. */
    static final class Token {
        final String username;

        Token(String username) {
            this.username = username;
        }
    }

    /** Where a match stands at the server's current time. */
    static final class MatchState {
        String status;
        int minutes;
        int home, away, halfHome, halfAway;
        boolean started, halfTimeReached, completed;
        /** The minute up to which goals count. */
        int playedMinute;
    }

    // ---- state ----

    final List<Team> teams;
    final Leagues leagues;
    final List<Match> matches;
    final List<Player> players;
    final List<News> news;
    final List<Press> press;
    final JsonArray pushEventTypes;
    final List<VideoCategory> videoCategories;
    /** Subscription packages; "group" (PREMIUM, BUGIBI) and "platforms" (CARD, GOOGLE, SYSABEX) are server-side. */
    final JsonArray packages;
    final List<Badge> badges;
    /** Views of the match summary videos, by videoId. */
    final Map<String, Integer> matchVideoViews = new ConcurrentHashMap<>();
    final List<Comment> comments = new CopyOnWriteArrayList<>();
    final List<Faq> faqs;
    final Config config;
    final JsonObject onboarding;

    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    final Set<String> issuedServerTimes = ConcurrentHashMap.newKeySet();
    final Map<String, Map<String, String>> votes = new ConcurrentHashMap<>();
    final AtomicInteger nextCommentId = new AtomicInteger(1);
    /** The SMS this server sent to users' lines ("user: text"), oldest first. */
    final List<String> sms = new CopyOnWriteArrayList<>();

    private final LocalDateTime anchor;
    private volatile long clockOffsetMinutes;
    volatile String minimumVersion;

    Store(Path dataDir) throws IOException {
        anchor = LocalDateTime.now(ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES);
        teams = read(dataDir, "teams.json", new TypeToken<List<Team>>() { }.getType());
        leagues = read(dataDir, "leagues.json", Leagues.class);
        matches = read(dataDir, "matches.json", new TypeToken<List<Match>>() { }.getType());
        players = read(dataDir, "players.json", new TypeToken<List<Player>>() { }.getType());
        news = read(dataDir, "news.json", new TypeToken<List<News>>() { }.getType());
        press = read(dataDir, "press.json", new TypeToken<List<Press>>() { }.getType());
        badges = read(dataDir, "badges.json", new TypeToken<List<Badge>>() { }.getType());
        badges.sort((a, b) -> a.badgeLevel - b.badgeLevel);
        packages = read(dataDir, "packages.json", JsonArray.class);
        videoCategories = read(dataDir, "videos.json", new TypeToken<List<VideoCategory>>() { }.getType());
        pushEventTypes = read(dataDir, "push-event-types.json", JsonArray.class);
        faqs = read(dataDir, "faq.json", new TypeToken<List<Faq>>() { }.getType());
        config = read(dataDir, "config.json", Config.class);
        onboarding = read(dataDir, "onboarding.json", JsonObject.class);
        minimumVersion = config.minimumVersion;

        // Matches are placed relative to the moment the server starts: a day offset plus a kick-off
        // time, or a number of minutes from now (negative: already playing).
        for (Match m : matches) {
            if (m.minutesFromStart != null) {
                m.kickoff = anchor.plusMinutes(m.minutesFromStart);
            } else {
                LocalTime t = LocalTime.parse(m.time == null ? "20:00" : m.time);
                m.kickoff = LocalDateTime.of(anchor.toLocalDate().plusDays(m.dayOffset == null ? 0 : m.dayOffset), t);
            }
            if (m.goals == null) m.goals = new ArrayList<>();
        }
        matches.sort((a, b) -> a.kickoff.compareTo(b.kickoff));
        for (News n : news) {
            n.date = anchor.minusHours(n.hoursAgo);
        }
        news.sort((a, b) -> b.date.compareTo(a.date));
        for (Press p : press) {
            p.date = anchor.minusHours(p.hoursAgo);
        }
        press.sort((a, b) -> b.date.compareTo(a.date));
        for (VideoCategory c : videoCategories) {
            for (Video v : c.videos) v.date = anchor.minusHours(v.hoursAgo);
            c.videos.sort((a, b) -> b.date.compareTo(a.date));
        }
        List<Comment> seed = read(dataDir, "comments.json", new TypeToken<List<Comment>>() { }.getType());
        seed.sort((a, b) -> b.minutesAgo - a.minutesAgo);
        for (Comment c : seed) {
            c.id = nextCommentId.getAndIncrement();
            c.timestamp = anchor.minusMinutes(c.minutesAgo).format(COMMENT_STAMP);
            comments.add(c);
        }
    }

    private static <T> T read(Path dir, String name, Type type) throws IOException {
        String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        return Router.GSON.fromJson(text, type);
    }

    /** The data folder: system property "stubserver.data", else stubs/server/data above the working dir. */
    static Path findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubserver.data");
    }

    // ---- clock ----

    LocalDateTime now() {
        return LocalDateTime.now(ZoneId.systemDefault()).plusMinutes(clockOffsetMinutes);
    }

    void advanceMinutes(long minutes) {
        clockOffsetMinutes += minutes;
    }

    // ---- tokens ----

    String issueServerTime() {
        // two calls in the same millisecond get two times, so each one's hash is accepted once
        long now = System.currentTimeMillis();
        while (!issuedServerTimes.add(String.valueOf(now))) now++;
        return String.valueOf(now);
    }

    /** True when hash is SHA-256(appId + secret + t) for a server time this server gave out. */
    boolean checkAppHash(String appId, String secret, String hash) {
        if (hash == null) return false;
        for (String t : issuedServerTimes) {
            if (sha256(appId + secret + t).equals(hash.toLowerCase())) {
                issuedServerTimes.remove(t);
                return true;
            }
        }
        return false;
    }

    String issueToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(username));
        return token;
    }

    String issueRefreshToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(token, username);
        return token;
    }

    boolean isValidToken(String token) {
        return token != null && tokens.containsKey(token.trim());
    }

    /** The user name behind a token, or null for an app token or an unknown one. */
    String userOf(String token) {
        Token t = token == null ? null : tokens.get(token.trim());
        return t == null ? null : t.username;
    }

    static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- look-ups ----

    Team team(String teamId) {
        for (Team t : teams) if (t.teamId.equals(teamId)) return t;
        return null;
    }

    Player player(String playerId) {
        for (Player p : players) if (p.playerId.equals(playerId)) return p;
        return null;
    }

    Match match(String matchId) {
        for (Match m : matches) if (m.matchId.equals(matchId)) return m;
        return null;
    }

    Tournament tournament(String tournamentId) {
        for (Tournament t : leagues.tournaments) if (t.tournamentId.equals(tournamentId)) return t;
        return null;
    }

    Tournament tournamentOfStage(String stageHashKey) {
        for (Tournament t : leagues.tournaments)
            for (Season s : t.seasons)
                for (Stage st : s.stages)
                    if (st.stageHashKey.equals(stageHashKey)) return t;
        return null;
    }

    Tournament tournamentOfSeason(String seasonHashKey) {
        for (Tournament t : leagues.tournaments)
            for (Season s : t.seasons)
                if (s.seasonHashKey.equals(seasonHashKey)) return t;
        return null;
    }

    static String roundHashKey(Match m) {
        return m.stageHashKey + "_" + m.round;
    }

    // ---- match state ----

    MatchState state(Match m) {
        MatchState s = new MatchState();
        long e = Duration.between(m.kickoff, now()).toMinutes();
        if (m.status != null) {
            s.status = m.status;
        } else if (now().isBefore(m.kickoff)) {
            s.status = "NOT_STARTED";
        } else if (e < 47) {
            s.status = "FIRST_HALF";
            s.minutes = (int) e + 1;
            s.playedMinute = Math.min(s.minutes, 45);
        } else if (e < 62) {
            s.status = "HALF_TIME";
            s.minutes = 45;
            s.playedMinute = 45;
        } else if (e < 110) {
            s.status = "SECOND_HALF";
            s.minutes = (int) e - 62 + 46;
            s.playedMinute = s.minutes;
        } else {
            s.status = "COMPLETED";
            s.minutes = 90;
            s.playedMinute = 200;
        }
        s.started = !"NOT_STARTED".equals(s.status) && m.status == null;
        s.halfTimeReached = s.started && e >= 47;
        s.completed = "COMPLETED".equals(s.status);
        for (Goal g : m.goals) {
            if (!s.started || g.minute > s.playedMinute) continue;
            if ("1".equals(g.team)) s.home++; else s.away++;
            if (g.minute <= 45) {
                if ("1".equals(g.team)) s.halfHome++; else s.halfAway++;
            }
        }
        return s;
    }

    boolean isLive(Match m) {
        String st = state(m).status;
        return "FIRST_HALF".equals(st) || "HALF_TIME".equals(st) || "SECOND_HALF".equals(st);
    }

    // ---- news ----

    List<News> newsVisibleNow() {
        List<News> out = new ArrayList<>();
        for (News n : news) if (!n.date.isAfter(now())) out.add(n);
        return out;
    }

    // ---- comments ----

    Comment addComment(String eventType, String eventId, String nick, String text) {
        Comment c = new Comment();
        c.id = nextCommentId.getAndIncrement();
        c.eventType = eventType;
        c.eventId = eventId;
        c.userNickName = nick;
        c.text = text;
        c.timestamp = now().format(COMMENT_STAMP);
        comments.add(c);
        return c;
    }

    /** Comments of one event, newest first, without those the asking token has reported. */
    List<Comment> commentsOf(String eventType, String eventId, String token) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.eventType.equalsIgnoreCase(eventType) && c.eventId.equals(eventId)
                    && (token == null || !c.complainedBy.contains(token.trim()))) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- votes ----

    /** Counts home, draw and away votes of a match. */
    int[] voteCounts(String matchId) {
        int[] counts = new int[3];
        Map<String, String> byVoter = votes.get(matchId);
        if (byVoter != null) {
            for (String choice : byVoter.values()) {
                counts["1".equals(choice) ? 0 : "0".equals(choice) ? 1 : 2]++;
            }
        }
        return counts;
    }

    static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (Exception e) {
            throw new IllegalArgumentException("date must be yyyy-MM-dd: " + s);
        }
    }

    static Set<String> splitIds(String ids) {
        Set<String> out = new HashSet<>();
        if (ids != null) {
            for (String s : ids.split("[,;\\s]+")) if (!s.isEmpty()) out.add(s);
        }
        return out;
    }
}
