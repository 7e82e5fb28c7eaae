// Stand-in for the quiz game's server, which is not rebuilt: plays the games over the websocket
// protocol of the com.sysabex.gaming library. Each frame is a Message {app, from, par, token, cmd,
// pyld}; cmd is the library's Command ordinal, answers carry pyld {data, meta {return_code,
// message}}, and app 0 carries the system commands 1 (re-locate the named partitions) and 10
// (unauthorized). Games are the question sets of data/quiz.json: answers are checked against the
// set, scores kept, lives spent, and the leaderboard and statistics built from the games played.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class QuizGames {

    static final int START_QUIZ = 0, GET_QUESTION = 1, SEND_ANSWER = 2, GET_LEADER_BOARD = 3, GET_QUIZ_STATE = 4,
            GET_QUIZ_STATISTIC = 5, END_GAME = 6, GET_MEDIA_URL = 7;
    /** Points for a right answer. */
    static final int POINTS = 10;
    /** How long after its time is up an answer is still taken (the trip over the network). */
    static final long GRACE_MS = 3000;

    private final JsonObject data;
    private final long startTime = System.currentTimeMillis() - 86_400_000L;
    private final Map<String, Integer> partitions = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    /** Finished games: those of data/quiz.json, then the ones played here. */
    private final List<JsonObject> played = new ArrayList<>();
    /** "http://host:port" of the backend, for the media paths of the question sets. */
    volatile String origin = "";

    private static final class Player {
        String msisdn;
        int profileLives;
        final Map<Integer, Quiz> latest = new HashMap<>();
        final Map<Integer, Integer> started = new HashMap<>();
    }

    private static final class Quiz {
        JsonObject app;
        JsonArray questions;
        final List<Long> sent = new ArrayList<>();
        final List<Integer> answers = new ArrayList<>();
        final List<Long> answerTimes = new ArrayList<>();
        int correct, wrong, score, extraLives, livesUsed;
        boolean finished, mediaRequested, lifeNeeded;
    }

    QuizGames(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("played")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("score", p.get("correct").getAsInt() * POINTS);
            played.add(p);
        }
    }

    // ---- REST ----

    synchronized JsonObject locate(String deviceId) {
        int partition = Math.floorMod(deviceId.hashCode(), 4) + 1;
        partitions.put(deviceId, partition);
        JsonObject o = new JsonObject();
        o.addProperty("partition", partition);
        o.addProperty("node", 1);
        return o;
    }

    synchronized JsonObject platform(String platformId, String user) {
        JsonObject platform = data.getAsJsonObject("platform");
        if (!platform.get("id").getAsString().equals(platformId)) return null;
        JsonArray apps = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("applications")) {
            JsonObject app = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", app.get("id"));
            out.add("applicationName", app.get("applicationName"));
            out.add("futureGames", new JsonArray());
            out.add("game", game(app, user == null ? null : player(user)));
            apps.add(out);
        }
        JsonObject o = new JsonObject();
        o.add("name", platform.get("name"));
        o.add("quizApplications", apps);
        return o;
    }

    synchronized String openSession(String user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        return session;
    }

    synchronized String userOfSession(String session) {
        return session == null ? null : sessions.get(session);
    }

    /** A masked number for the user, the same each time. */
    String msisdn(String user) {
        StringBuilder digits = new StringBuilder();
        for (char c : Store.sha256(user).toCharArray()) digits.append(Character.digit(c, 16) % 10);
        return "5" + digits.substring(0, 2) + "*****" + digits.substring(2, 4);
    }

    // ---- websocket ----

    WebSocketListener listener(String user, String deviceId) {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send(answer(user, deviceId, JsonParser.parseString(text).getAsJsonObject()).toString());
            }
        };
    }

    synchronized JsonObject answer(String user, String deviceId, JsonObject message) {
        int app = message.get("app").getAsInt();
        int cmd = message.get("cmd").getAsInt();
        if (!user.equals(sessions.get(str(message, "token")))) {
            return frame(0, 10, null, meta(0, ""));
        }
        String par = str(message, "par");
        Integer located = partitions.get(deviceId);
        if (located == null || !String.valueOf(located).equals(par)) {
            // the device has moved (or was never located): it is told to locate itself again
            JsonObject location = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(par != null && par.matches("\\d+") ? Integer.parseInt(par) : -1);
            location.add("partitions", list);
            return frame(0, 1, location, meta(0, ""));
        }
        Player player = player(user);
        JsonObject appDef = application(app);
        if (appDef == null) return error(app, cmd, 1, "Uygulama bulunamadı");
        JsonObject pyld = message.has("pyld") && message.get("pyld").isJsonObject() ? message.getAsJsonObject("pyld") : new JsonObject();
        Quiz quiz = player.latest.get(app);
        switch (cmd) {
            case GET_QUIZ_STATE:
                return ok(app, cmd, quiz == null ? null : state(quiz, player));
            case START_QUIZ:
                return startQuiz(app, appDef, player);
            case GET_MEDIA_URL:
            case GET_QUESTION:
                return question(app, cmd, quiz, player, pyld.has("question") ? pyld.get("question").getAsInt() : -1);
            case SEND_ANSWER:
                return sendAnswer(app, quiz, player, pyld);
            case END_GAME:
                if (quiz == null || quiz.finished) return error(app, cmd, 4, "Sonlandırılacak oyun bulunmuyor!");
                finish(quiz, player);
                return ok(app, cmd, state(quiz, player));
            case GET_LEADER_BOARD: {
                JsonObject board = new JsonObject();
                board.add("topGameScores", scores(app, player));
                board.add("userGameScore", score(app, player));
                JsonArray boards = new JsonArray();
                boards.add(board);
                return ok(app, cmd, boards);
            }
            case GET_QUIZ_STATISTIC:
                return ok(app, cmd, score(app, player));
            default:
                return error(app, cmd, 1, "Bilinmeyen komut");
        }
    }

    private JsonObject startQuiz(int app, JsonObject appDef, Player player) {
        JsonObject def = appDef.getAsJsonObject("game");
        int started = player.started.getOrDefault(app, 0);
        if (started >= def.get("quizLimit").getAsInt()) {
            return error(app, START_QUIZ, 3, "Maksimum oyun oynama limitin doldu!");
        }
        Quiz old = player.latest.get(app);
        if (old != null && !old.finished) finish(old, player);
        Quiz quiz = new Quiz();
        quiz.app = appDef;
        quiz.questions = questions(def);
        quiz.extraLives = def.get("extraLives").getAsInt();
        player.latest.put(app, quiz);
        player.started.put(app, started + 1);
        JsonObject info = new JsonObject();
        info.addProperty("numberOfQuestions", quiz.questions.size());
        info.addProperty("remainingExtraLives", quiz.extraLives);
        info.add("gameType", def.get("gameType"));
        info.addProperty("remainingProfileLives", player.profileLives);
        info.add("startQuizInfo", def.get("name"));
        info.add("gameId", def.get("id"));
        return ok(app, START_QUIZ, info);
    }

    /** The media (GET_MEDIA_URL) or the question itself (GET_QUESTION) of the next question. */
    private JsonObject question(int app, int cmd, Quiz quiz, Player player, int index) {
        if (quiz == null || quiz.finished) return error(app, cmd, 1, "Devam eden oyun bulunmuyor");
        // a question left without an answer (the game was left) counts as a wrong answer
        while (quiz.answers.size() < quiz.sent.size()) record(quiz, null);
        if (index != quiz.sent.size() || index >= quiz.questions.size()) return error(app, cmd, 1, "Soru sırası geçersiz");
        String refused = spendLifeIfNeeded(quiz, player);
        if (refused != null) return error(app, cmd, 1, refused);
        JsonObject q = quiz.questions.get(index).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("id", q.get("id"));
        out.add("questionType", q.get("type"));
        if (q.has("media")) out.addProperty("media", origin + q.get("media").getAsString());
        out.addProperty("order", index);
        if (cmd == GET_MEDIA_URL) {
            quiz.mediaRequested = true;
            return ok(app, cmd, out);
        }
        quiz.sent.add(System.currentTimeMillis());
        quiz.mediaRequested = false;
        out.add("questionText", q.get("text"));
        out.add("answerTimeSeconds", q.get("seconds"));
        out.addProperty("questionName", "Soru " + (index + 1));
        out.addProperty("remainingExtraLives", quiz.extraLives);
        out.addProperty("remainingProfileLives", player.profileLives);
        out.addProperty("active", true);
        out.addProperty("maxLiveCountExceeded", maxLivesUsed(quiz));
        JsonObject application = new JsonObject();
        application.add("id", quiz.app.get("id"));
        application.add("applicationName", quiz.app.get("applicationName"));
        out.add("quizApplication", application);
        JsonArray answers = new JsonArray();
        JsonArray texts = q.getAsJsonArray("answers");
        for (int i = 0; i < texts.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", q.get("id").getAsLong() * 10 + i + 1);
            a.add("text", texts.get(i));
            a.addProperty("answer", i + 1);
            answers.add(a);
        }
        out.add("answers", answers);
        return ok(app, cmd, out);
    }

    private JsonObject sendAnswer(int app, Quiz quiz, Player player, JsonObject pyld) {
        int index = pyld.has("question") ? pyld.get("question").getAsInt() : -1;
        if (quiz == null || quiz.finished || index != quiz.sent.size() - 1 || quiz.answers.size() != quiz.sent.size() - 1) {
            return error(app, SEND_ANSWER, 1, "Cevaplanacak soru bulunmuyor");
        }
        JsonObject q = quiz.questions.get(index).getAsJsonObject();
        Integer answer = pyld.has("answer") && !pyld.get("answer").isJsonNull() ? pyld.get("answer").getAsInt() : null;
        long deadline = quiz.sent.get(index) + q.get("seconds").getAsLong() * 1000 + GRACE_MS;
        if (answer != null && System.currentTimeMillis() > deadline) {
            record(quiz, null);
            if (quiz.answers.size() == quiz.questions.size()) finish(quiz, player);
            return error(app, SEND_ANSWER, 2, "Süren bitti!");
        }
        boolean correct = record(quiz, answer);
        if (quiz.answers.size() == quiz.questions.size()) finish(quiz, player);
        JsonObject result = new JsonObject();
        result.addProperty("question", index);
        result.add("correctAnswer", q.get("correct"));
        result.addProperty("correct", correct);
        result.addProperty("totalScore", quiz.score);
        result.addProperty("score", correct ? POINTS : 0);
        result.addProperty("numberOfCorrectAnswers", quiz.correct);
        result.addProperty("numberOfWrongAnswers", quiz.wrong);
        if (quiz.finished) result.add("gameScore", score(app, player));
        return ok(app, SEND_ANSWER, result);
    }

    /** Checks and keeps the answer to the last question sent (null: none came in time). */
    private boolean record(Quiz quiz, Integer answer) {
        JsonObject q = quiz.questions.get(quiz.answers.size()).getAsJsonObject();
        boolean correct = answer != null && answer == q.get("correct").getAsInt();
        quiz.answers.add(answer == null ? -1 : answer);
        quiz.answerTimes.add(System.currentTimeMillis());
        if (correct) {
            quiz.correct++;
            quiz.score += POINTS;
        } else {
            quiz.wrong++;
            // a challenge game goes on after a wrong answer only by a life
            quiz.lifeNeeded = isChallenge(quiz);
        }
        return correct;
    }

    /** The game's own extra lives go first, then the player's profile lives, up to the game's maximum. */
    private String spendLifeIfNeeded(Quiz quiz, Player player) {
        if (!quiz.lifeNeeded) return null;
        if (maxLivesUsed(quiz)) return "Bu oyunda kullanılabilecek can hakkın doldu";
        if (quiz.extraLives > 0) {
            quiz.extraLives--;
        } else if (player.profileLives > 0) {
            player.profileLives--;
        } else {
            return "Devam etmek için can hakkın yok";
        }
        quiz.livesUsed++;
        quiz.lifeNeeded = false;
        return null;
    }

    private boolean maxLivesUsed(Quiz quiz) {
        return isChallenge(quiz) && quiz.livesUsed >= quiz.app.getAsJsonObject("game").get("maxLiveCount").getAsInt();
    }

    private static boolean isChallenge(Quiz quiz) {
        return "1".equals(quiz.app.getAsJsonObject("game").get("gameType").getAsString());
    }

    private void finish(Quiz quiz, Player player) {
        quiz.finished = true;
        JsonObject game = new JsonObject();
        game.addProperty("msisdn", player.msisdn);
        game.add("app", quiz.app.get("id"));
        game.addProperty("correct", quiz.correct);
        game.addProperty("wrong", quiz.wrong);
        game.addProperty("score", quiz.score);
        played.add(game);
    }

    /** The QuizState of a game: what was sent and answered, as comma-separated lists. */
    private JsonObject state(Quiz quiz, Player player) {
        JsonObject user = new JsonObject();
        user.addProperty("msisdn", player.msisdn);
        user.addProperty("deviceId", "");
        JsonObject o = new JsonObject();
        o.add("user", user);
        o.add("game", game(quiz.app, player));
        List<Object> ids = new ArrayList<>();
        List<Object> corrects = new ArrayList<>();
        for (JsonElement q : quiz.questions) {
            ids.add(q.getAsJsonObject().get("id").getAsString());
            if (corrects.size() < quiz.answers.size()) corrects.add(q.getAsJsonObject().get("correct").getAsString());
        }
        o.addProperty("questionIds", join(ids));
        o.addProperty("correctAnswers", join(corrects));
        o.addProperty("userAnswers", join(quiz.answers));
        o.addProperty("answerReceiveTimesEpoch", join(quiz.answerTimes));
        o.addProperty("questionSendTimesEpoch", join(quiz.sent));
        o.addProperty("totalScore", quiz.score);
        o.addProperty("numberOfCorrectAnswers", quiz.correct);
        o.addProperty("numberOfWrongAnswers", quiz.wrong);
        o.addProperty("mediaRequested", quiz.mediaRequested);
        o.addProperty("remainingProfileLives", player.profileLives);
        o.add("gameType", quiz.app.getAsJsonObject("game").get("gameType"));
        o.addProperty("remainingExtraLives", quiz.extraLives);
        o.addProperty("maxLiveCountExceeded", maxLivesUsed(quiz));
        o.addProperty("usingLiveRequired", quiz.lifeNeeded);
        o.addProperty("status", quiz.finished ? "1" : "0");
        return o;
    }

    /** An empty list is left out: the library reads "" as one element. */
    private static String join(List<?> values) {
        if (values.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Object v : values) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }

    /** The Game of an application as the platform lists it; the limit left is the player's. */
    private JsonObject game(JsonObject app, Player player) {
        JsonObject def = app.getAsJsonObject("game");
        JsonObject g = new JsonObject();
        for (String key : new String[] {"id", "name", "awardText", "rules", "quizLimit", "gameType", "extraLives", "maxLiveCount", "questionSet"}) {
            g.add(key, def.get(key));
        }
        g.addProperty("startTime", startTime);
        g.addProperty("endTime", startTime + (def.get("days").getAsLong() + 1) * 86_400_000L);
        g.addProperty("awardCount", 1);
        g.addProperty("numberOfQuestions", questions(def).size());
        g.add("gainingLiveTypes", new JsonArray());
        g.add("applicationId", app.get("id"));
        int started = player == null ? 0 : player.started.getOrDefault(app.get("id").getAsInt(), 0);
        g.addProperty("remainingQuizLimit", def.get("quizLimit").getAsInt() - started);
        return g;
    }

    /** Every player's GameScore in the application, from the finished games, best total first. */
    private JsonArray scores(int app, Player me) {
        Map<String, JsonObject> byPlayer = new LinkedHashMap<>();
        for (JsonObject game : played) {
            if (game.get("app").getAsInt() != app) continue;
            String msisdn = game.get("msisdn").getAsString();
            JsonObject s = byPlayer.get(msisdn);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("msisdn", msisdn);
                for (String key : new String[] {"totalScore", "maxScore", "quizCount", "correctAnswers", "wrongAnswers"}) s.addProperty(key, 0);
                byPlayer.put(msisdn, s);
            }
            int score = game.get("score").getAsInt();
            s.addProperty("totalScore", s.get("totalScore").getAsInt() + score);
            s.addProperty("maxScore", Math.max(s.get("maxScore").getAsInt(), score));
            s.addProperty("quizCount", s.get("quizCount").getAsInt() + 1);
            s.addProperty("correctAnswers", s.get("correctAnswers").getAsInt() + game.get("correct").getAsInt());
            s.addProperty("wrongAnswers", s.get("wrongAnswers").getAsInt() + game.get("wrong").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>(byPlayer.values());
        list.sort((a, b) -> b.get("totalScore").getAsInt() - a.get("totalScore").getAsInt());
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject s = list.get(i);
            s.addProperty("ranking", i + 1);
            s.addProperty("id", i + 1);
            if (s.get("msisdn").getAsString().equals(me.msisdn)) s.addProperty("remainingProfileLives", me.profileLives);
            out.add(s);
        }
        return out;
    }

    /** The player's own GameScore; ranking -1 before a first finished game. */
    private JsonObject score(int app, Player player) {
        for (JsonElement s : scores(app, player)) {
            if (s.getAsJsonObject().get("msisdn").getAsString().equals(player.msisdn)) return s.getAsJsonObject();
        }
        JsonObject s = new JsonObject();
        s.addProperty("msisdn", player.msisdn);
        for (String key : new String[] {"totalScore", "maxScore", "quizCount", "correctAnswers", "wrongAnswers"}) s.addProperty(key, 0);
        s.addProperty("ranking", -1);
        s.addProperty("remainingProfileLives", player.profileLives);
        return s;
    }

    private JsonArray questions(JsonObject gameDef) {
        String set = gameDef.getAsJsonObject("questionSet").get("id").getAsString();
        return data.getAsJsonObject("questionSets").getAsJsonArray(set);
    }

    private JsonObject application(int id) {
        for (JsonElement e : data.getAsJsonArray("applications")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Player player(String user) {
        return players.computeIfAbsent(user, u -> {
            Player p = new Player();
            p.msisdn = msisdn(u);
            p.profileLives = data.get("profileLives").getAsInt();
            return p;
        });
    }

    static JsonObject meta(int returnCode, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("return_code", returnCode);
        meta.addProperty("message", message);
        return meta;
    }

    private static JsonObject ok(int app, int cmd, JsonElement data) {
        return frame(app, cmd, data, meta(0, ""));
    }

    private static JsonObject error(int app, int cmd, int code, String message) {
        return frame(app, cmd, null, meta(code, message));
    }

    /** A reply frame; a missing payload is left out, which the library reads as "no data". */
    private static JsonObject frame(int app, int cmd, JsonElement data, JsonObject meta) {
        JsonObject pyld = new JsonObject();
        if (data != null) pyld.add("data", data);
        pyld.add("meta", meta);
        JsonObject o = new JsonObject();
        o.addProperty("app", app);
        o.addProperty("cmd", cmd);
        o.addProperty("t", System.currentTimeMillis());
        o.add("pyld", pyld);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
