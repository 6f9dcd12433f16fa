package app.encoding;

import java.util.List;

/**
 * Describes one field for an encoder: its name and its properties (such as a protobuf tag).
 */
public final class EncodedDescriptor {
    public final String name;
    public final List properties;

    public EncodedDescriptor(String name, List properties) {
        this.name = name;
        this.properties = properties;
    }
}
