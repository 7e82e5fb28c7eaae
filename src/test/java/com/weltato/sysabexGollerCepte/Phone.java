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
    /** Where the app's server setting ("app.server") points: the stand-in backend (-Dbackend.port, 8089). */
    private static final int BACKEND_PORT = Integer.getInteger("backend.port", 8089);
    private static Backend backend;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the stand-in backend of stubs/server once, before the app's first call (tests call it in
     * their @BeforeClass, since the Application starts before a test method runs).
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            // The runtime that libraries look for to know they are on a phone (Retrofit then hands
            // its answers to the main thread, as on a device).
            System.setProperty("java.vm.name", "Dalvik");
            backend = Backend.start(BACKEND_PORT);
            System.setProperty("app.server", backend.baseUrl());
        }
        return backend;
    }
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Who started each activity for a result, and with which request code. */
    private final java.util.Map<Activity, Object[]> callers = new java.util.IdentityHashMap<>();
    private final java.util.Set<Intent> launched = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final File screens = new File("target/screens");
    private int shot;
    private String lastToast;

    /** Starts the launcher activity of the manifest, as the launcher does. */
    public void start() {
        backend();
        // the device's own id, which every phone has
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        bindableServices();
        // the phone plays the app's sounds
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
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
        settle(20000);
        show("start");
    }

    /** Runs steps separated by ';', e.g. "tap:Skip; type:etPhone=5551234; back; wait:2000". */
    public void run(String steps) {
        if (steps == null) {
            return;
        }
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
                View target = find(arg);
                if (target == null && web.tap(webViews(), arg)) {
                    break;
                }
                if (target == null) {
                    throw new IllegalArgumentException("nothing to tap called " + arg);
                }
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                break;
            case "type": {
                int eq = arg.indexOf('=');
                View field = find(arg.substring(0, eq));
                String text = arg.substring(eq + 1);
                if (text.startsWith("sms:")) {
                    // the code of the SMS that came to that number
                    text = String.valueOf(backend().lastSms(text.substring(4)));
                }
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
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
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
            case "open":
                launch(new Intent().setClassName(app, arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "offline":
            case "online":
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
                shadowOf(connectivity).setActiveNetworkInfo(verb.equals("online")
                        ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
                        : null);
                return;
            case "wait":
                settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return;
            case "frames":
                // from here the screen draws a frame when the phone's clock comes to it, so an
                // animation takes its time instead of ending at once
                org.robolectric.shadows.ShadowChoreographer.setPaused(true);
                return;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1500);
    }

    /** The activity in front. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Visible texts of the screen in front: the top activity, or a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = frontWindow();
        if (root != null) {
            collect(root, out);
        }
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
                shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, info.serviceInfo.name), service.onBind(browse));
            } catch (IllegalStateException notBuilt) {
                System.out.println("== " + notBuilt.getMessage());
            }
        }
    }

    /** Delivers a push as the phone's push service does: an intent to the app's messaging service. */
    private void push(String arg) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (String pair : arg.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no service takes pushes");
        }
        Service service = Robolectric.buildService(load(info.serviceInfo.name, Service.class), intent).create().get();
        service.onStartCommand(intent, 0, 1);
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
            stack.get(stack.size() - 1).pause().stop();
        }
        System.out.println("   (launch " + component.getShortClassName() + ")");
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(load(component.getClassName(), Activity.class), intent);
        stack.add(controller);
        controller.setup();
    }

    /** Starts an activity that one in the stack asked for with a request code. */
    private boolean startForResult() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity caller = stack.get(i).get();
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
            while (request != null && request.requestCode < 0) {
                // a plain start: it comes through the application's list, in order
                request = shadowOf(caller).getNextStartedActivityForResult();
            }
            if (request != null && launched.add(request.intent)) {
                launch(request.intent);
                callers.put(top(), new Object[] {caller, request.requestCode});
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T> Class<? extends T> load(String name, Class<T> kind) {
        try {
            return (Class<? extends T>) Class.forName(name, true, getClass().getClassLoader()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is named in the manifest but is not in the build", e);
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        System.out.println("   (finish " + controller.get().getClass().getSimpleName() + ")");
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        controller.pause().stop().destroy();
        Object[] caller = callers.remove(activity);
        if (caller != null) {
            // the system hands the result back to the activity that asked for it
            org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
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
            if (startForResult() || web.load(webViews())) {
                continue;
            }
            // Robolectric hands back the newest start first; a stack of starts goes up oldest first
            List<Intent> started = new ArrayList<>();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(0, next);
            }
            boolean any = false;
            for (Intent next : started) {
                if (launched.add(next)) {
                    launch(next);
                    any = true;
                }
            }
            if (any) {
                continue;
            }
            boolean finished = false;
            while (!stack.isEmpty() && top().isFinishing()) {
                finishTop();
                finished = true;
            }
            if (finished && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the visible texts and writes the PNG of the screen in front. */
    public File show(String step) {
        String toast = ShadowToast.getTextOfLatestToast();
        Activity activity = top();
        System.out.println("== " + step + " -> " + (activity == null ? "no screen" : activity.getClass().getSimpleName()));
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
            lastToast = toast;
        }
        for (String text : texts()) {
            System.out.println("   " + text);
        }
        return activity == null ? null : png(step);
    }

    private File png(String step) {
        View decor = top().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        View dialog = dialogWindow();
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        screens.mkdirs();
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
        return top() == null || dialogWindow() != null ? null : top().getWindow().getDecorView();
    }

    private View dialogWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
    }

    private View frontWindow() {
        View dialog = dialogWindow();
        if (dialog != null) {
            return dialog;
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** A view of the screen in front by id name, visible text or hint. */
    private View find(String name) {
        View root = frontWindow();
        if (root == null) {
            return null;
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id != 0) {
            View byId = root.findViewById(id);
            if (byId != null && byId.isShown()) {
                return byId;
            }
        }
        return byText(root, name);
    }

    private static View byText(View view, String text) {
        if (!view.isShown()) {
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
                View found = byText(group.getChildAt(i), text);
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
                out.add(text.toString().trim().replace('\n', ' '));
            } else if (view instanceof EditText && textView.getHint() != null) {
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
