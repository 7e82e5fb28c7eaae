package com.weltato.sysabexGollerCepte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine for the app's WebViews, which Robolectric does not load: a page that the app
 * asks a WebView for is fetched over HTTP with the WebView's cookies, its redirects are offered to the
 * WebViewClient (onPageStarted, shouldOverrideUrlLoading, onLoadResource, onPageFinished) as a browser
 * does, and its texts, fields and buttons become what a person reads, types into and taps. Plain pages
 * only: one form, no scripts.
 */
final class WebPages {

    private static final Pattern TAG = Pattern.compile("<(/?)(\\w+)([^>]*)>|([^<]+)");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private static final class Page {
        String requested;
        String url;
        String action;
        final List<String[]> items = new ArrayList<>();
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    private final Map<WebView, Page> pages = new IdentityHashMap<>();
    /** The activity in front, which a page may finish. */
    private final Supplier<Activity> top;

    WebPages(Supplier<Activity> top) {
        this.top = top;
    }

    /** Loads what a WebView was last asked for, once; true when something was loaded. */
    boolean load(List<WebView> views) {
        for (WebView view : views) {
            String url = shadowOf(view).getLastLoadedUrl();
            Page page = pages.get(view);
            if (url != null && (page == null || !url.equals(page.requested))) {
                open(view, url, null);
                return true;
            }
        }
        return false;
    }

    List<String> texts(List<WebView> views) {
        List<String> out = new ArrayList<>();
        for (WebView view : views) {
            Page page = pages.get(view);
            if (page == null) {
                continue;
            }
            for (String[] item : page.items) {
                if (item[0].equals("input")) {
                    String value = page.fields.get(item[2]);
                    out.add(value == null || value.isEmpty() ? "[" + item[1] + "]" : item[3].equals("password") ? "••••••" : value);
                } else {
                    out.add(item[1]);
                }
            }
        }
        return out;
    }

    /** Types into the field whose name or placeholder is the given one. */
    boolean type(List<WebView> views, String name, String text) {
        for (WebView view : views) {
            Page page = pages.get(view);
            for (String[] item : page == null ? new ArrayList<String[]>() : page.items) {
                if (item[0].equals("input") && (name.equalsIgnoreCase(item[1]) || name.equalsIgnoreCase(item[2]))) {
                    page.fields.put(item[2], text);
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the button with the given text, which sends the page's form. */
    boolean tap(List<WebView> views, String label) {
        for (WebView view : views) {
            Page page = pages.get(view);
            for (String[] item : page == null ? new ArrayList<String[]>() : page.items) {
                if (item[0].equals("button") && label.equalsIgnoreCase(item[1])) {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> field : page.fields.entrySet()) {
                        body.append(body.length() == 0 ? "" : "&").append(encode(field.getKey())).append('=').append(encode(field.getValue()));
                    }
                    open(view, resolve(page.url, page.action == null ? page.url : page.action), body.toString());
                    return true;
                }
            }
        }
        return false;
    }

    private void open(WebView view, String url, String body) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        Page page = new Page();
        page.requested = shadowOf(view).getLastLoadedUrl();
        pages.put(view, page);
        try {
            for (int hops = 0; hops < 10; hops++) {
                client.onPageStarted(view, url, null);
                Activity activity = top.get();
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null) {
                    connection.setRequestProperty("Cookie", cookies);
                }
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    body = null;
                }
                int code = connection.getResponseCode();
                List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
                for (String cookie : setCookies == null ? new ArrayList<String>() : setCookies) {
                    CookieManager.getInstance().setCookie(url, cookie);
                }
                client.onLoadResource(view, url);
                if (code / 100 == 3) {
                    String next = resolve(url, connection.getHeaderField("Location"));
                    if (client.shouldOverrideUrlLoading(view, next)) {
                        return;
                    }
                    url = next;
                    continue;
                }
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                page.url = url;
                parse(page, in == null ? "" : read(in));
                client.onPageFinished(view, url);
                return;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void parse(Page page, String html) {
        html = html.replaceAll("(?s)<head>.*?</head>|<![^>]*>", "");
        Matcher m = TAG.matcher(html);
        String[] button = null;
        while (m.find()) {
            if (m.group(4) != null) {
                String text = m.group(4).trim();
                if (text.isEmpty()) {
                    continue;
                }
                if (button != null) {
                    button[1] = text;
                } else {
                    page.items.add(new String[] {"text", text});
                }
                continue;
            }
            String tag = m.group(2).toLowerCase();
            Map<String, String> attributes = new LinkedHashMap<>();
            Matcher a = ATTRIBUTE.matcher(m.group(3));
            while (a.find()) {
                attributes.put(a.group(1).toLowerCase(), a.group(2));
            }
            boolean closing = !m.group(1).isEmpty();
            if (tag.equals("form") && !closing) {
                page.action = attributes.get("action");
            } else if (tag.equals("input") && attributes.containsKey("name")) {
                String type = attributes.getOrDefault("type", "text");
                page.fields.put(attributes.get("name"), attributes.getOrDefault("value", ""));
                if (!type.equals("hidden")) {
                    page.items.add(new String[] {"input", attributes.getOrDefault("placeholder", attributes.get("name")), attributes.get("name"), type});
                }
            } else if (tag.equals("button")) {
                if (closing) {
                    page.items.add(button);
                    button = null;
                } else {
                    button = new String[] {"button", ""};
                }
            }
        }
    }

    private static String resolve(String base, String relative) {
        try {
            return new URL(new URL(base), relative).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
