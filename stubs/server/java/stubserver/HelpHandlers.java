// Stand-in for the app's backend, which can't be reached here: the log upload of the contact form
// (UserService "file/log/upload"), a multipart post whose part "file" carries the zipped logs.
package stubserver;

import com.google.gson.JsonObject;

final class HelpHandlers {

    /** How many log files the app uploaded. */
    static final java.util.concurrent.atomic.AtomicInteger UPLOADS = new java.util.concurrent.atomic.AtomicInteger();

    void register(Router r) {
        r.route("POST", "/api/file/log/upload", q -> {
            int part = q.body.indexOf("name=\"file\"");
            if (part < 0) throw new IllegalArgumentException("No file part");
            int start = q.body.indexOf("\r\n\r\n", part);
            int end = q.body.indexOf("\r\n--", start + 4);
            if (start < 0 || end < 0) throw new IllegalArgumentException("The file part is cut off");
            UPLOADS.incrementAndGet();
            JsonObject o = new JsonObject();
            o.addProperty("received", end - start - 4);
            return Router.Response.json(Json.ok(o));
        });
    }
}
