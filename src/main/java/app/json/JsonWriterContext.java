package app.json;

import android.util.JsonWriter;

import app.encoding.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON: nulls, numbers, booleans, strings and collections directly, other objects
 * through the encoder registered for their class.
 */
public final class JsonWriterContext {
    /**
     * Writes one value into the context: a value encoder adds a single value, an object encoder
     * adds named fields.
     */
    public interface Encoder {
        void encode(Object value, JsonWriterContext context) throws IOException;
    }

    public final JsonWriter writer;
    private final Map<Class<?>, Encoder> objectEncoders;
    private final Map<Class<?>, Encoder> valueEncoders;
    private final Encoder defaultEncoder;
    private final boolean ignoreNulls;

    public JsonWriterContext(Writer writer, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders, Encoder defaultEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.defaultEncoder = defaultEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    /**
     * A value encoder is looked up before an object encoder; with neither and no default encoder
     * the value cannot be written.
     */
    public JsonWriterContext add(Object value) throws IOException {
        if (value == null) {
            this.writer.nullValue();
        } else if (value instanceof Number) {
            this.writer.value((Number) value);
        } else if (value instanceof Boolean) {
            this.writer.value((Boolean) value);
        } else if (value instanceof String) {
            this.writer.value((String) value);
        } else if (value instanceof Collection) {
            this.writer.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            this.writer.endArray();
        } else if (this.valueEncoders.containsKey(value.getClass())) {
            this.valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            Encoder encoder = this.objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = this.defaultEncoder;
            }
            if (encoder == null) {
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getName());
            }
            this.writer.beginObject();
            encoder.encode(value, this);
            this.writer.endObject();
        }
        return this;
    }

    /**
     * Adds a named field of the object being written; a null value is left out when nulls are
     * ignored.
     */
    public JsonWriterContext add(String name, Object value) throws IOException {
        if (value == null && this.ignoreNulls) {
            return this;
        }
        this.writer.name(name);
        return add(value);
    }

    public void finish() throws IOException {
        this.writer.flush();
    }
}
