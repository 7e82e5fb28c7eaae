// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's shared Gson, which
// writes an empty Optional as an explicit null and a present one as its value.
package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.obsalio.internal.Optional;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new OptionalAdapterFactory())
            .create();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    private static final class OptionalAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Optional.class) return null;
            Type inner = type.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
            final TypeAdapter<Object> innerAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(inner));
            return (TypeAdapter<T>) new TypeAdapter<Optional<Object>>() {
                @Override
                public void write(JsonWriter out, Optional<Object> value) throws IOException {
                    if (value == null) {
                        // A field never set stays out of the JSON.
                        out.nullValue();
                    } else if (!value.isPresent()) {
                        boolean serializeNulls = out.getSerializeNulls();
                        out.setSerializeNulls(true);
                        out.nullValue();
                        out.setSerializeNulls(serializeNulls);
                    } else {
                        innerAdapter.write(out, value.orNull());
                    }
                }

                @Override
                public Optional<Object> read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return Optional.fromNullable(null);
                    }
                    return Optional.fromNullable(innerAdapter.read(in));
                }
            };
        }
    }
}
