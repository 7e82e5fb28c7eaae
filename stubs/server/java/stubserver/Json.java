// Stand-in for the app's backend, which can't be reached here: the answer wrappers the app's
// response classes expect (BaseResponse / BaseResponseK with meta and data).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Json {

    private Json() {
    }

    /** The meta block; return_code "0" is the only code the app treats as success. */
    static JsonObject meta(String returnCode, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("return_code", returnCode);
        meta.addProperty("message", message);
        meta.addProperty("message_text", "0".equals(returnCode) ? "" : message);
        return meta;
    }

    /** {"meta": {...success...}, "data": data}. */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.add("meta", meta("0", "OK"));
        o.add("data", data instanceof JsonElement ? (JsonElement) data : Router.GSON.toJsonTree(data));
        return o;
    }

    /** A 200 answer whose meta carries an error code, as the app's BaseRepo expects for refusals. */
    static JsonObject refused(String returnCode, String message) {
        JsonObject o = new JsonObject();
        o.add("meta", meta(returnCode, message));
        o.add("data", null);
        return o;
    }
}
