package app.json;

import java.util.Map;

/**
 * The encoders a JsonWriterContext uses: per class object and value encoders, a fallback for
 * other objects (null for none), and whether null fields are left out.
 */
public final class JsonEncoderConfig {
    public final Map<Class<?>, JsonWriterContext.Encoder> objectEncoders;
    public final Map<Class<?>, JsonWriterContext.Encoder> valueEncoders;
    public final JsonWriterContext.Encoder defaultEncoder;
    public final boolean ignoreNulls;

    public JsonEncoderConfig(Map<Class<?>, JsonWriterContext.Encoder> objectEncoders, Map<Class<?>, JsonWriterContext.Encoder> valueEncoders, JsonWriterContext.Encoder defaultEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.defaultEncoder = defaultEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}
