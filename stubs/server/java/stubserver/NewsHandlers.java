// Stand-in for the app's backend, which can't be reached here: the spoken version of a news article
// (the "listen" audio of a news detail; it synthesizes no speech: the answer is a silent WAV as long
// as reading the article's words aloud takes), and the press articles' pages, which the press sites
// would serve.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class NewsHandlers {

    /** 8 kHz, 8-bit mono, and a reading pace of about two and a half words a second. */
    private static final int RATE = 8000;
    private static final double WORDS_PER_SECOND = 2.5;

    private final Store store;

    NewsHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.openRoute("GET", "/web/tts/{file}", q -> {
            String id = q.param("file").replaceAll("\\.wav$", "");
            for (Store.News n : store.newsVisibleNow()) {
                if (n.newsId.equals(id) && n.tts) {
                    String text = n.title + " " + n.content.replaceAll("<[^>]*>", " ");
                    int words = text.trim().split("\\s+").length;
                    return new Router.Response(200, "audio/wav", silence((int) Math.ceil(words / WORDS_PER_SECOND)));
                }
            }
            return Router.Response.error(404, "No spoken news " + id);
        });
        r.openRoute("GET", "/web/press/{id}", q -> {
            for (Store.Press p : store.press) {
                if (p.url.equals("/web/press/" + q.param("id"))) {
                    String title = p.title.replace("&", "&amp;").replace("<", "&lt;");
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                            + "<h1>" + title + "</h1><p>" + p.displayURL + " - " + p.date.format(Store.STAMP) + "</p>"
                            + "<p>" + title + ". Haberin ayrıntıları " + p.displayURL + " sitesinde.</p></body></html>";
                    return new Router.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return Router.Response.error(404, "No press article " + q.param("id"));
        });
    }

    private static byte[] silence(int seconds) {
        int samples = RATE * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.writeBytes("RIFF".getBytes());
        int32(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes());
        int32(out, 16);
        int16(out, 1); // PCM
        int16(out, 1); // mono
        int32(out, RATE);
        int32(out, RATE); // bytes a second
        int16(out, 1); // block size
        int16(out, 8); // bits a sample
        out.writeBytes("data".getBytes());
        int32(out, samples);
        for (int i = 0; i < samples; i++) out.write(0x80); // 8-bit silence
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        int16(out, v & 0xffff);
        int16(out, v >>> 16);
    }

    private static void int16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
