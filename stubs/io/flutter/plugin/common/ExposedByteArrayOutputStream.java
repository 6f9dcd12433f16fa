// Flutter's byte stream for message codecs (the Flutter engine's library can't be had here).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;

/**
 * The byte stream a message codec writes a message into.
 */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
}
