// Stand-in for the sign-in service of the com.sysabex.dssgate SDK (a sign-in service is not rebuilt):
// answers DGService's calls under /dssgate/ and serves the gate's web pages under /dssgate/web/. It keeps
// the users of stubs/server/data/dssgate.json with their passwords and numbers, a session per DGSession
// cookie, sends SMS codes into an inbox the phone can read (lastSms), gives login tokens only for the
// right password or code, and refuses the rest with the gate's result codes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class DssgateHandlers implements HttpHandler {

    /** The SMS inbox of the phone: the last code sent to each number (digits only, no region). */
    private static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();
    /** Login tokens handed out to apps, and whose they are (the app's server checks them). */
    private static final Map<String, String> LOGIN_TOKENS = new ConcurrentHashMap<>();

    static final class User {
        long id;
        String email;
        String msisdn;
        int regionCodeId;
        String password;
        boolean emailVerified;
        boolean termsAccepted;
    }

    static final class Session {
        final String id = UUID.randomUUID().toString();
        String deviceId;
        User user;
        boolean rememberMe;
        int failures;
        boolean captchaRequired;
        String captcha;
        /** The number an SMS code was sent to, and why: "login", "verify" (add a number) or "register". */
        String smsMsisdn;
        String smsPurpose;
        boolean smsConfirmed;
        User registering;
    }

    private final SecureRandom random = new SecureRandom();
    private final int appId;
    private final String appName;
    private final JsonObject appConfig;
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Remember-me secrets: client secret -> user. */
    private final Map<String, User> secrets = new ConcurrentHashMap<>();
    /** Accounts remembered on each device (device id -> user id -> client secret, "" once logged out). */
    private final Map<String, Map<Long, String>> deviceAccounts = new ConcurrentHashMap<>();

    DssgateHandlers(Path dataDir) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("dssgate.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        appId = data.get("appId").getAsInt();
        appName = data.get("appName").getAsString();
        appConfig = data.getAsJsonObject("appConfig");
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.add(Router.GSON.fromJson(e, User.class));
        }
    }

    /** The last SMS code sent to the number, as the phone received it; null when none came. */
    static String lastSms(String msisdn) {
        return SMS_INBOX.get(digits(msisdn));
    }

    /** The e-mail (or number) of the user a login token was given to; null for a token this gate never gave. */
    static String userOfLoginToken(String token) {
        return token == null ? null : LOGIN_TOKENS.get(token.trim());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring("/dssgate/".length());
            String origin = Router.origin(exchange);
            Session session = sessions.get(String.valueOf(cookies(exchange).get("DGSession")));
            String body = read(exchange.getRequestBody());
            if (Boolean.getBoolean("stubserver.log")) System.out.println("   dssgate: " + path + " " + body);
            if (path.startsWith("web/")) {
                web(exchange, path.substring(4), session, form(body), origin);
                return;
            }
            if (path.startsWith("analytics/")) {
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            }
            if (path.equals("captcha")) {
                if (session == null) {
                    send(exchange, 401, "text/plain", new byte[0]);
                    return;
                }
                session.captcha = String.valueOf(10000 + random.nextInt(90000));
                send(exchange, 200, "image/png", captchaImage(session.captcha));
                return;
            }
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (session == null && (path.equals("getContextUrl") || path.equals("authorizeClient") || path.equals("logout"))) {
                session = new Session();
                sessions.put(session.id, session);
                exchange.getResponseHeaders().add("Set-Cookie", "DGSession=" + session.id + "; Path=/");
            }
            JsonObject answer = session == null ? null : api(path, request, session, origin);
            if (answer == null) {
                answer = status(session == null ? 9001 : 9404, session == null ? "SESSION_NOT_FOUND" : "NOT_FOUND",
                        "FATAL_ERROR", session == null ? "Your session has ended." : "Unknown service " + path);
                json(exchange, session == null ? 401 : 404, answer);
                return;
            }
            JsonObject result = answer.getAsJsonObject("resultStatus");
            json(exchange, result != null && "FATAL_ERROR".equals(result.get("flowType").getAsString()) ? 400 : 200, answer);
        } catch (RuntimeException e) {
            json(exchange, 500, status(9500, "SYSTEM_ERROR", "FATAL_ERROR", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    // ---- the REST services (DGService) ----

    private JsonObject api(String path, JsonObject q, Session s, String origin) {
        switch (path) {
            case "getContextUrl": {
                JsonObject context = new JsonObject();
                context.addProperty("appId", appId);
                context.addProperty("appName", appName);
                context.addProperty("contextUrl", origin + "/dssgate/");
                JsonArray list = new JsonArray();
                list.add(context);
                JsonObject o = ok("NONE");
                o.add("contextUrlAppIdContextList", list);
                return o;
            }
            case "getAppConfig": {
                JsonObject o = appConfig.deepCopy();
                o.add("resultStatus", ok("NONE").get("resultStatus"));
                return o;
            }
            case "authorizeClient":
            case "authorizeClientResult":
                return authorize(q, s, origin, path.equals("authorizeClientResult"));
            case "getLoginType":
                return loginType(q, s, origin);
            case "passwordLogin": {
                if (s.user == null) return refuse(1000, "USER_NOT_SELECTED", "Please enter your number or e-mail first.");
                if (s.captchaRequired && (s.captcha == null || !s.captcha.equals(str(q, "captcha")))) {
                    return captchaAgain("PasswordLogin", "The characters do not match the picture.");
                }
                if (s.user.password == null || !s.user.password.equals(str(q, "password"))) {
                    if (++s.failures >= 3) {
                        s.captchaRequired = true;
                        return captchaAgain("PasswordLogin", "The password is not correct. Please also type the characters in the picture.");
                    }
                    return refuse(1002, "WRONG_PASSWORD", "The password is not correct.");
                }
                s.failures = 0;
                s.captchaRequired = false;
                return signedIn(s, s.user, origin);
            }
            case "updateMsisdn": {
                if (s.user == null) return refuse(1000, "USER_NOT_SELECTED", "Please sign in first.");
                String msisdn = digits(str(q, "msisdn"));
                if (msisdn.length() != 10) return refuse(1008, "INVALID_MSISDN", "Please enter a 10-digit mobile number.");
                User owner = byMsisdn(msisdn);
                if (owner != null && owner != s.user) return refuse(1006, "MSISDN_IN_USE", "This number belongs to another account.");
                JsonObject o = ok("NONE");
                o.addProperty("mcUrl", smsPage(s, msisdn, "verify", origin));
                return o;
            }
            case "registerUserInfo": {
                String msisdn = digits(str(q, "msisdn"));
                String email = str(q, "email");
                if (msisdn.length() != 10) return refuse(1008, "INVALID_MSISDN", "Please enter a 10-digit mobile number.");
                if (byMsisdn(msisdn) != null) return refuse(1006, "MSISDN_IN_USE", "There is already an account with this number.");
                if (email != null && byEmail(email) != null) return refuse(1007, "EMAIL_IN_USE", "There is already an account with this e-mail.");
                String password = str(q, "password");
                if (password == null || password.length() < 6) return refuse(1009, "INVALID_PASSWORD", "The password must have at least 6 characters.");
                User u = new User();
                u.id = 8000 + users.size();
                u.msisdn = msisdn;
                u.email = email;
                u.password = password;
                u.regionCodeId = q.has("regionCodeId") ? q.get("regionCodeId").getAsInt() : 1;
                u.emailVerified = email == null;
                u.termsAccepted = true;
                s.registering = u;
                JsonObject o = ok("NONE");
                o.addProperty("mcUrl", smsPage(s, msisdn, "register", origin));
                return o;
            }
            case "mcResult": {
                if (!s.smsConfirmed || s.user == null) return refuse(1004, "OTP_NOT_CONFIRMED", "The SMS code has not been confirmed.");
                s.smsConfirmed = false;
                JsonObject o = signedIn(s, s.user, origin);
                if ("register".equals(s.smsPurpose)) {
                    o.getAsJsonObject("resultStatus").addProperty("resultMessage", "Your account has been created.");
                }
                return o;
            }
            case "changePassword": {
                if (s.captchaRequired && (s.captcha == null || !s.captcha.equals(str(q, "captcha")))) {
                    return captchaAgain("ChangePassword", "The characters do not match the picture.");
                }
                String msisdn = str(q, "msisdn");
                User u = msisdn != null && !msisdn.trim().isEmpty() ? byMsisdn(msisdn) : byEmail(str(q, "email"));
                if (u == null) return refuse(1001, "USER_NOT_FOUND", "There is no account with this number or e-mail.");
                if (u.password == null || !u.password.equals(str(q, "oldPassword"))) {
                    if (++s.failures >= 3) {
                        s.captchaRequired = true;
                        return captchaAgain("ChangePassword", "The current password is not correct. Please also type the characters in the picture.");
                    }
                    return refuse(1002, "WRONG_PASSWORD", "The current password is not correct.");
                }
                String newPassword = str(q, "newPassword");
                if (newPassword == null || newPassword.length() < 6) return refuse(1009, "INVALID_PASSWORD", "The password must have at least 6 characters.");
                u.password = newPassword;
                s.failures = 0;
                s.captchaRequired = false;
                JsonObject o = ok("NONE");
                o.getAsJsonObject("resultStatus").addProperty("resultMessage", "Your password has been changed.");
                return o;
            }
            case "updateRegisteredEmail": {
                if (s.user == null) return refuse(1000, "USER_NOT_SELECTED", "Please sign in first.");
                String email = str(q, "email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse(1010, "INVALID_EMAIL", "Please enter a valid e-mail address.");
                User owner = byEmail(email);
                if (owner != null && owner != s.user) return refuse(1007, "EMAIL_IN_USE", "This e-mail belongs to another account.");
                s.user.email = email;
                JsonObject o = ok("NONE");
                o.getAsJsonObject("resultStatus").addProperty("resultMessage", "We have sent a verification link to " + email + ".");
                return o;
            }
            case "getLoginTypeForAccount":
            case "autoLoginForAccount":
            case "removeAccount": {
                Map<Long, String> accounts = deviceAccounts.getOrDefault(String.valueOf(s.deviceId), new HashMap<>());
                long id = q.has("id") ? q.get("id").getAsLong() : -1;
                String secret = accounts.get(id);
                User u = secret == null ? null : byId(id);
                if (u == null) return refuse(1001, "USER_NOT_FOUND", "This account is no longer on this device.");
                if (path.equals("removeAccount")) {
                    accounts.remove(id);
                    secrets.remove(secret);
                    return ok("NONE");
                }
                s.user = u;
                s.rememberMe = true;
                if (path.equals("getLoginTypeForAccount")) return loginTypeOf(s, u, origin);
                if (secrets.get(secret) != u) return refuse(1011, "LOGIN_REQUIRED", "Please sign in to this account again.");
                return signedIn(s, u, origin);
            }
            case "logout": {
                // the account stays on the device, but needs a sign-in again
                User u = secrets.remove(String.valueOf(str(q, "clientSecret")));
                Map<Long, String> accounts = deviceAccounts.get(String.valueOf(str(q, "deviceId")));
                if (u != null && accounts != null && accounts.containsKey(u.id)) accounts.put(u.id, "");
                return ok("NONE");
            }
            default:
                return null;
        }
    }

    private JsonObject authorize(JsonObject q, Session s, String origin, boolean afterWeb) {
        s.deviceId = str(q, "deviceId");
        if (afterWeb) {
            // the web page has finished its step (the terms accepted)
            if (s.user == null) return refuse(1000, "USER_NOT_SELECTED", "The web sign-in did not finish.");
            return signedIn(s, s.user, origin);
        }
        User remembered = secrets.get(String.valueOf(str(q, "clientSecret")));
        boolean disableAutoLogin = q.has("disableAutoLogin") && q.get("disableAutoLogin").getAsBoolean();
        if (remembered != null && !disableAutoLogin) {
            s.rememberMe = true;
            return signedIn(s, remembered, origin);
        }
        if (q.has("autoLoginOnly") && q.get("autoLoginOnly").getAsBoolean()) {
            JsonObject o = ok("EXIT");
            o.getAsJsonObject("resultStatus").addProperty("detailResult", "NO_AUTO_LOGIN");
            return o;
        }
        Map<Long, String> accounts = deviceAccounts.get(String.valueOf(s.deviceId));
        if (accounts != null && !accounts.isEmpty()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, String> e : accounts.entrySet()) {
                User u = byId(e.getKey());
                if (u == null) continue;
                JsonObject a = new JsonObject();
                a.addProperty("id", u.id);
                a.addProperty("maskedMsisdn", mask(u.msisdn));
                a.addProperty("maskedEmail", mask(u.email));
                a.addProperty("order", list.size());
                a.addProperty("loginRequired", secrets.get(e.getValue()) != u);
                a.addProperty("removable", true);
                list.add(a);
            }
            if (list.size() > 0) {
                JsonObject o = ok("SHOW_ACCOUNT_LIST");
                o.add("accountList", list);
                return o;
            }
        }
        return ok("SHOW_LOGIN_PAGE");
    }

    private JsonObject loginType(JsonObject q, Session s, String origin) {
        if (s.captchaRequired && (s.captcha == null || !s.captcha.equals(str(q, "captcha")))) {
            return captchaAgain("LoginType", "The characters do not match the picture.");
        }
        String msisdn = str(q, "msisdn");
        String email = str(q, "email");
        s.rememberMe = q.has("rememberMe") && q.get("rememberMe").getAsBoolean();
        User u = msisdn != null ? byMsisdn(msisdn) : byEmail(email);
        int region = q.has("regionCodeId") ? q.get("regionCodeId").getAsInt() : 0;
        if (u != null && msisdn != null && region != 0 && region != u.regionCodeId) {
            u = null; // the same digits in another country
        }
        s.user = u;
        s.failures = 0;
        if (u == null) {
            if (msisdn != null && digits(msisdn).length() != 10) {
                return refuse(1008, "INVALID_MSISDN", "Please enter a 10-digit mobile number.");
            }
            return ok("SHOW_LOGIN_REGISTERREQUIRED");
        }
        if (msisdn == null) {
            return passwordFlow(s);
        }
        return loginTypeOf(s, u, origin);
    }

    /** A number signs in by SMS code; with a password the user chooses. */
    private JsonObject loginTypeOf(Session s, User u, String origin) {
        if (u.msisdn == null) return passwordFlow(s);
        JsonObject o = ok(u.password == null ? "SHOW_MC_LOGIN" : "SHOW_MSISDN_LOGIN_REQUIRED");
        o.addProperty("loginTypeDetail", smsPage(s, u.msisdn, "login", origin));
        return o;
    }

    private JsonObject passwordFlow(Session s) {
        if (s.user.password == null) {
            return refuse(1003, "NO_PASSWORD", "This account has no password. Please sign in with your number.");
        }
        return ok(s.captchaRequired ? "SHOW_PASSWORD_LOGIN_WITH_CAPTCHA" : "SHOW_PASSWORD_LOGIN");
    }

    /** The user is known: the next step the gate asks for, or the login token. */
    private JsonObject signedIn(Session s, User u, String origin) {
        s.user = u;
        if (u.msisdn == null) {
            return ok("SHOW_GSM_ENTRY_NEEDED");
        }
        if (!u.termsAccepted) {
            JsonObject o = ok("SHOW_TERMS_AND_CONDITIONS");
            o.addProperty("url", origin + "/dssgate/web/webLogin");
            return o;
        }
        String token = "dg-" + UUID.randomUUID();
        LOGIN_TOKENS.put(token, u.email != null ? u.email : u.msisdn);
        String secret = "cs-" + UUID.randomUUID();
        secrets.put(secret, u);
        if (s.rememberMe && s.deviceId != null) {
            deviceAccounts.computeIfAbsent(s.deviceId, d -> new LinkedHashMap<>()).put(u.id, secret);
        }
        JsonObject o = ok(u.emailVerified || u.email == null ? "CONTINUE_LOGIN" : "SHOW_DIGITAL_ID_VERIFYEMAIL_WARN");
        o.addProperty("loginToken", token);
        o.addProperty("clientSecret", secret);
        o.addProperty("email", u.email);
        o.addProperty("msisdn", u.msisdn);
        o.addProperty("regionCodeId", u.regionCodeId);
        return o;
    }

    private JsonObject captchaAgain(String what, String message) {
        JsonObject o = ok("NONE");
        o.addProperty("showCaptcha", true);
        o.getAsJsonObject("resultStatus").addProperty("resultMessage", message);
        o.getAsJsonObject("resultStatus").addProperty("detailResult", what + ": CAPTCHA_REQUIRED");
        return o;
    }

    // ---- web pages ----

    private String smsPage(Session s, String msisdn, String purpose, String origin) {
        s.smsMsisdn = digits(msisdn);
        s.smsPurpose = purpose;
        s.smsConfirmed = false;
        return origin + "/dssgate/web/mcLogin?session=" + s.id;
    }

    private void web(HttpExchange exchange, String page, Session s, Map<String, String> form, String origin) throws IOException {
        if (s == null) {
            // the SMS page carries its session in the address, as the gate's links do
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            s = sessions.get(String.valueOf(query.get("session")));
            if (s != null) exchange.getResponseHeaders().add("Set-Cookie", "DGSession=" + s.id + "; Path=/");
        }
        switch (page) {
            case "mcLogin":
                if (s == null || s.smsMsisdn == null) {
                    html(exchange, "Mobile Connect", "<p>Your session has ended.</p>");
                    return;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                SMS_INBOX.put(s.smsMsisdn, code);
                redirect(exchange, origin + "/dssgate/web/sms_otp");
                return;
            case "sms_otp": {
                if (s == null || s.smsMsisdn == null) {
                    html(exchange, "Mobile Connect", "<p>Your session has ended.</p>");
                    return;
                }
                String error = "";
                if (form.containsKey("code")) {
                    if (form.get("code").trim().equals(SMS_INBOX.get(s.smsMsisdn))) {
                        SMS_INBOX.remove(s.smsMsisdn);
                        confirmSms(s);
                        exchange.getResponseHeaders().add("Set-Cookie", "mcrm=" + UUID.randomUUID() + "; Path=/");
                        redirect(exchange, origin + "/dssgate/web/mcBlankRedirect");
                        return;
                    }
                    error = "<p class=\"error\">The code is not correct.</p>";
                }
                html(exchange, "Mobile Connect", "<p>We have sent a code by SMS to " + mask(s.smsMsisdn) + ".</p>" + error
                        + "<form method=\"post\" action=\"sms_otp\"><input name=\"code\" placeholder=\"SMS code\">"
                        + "<button type=\"submit\">Confirm</button></form>");
                return;
            }
            case "webLogin": {
                // the gate's web step of a sign-in: here, the terms of use a user has to accept
                if (s == null || s.user == null || s.user.termsAccepted) {
                    html(exchange, "Sign in", "<p>Your session has ended.</p>");
                    return;
                }
                if (form.containsKey("accept")) {
                    s.user.termsAccepted = true;
                    redirect(exchange, origin + "/dssgate/web/authorizeClientBlankRedirect");
                    return;
                }
                html(exchange, "Terms of use", "<p>Please read and accept the terms of use of GollerCepte to go on.</p>"
                        + "<form method=\"post\" action=\"webLogin\"><input type=\"hidden\" name=\"accept\" value=\"1\">"
                        + "<button type=\"submit\">Accept</button></form>");
                return;
            }
            case "passwordReset": {
                if (form.containsKey("user")) {
                    String user = form.get("user");
                    User u = user.contains("@") ? byEmail(user) : byMsisdn(user);
                    html(exchange, "Forgot password", u == null
                            ? "<p class=\"error\">There is no account with this number or e-mail.</p>"
                            : "<p>We have sent a link to reset your password to " + mask(u.email != null ? u.email : u.msisdn) + ".</p>");
                    return;
                }
                html(exchange, "Forgot password", "<form method=\"post\" action=\"passwordReset\">"
                        + "<input name=\"user\" placeholder=\"Number or e-mail\"><button type=\"submit\">Send link</button></form>");
                return;
            }
            case "mcBlankRedirect":
            case "authorizeClientBlankRedirect":
                html(exchange, "", "");
                return;
            default:
                send(exchange, 404, "text/plain", ("Not found: " + page).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void confirmSms(Session s) {
        if ("register".equals(s.smsPurpose) && s.registering != null) {
            users.add(s.registering);
            s.user = s.registering;
            s.registering = null;
        } else if ("verify".equals(s.smsPurpose) && s.user != null) {
            s.user.msisdn = s.smsMsisdn;
        } else {
            s.user = byMsisdn(s.smsMsisdn);
        }
        s.smsConfirmed = s.user != null;
    }

    // ---- helpers ----

    private User byId(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private User byMsisdn(String msisdn) {
        String d = digits(msisdn);
        for (User u : users) if (u.msisdn != null && u.msisdn.equals(d)) return u;
        return null;
    }

    private User byEmail(String email) {
        if (email == null) return null;
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The national number: digits only, without a leading 0 or the +90 code. */
    private static String digits(String msisdn) {
        String d = msisdn == null ? "" : msisdn.replaceAll("[^0-9]", "");
        if (d.length() == 12 && d.startsWith("90")) d = d.substring(2);
        if (d.length() == 11 && d.startsWith("0")) d = d.substring(1);
        return d;
    }

    private static String mask(String s) {
        if (s == null) return null;
        return s.length() <= 4 ? s : s.substring(0, 3) + "*****" + s.substring(s.length() - 2);
    }

    private static JsonObject ok(String flowType) {
        JsonObject o = new JsonObject();
        o.add("resultStatus", status(0, "SUCCESS", flowType, ""));
        return o;
    }

    private static JsonObject refuse(int code, String name, String message) {
        JsonObject o = new JsonObject();
        o.add("resultStatus", status(code, name, "FATAL_ERROR", message));
        return o;
    }

    private static JsonObject status(int code, String name, String flowType, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultName", name);
        r.addProperty("flowType", flowType);
        r.addProperty("resultMessage", message);
        r.addProperty("detailResult", name);
        return r;
    }

    private static String str(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        String s = o.get(name).getAsString();
        return s.trim().isEmpty() ? null : s;
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> out = new HashMap<>();
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return out;
        for (String header : headers) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) out.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        if (body == null || body.isEmpty() || body.startsWith("{")) return out;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] captchaImage(String text) throws IOException {
        BufferedImage image = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE6E6E8));
        g.fillRect(0, 0, 160, 50);
        g.setColor(new Color(0x0F042C));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(text, 20, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void html(HttpExchange exchange, String title, String content) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/html", new byte[0]);
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Router.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
