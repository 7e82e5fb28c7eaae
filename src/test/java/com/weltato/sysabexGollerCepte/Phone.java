package com.weltato.sysabexGollerCepte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of the phone for the start command and the tests: it starts the manifest's launcher
 * activity, starts each activity that the app asks for, and follows steps as a person and the system
 * do them (tap, type, back, open a link, deliver a push, wait). After each step it prints the texts of
 * the screen in front and writes a PNG of it under target/screens/. It calls no class of the app
 * beyond what the phone's system calls: components are found through the manifest and intents.
 */
public class Phone {
    /** Where the app's server setting ("app.server") points: the stand-in backend (-Dbackend.port, 8089; one more a test fork). */
    private static final int BACKEND_PORT = Integer.getInteger("backend.port", 8089) + Integer.getInteger("backend.fork", 1) - 1;
    /**
     * One backend for the whole JVM, shared by every Phone and every test class.
     */
    private static Backend backend;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the stand-in backend of stubs/server once, before the app's first call (tests call it in
     * their @BeforeClass, since the Application starts before a test method runs).
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            // The stand-in places today's matches from three hours before its start to four after, and a
            // test plays six hours on: from 16:00 to 04:00 the phone (and the stand-in, on the same clock)
            // takes the time zone where it is now eleven in the morning, so they stay inside one day.
            // The zone is set as the JVM's and as "user.timezone", which Joda reads.
            int hour = java.time.LocalTime.now().getHour();
            // The hour is read in the zone in force before any change; from 04:00 to 15:59 the
            // default zone is kept.
            if (hour < 4 || hour > 15) {
                // The offset is 11 minus the UTC hour, so the clock there reads 11 plus the
                // current minutes: at 20:30 UTC the zone is -09:00 and it is 11:30. Eleven minus 0
                // to 23 stays inside ZoneOffset's ±18 hours.
                java.time.ZoneOffset zone = java.time.ZoneOffset.ofHours(11 - java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour());
                System.setProperty("user.timezone", zone.getId());
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone));
            }
            // The runtime that libraries look for to know they are on a phone (Retrofit then hands
            // its answers to the main thread, as on a device).
            System.setProperty("java.vm.name", "Dalvik");
            // With -Dbackend.port=8089 and -Dbackend.fork=3 the port is 8091; with neither set,
            // 8089.
            backend = Backend.start(BACKEND_PORT);
            // Set only after the start, since the base URL is known only then.
            System.setProperty("app.server", backend.baseUrl());
        }
        return backend;
    }
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Who started each activity for a result, and with which request code. */
    private final java.util.Map<Activity, Object[]> callers = new java.util.IdentityHashMap<>();
    /**
     * Maps the very Intent object launched to the screen built for it, which is how a for-result
     * request is matched to a screen already started.
     */
    private final java.util.Map<Intent, Activity> opened = new java.util.IdentityHashMap<>();
    /**
     * Marks each Intent object once, so one that shows up both in the application's start list and
     * in a caller's for-result list is launched only once.
     */
    private final java.util.Set<Intent> launched = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final List<Service> boundServices = new ArrayList<>();
    private final File screens = new File("target/screens");
    private int shot;
    private String lastToast;
    /**
     * Each shown notification is printed once, on the first show after it appears.
     */
    private final java.util.Set<android.app.Notification> notified = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** How many of the backend's SMS this phone has shown. */
    private int smsShown;
    /** What the phone's own apps (the SMS app, the mail app, the share sheet, ...) were handed last. */
    private Intent systemAppHanded;

    /** The phone's uptime so far: it runs on across app starts (a new test's clock starts again). */
    private static long uptime;

    /** The phone whose app ran last (an earlier test's, in the same JVM). */
    private static Phone last;

    /** Starts the launcher activity of the manifest, as the launcher does. */
    public void start() {
        backend();
        // Only one run's screens live at a time; their lifecycles end before the new launcher
        // starts.
        if (last != null && last != this) {
            // a new run of the app: the screens of the last run end (and with them its open streams)
            last.end();
        }
        last = this;
        // Robolectric's clock starts again for each test. It is moved on to where the last run
        // left it, so uptime never goes back for code that compares uptimes it stored.
        if (android.os.SystemClock.uptimeMillis() < uptime) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - android.os.SystemClock.uptimeMillis()));
        }
        // the device's own id, which every phone has
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        mediaSessionService();
        bindableServices();
        mailApp();
        // the phone's media player plays whatever it is given (Robolectric decodes none): a stream from the
        // server as half a minute of sound, the app's own sounds as a second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(source, "dataSource")).startsWith("http") ? 30000 : 1000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's start is given NEW_TASK, as any start from outside an activity needs.
        if (launch == null) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        try {
            launch(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (IllegalStateException notBuilt) {
            // Until the launcher compiles, the steps may name an activity to start.
            System.out.println("== start: " + notBuilt.getMessage());
            return;
        }
        // Up to 20 s for start-up; the loop below adds at most 8 × 5 s = 40 s while the splash
        // stays in front with no dialog over it.
        settle(20000);
        // a slow start (a busy phone): a person waits on the splash screen, unless it asks something
        for (int i = 0; i < 8 && top() != null && dialogWindow() == null
                && top().getClass().getName().equals(launch.getComponent().getClassName()); i++) {
            settle(5000);
        }
        show("start");
    }

    /** Runs steps separated by ';', e.g. "tap:Skip; type:etPhone=5551234; back; wait:2000". */
    public void run(String steps) {
        if (steps == null) {
            return;
        }
        // Split at every ';', so no step's argument can hold one.
        for (String raw : steps.split(";")) {
            String step = raw.trim();
            if (step.isEmpty()) {
                continue;
            }
            step(step);
            show(step);
        }
    }

    public void step(String step) {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon).trim();
        String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
        switch (verb) {
            case "tap":
                // Lookup order: a view by id name or text, then an element of a shown WebView,
                // then a day number of one or two digits in a shown date picker.
                View target = find(arg);
                if (target == null && web.tap(webViews(), arg)) {
                    break;
                }
                if (target == null && arg.matches("\\d{1,2}") && pickDay(frontWindow(), Integer.parseInt(arg))) {
                    break;
                }
                if (target == null) {
                    throw new IllegalArgumentException("nothing to tap called " + arg);
                }
                // Climbs to the nearest clickable ancestor. If there is none, the click goes to
                // the root view.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof android.widget.AbsListView) {
                        // a row of a list: the list hands the touch to its item listener
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                        int row = list.getPositionForView(target);
                        list.performItemClick(target, row, list.getItemIdAtPosition(row));
                        // Nulled so that no click follows the item click.
                        target = null;
                        break;
                    }
                    target = (View) target.getParent();
                }
                if (target != null) {
                    target.performClick();
                }
                break;
            case "hold": {
                View held = find(arg);
                while (held != null && !held.isLongClickable() && held.getParent() instanceof View) {
                    held = (View) held.getParent();
                }
                // A long click that no listener takes fails the step, as a missing view does.
                if (held == null || !held.performLongClick()) {
                    throw new IllegalArgumentException("nothing to hold called " + arg);
                }
                break;
            }
            case "type": {
                // arg must hold '=': before it the field's id name or text, after it the text to
                // type.
                int eq = arg.indexOf('=');
                View field = find(arg.substring(0, eq));
                String text = arg.substring(eq + 1);
                if (text.startsWith("sms:")) {
                    // the code of the SMS that came to that number
                    text = String.valueOf(backend().lastSms(text.substring(4)));
                }
                // A web field is tried only when no native EditText has that name.
                if (!(field instanceof EditText) && web.type(webViews(), arg.substring(0, eq), text)) {
                    break;
                }
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("no field called " + arg.substring(0, eq));
                }
                field.requestFocus();
                ((EditText) field).setText(text);
                break;
            }
            case "scroll": {
                // a swipe up by the list's height: it moves towards its end, and settles
                View list = find(arg);
                // Each kind moves by one list height: a RecyclerView by dy, an AbsListView by that
                // distance over 300 ms, any other through its first vertically scrollable view.
                if (list instanceof androidx.recyclerview.widget.RecyclerView) {
                    ((androidx.recyclerview.widget.RecyclerView) list).smoothScrollBy(0, list.getHeight());
                } else if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).smoothScrollBy(list.getHeight(), 300);
                } else if (list != null) {
                    scrolling(list).scrollBy(0, list.getHeight());
                } else {
                    throw new IllegalArgumentException("nothing to scroll called " + arg);
                }
                break;
            }
            case "back":
                // A shown dialog of the front screen takes back first; the activity gets it only
                // when there is none.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialogWindow() != null) {
                    dialog.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "link":
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "push":
                push(arg);
                break;
            case "token":
                // a new push token, as Play services hand it to the messaging service when they make or renew one
                deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").setPackage(app.getPackageName()).putExtra("token", arg));
                break;
            case "notification":
                openNotification(arg);
                break;
            case "open":
                launch(new Intent().setClassName(app, arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "offline":
            case "online":
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
                // A null active network is how the phone reads as offline.
                shadowOf(connectivity).setActiveNetworkInfo(verb.equals("online")
                        ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
                        : null);
                // Returns without the settle below: the step changes only the phone's state.
                return;
            case "wait":
                settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return;
            case "sms":
                typeSmsCode();
                break;
            case "contact": {
                int eq = arg.indexOf('=');
                addContact(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
                return;
            }
            case "frames":
                // from here the screen draws a frame when the phone's clock comes to it, so an
                // animation takes its time instead of ending at once
                org.robolectric.shadows.ShadowChoreographer.setPaused(true);
                return;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every other step lets the app run 1.5 s, so its reactions are on screen before the next
        // step.
        settle(1500);
    }

    /**
     * Reads the code of the newest SMS and types it as a person does, a key at a time, into the
     * field that has the focus (the app moves the focus on as each box is filled).
     */
    private void typeSmsCode() {
        List<String> sms = backend().sms();
        // With no SMS the text is empty, and the search below fails.
        String text = sms.isEmpty() ? "" : sms.get(sms.size() - 1);
        // Reads from the first ": " on, or from the start if there is none, and takes the first
        // run of four or more digits: "Kod: 482913" gives "482913".
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{4,}").matcher(text.substring(text.indexOf(": ") + 1));
        if (!code.find()) {
            throw new IllegalStateException("no SMS with a code has come");
        }
        for (char key : code.group().toCharArray()) {
            View focused = frontWindow() == null ? null : frontWindow().findFocus();
            if (!(focused instanceof EditText)) {
                throw new IllegalStateException("no field has the focus to type " + key);
            }
            ((EditText) focused).append(String.valueOf(key));
            // Runs the app's text watchers after each key, so the focus moves on before the next
            // key is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity in front. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The class name of the activity in front ("none" before the first). */
    public String screen() {
        return top() == null ? "none" : top().getClass().getSimpleName();
    }

    /** A first start, through Welcome and the first team's notification choice, to the main screen. */
    public static Phone atMain() {
        Phone phone = new Phone();
        phone.start();
        phone.step("tap:w_skip");
        phone.step("tap:ns_btn_ok");
        // Fails at once, so every test built on this starts from the main screen.
        if (!"MainActivity".equals(phone.screen())) {
            throw new AssertionError("the start ended on " + phone.screen() + ", not the main screen");
        }
        return phone;
    }

    /** Visible texts of the screen in front: the top activity, or a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = frontWindow();
        if (root != null) {
            collect(root, out);
        }
        // WebView texts count only when the activity's own window is in front, with no dialog or
        // popup over it.
        if (root == frontWindowOfActivity()) {
            out.addAll(web.texts(webViews()));
        }
        return out;
    }

    /**
     * Lets the app bind its media browser services as the system does: the service is created and
     * its binder handed to the app's connection.
     */
    private void bindableServices() {
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse, 0)) {
            try {
                Service service = Robolectric.buildService(load(info.serviceInfo.name, Service.class), browse).create().get();
                // the system keeps a bound service alive (its binder holds it only weakly)
                boundServices.add(service);
                // The bound service is kept in boundServices so nothing but the binder's weak hold
                // keeps it alive.
                shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, info.serviceInfo.name), service.onBind(browse));
            } catch (IllegalStateException notBuilt) {
                System.out.println("== " + notBuilt.getMessage());
            }
        }
    }

    /**
     * The system's media session service (Robolectric's answers nothing): a session that the app
     * creates gets a controller whose transport controls (play, pause, stop, seek, a command) reach
     * the session's callback, and whose callbacks hear the session's state, metadata and events,
     * as the system hands them on.
     */
    private void mediaSessionService() {
        try {
            Class<?> manager = Class.forName("android.media.session.ISessionManager");
            Class<?> session = Class.forName("android.media.session.ISession");
            Class<?> controller = Class.forName("android.media.session.ISessionController");
            Class<?> callbacks = Class.forName("android.media.session.ISessionCallback");
            Class<?> watching = Class.forName("android.media.session.ISessionControllerCallback");
            Object service = systemSide(manager, (method, args) -> {
                if (!method.getName().equals("createSession")) {
                    return null;
                }
                // The second argument of createSession is the app's session callback, which the
                // controller's transport calls reach.
                Object callback = args[1];
                // Copy-on-write, so a watcher may register or unregister while a change is being
                // handed out.
                List<Object> watchers = new java.util.concurrent.CopyOnWriteArrayList<>();
                Object controls = systemSide(controller, (control, given) -> {
                    if (control.getName().equals("registerCallback")) {
                        watchers.add(given[1]);
                    } else if (control.getName().equals("unregisterCallback")) {
                        watchers.remove(given[0]);
                    } else if (given != null && given.length > 0) {
                        // the caller's package, then its process and user ids, then the rest
                        Object[] handed = new Object[given.length + 2];
                        // Given {package, a, b}, the callback gets {package, pid, uid, a, b}:
                        // "play" goes to onPlay, "sendCommand" to onCommand.
                        handed[0] = given[0];
                        handed[1] = android.os.Process.myPid();
                        handed[2] = android.os.Process.myUid();
                        System.arraycopy(given, 1, handed, 3, given.length - 1);
                        call(callbacks, callback, control.getName().equals("sendCommand") ? "onCommand" : "on" + capital(control.getName()), handed);
                    }
                    return null;
                });
                return systemSide(session, (call, given) -> {
                    if (call.getName().equals("getController")) {
                        return controls;
                    }
                    // For example, setPlaybackState reaches the watchers as
                    // onPlaybackStateChanged. Any other name maps to "", which call() finds on no
                    // type, so nothing is delivered.
                    String heard = call.getName().equals("sendEvent") ? "onEvent"
                            : call.getName().startsWith("set") ? "on" + call.getName().substring(3) + "Changed" : "";
                    for (Object watcher : watchers) {
                        call(watching, watcher, heard, given);
                    }
                    return null;
                });
            });
            // Replaces the binder inside the framework's MediaSessionManager, so sessions the app
            // creates come to the proxies above.
            org.robolectric.util.ReflectionHelpers.setField(app.getSystemService(Application.MEDIA_SESSION_SERVICE), "mService", service);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method name of type on target, with as many of args as it takes, if type has it. */
    private static void call(Class<?> type, Object target, String name, Object[] args) {
        // Every overload with that name and no more parameters than args is called, each with args
        // cut to its own parameter count. A null args calls nothing.
        for (java.lang.reflect.Method method : type.getMethods()) {
            if (method.getName().equals(name) && args != null && method.getParameterCount() <= args.length) {
                try {
                    method.invoke(target, java.util.Arrays.copyOf(args, method.getParameterCount()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String capital(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The system's side of a binder interface: answers each call with answer, or the type's empty value. */
    private static Object systemSide(Class<?> type, java.util.function.BiFunction<java.lang.reflect.Method, Object[], Object> answer) {
        android.os.Binder binder = new android.os.Binder();
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "equals":
                    // Identity equality, so each proxy equals only itself.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
                default:
                    Object value = answer.apply(method, args);
                    Class<?> kind = method.getReturnType();
                    // A proxy must not return null for a primitive. The one-element array gives
                    // that type's default: 0 for int, false for boolean.
                    return value != null || !kind.isPrimitive() || kind == void.class
                            ? value : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(kind, 1), 0);
            }
        });
    }

    /** Delivers a push as the phone's push service does: a message to the app's messaging service. */
    private void push(String arg) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // pairs split at a comma that starts the next "key=", so a value may be JSON with commas
        for (String pair : arg.split(",(?=\\s*[\\w.]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        // the message as Play services hand it on, which the messaging service reads in handleIntent
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(intent));
    }

    /** Hands an intent of Play services to the app's messaging service. */
    private void deliver(Intent message) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no service takes pushes");
        }
        // A new service instance is built and created for each message, so nothing kept in its
        // fields carries over from one message to the next.
        Service service = Robolectric.buildService(load(info.serviceInfo.name, Service.class), intent).create().get();
        try {
            // Looked up among public methods, so the service must have a public
            // handleIntent(Intent).
            service.getClass().getMethod("handleIntent", Intent.class).invoke(service, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the messaging service takes no message", e);
        }
    }

    /** Taps a shown notification, the newest whose title or text holds TEXT, as a person does. */
    private void openNotification(String text) {
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification[] shown = manager.getActiveNotifications();
        // Searched from the end of the active list, so of several matches the last one is opened.
        for (int i = shown.length - 1; i >= 0; i--) {
            android.app.Notification notification = shown[i].getNotification();
            if (!describe(notification).contains(text)) {
                continue;
            }
            // An auto-cancel notification is removed before its intent is sent.
            if ((notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(shown[i].getTag(), shown[i].getId());
            }
            try {
                notification.contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        throw new IllegalArgumentException("no notification shows " + text);
    }

    private static String describe(android.app.Notification notification) {
        // A missing title or text reads as "null". A step's text is matched as a substring of
        // "title - text".
        return notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " - "
                + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
    }

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity takes " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        // CLEAR_TASK finishes every screen. CLEAR_TOP finishes the newest screen of the same class
        // and all above it, so a new instance is always built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                finishTop();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                    while (stack.size() > i) {
                        finishTop();
                    }
                    break;
                }
            }
        }
        Activity under = top();
        if (under != null) {
            // The screen underneath is paused and stopped before the new one is created.
            stack.get(stack.size() - 1).pause().stop();
        }
        System.out.println("   (launch " + component.getShortClassName() + ")");
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(load(component.getClassName(), Activity.class), intent);
        stack.add(controller);
        // Recorded before setup, so starts made during the new screen's onCreate can be matched to
        // it.
        opened.put(intent, controller.get());
        controller.setup();
    }

    /** Starts an activity that one in the stack asked for with a request code. */
    private boolean startForResult() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity caller = stack.get(i).get();
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
            // A negative request code marks a plain start, which is taken from the application's
            // list instead.
            while (request != null && request.requestCode < 0) {
                // a plain start: it comes through the application's list, in order
                request = shadowOf(caller).getNextStartedActivityForResult();
            }
            if (request != null && !launched.add(request.intent)) {
                // started off the main thread, it came through the application's list first: it still answers its caller
                // (the phone keeps one list of requests, so the caller is the screen it was started over)
                Activity started = opened.get(request.intent);
                if (started != null) {
                    int at = stack.indexOf(stack.stream().filter(c -> c.get() == started).findFirst().orElse(null));
                    // The caller is the screen right under the started one, when there is one.
                    // Otherwise it is the screen whose request was found.
                    callers.putIfAbsent(started, new Object[] {at > 0 ? stack.get(at - 1).get() : caller, request.requestCode});
                }
            } else if (request != null) {
                if (!appTakes(request.intent)) {
                    systemApp(caller, request.requestCode, request.intent);
                    // Returns after one start, so settle runs the new screen before the next
                    // request is taken.
                    return true;
                }
                launch(request.intent);
                callers.put(top(), new Object[] {caller, request.requestCode});
                return true;
            }
        }
        return false;
    }

    /**
     * The phone's own apps answer what no activity of the app takes: the contacts app hands back the
     * contact the person picks (the newest of the phone book, see the step contact:NAME=NUMBER);
     * any other (the SMS app, ...) is shown and comes back cancelled.
     */
    private void systemApp(Activity caller, int requestCode, Intent intent) {
        systemAppShows(intent);
        Intent result = null;
        if (Intent.ACTION_PICK.equals(intent.getAction()) && intent.getData() != null
                && "com.android.contacts".equals(intent.getData().getAuthority()) && !contacts.isEmpty()) {
            // The last segment is the number of contacts, so the picked row is the newest. With
            // two contacts the URI ends in "/2" and the provider serves the second.
            result = new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/" + contacts.size()));
        }
        // The result reaches the caller at once; no screen of the other app is put on the stack.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(caller, "dispatchActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, result),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "result"));
    }

    /** Prints what a phone's own app is handed, its extras in full (an address list as its addresses). */
    private void systemAppShows(Intent intent) {
        systemAppHanded = intent;
        StringBuilder extras = new StringBuilder();
        if (intent.getExtras() != null) {
            for (String key : new java.util.TreeSet<>(intent.getExtras().keySet())) {
                Object value = intent.getExtras().get(key);
                extras.append(" ").append(key).append("=")
                        .append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
        }
        System.out.println("   (system app: " + intent.getAction() + " " + intent.getData() + extras + ")");
    }

    /** The intent the phone's own apps were handed last, or null. */
    public Intent lastSystemApp() {
        return systemAppHanded;
    }

    /** Whether an activity of the app takes the intent (else a phone's own app does, or none). */
    private boolean appTakes(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component always counts as the app's, even one naming another package.
        return intent.getComponent() != null || (info != null && info.activityInfo.packageName.equals(app.getPackageName()));
    }

    /** The phone's mail app, which takes mailto: as a phone's does. */
    private void mailApp() {
        // A mail activity is added only when none already takes mailto:.
        if (app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0) != null) {
            return;
        }
        ComponentName mail = new ComponentName("com.android.email", "com.android.email.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    /** The phone book: {name, number}, in the order added. */
    private final List<String[]> contacts = new ArrayList<>();

    /** Puts a contact in the phone book, which the phone's contacts provider serves. */
    private void addContact(String name, String number) {
        // Registered once, with the first contact. The provider reads the list live, so later
        // contacts are served too.
        if (contacts.isEmpty()) {
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("com.android.contacts", new android.content.ContentProvider() {
                @Override
                public boolean onCreate() {
                    return true;
                }

                @Override
                public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                    android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {
                            android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER});
                    // The last path segment is a 1-based row. A row out of range gives an empty
                    // cursor, and a segment that is not a number throws NumberFormatException.
                    int row = Integer.parseInt(uri.getLastPathSegment()) - 1;
                    if (row >= 0 && row < contacts.size()) {
                        cursor.addRow(contacts.get(row));
                    }
                    return cursor;
                }

                @Override
                public String getType(Uri uri) {
                    return android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                }

                @Override
                public Uri insert(Uri uri, android.content.ContentValues values) {
                    return null;
                }

                @Override
                public int delete(Uri uri, String selection, String[] args) {
                    return 0;
                }

                @Override
                public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
                    return 0;
                }
            });
        }
        contacts.add(new String[] {name, number});
    }

    @SuppressWarnings("unchecked")
    private <T> Class<? extends T> load(String name, Class<T> kind) {
        try {
            // Loaded and initialised through the test's class loader.
            return (Class<? extends T>) Class.forName(name, true, getClass().getClassLoader()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is named in the manifest but is not in the build", e);
        }
    }

    /** Ends every screen of this run, the newest first, as the system does when the app's task goes. */
    private void end() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            try {
                // A screen that fails to close is reported, and the rest are still closed.
                controller.close();
            } catch (RuntimeException e) {
                System.out.println("   (" + controller.get().getClass().getSimpleName() + " did not end: " + e + ")");
            }
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        System.out.println("   (finish " + controller.get().getClass().getSimpleName() + ")");
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // Runs the rest of the lifecycle after finish, so the result below reaches its caller
        // after the finished screen is destroyed.
        controller.pause().stop().destroy();
        Object[] caller = callers.remove(activity);
        if (caller != null) {
            // the system hands the result back to the activity that asked for it
            org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
            // The result code and intent are whatever the finished activity set; caller[0] is the
            // screen that asked, caller[1] the request code.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(caller[0], "dispatchActivityResult",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, caller[1]),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "result"));
        }
    }

    /** Lets the app run: the main looper, its background work, and the activities it starts or finishes. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // the phone's clock runs with the real one, so delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A start or a page load begins the next pass at once, skipping the sleep and the
            // finishing checks, so a chain of starts goes through quickly. The deadline still
            // bounds the loop.
            if (startForResult() || web.load(webViews())) {
                continue;
            }
            // Robolectric hands back the newest start first; a stack of starts goes up oldest first
            List<Intent> started = new ArrayList<>();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                // Inserting at the front reverses the order, so the oldest start is launched first
                // and the newest ends on top.
                started.add(0, next);
            }
            boolean any = false;
            for (Intent next : started) {
                if (!launched.add(next)) {
                    continue;
                }
                if (!appTakes(next)) {
                    // what no activity of the app takes (the share sheet, a link in the browser, a mail): the phone's own app shows it
                    systemAppShows(next);
                } else {
                    launch(next);
                    any = true;
                }
            }
            if (any) {
                continue;
            }
            boolean finished = false;
            // Finishing screens are taken off from the top down. The one they uncover is then
            // restarted and resumed once.
            while (!stack.isEmpty() && top().isFinishing()) {
                finishTop();
                finished = true;
            }
            if (finished && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            try {
                // Sleeps 50 ms of real time for each 50 ms the looper's clock moves, so answers
                // arriving on other threads can come in.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait early, without the final idle and without recording
                // the uptime.
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept as the highest uptime seen, for the next run's start to catch up to.
        uptime = Math.max(uptime, android.os.SystemClock.uptimeMillis());
    }

    /** Prints the visible texts and writes the PNG of the screen in front. */
    public File show(String step) {
        String toast = ShadowToast.getTextOfLatestToast();
        Activity activity = top();
        System.out.println("== " + step + " -> " + (activity == null ? "no screen" : activity.getClass().getSimpleName()));
        // A toast is printed once, and again only when a different text shows.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
            lastToast = toast;
        }
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            if (notified.add(shown.getNotification())) {
                System.out.println("   notification: " + describe(shown.getNotification()));
            }
        }
        List<String> sms = backend().sms();
        // Prints only the SMS not printed before.
        for (; smsShown < sms.size(); smsShown++) {
            System.out.println("   sms: " + sms.get(smsShown));
        }
        for (String text : texts()) {
            System.out.println("   " + text);
        }
        return activity == null ? null : png(step);
    }

    private File png(String step) {
        View decor = top().getWindow().getDecorView();
        // At least 1 × 1, since a bitmap cannot have a zero size and a view not yet laid out has
        // one.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        View dialog = dialogWindow();
        if (dialog != null) {
            // Dims the screen with 60% black (alpha 0x99), then draws the dialog centred over it.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        screens.mkdirs();
        // The third shot of "tap:w_skip" is written as "03-tap_w_skip.png".
        File file = new File(screens, String.format("%02d-%s.png", ++shot, step.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        System.out.println("   screen: " + file.getPath());
        return file;
    }

    /** The phone's web engine for the app's WebViews (Robolectric loads no pages): see WebPages. */
    private final WebPages web = new WebPages(this::top);

    private List<android.webkit.WebView> webViews() {
        List<android.webkit.WebView> out = new ArrayList<>();
        webViews(frontWindowOfActivity(), out);
        return out;
    }

    private static void webViews(View view, List<android.webkit.WebView> out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            out.add((android.webkit.WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private View frontWindowOfActivity() {
        // Null while a dialog is up, so WebViews under it are neither tapped nor read.
        return top() == null || dialogWindow() != null ? null : top().getWindow().getDecorView();
    }

    private View dialogWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        // Unwraps the dialog's context to the activity that owns it.
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        if (owner instanceof Activity && owner != top()) {
            // the dialog of a screen that another one covers
            return null;
        }
        // Only the latest dialog is looked at; an older one still shown under it is not.
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
    }

    private View frontWindow() {
        // Front window order: a shown popup, then a dialog, then the activity.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            return popup.getContentView().getRootView();
        }
        View dialog = dialogWindow();
        if (dialog != null) {
            return dialog;
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The view if it scrolls, else the first view inside it that does (a layout's scroll view). */
    private static View scrolling(View view) {
        // Stops at the first level that can scroll down. A view with no scrolling view inside it
        // is returned as is.
        for (int i = 0; !view.canScrollVertically(1) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = scrolling(((ViewGroup) view).getChildAt(i));
            if (inner.canScrollVertically(1)) {
                return inner;
            }
        }
        return view;
    }

    /** A view of the screen in front by id name, visible text or hint. */
    private View find(String name) {
        View root = frontWindow();
        View found = root == null ? null : find(root, name);
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (found == null && popup != null && popup.isShowing() && !popup.isFocusable() && top() != null) {
            // a popup that takes no focus (a field's error) lets the finger reach the screen under it
            found = find(top().getWindow().getDecorView(), name);
        }
        return found;
    }

    private View find(View root, String name) {
        // Zero when the name is no id of the app's resources; then only texts and hints are
        // matched.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id != 0) {
            View byId = root.findViewById(id);
            if (byId != null && byId.isShown()) {
                return byId;
            }
            // a list's rows share their ids: the first row that shows one (a bell only some rows show)
            View shown = shownById(root, id, true);
            if (shown != null || (shown = shownById(root, id, false)) != null) {
                return shown;
            }
        }
        // what is on the screen first (a pager keeps its neighbour pages beside it), then anything shown
        View onScreen = byText(root, name, true);
        // Matching ignores case and surrounding spaces, and a field's hint counts as its text.
        return onScreen != null ? onScreen : byText(root, name, false);
    }

    /**
     * A day of the month that a date picker shows: its days are drawn, not views, so the picker is
     * given the day that the finger lands on, in the month it shows.
     */
    private static boolean pickDay(View view, int day) {
        if (view instanceof android.widget.DatePicker && view.isShown()) {
            android.widget.DatePicker picker = (android.widget.DatePicker) view;
            // Keeps the year and month the picker shows. Only the first shown picker is set.
            picker.updateDate(picker.getYear(), picker.getMonth(), day);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (pickDay(((ViewGroup) view).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }

    private static View shownById(View view, int id, boolean onScreen) {
        // With onScreen, a view outside the visible area, such as a neighbouring page, is skipped
        // together with everything inside it.
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownById(((ViewGroup) view).getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View view, String text, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (text.equalsIgnoreCase(String.valueOf(textView.getText()).trim())
                    || text.equalsIgnoreCase(String.valueOf(textView.getHint()).trim())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces, so each text is one entry and one printed line.
                out.add(text.toString().trim().replace('\n', ' '));
            } else if (view instanceof EditText && textView.getHint() != null) {
                // An empty field is listed by its hint in brackets, such as "[Email]".
                out.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
