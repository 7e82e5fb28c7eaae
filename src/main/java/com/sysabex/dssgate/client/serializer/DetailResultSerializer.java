package com.sysabex.dssgate.client.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Serializes a detail string.
 * <p>
 * - In the PROD environment the value is replaced by "N/A".
 * - In other environments the raw value is written.
 *
 */
public class DetailResultSerializer extends StdSerializer<String> {

    public static final long serialVersionUID = 2556245383896220524L;

    /**
     * Jackson needs the handled type; the no-argument form passes null, which it accepts for this
     * base class.
     */
    public DetailResultSerializer(Class<String> t) {
        super(t);
    }

    public DetailResultSerializer() {
        this(null);
    }

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider provider) throws IOException {

        // The check reads the system property on every call, so changing Env at runtime takes
        // effect at once. A missing property counts as non-PROD, and any case of "prod" masks the
        // value.
        if (!"PROD".equalsIgnoreCase(System.getProperty("Env"))) {
            // Raw value of detail
            gen.writeString(value);
        } else {
            // In production the raw value of the detail string is not written.
            gen.writeString("N/A");
        }
    }
}
